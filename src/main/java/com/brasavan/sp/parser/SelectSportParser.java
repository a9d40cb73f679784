/*
 * Builds a SelectSport sized by the total attribute of sport_items. It fills one SportItem per
 * item_sport from the id, name, static, img and discipline attributes, and the closing item_sport
 * advances the slot, stopping at the total. Static images are loaded by name from the inherited
 * res; other images are decoded from Base64 text held in img.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Base64;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.SelectSport;
import com.sun.lwuit.Image;

import java.io.IOException;
import java.util.Hashtable;

public class SelectSportParser extends BaseParser {

	private SelectSport m_SelectSport;
	private short m_MaxSports;
	private short m_Count;

	public SelectSportParser(Navigation navigation) {
		super(navigation);
		m_MaxSports = 0;
		m_Count = 0;
	}

	public void Parse() throws ZOOMIException, IOException {
		super.Parse(this);
	}

	public void tagStarted(String localName, Hashtable attributes) {
		if (localName.equalsIgnoreCase("sport_items")) {
			m_MaxSports = Short.parseShort((String)(attributes.get("total")));
			// Negative totals are clamped to zero before sizing.
			if (m_MaxSports < 0)
				m_MaxSports = 0;
			m_SelectSport = new SelectSport(m_MaxSports);
		}
		else if (localName.equalsIgnoreCase("item_sport")) {
			// Items seen before sport_items, or beyond the item array, are ignored. Because
			// m_Count stops at the total, every surplus item keeps hitting this check.
			if (m_SelectSport == null || m_SelectSport.m_SportItem == null
					|| m_Count >= m_SelectSport.m_SportItem.length)
				return;
			m_SelectSport.m_SportItem[m_Count].m_ID = Short.parseShort((String) attributes.get("id"));
			m_SelectSport.m_SportItem[m_Count].m_Name = (String) attributes.get("name"); 
			// A static attribute is required, since calling equalsIgnoreCase on a missing one
			// throws NullPointerException.
			if (((String) attributes.get("static")).equalsIgnoreCase("1"))
				m_SelectSport.m_SportItem[m_Count].m_ImageType = true;
	        else
	        	m_SelectSport.m_SportItem[m_Count].m_ImageType = false;
			
			if (m_SelectSport.m_SportItem[m_Count].m_ImageType) 
				m_SelectSport.m_SportItem[m_Count].m_Image = res.getImage((String) attributes.get("img"));
	        else {
	        	String img_str = (String) attributes.get("img");
	        	// A decode failure leaves the item's image unset while the discipline is still
	        	// recorded. Only IOException is caught here.
	        	try {
	        		byte[] result = Base64.decode(img_str, 0, img_str.length());
	        	    m_SelectSport.m_SportItem[m_Count].m_Image = Image.createImage(result, 0, result.length);
	        	} catch (IOException e) {

	        	} 
	        }
			m_SelectSport.m_SportItem[m_Count].m_Discipline = (String) attributes.get("discipline");
		} 
		else {
			super.tagStarted(localName, attributes);
		}
	}

	public void tagEnded(String localName) {
		if (localName.equalsIgnoreCase("item_sport")) {
			if (m_Count < m_MaxSports)
				m_Count++;
		} else
			super.tagEnded(localName);
	}

	public SelectSport getSportData() {
		return m_SelectSport;
	}
}
