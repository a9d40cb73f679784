package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.VideoClass;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Parser Class for parsing the Video Screens 
 * 1) In_Country Videos 
 * 2) Paid Videos 
 * 3) OTHER_COUNTRY Videos
 * 
 */
public class VideoParser extends BaseParser
{
	
	/**
	 * This is the same object getVideoData returns; each list_items tag replaces it.
	 */
	public VideoClass m_Video;
	private int m_VideoCount;
	
	/**
	 * Constructor for the class VideoParser
	 * @param nav Reference to Navigation object
	 */
	public VideoParser(Navigation nav)
	{
		super(nav);
	}
	
	/**
	 * Parses the XML Data for Video Screens
	 * @throws ZOOMIException If there is a Exception while parsing the Data
	 * @throws IOException If there are any transport error
	 */
	public void Parse() throws ZOOMIException, IOException
	{
		super.Parse(this);
	}
	
	/* (non-Javadoc)
	 * @see com.brasavan.sp.parser.BaseParser#tagStarted(java.lang.String, java.util.Hashtable)
	 */
	public void tagStarted(String tag, Hashtable attributes)
	{
		if(tag.equalsIgnoreCase("list_items"))
		{			
			int total = Integer.parseInt(attributes.get("total").toString());
			int batchSize = Integer.parseInt(attributes.get("batchsize").toString());
			int start = Integer.parseInt(attributes.get("start").toString());
			int end = Integer.parseInt(attributes.get("end").toString());
			
			m_Video = new VideoClass(total, batchSize, start, end);
			// Video tags write into m_Video, so they must come after list_items; the count
			// restarts at 0 for each list.
			m_VideoCount = 0;
		}
		else if(tag.equalsIgnoreCase("video"))
		{
			if(attributes.get("static").toString().equalsIgnoreCase("1"))
			{
				// Only a "static" value of "1" (ignoring case) passes true to makeImage; any other
				// value passes false.
				m_Video.m_VideoImage[m_VideoCount] = super.makeImage(true, attributes.get("img").toString());
			}
			else
			{
				m_Video.m_VideoImage[m_VideoCount] = super.makeImage(false, attributes.get("img").toString());
			}
			
			// media_link and text are required; a missing attribute makes toString throw
			// NullPointerException.
			m_Video.m_VideoLink[m_VideoCount] = attributes.get("media_link").toString();
			m_Video.m_VideoText[m_VideoCount] = attributes.get("text").toString();
			// Nothing here caps m_VideoCount, so the number of video tags must not exceed the
			// array lengths VideoClass provides.
			m_VideoCount++;
		}
		else if(tag.equalsIgnoreCase("text"))
		{					
			m_Video.m_Text = attributes.get("value").toString();
		}
		else if(tag.equalsIgnoreCase("video_link"))
		{
			m_Video.m_PaidVideoLink = attributes.get("value").toString();
			// The paid image always goes through makeImage with true, whatever any static
			// attribute says.
			m_Video.m_PaidImage = super.makeImage(true, attributes.get("img").toString());
		}
		else
			super.tagStarted(tag, attributes);
	}
	
	/* (non-Javadoc)
	 * @see com.brasavan.sp.parser.BaseParser#tagEnded(java.lang.String)
	 */
	public void tagEnded(String tag)
	{
		super.tagEnded(tag);
	}
	
	/**
	 * Returns the video clip data which will have details regarding the videos
	 * @return Video class which has the details regarding the videos
	 */
	public VideoClass getVideoData()
	{
		return m_Video;
	}
}
