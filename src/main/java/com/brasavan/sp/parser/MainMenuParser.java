/*
 * Fills a fixed array of six MainMenuData, created in the constructor, with the selected and
 * unselected image paths of each menuitem tag in document order. Each closing menuitem advances
 * the index.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.MainMenuData;

import java.io.IOException;
import java.util.Hashtable;

public class MainMenuParser extends BaseParser {

	private static int NO_OF_ICONS_IN_MAIN_MENU = 6;
	private MainMenuData m_IconList[];
	private int iconindex;

	public MainMenuParser(Navigation navigation){
		super(navigation);
		m_IconList = new MainMenuData[NO_OF_ICONS_IN_MAIN_MENU];
		for(iconindex=0;iconindex<NO_OF_ICONS_IN_MAIN_MENU;iconindex++)
			m_IconList[iconindex] = new MainMenuData();
		iconindex = 0;
	}

	public void Parse() throws ZOOMIException, IOException {
		super.Parse(this);
	}

	public void tagStarted(String localName, Hashtable attributes) {
		if (localName.equalsIgnoreCase("menuitem"))
		{
			// Menu items past the sixth are ignored: the index keeps rising but fails this check.
			// getMenuData always returns all six entries, and any entry without a menuitem stays
			// as constructed.
			if (iconindex >= 0 && iconindex < m_IconList.length) {
				m_IconList[iconindex].setSelectedImages((String)attributes.get("selimagepath"));
				m_IconList[iconindex].setUnselectedImages((String)attributes.get("unselimagepath"));
			}
		}
		else
			super.tagStarted(localName,attributes);
	}

	public void tagEnded(String localName) {
		if (localName.equalsIgnoreCase("menuitem"))
			iconindex++;
		else 
			super.tagEnded(localName);
	}
	public MainMenuData[] getMenuData() {
		return m_IconList;
	}
}
