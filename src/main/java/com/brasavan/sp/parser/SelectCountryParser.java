/*
 * Collects country names into an array sized by the total attribute of list_items, with each slot
 * starting as an empty string. Each closing item tag stores its text in the next slot. Items
 * beyond the total are dropped, and getCountryData returns null before any list_items tag.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;

import java.io.IOException;
import java.util.Hashtable;

public class SelectCountryParser extends BaseParser {

    private String[] m_Countries;
    private short m_MaxCountries;
    private short m_Count;

    public SelectCountryParser(Navigation navigation) {
        super(navigation);
        m_Count = 0;
    }

    public void Parse() throws ZOOMIException, IOException {
    	super.Parse(this);
    }

    public void tagStarted(String localName, Hashtable attributes) {
        if (localName.equalsIgnoreCase("list_items")) {
        	m_MaxCountries = Short.parseShort((String)attributes.get("total"));
        	// Clamped so that a negative total yields an empty array rather than an exception.
        	if (m_MaxCountries < 0)
        		m_MaxCountries = 0;
        	m_Countries = new String[m_MaxCountries];
        	for(short i=0;i<m_MaxCountries;i++)
        		m_Countries[i]="";
        }
        else{
            super.tagStarted(localName,attributes);
        }
    }

    public void tagEnded(String localName) {
        if (localName.equalsIgnoreCase("item")) {
        	// With total 2, the third item finds m_Count at 2 and is dropped.
        	if(m_Count < m_MaxCountries){
        		m_Countries[m_Count] = m_StrTagData;
        		m_Count++;
        	}
        }
        else
        	super.tagEnded(localName);
    }
	public String[] getCountryData() {
		return m_Countries;
	}
}
