/*
 * Reads one area, chosen by id, from a page's XML into an AreaInfo. Each area tag is checked
 * against the target id. A match builds the AreaInfo from the tag's attributes, and later item
 * tags then fill item slots until the batch size is reached. All other tags go to BaseParser. Call
 * parse first and then getAreaInfo, which stays null if no area matched.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.AreaInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class AreaParser extends BaseParser {
    private AreaInfo m_AreaInfo = null;
    private int m_ItemCount;
    private int m_BatchSize = 0;
    private int m_TargetAreaId;
    /**
     * Set on each area tag, so item tags count only while the most recent area tag matched.
     */
    boolean m_AreaFound;
    public AreaParser(Navigation nav, int targetAreaId) {
        super(nav);
        m_ItemCount = 0;
        m_TargetAreaId = targetAreaId;
    }

    public void parse() throws ZOOMIException, IOException {
        super.Parse(this);
    }

    public void tagStarted(String name, Hashtable attributes) {
        short areaId;
        if(name.equalsIgnoreCase("area")) {
            m_AreaFound = false;
            // Short.parseShort throws on a missing or non-numeric id.
            areaId = Short.parseShort((String) attributes.get("id"));
            if(m_TargetAreaId == areaId)
                m_AreaFound = true;
            // A non-matching area returns here, before its batch size or other attributes are
            // read.
            if(!m_AreaFound) return;
            short batchSize = Short.parseShort((String) attributes.get("batchsize"));
            short srctype = Short.parseShort((String) attributes.get("src_type"));
            m_BatchSize = batchSize;
            m_AreaInfo = new AreaInfo();
            short start, end, total; 
            // total, start and end are read together only when a "total" attribute exists. The key
            // check, like the reads, uses the exact lowercase name.
            if(checkAttribute(attributes,"total")){
            	total = Short.parseShort((String) attributes.get("total"));
            	start = Short.parseShort((String) attributes.get("start"));
            	end = Short.parseShort((String) attributes.get("end"));
            	m_AreaInfo.setAreaInfo(areaId, srctype ,batchSize, total, start, end);
            }
            else{
            	m_AreaInfo.setAreaInfo(areaId, srctype , batchSize);
            }

        } else if(name.equalsIgnoreCase("item")) {
            // Items beyond the batch size are dropped. m_ItemCount is not reset per area, so the
            // cap covers all items read across the document.
            if(m_AreaFound)
                if(m_ItemCount < m_BatchSize) {
                    m_AreaInfo.item[m_ItemCount].m_Name = (String)
                                                          attributes.get("name");
                    m_AreaInfo.item[m_ItemCount].m_Desc = (String)
                                                          attributes.get("desc");
                    m_AreaInfo.item[m_ItemCount].m_Addr1 = (String)
                                                            attributes.get("addr1");
                    m_AreaInfo.item[m_ItemCount].m_Phone1 = (String)
                                                            attributes.get("phone1");
                    m_ItemCount++;
                }
        } else {
            super.tagStarted(name, attributes);
        }
    }

    public void tagEnded(String name) {
        // Closing item tags stop here; BaseParser.tagEnded has no item case anyway.
        if(name.equalsIgnoreCase("item")) {
            // item data is fully read from its attributes
        } else
            super.tagEnded(name);
    }

    public AreaInfo getAreaInfo() {
        return m_AreaInfo;
    }
    
    /**
     * Returns true on the first key whose string equals searchStr exactly, and false for an empty
     * table.
     */
    private boolean checkAttribute(Hashtable attributes, String searchStr) {
    	Enumeration keyEnum = attributes.keys();
    	boolean retVal = false;
    	
    	while(keyEnum.hasMoreElements()) {
    		if(keyEnum.nextElement().toString().equals(searchStr)) {
    			retVal = true;
    			break;
    		}
    	}
    	return retVal;
    }

}
