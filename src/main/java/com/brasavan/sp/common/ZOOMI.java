package com.brasavan.sp.common;

import com.brasavan.sp.screen.BaseDisplay;
import com.sun.lwuit.Display;

import javax.microedition.midlet.MIDlet;

public class ZOOMI extends MIDlet {  

	private static String APP_PLATFORM = "J2ME";
    // ZOOMIMidlet holds the current screen
    private ZOOMIMidlet m_Midlet;
	
	public void startApp() {
		BaseDisplay scrn = ZOOMIMidlet.GetCurrentScreen();
		// A fresh start runs on the first launch or when no screen was recorded. Otherwise a
		// resume reloads and redraws the current screen.
		if(m_Midlet==null || scrn==null){
			//initialize lwuit		
			Display.init(this);
		    try
				{
		    		m_Midlet = new ZOOMIMidlet(APP_PLATFORM);
		    		m_Midlet.Init(this);	    		
			}
		    catch(Exception ex)
			{
		    	//not to show uncaught exceptions to user, only that the application closes
		    	new CustomDialog(BaseDisplay.SCREEN_WIDTH-20, BaseDisplay.SCREEN_HEIGHT-20).ShowMessage("Cannot Load Application", "Application will be closed", "Ok", null);
		    	notifyDestroyed();
			}
		}else{
			try{
				scrn.LoadData();
				scrn.PreparePage();
				scrn.ShowPage();
			}catch(Exception ex){
				// Clearing m_Midlet sends the recursive call into the init branch. Init errors close
				// the application there, so the recursion ends after one level.
				m_Midlet = null;
				startApp();
			}
		}

	}

	public void pauseApp() {
		// Nothing to do
	}

	public void destroyApp(boolean unconditional) {
		// Nothing to do
	}    
}
