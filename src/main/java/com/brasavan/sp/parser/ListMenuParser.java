/*
 * Builds a ListMenuData from a list_items document. The list_items tag sizes the item data from
 * its total, start and end attributes and may set one image shared by all items. Nested tags then
 * fill the item at m_ListIndex, and each closing item tag advances that index. Id, media_link and
 * datetime take a value attribute, while text and per-item images take the tag's collected text.
 * getListData returns null until a list_items tag with a positive total has been seen.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.ListMenuData;
import com.sun.lwuit.Image;

import java.io.IOException;
import java.util.Hashtable;

public class ListMenuParser extends BaseParser {

    ListMenuData m_ListData;
    int m_TotalListItems;
    int m_ListIndex;
    boolean m_StaticImage;
    boolean m_StaticCommonImage;
    int id;
    Image m_CommonImage;
    public ListMenuParser(Navigation navigation) {
        super(navigation);
        m_TotalListItems = 0;
        m_ListIndex = 0;
    }

    public void Parse() throws ZOOMIException, IOException {
    	super.Parse(this);
    }

    public void tagStarted(String localName, Hashtable attributes) {
        if (localName.equalsIgnoreCase("list_items")) {

        	m_CommonImage = null;
            // A missing total makes parseInt throw NumberFormatException. A total of zero or less
            // creates no list data, so later item tags find no current item and are dropped.
            m_TotalListItems = Integer.parseInt((String)attributes.get("total"));
            if(m_TotalListItems > 0)
            {
	            short st = Short.parseShort((String)attributes.get("start"));
	            short en = Short.parseShort((String)attributes.get("end"));

	            if(checkCommonImageExists(attributes)) {
	            	boolean is_static = false;
	            	// A static attribute is required whenever img is present, because toString on
	            	// a missing one throws NullPointerException.
	            	if(attributes.get("static").toString().equalsIgnoreCase("1"))
	            		is_static = true;
	            	m_CommonImage = super.makeImage(is_static,attributes.get("img").toString());
	            }
	            m_ListData = new ListMenuData(m_TotalListItems,st,en);

	            if(m_CommonImage != null)
	            	m_ListData.setListImages(m_CommonImage);
            }
        } else if (localName.equalsIgnoreCase("id")) {
        	// The value is parsed even when there is no current item, so a non-numeric value still
        	// throws.
        	short id = Short.parseShort((String)attributes.get("value"));
        	if (hasCurrentItem())
        		m_ListData.m_Item[m_ListIndex].m_Id = id;
        } else if (localName.equalsIgnoreCase("img")) {
        	// Remembers the flag handed to makeImage when this img tag closes.
        	if(attributes.get("static").equals("1"))
        		m_StaticImage = true;
        	else
        		m_StaticImage = false;
        } else if (localName.toUpperCase().startsWith("![CDATA[")) {
        	// CDATA sections are ignored here
        } else if (localName.equalsIgnoreCase("media_link")) {
        	if (hasCurrentItem())
        		m_ListData.m_Item[m_ListIndex].m_Link =(String) attributes.get("value");
        } else if (localName.equalsIgnoreCase("datetime")) {
        	if (hasCurrentItem())
        		m_ListData.m_Item[m_ListIndex].m_DateTime = (String)attributes.get("value");
        } else {
            super.tagStarted(localName,attributes);
        }
    }

    public void tagEnded(String localName) {
        if (localName.equalsIgnoreCase("item")) {
        	// Caps the index at total. With total 3, a fourth closing item leaves m_ListIndex at
        	// 3, and hasCurrentItem then decides whether that slot exists in m_Item.
        	if(m_ListIndex < m_TotalListItems)
                m_ListIndex++;
        } else if (localName.equalsIgnoreCase("text")) {
    		if (hasCurrentItem())
    			m_ListData.m_Item[m_ListIndex].m_ItemText = m_StrTagData;
        } else if (localName.equalsIgnoreCase("img")) {
        	if (!hasCurrentItem())
        		return;
        	// With a common image, every item shares the same Image object and adds to
        	// m_TotalImages whatever text the img tag held. Otherwise the count rises only when
        	// makeImage returns non-null.
        	if(m_CommonImage != null )
        	{
        		m_ListData.m_Item[m_ListIndex].m_Image = m_CommonImage;	//for common images
        		m_ListData.m_TotalImages++;
        	}
        	else
        	{
	        	m_ListData.m_Item[m_ListIndex].m_Image = super.makeImage(m_StaticImage, m_StrTagData);
	        	if( m_ListData.m_Item[m_ListIndex].m_Image != null)
	        		m_ListData.m_TotalImages++;
        	}
        } else {
        	super.tagEnded(localName);
        }
    }

	public ListMenuData getListData() {
		return m_ListData;
	}
	/**
	 * Guards every write into m_Item. It returns false before list data exists or when the index
	 * falls outside the array.
	 */
	private boolean hasCurrentItem() {
		return m_ListData != null && m_ListData.m_Item != null
				&& m_ListIndex >= 0 && m_ListIndex < m_ListData.m_Item.length;
	}

	private boolean checkCommonImageExists(Hashtable attributes) {
		if (attributes.containsKey("img"))
			return true;
		return false;
	}
}
