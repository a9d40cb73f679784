/*
 * Handles the XML events that page parsers share. Parse loads a page's XML, either a bundled /xml
 * file or a module request, and feeds it to XMLParser. The tag callbacks gather navigation
 * targets, back links, an advertisement, a soft menu and any server error into fields that the
 * getters read afterwards. Subclasses handle their own tags and pass the rest to these methods.
 * m_Error and the resource bundle res are static, so every parser instance shares them.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Base64;
import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.Error;
import com.brasavan.sp.parser.data.SoftMenu;
import com.brasavan.sp.xmlparser.XMLEventListener;
import com.brasavan.sp.xmlparser.XMLParser;
import com.sun.lwuit.Image;
import com.sun.lwuit.util.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;

public class BaseParser implements XMLEventListener {
    protected String m_XMLFilePath;
    protected FileConnection m_FileConn;
    protected InputStream m_InputStream;
    /**
     * Highest attempt index. The load loop runs from 0 to MAX, so 1 means two attempts.
     */
    final short MAX = 1;
    /**
     * Trimmed text of the last text event. Tag starts do not clear it, so a tag with no text of
     * its own sees the previous text.
     */
    protected String m_StrTagData;
    private String m_PageTitle;
    private String m_AdvtPath;
    protected Navigation m_NavData;
    protected Navigation m_SelectedNav;
    protected Navigation m_BackNav;
    protected Navigation m_ListBackNavigation;
    /**
     * Next-level targets in document order; GetNavigation and getPageIDList index into this list.
     */
    protected Vector m_vNav = new Vector();
    boolean m_IsMenuItem;
    SoftMenu m_SoftMenu;
    short m_MenuItemCount;
    /**
     * Each constructor sets this to null, so creating any parser clears the error left by an
     * earlier one.
     */
    public static Error m_Error;
    /**
     * Counts closed next_lvl tags.
     */
    int navindex;
    private Hashtable m_AdvtHash;
	/**
	 * Loaded once when the class initializes. An IOException leaves it null for every parser.
	 */
	public static Resources res;
	static {
		try {
			res = Resources.open("/res/resources.res");
		} catch (IOException e) {
		}
	}
    /**
     * Loader of the current attempt; each try replaces it, and Parse's finally block closes it.
     */
    private XMLLoader m_XMLLoader;
	
    public BaseParser(Navigation data) {
        try {
            this.m_SelectedNav = data;
            m_ListBackNavigation = null;
            m_MenuItemCount = 0;
            m_IsMenuItem = false;
            m_Error = null;
            m_vNav = new Vector();
            m_StrTagData = "";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Caches the page by default.
     */
    protected void Parse(XMLEventListener EL) throws ZOOMIException,IOException {
    	Parse(EL, true);
    }
    /**
     * A page id of "0" loads nothing and returns normally. A true source type reads /xml/<id>.xml;
     * false builds the module name + "?page_id=" + id + the module parameter.
     */
    protected void Parse(XMLEventListener EL, boolean cacheThePage) throws ZOOMIException,IOException {
        try{
	        if (!m_SelectedNav.m_PageId.equalsIgnoreCase("0")) {
	            XMLParser XP = new XMLParser(this);
	            if (m_SelectedNav.m_SourceType)
	                m_XMLFilePath = "/xml/" + m_SelectedNav.m_PageId + ".xml";
	            else
	                m_XMLFilePath = m_SelectedNav.getModuleName() + "?page_id=" +
	                    m_SelectedNav.m_PageId + m_SelectedNav.getModuleParam();
	            System.out.println("File Path of XML --------->" + m_XMLFilePath);
	            
	            boolean parsed = false; 
	            // Each attempt uses a fresh XMLLoader, and the first non-null data is parsed and
	            // ends the loop. If both attempts return null, a ZOOMIException with the
	            // connection message is thrown, and the finally block then closes the last stream.
	            for (int i =0; i <= MAX; i++) {
	            	m_XMLLoader = new XMLLoader(m_XMLFilePath, m_SelectedNav.m_SourceType);
	                byte[] XMLData = m_XMLLoader.LoadXML(cacheThePage);
	                if (XMLData != null) {
	                    XP.parse(XMLData);
	                    parsed = true;
	                    break;
	                }
	                // Closes the failed attempt's stream before the next loader replaces m_XMLLoader.
	                if(m_XMLLoader != null)
	                    m_XMLLoader.closeStream();
	            }
	            if(!parsed) {
	            	throw new ZOOMIException(1, Constants.CONNECTION_ERR_MSG, this);
	            }
	        }
        } finally{
            if(m_XMLLoader != null)
                m_XMLLoader.closeStream();
        }
    }
    
    /**
     * Tag names are matched ignoring case, and other tags are ignored. Required attributes are
     * read and parsed directly, so a missing src_type, refresh, scrn_type, disp_order or id
     * throws.
     */
    public void tagStarted(String tag, Hashtable attributes) {
        Navigation nav = null;
        // Each next_lvl adds a new Navigation to m_vNav, with the action attribute as its module
        // name. The id goes through int and back to a string, so "007" becomes page id "7".
        if (tag.equalsIgnoreCase("next_lvl")) {
            boolean source_type = attributes.get("src_type").
                                  equals("1");
            boolean refresh = attributes.get("refresh").
                              equals("1");
            int screen_type = Integer.parseInt((String)
                attributes.get("scrn_type"));
            int displayOrder = Integer.parseInt((String)
                attributes.get("disp_order"));
            int pageID = Integer.parseInt((String)
                attributes.get("id"));
            String action = (String) attributes.get("action");
            m_NavData = new Navigation(pageID + "", screen_type, source_type, refresh);
            m_NavData.setModuleName(action);
            m_vNav.addElement(m_NavData);
        } else if (tag.equalsIgnoreCase("prev_lvl")) {
            boolean source_type = attributes.get("src_type").
                                  toString().equalsIgnoreCase("1");
            boolean refresh = attributes.get("refresh").
                              toString().equalsIgnoreCase("1");
            int screen_type = Integer.parseInt((String)
                attributes.get("scrn_type"));
            int displayOrder = Integer.parseInt((String)
                attributes.get("disp_order"));
            String pageID = (String)attributes.get("id");
            String action = (String)attributes.get("action");
            m_BackNav = new Navigation(pageID, screen_type, source_type, refresh);
            m_BackNav.setModuleName(action);
        } else if (tag.equalsIgnoreCase("list_prev_lvl")) {
            boolean source_type = attributes.get("src_type").toString().
                                  equalsIgnoreCase("1");
            boolean refresh = attributes.get("refresh").toString().
                              equalsIgnoreCase("1");
            int screen_type = Integer.parseInt((String)
                                               attributes.get("scrn_type"));
            int displayOrder = Integer.parseInt((String)
                                                attributes.get("disp_order"));
            String pageID = (String)attributes.get("id");
            String action = (String)attributes.get("action");
            m_ListBackNavigation = new Navigation(pageID, screen_type, source_type,
                refresh);
            m_ListBackNavigation.setModuleName(action);
        } else if(tag.equalsIgnoreCase("advt")) {
        	// Each advt tag replaces the stored map. img1 comes from a path or resource name when
        	// img1_static is "1", and otherwise from Base64 data in the attribute itself.
        	m_AdvtHash = new Hashtable();
        	m_AdvtHash.put("pos", (String)
                           attributes.get("pos"));
        	m_AdvtHash.put("type", (String)
                    attributes.get("type"));
        	
        	if(attributes.get("img1_static").toString().equalsIgnoreCase("1"))
        		m_AdvtHash.put("img1", makeImage(true, (String) attributes.get("img1")));
        	else
        		m_AdvtHash.put("img1", makeImage(false, (String) attributes.get("img1")));
            
        	
        	m_AdvtHash.put("text", 
                    (String)attributes.get("text"));        	
        } else if(tag.equalsIgnoreCase("menu")) {
            // total_items is passed to SoftMenu, and m_IsMenuItem lets menu_item tags fill slots
            // only between menu and its end tag.
            m_MenuItemCount = 0;
            short count = Short.parseShort((String) 
                                           attributes.get("total_items"));
            m_SoftMenu = new SoftMenu(count);
            m_IsMenuItem = true;   
        } else if(tag.equalsIgnoreCase("menu_item")) {
            if(m_IsMenuItem) {
                m_SoftMenu.m_MenuItem[m_MenuItemCount].m_ItemID = 
                    (String)attributes.get("id");
                m_SoftMenu.m_MenuItem[m_MenuItemCount].m_ItemText = 
                    (String)attributes.get("text");
                m_MenuItemCount++;
            }
        } else if(tag.equalsIgnoreCase("error")) {
            // A server error replaces the shared m_Error and calls the loader's
            // DiscardRecordStoreCopy for this page.
            m_Error = new Error();
            m_Error.m_ErrorID = (String) attributes.get("code");
            m_Error.m_ErrorMessage = (String) attributes.get("msg");
            // m_XMLLoader is the loader of the running Parse, so an error tag can only be handled
            // during Parse.
            m_XMLLoader.DiscardRecordStoreCopy();
        }
    }
    
    /**
     * Trimming turns whitespace-only text into an empty string.
     */
    public void plaintextEncountered(String data) {
        m_StrTagData = data.trim();
    }
    
    /**
     * Closing page_title or advt copies the last text into the field, and closing menu stops
     * menu_item handling.
     */
    public void tagEnded(String tag) {
        if (tag.equalsIgnoreCase("next_lvl")) { //Last Tag of Next_Lvl
            navindex++;
        } else if (tag.equalsIgnoreCase("page_title")) {
            m_PageTitle = m_StrTagData;
        } else if (tag.equalsIgnoreCase("advt")) {
            m_AdvtPath = m_StrTagData;
        } else if(tag.equalsIgnoreCase("menu")) {
            m_IsMenuItem = false;  
        }
    }
    
    public String getPageTitle() {
        return m_PageTitle;
    }
    
    public String getAdvtImgPath() {
        return m_AdvtPath;
    }
    
    /**
     * Returns null for an index at or past the end; a negative index goes to Vector.elementAt,
     * which throws.
     */
    public Navigation GetNavigation(int index) {
        if (index >= m_vNav.size())
            return null;
        return (Navigation) m_vNav.elementAt(index);
    }
    
    /**
     * Sends all PageIDs in sequential order
     *
     * @return String[] if next level available else null
     */
    public String[] getPageIDList() {
        int size = m_vNav.size();
        
        if(size > 0) {
            String[] pgIDList = new String[size];
            for(int i=0; i<size; i++) {
                pgIDList[i] = ((Navigation)m_vNav.elementAt(i)).m_PageId;
            }
            return pgIDList;
        }
        return null;
    }
    
    /**
     * Sends Pagelevel details of back
     *
     * @return Navigation Navigation Data
     */
    public Navigation GetbackNavigation() {
        if (m_BackNav == null)
            return null;
        return m_BackNav;
    }
    
    /**
     * Sends Advertisement data of the current Page
     *
     * @return Advertisement Data
     */
    public Hashtable getAdvtHash() {
    	return m_AdvtHash;
    }
    /**
     * Sends Pagelevel details of list back
     *
     * @return Navigation Navigation Data
     */
    public Navigation GetListBackNavigation() {
        return m_ListBackNavigation;
    }
    
    public Error getError() {
        return m_Error;
    }
    
    public SoftMenu getSoftMenu() {
        return m_SoftMenu;
    }
    
    /**
     * For static images, a name starting with '/' is loaded as a path with Image.createImage, and
     * any other name is looked up in res. Non-static images are built from the bytes decoded from
     * the whole string. An IOException returns null, and an empty strImg makes charAt(0) throw.
     */
    protected Image makeImage(boolean isStatic, String strImg) {
        
		if (isStatic) {
			if (strImg.charAt(0) == '/') {
				Image img = null;
				try {
					img = Image.createImage(strImg);
				} catch (IOException ex) {
					return null;
				}
				return img;
			}
			return res.getImage(strImg);
		}

		byte[] imgData = null;
		try {
			imgData = Base64.decode(strImg, 0, strImg.length());
			return Image.createImage(imgData, 0, imgData.length);
		} catch (IOException ex) {
			return null;
		}
	}

}
