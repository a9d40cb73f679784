package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Parser class to parse the Text Data
 * 
 *
 */
public class TextParser extends BaseParser
{
	
	private String m_Text;
	/**
	 * -1 means no "len" attribute has been seen; getTextLength returns it unchanged in that case.
	 */
	private int m_OptionalLen = -1;
	public TextParser(Navigation nav)
	{
		super(nav);
	}
	
	/**
	 * Parses the Text data
	 */
	public void parseDocument()
	{
		// Any exception from parsing is caught and dropped here, so callers get no error and the
		// getters return whatever was set before the failure.
		try {
			super.Parse(this);
		} catch(Exception e)
		{
		}
	}
	
	/**
	 * Method which will be called when a tag is started
	 * @param tag Name of the tag
	 * @param attributes Attributes associated with the tag
	 */
	public void tagStarted(String tag, Hashtable attributes)
	{
		if (tag.equalsIgnoreCase("text_item"))
		{
			m_Text =(String)attributes.get("value");
			// "len" is optional and its name is matched exactly, as it is read; a non-numeric value
			// throws NumberFormatException.
			if(this.checkAttribute(attributes, "len"))
			{
				m_OptionalLen = Integer.parseInt(attributes.get("len").toString());
			}
		}
		else
		{
			super.tagStarted(tag, attributes);
		}
	}
	
	/**
	 * Methods which will be called when an end tag i.e. /tag is encountered
	 * @param tag Name of the tag
	 */
	public void tagEnded(String tag)
	{
		super.tagEnded(tag);
	}
	
	/**
	 * Gets the pure text without any formatting 
	 * @return
	 */
	public String getPureText()
	{
		return m_Text;
	}
	
	/**
	 * Gets the text length which is an optional attribute
	 * @return
	 */
	public int getTextLength()
	{
		return m_OptionalLen;
	}
	
	/**
	 * Method to check whether an attribute "str" exist in the Hashtable "atrribute"
	 * @param attributes Hashtable containing the attributes
	 * @param str String which has to be searched in the Hashtable
	 * @return
	 */
	private boolean checkAttribute(Hashtable attributes, String str)
	{
		Enumeration en = attributes.keys();
		
		while(en.hasMoreElements())
		{
			if(en.nextElement().toString().equals(str))
				return true;
		}
		return false;
	}
}
