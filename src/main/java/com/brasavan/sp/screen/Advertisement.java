/*
 * Shows an advertisement's image and text, taken from the navigation data, through the inherited
 * detail-screen layout, which PreparePage builds from m_Img and m_strText.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.AdvertisementData;

/** 
 * Detail screen that shows an advertisement image and its text.
 */

public class Advertisement extends DetailScreenBase {
	
	private AdvertisementData m_AdvData;	
	
	public Advertisement(Navigation navObj){
		super(navObj);
		m_AdvData= (AdvertisementData)navObj.m_Data;

	}
	
	public void LoadData() throws ZOOMIException{
		// Page id "0" is the value DetailScreenBase.LoadData treats as "skip text parsing".
		m_NavigationObj.m_PageId ="0";
		m_Img = m_AdvData.m_Img;
		m_strText = m_AdvData.m_AdvtText;
		m_Status = LOADING_SUCCESSFUL;
	}
	
	public void ShowPage() throws ZOOMIException {
		ShowPage(this);
        this.show();
        m_Status = DISPLAY_SUCCESSFUL;
    }

	
}
