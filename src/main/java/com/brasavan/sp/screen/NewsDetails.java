/*
 * Shows one news article from the values a list row put into its Navigation: title text, image,
 * date and id. The body is fetched at a level that goes up each time the more button is selected.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;

public class NewsDetails extends DetailScreenBase {

	private String m_Date = "";

	public NewsDetails(Navigation p_NavigationObj) {
		super(p_NavigationObj);
	}

	public void LoadData() throws ZOOMIException {
		m_HeaderText = m_NavigationObj.m_StrData;
		m_Img = m_NavigationObj.m_ImgData;
		m_Date = m_NavigationObj.m_DateTime;
		// Request 2 asks for the article with that id at the current level, e.g.
		// newsid=42&level=1&request=2.
		m_ModuleParams = "newsid=" + m_NavigationObj.m_IntData + "&level="
				+ m_level + "&request=2";
		super.LoadData();
		m_Status = LOADING_SUCCESSFUL;
	}

	public void PreparePage() throws ZOOMIException {
		super.PreparePage();
		// A non-empty date is put on its own line above the header text.
		if (m_Date != null && !m_Date.equals("")) {
			setHeaderText("Date: " + m_Date + "\n" + m_HeaderText);
		}
	}

	public void ShowPage() throws ZOOMIException {
		ShowPage(this);
		show();
		m_Status = DISPLAY_SUCCESSFUL;
	}

	protected int GetKeyPressed(int keyCode) throws ZOOMIException {
		switch (keyCode) {
		// select on the "more" button loads the next level of the article
		case Constants.CWG_ENTER_KEY:
			if (m_btnMore != null && m_btnMore.hasFocus()) {
				// The level goes up before reloading, so each select fetches the next level, and
				// setMoreData runs only after that load.
				m_level++;
				LoadData();
				setMoreData();
			}
			break;
		}
		return keyCode;
	}

}
