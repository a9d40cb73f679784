/*
 * A concrete news list that requests one range of records and uses the number of records it gets
 * back as the paging limit for ListImageTA.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;

import java.io.IOException;

public class News extends ListImageTA {

	public News(Navigation p_NavigationObj) {
		super(p_NavigationObj, true);
		if (p_NavigationObj.m_Data != null
				&& p_NavigationObj.m_Data instanceof Integer[]) {
			Integer[] startEnd = (Integer[]) p_NavigationObj.m_Data;
			m_startIndex = startEnd[0].intValue();
			m_endIndex = startEnd[1].intValue();
		}
		// The range finally used always comes from m_StartId and m_EndId of the navigation passed
		// in.
		m_startIndex = m_NavigationObj.m_StartId;
		m_endIndex = m_NavigationObj.m_EndId;
	}

	public void LoadData() throws ZOOMIException, IOException {
		// Request 1 asks for the list in the current range, e.g. start=6&end=10&request=1.
		m_ModuleParams = "start=" + m_startIndex + "&end=" + m_endIndex
				+ "&request=1";
		super.LoadData();
		// The parsed item count becomes m_totalRecords, the limit that the more commands check.
		m_totalRecords = m_ListParser.getListData().m_TotalItems;
		m_Status = LOADING_SUCCESSFUL;
	}

	public void ShowPage() throws ZOOMIException {
		super.ShowPage(this);
		show();
		m_Status = DISPLAY_SUCCESSFUL;
	}

}
