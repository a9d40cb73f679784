/*
 * Builds an ordered set of track items (summary, highlight line, medal table and video batch) from
 * parse callbacks. tagStarted creates the current item for an item_summary, item_line, item_table
 * or item_video tag and fills it from attributes. Child tags (summary, text, more, table, cell,
 * video) write into the most recently created item of their kind, so they must follow their
 * parent's start tag. tagEnded copies element text from m_StrTagData and, when an item closes,
 * stores it in m_Hash under the next index. Tags not handled here are passed to BaseParser.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Base64;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.MedalTable;
import com.brasavan.sp.parser.data.TrackHighlight;
import com.brasavan.sp.parser.data.TrackMedal;
import com.brasavan.sp.parser.data.TrackSummary;
import com.brasavan.sp.parser.data.TrackVideo;
import com.sun.lwuit.Image;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class TrackCountryParser extends BaseParser
{
	/**
	 * Finished items keyed by the decimal string of m_Index, giving keys "0", "1", "2" and so on
	 * in the order the item tags close.
	 */
	private Hashtable m_Hash = new Hashtable();
	private int m_Index;
	/**
	 * m_Row and m_Col keep the cell opened by the last "cell" start tag, so its end tag can write
	 * the text to that same cell.
	 */
	private int m_Row;
	private int m_Col;
	
	/**
	 * Next free slot in m_TrackVideo.m_Videos; reset to 0 by every item_video tag.
	 */
	private int m_VideoIndex = 0;
	
	
	private TrackMedal m_TrackMedal;
	private TrackHighlight m_TrackHighlight;
	private TrackSummary m_TrackSummary;
	private TrackVideo m_TrackVideo;
	
	
	public TrackCountryParser(Navigation nav)
	{
		super(nav);
		m_Index = 0;
		m_Col = 0;
		m_Row = 0;
	}
	
	/* (non-Javadoc)
	 * @see com.brasavan.sp.parser.BaseParser#Parse(com.brasavan.sp.parser.BaseParser)
	 */
	public void Parse() throws ZOOMIException, IOException
	{
		// The base parse loop calls back into this instance's tagStarted and tagEnded.
		super.Parse(this);
	}

	/* (non-Javadoc)
	 * @see com.brasavan.sp.parser.BaseParser#tagStarted(java.lang.String, java.util.Hashtable)
	 */
	public void tagStarted(String tag, Hashtable attributes)
	{
		if(tag.equalsIgnoreCase("item_summary"))
		{
			m_TrackSummary = new TrackSummary();
			
			m_TrackSummary.m_Short_Name = (String)attributes.get("short_name");
			m_TrackSummary.m_Long_Name = (String)attributes.get("long_name");
			// "static" must be present, or toString throws NullPointerException. A value of "1"
			// (any case) means img names a resource loaded through res; otherwise img holds Base64
			// image bytes. If decoding throws IOException, m_ImageData is not set here.
			if(attributes.get("static").toString().equalsIgnoreCase("1"))
				m_TrackSummary.m_StaticImage = true;
			else
				m_TrackSummary.m_StaticImage = false;
			if(m_TrackSummary.m_StaticImage)
				m_TrackSummary.m_ImageData = res.getImage((String)attributes.get("img"));
			else
			{
				String str = (String) attributes.get("img");
				try {
					byte[] data = Base64.decode(str,0,str.length());
					m_TrackSummary.m_ImageData = Image.createImage(data,0,data.length);
				} catch(IOException e){
					
				}
			}
		}
		else if(tag.equalsIgnoreCase("summary"))
		{
			// Writes into the TrackSummary made by the last item_summary; a summary tag with none
			// before it throws NullPointerException.
			m_TrackSummary.m_MedalSummary = (String)attributes.get("medaltally");
			m_TrackSummary.m_HighlightSummary = (String)attributes.get("highlight");
			m_TrackSummary.m_VideoSummary = (String)attributes.get("video");
			m_TrackSummary.m_VideoLink = (String)attributes.get("video_link");
		}
		else if(tag.equalsIgnoreCase("item_line"))
		{
			m_TrackHighlight = new TrackHighlight();
			m_TrackHighlight.m_Highlights = new Vector();
		
			m_TrackHighlight.m_Short_Name = (String)attributes.get("short_name");
			m_TrackHighlight.m_Long_Name = (String)attributes.get("long_name");
			if(attributes.get("static").toString().equalsIgnoreCase("1"))
				m_TrackHighlight.m_StaticImage = true;
			else
				m_TrackHighlight.m_StaticImage = false;
			if(m_TrackHighlight.m_StaticImage)
				m_TrackHighlight.m_ImageData = res.getImage((String)attributes.get("img"));
			else
			{
				String str = (String) attributes.get("img");
				try {
					byte[] data = Base64.decode(str,0,str.length());
					m_TrackHighlight.m_ImageData = Image.createImage(data,0,data.length);
				} catch(IOException e){
					
				}
			}

		}
		else if(tag.equalsIgnoreCase("item_table"))
		{
			m_TrackMedal = new TrackMedal();
		
			m_TrackMedal.m_Short_Name = (String)attributes.get("short_name");
			m_TrackMedal.m_Long_Name = (String)attributes.get("long_name");
			if(attributes.get("static").toString().equalsIgnoreCase("1"))
				m_TrackMedal.m_StaticImage = true;
			else
				m_TrackMedal.m_StaticImage = false;
			if(m_TrackMedal.m_StaticImage)
				m_TrackMedal.m_ImageData = res.getImage((String)attributes.get("img"));
			else
			{
				String str = (String) attributes.get("img");
				try {
					byte[] data = Base64.decode(str,0,str.length());
					m_TrackMedal.m_ImageData = Image.createImage(data,0,data.length);
				} catch(IOException e){
					
				}
			}


		}
		else if(tag.equalsIgnoreCase("table"))
		{
			// Sizes the grid that later cell tags index. For example, rows="3" and cols="4" give
			// 12 slots, so cells need row 0 to 2 and col 0 to 3 or the array access throws. Values
			// above 32767 fail Short.parseShort.
			short rows = Short.parseShort((String)attributes.get("rows"));
			short cols = Short.parseShort((String)attributes.get("cols"));
			m_TrackMedal.m_MedalTable = new MedalTable[rows][cols];	
		}
		else if(tag.equalsIgnoreCase("cell"))
		{
			
			m_Row = Short.parseShort((String)attributes.get("row"));
			m_Col = Short.parseShort((String)attributes.get("col"));
			m_TrackMedal.m_MedalTable[m_Row][m_Col] = new MedalTable();
			// Only a header value that parses to 1 marks a header cell; any other number gives
			// false.
			if( Short.parseShort((String)attributes.get("header"))==1)
				m_TrackMedal.m_MedalTable[m_Row][m_Col].header = true;
			else
				m_TrackMedal.m_MedalTable[m_Row][m_Col].header = false;
		}
		
		else if(tag.equalsIgnoreCase("item_video"))
		{
			String short_Name = (String)attributes.get("short_name");
			String long_Name = (String)attributes.get("long_name");
			boolean StaticImage;
			if(((String)attributes.get("static")).equalsIgnoreCase("1"))
				StaticImage = true;
			else
				StaticImage = false;
			String img = (String)attributes.get("img");
			// All four counts are parsed as short and handed to TrackVideo; a missing or
			// non-numeric value throws NumberFormatException.
			short total = Short.parseShort((String)attributes.get("total"));
			short batchsize = Short.parseShort((String)attributes.get("batchsize"));
			short start = Short.parseShort((String)attributes.get("start"));
			short end = Short.parseShort((String)attributes.get("end"));
			m_TrackVideo = new TrackVideo(short_Name,long_Name,StaticImage,img,total,batchsize,start,end);
			m_VideoIndex = 0;
		}
		else if(tag.equalsIgnoreCase("video"))
		{
			// Videos beyond m_Batchsize are skipped. With batchsize 5 and seven video tags, only
			// the first five are stored.
			if (m_VideoIndex < m_TrackVideo.m_Batchsize)
			{
				if( attributes.get("static").toString().equalsIgnoreCase("1"))
					m_TrackVideo.m_Videos[m_VideoIndex].m_ImageType = true;
				else
					m_TrackVideo.m_Videos[m_VideoIndex].m_ImageType = false;
				m_TrackVideo.m_Videos[m_VideoIndex].m_DisplayText = (String)attributes.get("text");
				m_TrackVideo.m_Videos[m_VideoIndex].m_Id = (String)attributes.get("id");
				if(m_TrackVideo.m_Videos[m_VideoIndex].m_ImageType)
					m_TrackVideo.m_Videos[m_VideoIndex].m_Image = res.getImage((String)attributes.get("img"));
				else
				{
					try
					{
						String data = (String)attributes.get("img");
						byte [] temp = Base64.decode(data, 0, data.length());
						m_TrackVideo.m_Videos[m_VideoIndex].m_Image = Image.createImage(temp, 0, temp.length);
					}
					catch (IOException e)
					{
						
					}
				}
				m_TrackVideo.m_Videos[m_VideoIndex].m_Link = (String)attributes.get("link");
				// Advances only when a video was stored, so m_VideoIndex never passes m_Batchsize.
				m_VideoIndex++;
			}

		}
		else
			super.tagStarted(tag, attributes);
		
	}
	
	/* (non-Javadoc)
	 * @see com.brasavan.sp.parser.BaseParser#tagEnded(java.lang.String)
	 */
	public void tagEnded(String tag)
	{
		if(tag.equalsIgnoreCase("item_summary"))
		{
			m_Hash.put(String.valueOf(m_Index), m_TrackSummary);
			m_Index++;
		}
		else if(tag.equalsIgnoreCase("text"))
		{
			// Each text end tag appends its text to the current highlight's list in document
			// order, while more keeps only the last value.
			m_TrackHighlight.m_Highlights.addElement(m_StrTagData);
		}
		else if(tag.equalsIgnoreCase("more"))
		{
			m_TrackHighlight.m_More = m_StrTagData;
		}
		else if(tag.equalsIgnoreCase("item_line"))
		{
			m_Hash.put(String.valueOf(m_Index), m_TrackHighlight);
			m_Index++;
		}
		else if(tag.equalsIgnoreCase("cell"))
		{
			// Uses the row and column saved at the cell start tag; a nested cell would replace
			// them first.
			m_TrackMedal.m_MedalTable[m_Row][m_Col].data = m_StrTagData;
		}
		else if(tag.equalsIgnoreCase("item_table"))
		{
			m_Hash.put(String.valueOf(m_Index), m_TrackMedal);
			m_Index++;
		}
		else if(tag.equalsIgnoreCase("item_video"))
		{
			m_Hash.put(String.valueOf(m_Index), m_TrackVideo);
			m_Index++;
		}
		else
			super.tagEnded(tag);
	}
	
	/**
	 * Gets the parsed track items keyed by their index
	 * @return Hashtable containing the track items
	 */
	public Hashtable getTrackData()
	{
		// Returns the parser's own table. Read it by looking up keys "0" up to size minus one,
		// because Hashtable enumeration does not follow insertion order.
		return this.m_Hash;
	}
}
