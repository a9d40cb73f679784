/*
 * Starts the application and keeps the screen that is currently shown. Create an instance first
 * (this sets the platform name), then call Init. Init installs the theme, builds the splash and
 * list-menu screens, and shows the splash. The static current-screen field is what ZOOMI.startApp
 * reads to choose between a fresh start and showing that screen again. getDownloadingPane returns
 * either a page built from a link or a "Requesting..." form with a progress bar.
 */
package com.brasavan.sp.common;

import com.brasavan.sp.parser.BaseParser;
import com.brasavan.sp.screen.BaseDisplay;
import com.brasavan.sp.screen.ListMenu;
import com.brasavan.sp.screen.Splash;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.UIManager;
import com.sun.lwuit.util.Resources;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

public class ZOOMIMidlet {
    String[] imagepath = {
        "/img/advt/splash.png",
    };
    private Navigation m_Splash;
    private Navigation m_Listmenu;
    /**
     * This field is static, so each new instance overwrites it. ZOOMI passes "J2ME".
     */
    public static String APP_PLATFORM = "";
    /**
     * A null value here makes ZOOMI.startApp run a full initialization.
     */
    private static BaseDisplay m_CurrentScreen = null;
    
    /**
	 * @param currentscreen the m_CurrentScreen to set
	 */
	public static void SetCurrentScreen(BaseDisplay currentscreen) {
		m_CurrentScreen = currentscreen;
	}

	/**
	 * @return the m_CurrentScreen
	 */
	public static BaseDisplay GetCurrentScreen() {
		return m_CurrentScreen;
	}
    
    public ZOOMIMidlet(String platform){
    	APP_PLATFORM = platform;
    }
    
    public void Init(MIDlet midlet) throws ZOOMIException{
        BaseDisplay.setM_Midlet(midlet);
        Splash objsplash = null;
        String url = "/res/Zoomi_Theme.res";   
        try {
			Resources r = Resources.open(url);
			// Only the first theme in the resource file is applied. An IOException is only
			// printed, so startup continues without the theme.
			UIManager.getInstance().setThemeProps(r.getTheme(r.getThemeResourceNames()[0]));			
		} catch (IOException e) {
			e.printStackTrace();
			
		}	   
        
        // The list menu is built before the splash because the splash is given it. The splash then
        // runs LoadData, PreparePage and ShowPage in the same order ZOOMI uses when it shows a
        // screen again.
        m_Splash = new Navigation("splash",Constants.SPLASH_SCREENID,true,false);
		m_Listmenu = new Navigation("4",Constants.LISTMENU_SCREENID,true,false);
		ListMenu objList = new ListMenu(m_Listmenu);
		objsplash = new Splash(m_Splash, objList, false, Constants.SPLASH_DEFAULT_DISPLAY_TIME);
		objsplash.LoadData();
		objsplash.PreparePage();
		objsplash.ShowPage();	
    }
    
    public static Form getDownloadingPane(String link, BaseDisplay parent) throws ZOOMIException{
		Form statusForm = new Form();
		Container statusContainer = new Container();
		// An empty link selects the progress form. A null link throws NullPointerException here.
		if(link.length() != 0){
			try{
				Navigation downloadNav = new Navigation(link,Constants.SPLASH_SCREENID,true,false);
				Splash download = new Splash(downloadNav, parent, false, 0);
				// If building the download page fails, the failure goes to the caller.
				download.ProcessPage();
				return download.getComponentForm();
			}
			catch(Exception e){
				// Any failure is rethrown as CANNOT_LOAD_PAGE, with the parent screen recorded as
				// the source.
				throw new ZOOMIException(ZOOMIException.CANNOT_LOAD_PAGE, e, parent);
			}
		}
		else{
			statusContainer.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
			ProgressBar statusBar = new ProgressBar(BaseParser.res);

			statusBar.setPreferredSize(new Dimension(statusBar.getWidth(), statusBar.getHeight()));
			
			statusBar.getStyle().setBgTransparency(0);
			// On a 320-pixel display the bar gets 32 and the label 106.
			statusBar.getStyle().setMargin(Component.TOP, (Display.getInstance().getDisplayHeight()/10));
			Label statMsg = new Label("Requesting...");
			statMsg.getStyle().setMargin(Component.TOP, (Display.getInstance().getDisplayHeight()/3));
			statMsg.setAlignment(Label.CENTER);
			statusContainer.addComponent(statMsg);
			statusContainer.addComponent(statusBar);
			statusForm.addComponent(statusContainer);
			// Registering the bar as animated lets the form keep redrawing the progress bar while
			// it is shown.
			statusForm.registerAnimated(statusBar);
		}
		
		return statusForm;
	}
    
}
