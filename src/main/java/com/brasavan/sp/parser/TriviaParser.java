package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;

import java.io.IOException;
import java.util.Hashtable;

public class TriviaParser extends BaseParser
{
	
	/**
	 * One table mixes the keys "total", "start", "end" and "more" with the numeric keys "0", "1",
	 * ... for the items in document order.
	 */
	private Hashtable m_HashTrivia;
	private short m_ItemCount;
	
	/**
	 * Constuctor for the class TriviaParser
	 * @param nav Navigation object
	 */
	public TriviaParser(Navigation nav)
	{
		super(nav);
		m_HashTrivia = new Hashtable();
		m_ItemCount = 0;
	}

	
	/**
	 * Parses the Trivia Screen data
	 * @throws ZOOMIException
	 * @throws IOException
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
			// Hashtable rejects null values, so all three attributes must be present or put throws
			// NullPointerException.
			m_HashTrivia.put("total", (String)attributes.get("total"));	
			m_HashTrivia.put("start", (String)attributes.get("start"));	
			m_HashTrivia.put("end", (String)attributes.get("end"));
		}
		else
			super.tagStarted(tag, attributes);
	}
	
	/* (non-Javadoc)
	 * @see com.brasavan.sp.parser.BaseParser#tagEnded(java.lang.String)
	 */
	public void tagEnded(String tag)
	{
		if(tag.equalsIgnoreCase("item"))
			m_HashTrivia.put(String.valueOf(m_ItemCount++), m_StrTagData);
		else if(tag.equalsIgnoreCase("more"))
			m_HashTrivia.put("more", m_StrTagData);
		else
			super.tagEnded(tag);
	}
	
	/**
	 * Gets the trivia data as an Hashtable
	 * @return Hashtable containing the trivia data
	 */
	public Hashtable getTriviaData()
	{
		return m_HashTrivia;
	}
}
