/*
 * Maps each search_element's searchvalue to a Navigation built from its pid, screen id, source
 * type and refresh flag. Elements with a missing or empty searchpid are skipped, and every tag is
 * still passed to the base class.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;

import java.util.Hashtable;

public class SearchXMLParser extends BaseParser {

	Hashtable m_Hash;

	public SearchXMLParser(Navigation navigation) {
		super(navigation);

		try {
			m_Hash = new Hashtable();

		} catch (Exception e) {

			e.printStackTrace();

		}
		navindex = 0;
	}

	public Hashtable getHashTable() {
		return m_Hash;
	}

	public void parseXMLFile() {
		try {
			super.Parse(this);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void tagStarted(String localName, Hashtable attributes) {
		if (localName.equalsIgnoreCase("search_element")) {

			// Only the string "1" gives true. Both attributes are required, because a missing one
			// throws NullPointerException here.
			boolean source_type = ((String) attributes.get("searchsourcetype"))
					.equals("1") ? true : false;

			boolean refresh = ((String) attributes.get("searchrefresh"))
					.equals("1") ? true : false;
			
			

			int screen_id = 0;

			String temp = (String) attributes.get("searchscreenid");

			// A missing or empty screen id leaves screen_id at 0, and a non-numeric one makes
			// parseInt throw.
			if (temp == null || temp.equals(""))
				temp = null;
			else
				screen_id = Integer.parseInt(temp);

			String pid = (String) attributes.get("searchpid");

			if (pid == null || pid.equals(""))
				pid = null;

			if (pid != null)
				m_Hash.put(attributes.get("searchvalue"), new Navigation(pid,
						screen_id, source_type, refresh));
		}

		super.tagStarted(localName, attributes);
	}

	public void tagEnded(String localName) {

		super.tagEnded(localName);
	}

}
