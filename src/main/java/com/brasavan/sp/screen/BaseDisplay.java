/*
 * Abstract LWUIT form that every screen of the app extends. Its static state is shared by all
 * screens: the MIDlet, one navigation stack, and raw key codes learned at run time. A caller puts
 * a target Navigation in m_NextPageNav, often through PopNavigation, and then calls DoNavigation.
 * DoNavigation builds the matching subclass from the target's screen id and runs its LoadData,
 * PreparePage and ShowPage hooks in that order, either on the calling thread or on a worker thread
 * behind a progress or interstitial dialog. Keys, commands and touches are turned into logical
 * keys for the abstract DecideKeyAction and GetKeyPressed hooks, and failures end in
 * DisplayMessage dialogs.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.CustomDialog;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.common.ZOOMIMidlet;
import com.brasavan.sp.common.ZoomiStack;
import com.brasavan.sp.parser.BaseParser;
import com.brasavan.sp.parser.data.SoftMenu;
import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Form;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;
import com.sun.lwuit.util.Resources;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Subclasses supply the page lifecycle and key hooks, and this class registers itself as the
 * listener for the soft-key commands it adds.
 */
public abstract class BaseDisplay extends Form implements ActionListener
{
    /**
     * Read once when the class loads, so the LWUIT Display must be set up before any screen class
     * is first used. Because these lines come before the static block, they are already set when
     * that block runs.
     */
    public static final int SCREEN_WIDTH = Display.getInstance().getDisplayWidth();
    public static final int SCREEN_HEIGHT = Display.getInstance().getDisplayHeight();

    
    /**
     * Set when keyPressed moves a Back command away from the last slot; paint() clears it once
     * Back is restored.
     */
    private boolean m_BackButtonModified;
    /**
     * Counts the paints since Back was moved; paint() restores the command only when this is past
     * 2.
     */
    private short m_BackButtonPaintConfirm;
    
    /**
     * Status values a subclass can keep in m_Status; the constructor starts m_Status at -1.
     */
    protected static final int LOADING_SUCCESSFUL = 1;
    protected static final int PREPARING_SUCCESSFUL = 2;
    protected static final int DISPLAY_SUCCESSFUL = 3;
        
    /**
     * m_NavigationObj describes the screen being shown. m_NextPageNav is the target that
     * DoNavigation reads, so it must be set before each DoNavigation call.
     */
    protected Navigation m_NavigationObj;
    protected Navigation m_NextPageNav;
    protected Container m_MainContainer;
    protected String m_PageName;
    protected SoftMenu m_Menu;    
    protected int m_Status;
    
    /**
     * Static fields, so every screen shares the same MIDlet and the same back stack.
     */
    protected static MIDlet m_Midlet;
    protected static ZoomiStack m_NavigationStack;
    private ProgressDialog m_Progress;

    /**
     * Raw device codes for the five directional and fire actions, learned from the first key press
     * of each kind; -12345 means not yet seen and is the value GetSystemKeyCodeFromCWGKeyCode
     * returns for an unknown key.
     */
    protected static int upKey;
    protected static int downKey;
    protected static int leftKey;
    protected static int rightKey;
    protected static int fireKey;
    
    /**
     * Runs once, on first use of any screen class; the soft-button order and the country codes it
     * sets apply to the whole app.
     */
    static
    {
        m_Midlet = null;
        upKey = -12345;
        downKey = -12345;
        leftKey = -12345;
        rightKey = -12345;
        fireKey = -12345;
        m_NavigationStack = new ZoomiStack(true);
        
        // reverse the order of the soft buttons
        UIManager.getInstance().getLookAndFeel().setReverseSoftButtons(true);
        setCountryConstants();
        // The declaration of m_Size further down has its own initializer, which runs after this
        // block, so the field still ends up null.
        m_Size = null;
    }
            
    public static MIDlet getM_Midlet()
    {
        return m_Midlet;
    }

    public static void setM_Midlet( MIDlet m_Midlet )
    {
        BaseDisplay.m_Midlet = m_Midlet;
    }  
    
    public static int m_Transperencysize = 0;

    /**
     * Integer division of the height minus 60 by the argument, e.g. a 320-pixel screen with 4
     * gives (320-60)/4 = 65. An argument of 0 throws ArithmeticException.
     */
    public static int m_ScreenResolution(int PhoneResolution)
    {        
        return (SCREEN_HEIGHT - 60)/PhoneResolution;
    }

    public static  Dimension m_Size = null;

    /**
     * Gives the component a square preferred size of one third of the screen width, e.g. 240 wide
     * gives 80 by 80. The size is also kept in the shared m_Size, which each call replaces, and
     * the same component is returned.
     */
    public static Component getComponetResize(Component Comp)
    {
        m_Size = new Dimension((SCREEN_WIDTH/3), (SCREEN_WIDTH/3));
        Comp.setPreferredSize(m_Size);
        return Comp;
    }
    
    /**
     * Loads the saved country codes. Each record holds a decimal number as text and fills one slot
     * of Constants.contryCode. isCountrySelected is set only when the store has at least one
     * record. Any exception, such as a record that is not a number, is printed and ignored, and
     * slots not yet reached stay 0.
     */
    public static void setCountryConstants()
    {
        RecordStore rs = null;
        RecordEnumeration enumeration = null;
        
        try
        {
            // The second argument creates the store if it does not exist, so the first launch
            // finds zero records and leaves the country flag unset.
            rs =  RecordStore.openRecordStore("ZOOMI_COUNTRY", true);
            if (rs != null)
            {
                int numRec = rs.getNumRecords();
                if( numRec > 0)
                {
                    // RMS does not promise that enumeration order matches the order records were
                    // added, so the slot order of contryCode is not guaranteed.
                    enumeration = rs.enumerateRecords(null, null, true);
                    int index = 0;
                    // The array size comes from the record count read just before, and each record
                    // fills the next index.
                    Constants.contryCode = new int[numRec];
                    Constants.isCountrySelected = true;
                    
                    while(enumeration.hasNextElement())
                    {
                        byte[] rec = enumeration.nextRecord();
                        Constants.contryCode[index] = Integer.parseInt(new String(rec));
                        rec = null;
                        index++;
                    }
                }
                // It's our responsibility to explicitly close it.
                rs.closeRecordStore();
            }                        
        }
        catch( Exception ex )
        {
            System.out.println("Ex at BaseDisplay.setCountryConstants(): "+ex);
        }
        finally
        {
            enumeration = null;
            rs = null;
        }
    }

    public Navigation getM_NavigationObj()
    {
        return m_NavigationObj;
    }

    public void setM_NavigationObj(Navigation m_NavigationObj)
    {
        this.m_NavigationObj = m_NavigationObj;
    }

    private BaseDisplay m_NextPage;
    
    private BorderLayout m_Layout;
    
    /**
     * Subclasses must call this first. It gives the form a BorderLayout with an empty
     * m_MainContainer in the center, which subclasses fill or replace through SetMiddleComponent.
     */
    public BaseDisplay( Navigation NavigationObj )
    {                
        m_NavigationObj = NavigationObj;
        m_NextPageNav = null;
        m_PageName = null;
        m_NextPage = null;
        m_Status = -1;

        m_Layout = new BorderLayout();       
        setLayout(m_Layout);

        m_MainContainer = new Container();
	addComponent(BorderLayout.CENTER, m_MainContainer);

        // With cyclic focus off, moving past the last component does not wrap round to the first.
        this.setCyclicFocus( false );

        m_BackButtonModified = false;
        m_BackButtonPaintConfirm = 0;
    }
    
    /**
     * Builds the title label. The text is the navigation's page title unless that is null or
     * empty, then m_PageName, then a single space. m_NavigationObj must not be null.
     */
    public void SetAppName() throws ZOOMIException
    {
        String title = null;
        
        if(m_NavigationObj.m_PageTitle != null && !m_NavigationObj.m_PageTitle.equals("") )
            title = m_NavigationObj.m_PageTitle;
        else
            title = m_PageName;
        Font f = Font.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        Label appName = null;
        if(title==null){
            title=" ";
        }
        // The left padding is spaces chosen by width: up to 180 pixels gives 3, up to 250 gives 5,
        // wider gives 7. For example, a 240-pixel screen gets 5.
        if(SCREEN_WIDTH<=180){
            appName = new Label("   "+title);
        }else if(SCREEN_WIDTH<=250){
            appName = new Label("     "+title);
        }else{
            appName = new Label("       "+title);
        }
        // If the theme file or header image cannot be loaded, the label keeps its default look but
        // is still set as the title.
        try{
            Resources resources = Resources.open("/res/Zoomi_Theme.res");
            appName.getStyle().setBgImage(resources.getImage("Header.png"));
            appName.getStyle().setFont(f);
            appName.getStyle().setFgColor(0xffffff);
        }catch(Exception e){
            System.out.println("Image not found");
        }
        // The same transparency of 100 out of 255 is applied to the default, selected and
        // unselected styles, so focus does not change the header's look.
        appName.getStyle().setBgTransparency(100);
        appName.setAlignment(Label.LEFT);
        appName.setFocusable(false);
        appName.getSelectedStyle().setBgTransparency(100);
        appName.getUnselectedStyle().setBgTransparency(100);
        this.setTitleComponent(appName);
        appName = null;
        f = null;
    }
    
    /**
     * Places the given container in the center slot, and m_MainContainer then points to it so
     * later code works on the new container.
     */
    public void SetMiddleComponent( Container Comp )
    {
 
	addComponent(BorderLayout.CENTER, Comp);
        m_MainContainer = Comp;
    }

    /**
     * Reloads the theme from the resource file as ZOOMIMidlet.Init does, then refreshes the form.
     */
    public void refreshTheme( String themePath )
    {
        try
        {
            // Uses the first theme named in the resource. Only IOException is caught here, and the
            // form is refreshed with whatever theme is current even after a failure.
            Resources r = Resources.open(themePath);
            UIManager.getInstance().setThemeProps(r.getTheme(r.getThemeResourceNames()[0]));
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
        refreshTheme();
    }

    /**
     * Called by DoNavigation and LoadDataImpl in this order: LoadData, then PreparePage, then
     * ShowPage. The first two may run off the UI thread.
     */
    public abstract void LoadData() throws ZOOMIException, IOException;
    public abstract void PreparePage() throws ZOOMIException;
    public abstract void ShowPage() throws ZOOMIException;

    /**
     * Hands the given page to the MIDlet's screen switch.
     */
    public void ShowPage( BaseDisplay Page )
    {
        ZOOMIMidlet.SetCurrentScreen(Page);
    }

    /**
     * Records the current screen on the shared stack, but only when the stack is enabled and a
     * descriptor exists.
     */
    protected void PushNavigation()
    {
        if( m_NavigationObj != null && 
            m_NavigationStack.m_StackEnabled == true )
        {
            System.out.println("Pushing Navigation: PageId: [" + m_NavigationObj.m_PageId +
                            "] ScreenId: [" + m_NavigationObj.m_ScreenId + "]");

            m_NavigationStack.push(m_NavigationObj);
        }
    }

    /**
     * Moves the top of the stack into m_NextPageNav so that a following DoNavigation goes there.
     * When the stack is empty or disabled, m_NextPageNav keeps its earlier value.
     */
    protected void PopNavigation()
    {
        if( !m_NavigationStack.empty() &&
            m_NavigationStack.m_StackEnabled == true )
        {
            m_NextPageNav = (Navigation)(m_NavigationStack.pop());

            System.out.println("Popping Navigation: PageId: [" + m_NextPageNav.m_PageId +
                    "] ScreenId: [" + m_NextPageNav.m_ScreenId + "]");

            System.out.println("At this time Navigation Obj has PageId: [" + m_NavigationObj.m_PageId +
                    "] ScreenId: [" + m_NavigationObj.m_ScreenId + "]");
        }
    }
    
    /**
     * Asks the platform to open the link on a new thread so the UI thread is not held. The outer
     * catch covers only creating and starting that thread; failures inside run are reported from
     * the worker thread.
     */
    protected void PlayVideo( final String strUrlLink ) throws ZOOMIException
    {
        try
        {
            new Thread( new Runnable() {
                
                public void run()
                {
                    try
                    {
                        m_Midlet.platformRequest( strUrlLink );
                    }
                    catch( Exception Ex )
                    {
                        // direct request failed, retry through the video page
                        String strLink = "http://media.example/app/video.jsp?vURL=" + strUrlLink;
                        try
                        {
                            m_Midlet.platformRequest( strLink );
                        }
                        catch( ConnectionNotFoundException e )
                        {
                            // Index -1 passes over the error-table branch, so DisplayMessage picks
                            // its connection-problem message for this exception type.
                            DisplayMessage(-1,e);
                        }
                        catch( Exception ex )
                        {
                            DisplayMessage(Constants.ERR_PLAYING_VIDEO,ex);
                        }
                    }
                }
            } ).start();
        }
        catch( Exception Ex )
        {
            DisplayMessage(Constants.ERR_PLAYING_VIDEO,Ex);
        }
    }
    
    /**
     * Chooses the image shown while the target screen loads: five screen ids share one image, one
     * id uses another, and every other id gets null. An image that cannot be loaded also gives
     * null, so a plain progress dialog is used instead.
     */
    private Image GetInterstitial( int nextScreenId )
    {
        Image inrImg = null;
        
        switch( nextScreenId )
        {
            case Constants.COUNTRY_MEDALTALLY_SCREENID:
            case Constants.COUNTRY_HIGHLIGHT_SCREENID:
            case Constants.VIDEO_SCREEN:
            case Constants.SPORTS_MEDALTALLY_SCREENID:
            case Constants.SPORTS_HIGHLIGHTS_SCREENID:
            try
            {
                inrImg = Image.createImage( "/interstitial1.png" );
            }
            catch( Exception Ex )
            {
                inrImg = null;
            }
            break;

            case Constants.DELHICITY_SCREEN:
            try
            {
                inrImg = Image.createImage( "/interstitial2.png" );
            }
            catch( Exception Ex )
            {
                inrImg = null;
            }
            break;
        };
            
        return inrImg;
    }
    
    public void DoNavigation()
    {
        DoNavigation( null );
    }
    
    public void DoNavigation( Object data )
    {
        DoNavigation( data, false );
    }

    /**
     * Central router. It creates the screen for m_NextPageNav's screen id and starts that screen's
     * lifecycle. The Navigatingback flag decides how the stack is repaired when loading fails.
     * Every error ends in a DisplayMessage dialog rather than being thrown to the caller.
     */
    public void DoNavigation( Object data, boolean Navigatingback )
    {
        int nNavigateTo = 0;
        Image inrImg = null;
       
        try
        {            
            nNavigateTo = m_NextPageNav.m_ScreenId;
            inrImg = GetInterstitial( nNavigateTo );

            // Cleared first so that an id that builds no page does not reuse the screen from an
            // earlier navigation.
            m_NextPage = null;

            switch ( nNavigateTo )
            {
                case Constants.ADVERTISEMENT_SCREENID:
                m_NextPage = new Advertisement( m_NextPageNav );
                break;    
                case Constants.MAINMENU_SCREENID:
                    m_NextPage = new MainMenu(m_NextPageNav);
                    break;
                // The video player id builds no form: it only launches the link in m_Data, and the
                // check further down skips the page lifecycle for it.
                case Constants.VIDEO_PLAYER_SCREENID:
                    try
                    {
                        PlayVideo(m_NextPageNav.m_Data.toString());
                    }
                    catch( Exception Ex )
                    {
                        throw new ZOOMIException( ZOOMIException.CANNOT_PLAY_VIDEO, Ex, this );
                    }
                    break;
                case Constants.SCHEDULE_SCREENID:
                    m_NextPage = new  ScheduleScreen( m_NextPageNav );
                    break;
                case Constants.VIDEO_SCREEN:
                m_NextPage = new  Video( m_NextPageNav );
                break;
                case Constants.NEWS_SCREENID:
                    m_NextPage = new News( m_NextPageNav );
                    break;
                case Constants.LISTMENU_SCREENID:
                m_NextPage = new ListMenu( m_NextPageNav );
                break;
                // This id builds no page. It only restyles dialogs and reloads the theme, either
                // when no country has been saved yet or when the current page id is "9".
                case Constants.SELECT_COUNTRY_SCREENID:
                if(Constants.isCountrySelected==false){
                    CustomDialog.setDialogStyle(0xff, true);
                    refreshTheme("/res/Zoomi_Theme.res");                    
                }else{
                	if(m_NavigationObj.m_PageId.equals("9")){
                		CustomDialog.setDialogStyle(0xff, true);
                        	refreshTheme("/res/Zoomi_Theme.res");
                	}
				}
                break;
                case Constants.WALLPAPER_SCREEN:
                    m_NextPage = new  Wallpaper( m_NextPageNav );
                    break;   
                case Constants.NEWS_DETAILS_SCREENID:
                    m_NextPage = new  NewsDetails( m_NextPageNav );
                    break;
                case Constants.SELECT_TRACKSPORTS_SCREENID:
                    m_NextPage = new TrackSports( m_NextPageNav );
                    break;
                // The Trivia screen is created with both text flags set to false before its
                // lifecycle runs.
                case 21:
                    m_NextPage = new Trivia( m_NextPageNav );
                    ((Trivia) m_NextPage).m_CompactText = false;
                    ((Trivia) m_NextPage).m_BoldText = false;
                    break;    
                case Constants.DOWNLOAD_IMAGE_SCREENID:
                    m_NextPage = new  ImageDetail(m_NextPageNav, data);
                    break;
                default:
                    break;
            }
            
            try {
                if( nNavigateTo != Constants.VIDEO_PLAYER_SCREENID ) {

                    // The lifecycle runs on the calling thread only when the target's m_SourceType
                    // is true and no interstitial applies. Every other case loads on a
                    // LoadDataImpl worker behind a dialog.
                    if( (m_NextPage.m_NavigationObj.m_SourceType == true) && (inrImg == null) ) {
                        m_NextPage.LoadData();
                        m_NextPage.PreparePage();
                        m_NextPage.ShowPage();
                    } else {
                        new Thread( new LoadDataImpl(Navigatingback,inrImg) ).start();
                    }
                }
            }
            catch( Exception Ex )
            {
                // Undoes the stack change made before this call. Going back had popped the target,
                // so it is pushed again; going forward had pushed the current screen, so it is
                // popped. The exception is then rethrown to the outer catch.
                if( Navigatingback )// Navigating back
                {
                    m_NavigationStack.push( m_NextPageNav );
                }
                else
                {
                    PopNavigation();
                }
                throw Ex;
            }
            finally
            {
                System.gc();
            }
        }
        catch( Exception Ex )
        {
            DisplayMessage(-1,Ex);
        }
        finally
        {
            nNavigateTo = 0;
            inrImg = null;
            System.gc();
        }
    }
    
    /**
     * Runs a screen's lifecycle off the UI thread with a dialog on screen, for the outer
     * instance's m_NextPage.
     */
    private class LoadDataImpl implements Runnable
    {
        private boolean m_Navigatingback;
        private Image m_InterstitialImg;

        public LoadDataImpl(boolean Navigatingback,Image iImage)
        {
            m_Navigatingback = Navigatingback;
            m_InterstitialImg = iImage;
        }

        public void run()
        {            
            try
            {
                // This changes the shared "Dialog" style in UIManager, so later dialogs keep the
                // look set here. A plain progress dialog gets a round, dark, see-through box; an
                // interstitial gets no border and a transparent background.
                Style sty  = UIManager.getInstance().getComponentStyle("Dialog");

                if ( m_InterstitialImg == null )
                {
                    sty.setPadding(0, 0, 0, 0);
                    sty.setBorder(Border.createRoundBorder(10, 10));
                    sty.setBgTransparency(100);
                    sty.setBgColor(0);
                    sty.setFgColor(0xffffff);
                }
                else
                {
                    sty.setBorder(null);
                    sty.setBgTransparency(0);
                }
                
                UIManager.getInstance().setComponentStyle("Dialog", sty);
                sty = null;
                
                m_Progress = null;
                if( m_InterstitialImg != null )
                {
                    m_Progress = new ProgressDialog();
                    m_Progress.ShowInterstitial( m_InterstitialImg );
                }
                else
                {
                    m_Progress = new ProgressDialog( 50, 50 );
                    m_Progress.ShowProgress();
                }

                // The dialog is disposed before ShowPage so the new form is not left under it.
                m_NextPage.LoadData();
                m_NextPage.PreparePage();
                
                if( m_Progress != null )
                {
                    m_Progress.dispose();
                    m_Progress = null;
                }
                m_NextPage.ShowPage();
            }
            catch ( Exception Ex )
            {
                // On failure the dialog is closed and the stack is repaired the same way
                // DoNavigation does it, using the Navigatingback flag captured when the worker was
                // created.
                DisplayMessage(-1,Ex);
                                
                if( m_Progress != null )
                {
                    m_Progress.dispose();
                    m_Progress = null;
                }
                
                if( m_Navigatingback ) // Navigating back
                {
                    m_NavigationStack.push( m_NextPageNav );
                }
                else
                {
                    PopNavigation();
                }
            }
            finally
            {
                System.gc();
            }
        }
    }
    
    /**
     * Ends the app. Any exception from either call is ignored.
     */
    public void setExitKeyPressed()
    {
        try
        {
            m_Midlet.notifyDestroyed();
            // Exit the application
            System.exit(1);
        }
        catch( Exception Ex )
        {
            
        }
    }

    /**
     * Receives the logical key for a press and returns the logical key that should really be
     * applied, which may be a different direction. keyPressed maps that result back to a raw code.
     */
    protected abstract int DecideKeyAction( int nKeyCode );

    /**
     * Receives a logical key after the form has handled the press. actionPerformed also passes it
     * unknown command ids.
     */
    protected abstract int GetKeyPressed( final int nKeyCode ) throws ZOOMIException, IOException;

    /**
     * Re-enables the stack, pops the previous screen into m_NextPageNav, and navigates with
     * Navigatingback true, so a failed load pushes that entry back.
     */
    private void SetBackKeyAction()
    {
        m_NavigationStack.m_StackEnabled = true;
        PopNavigation();
        DoNavigation( null, true );
    }
    
    /**
     * Turns a logical key back into the raw code learned for it. It returns -12345 for a key never
     * pressed or an id not listed, and keyPressed then drops the event.
     */
    private int GetSystemKeyCodeFromCWGKeyCode( int CWGKey )
    {
        int nSysKey = -12345;

        switch( CWGKey )
        {
            case Constants.CWG_UP_KEY:
                nSysKey = upKey;
                break;
                
            case Constants.CWG_DOWN_KEY:
                nSysKey = downKey;
                break;
                
            case Constants.CWG_LEFT_KEY:
                nSysKey = leftKey;
                break;
                
            case Constants.CWG_RIGHT_KEY:
                nSysKey = rightKey;
                break;
                
            case Constants.CWG_ENTER_KEY:
                nSysKey = fireKey;
                break;
        }
        
        return nSysKey;
    }
    
    /**
     * Handles three kinds of key. Key -6 may reorder the Back command. BACK_KEY goes back, or
     * exits on the main menu. Other keys are mapped through their game action, learned codes and
     * the subclass hooks. Exceptions are shown as dialogs.
     */
    public void keyPressed( int KeyCode )
    {
        int nDecidedKeyCode = -12345;
        int nPassedKeyCode = -12345;

        try
        {
            int _KeyCode = KeyCode;

            switch( KeyCode )
            {
               case -6:
                    // With more than two commands and Back last, Back is moved to the second-last
                    // slot. For [A, B, Back]: removal gives [A, B], and inserting at index 1 gives
                    // [A, Back, B]. paint() later moves it back.
                    int noOfCmds = getCommandCount();
                    if( noOfCmds > 2) {
                        Command cmd = getCommand(noOfCmds - 1);

                        if(cmd != null && cmd.getCommandName().equalsIgnoreCase("back")) {

                            removeCommand(cmd);
                            addCommand(cmd, getCommandCount() - 1);

                            m_BackButtonModified = true;
                            m_BackButtonPaintConfirm = 0;
                        }
                    }                  
                    super.keyPressed( _KeyCode );
                    break;

                case Constants.BACK_KEY:

                    if( m_NavigationObj.m_ScreenId != Constants.MAINMENU_SCREENID )
                    {
                        SetBackKeyAction();

                        super.keyPressed( _KeyCode );
                    }
                    else
                    {
                        setExitKeyPressed();
                    }
                    break;

                default:

                    // Keys with no directional or fire game action leave nPassedKeyCode at -12345,
                    // so neither the form nor GetKeyPressed sees them.
                    switch( Display.getInstance().getGameAction( KeyCode ) )
                    {    
                        case Display.GAME_UP: // up

                            // The first press of each direction stores the device's raw code, so
                            // later remapping to that direction can produce a real key code.
                            if( upKey == -12345 )
                            {
                                upKey = KeyCode;
                            }

                            nDecidedKeyCode = DecideKeyAction( Constants.CWG_UP_KEY );
                            if(nDecidedKeyCode == Constants.CWG_UP_KEY)
                            {
                                 nPassedKeyCode = _KeyCode;

                            }
                            else
                            {
                                 nPassedKeyCode = GetSystemKeyCodeFromCWGKeyCode( nDecidedKeyCode );
                            }
                            break;

                        case Display.GAME_DOWN: // down
                            if( downKey == -12345 )
                            {
                                 downKey = KeyCode;
                            }
                            nDecidedKeyCode = DecideKeyAction( Constants.CWG_DOWN_KEY );
                             if(nDecidedKeyCode == Constants.CWG_DOWN_KEY)
                            {
                                 nPassedKeyCode = _KeyCode;

                            }
                            else
                            {
                                 nPassedKeyCode = GetSystemKeyCodeFromCWGKeyCode( nDecidedKeyCode );
                            }
                            break;

                        case Display.GAME_LEFT: // left
                            if( leftKey == -12345 )
                            {
                                 leftKey = KeyCode;
                            }
                            nDecidedKeyCode = DecideKeyAction( Constants.CWG_LEFT_KEY );
                            if(nDecidedKeyCode == Constants.CWG_LEFT_KEY)
                            {
                                 nPassedKeyCode = _KeyCode;

                            }
                            else
                            {
                                 nPassedKeyCode = GetSystemKeyCodeFromCWGKeyCode( nDecidedKeyCode );
                            }
                            break;

                        case Display.GAME_RIGHT: // right
                            if( rightKey == -12345 )
                            {
                                 rightKey = KeyCode;
                            }  
                            nDecidedKeyCode = DecideKeyAction( Constants.CWG_RIGHT_KEY );
                              if(nDecidedKeyCode == Constants.CWG_RIGHT_KEY)
                            {
                                 nPassedKeyCode = _KeyCode;

                            }
                            else
                            {
                                 nPassedKeyCode = GetSystemKeyCodeFromCWGKeyCode( nDecidedKeyCode );
                            }
                            break;                
                        case Display.GAME_FIRE: // fire
                            if( fireKey == -12345 )
                            {
                                 fireKey = KeyCode;
                            }
                            nDecidedKeyCode = DecideKeyAction( Constants.CWG_ENTER_KEY );
                            if(nDecidedKeyCode == Constants.CWG_ENTER_KEY)
                            {
                                 nPassedKeyCode = _KeyCode;

                            }
                            else
                            {
                                 nPassedKeyCode = GetSystemKeyCodeFromCWGKeyCode( nDecidedKeyCode );
                            }
                            break;                
                    };

                    // The form gets the raw code actually chosen, and GetKeyPressed gets the
                    // logical key of that chosen code. For example, pressing down when
                    // DecideKeyAction answers left sends the learned left code and CWG_LEFT_KEY.
                    // If left was never pressed, nothing is sent.
                    if(nPassedKeyCode != -12345)
                    {
                        super.keyPressed( nPassedKeyCode );
                        _KeyCode = nPassedKeyCode;

                        switch( Display.getInstance().getGameAction( _KeyCode ) )
                        {
                            case Display.GAME_UP:
                                 GetKeyPressed(Constants.CWG_UP_KEY);
                                 
                                 break;
                            case Display.GAME_DOWN:                                  
                                 GetKeyPressed(Constants.CWG_DOWN_KEY);
                                 break;
                            case Display.GAME_LEFT:
                                  GetKeyPressed(Constants.CWG_LEFT_KEY);
                                  break;
                            case Display.GAME_RIGHT:                              
                                  GetKeyPressed(Constants.CWG_RIGHT_KEY);
                                  break;
                            case Display.GAME_FIRE:                               
                                  GetKeyPressed(Constants.CWG_ENTER_KEY);
                                  break;
                        }
                    }
            }
        }
        catch( Exception Ex )
        {
              DisplayMessage(-1,Ex);
        }
    }

    /**
     * Dials on a worker thread. A null or empty number does nothing, and failures are reported
     * through the outlet-call error message.
     */
    public void Call(final String strPhNo)
    {
    	Thread phThread = new Thread(
			new Runnable() {
				public void run() {
					try {
						if ((strPhNo != null)
								&& (!strPhNo.equalsIgnoreCase("")))
							m_Midlet.platformRequest("tel:" + strPhNo);
					} catch (Exception Ex) {
						DisplayMessage(Constants.ERR_CALLING_OUTLET,Ex);
					}
				}
			});
		phThread.start();
    }
    
    /**
     * Routes soft-key commands by id. A null command is ignored, and ids not listed fall through
     * to GetKeyPressed.
     */
    public void actionPerformed( ActionEvent event )
    {
        int nId = -1;

        try
        {
            if( event.getCommand() == null )
            {
                return;
            }

            nId = event.getCommand().getId();

            switch( nId )
            {
                case Constants.CWG_BACK_CMD:
                    // On the main menu Back exits the app; elsewhere it navigates back and
                    // consumes the event.
                    if(m_NavigationObj.m_ScreenId != Constants.MAINMENU_SCREENID)
                    {
                        SetBackKeyAction();
                        event.consume();
                    }
                    else
                    {
                        setExitKeyPressed();
                    }
                    break;

                case Constants.CWG_CALL_CWG_CMD:
                    new Thread( new Runnable() {

                        public void run()
                        {
                            try
                            {
                                m_Midlet.platformRequest("tel:+910000000001");
                            }
                            catch( Exception Ex )
                            {
                                DisplayMessage(Constants.ERR_CALLING_CWG,Ex);
                            }
                        }
                    } ).start();
                    break;

                case Constants.CWG_SMS_CMD:
                
                // The dialog runs on a worker thread. If it returns false, a ZOOMIException is
                // thrown, and DisplayMessage then uses that exception's own text, not the table
                // entry.
                new Thread( new Runnable() {

                    public void run()
                    {
                        try
                        {
                            CustomDialog yn_dialog = new CustomDialog(SCREEN_WIDTH-20,SCREEN_HEIGHT-20);
                            if(!yn_dialog.ShowMessage("Compose SMS", "", "Send", "Cancel" ))
                            {
                                throw new ZOOMIException( ZOOMIException.CANNOT_SEND_SMS, "SMS Sending problem", this );
                            }
                        }
                        catch( Exception Ex )
                        {
                            DisplayMessage(Constants.ERR_SENDING_SMS,Ex);
                        }
                    }
                } ).start();
                    break;

                case Constants.CWG_EXIT_CMD:
                case Constants.CWG_DENY_CMD:
                    setExitKeyPressed();
                    break;

                case Constants.CWG_ABOUTUS:
                    // A false return from the dialog throws and is shown through DisplayMessage;
                    // the break after the if runs in either case.
                    CustomDialog yn_dialog = new CustomDialog(SCREEN_WIDTH-20,SCREEN_HEIGHT-20);
                    if(!yn_dialog.ShowMessage( "About ZOOMI",
                                           "ZOOMI \u2013 Digital Infotainment on your Fingertips.\nSports Encyclopedia, City Information, Entertainment, Games & Fun\nhttp://m.portal.example/\nSMS ZOOMI to +910000000000\nCall ZOOMI @ +910000000000\n\u00a9 Sample Infotainment Co.", "Ok", null ))
                        throw new ZOOMIException( 6,"", this );
                        break;

                // The stack is cleared before going to screen 4 so that Back cannot return past
                // Home, and enabled again in case paging had turned it off.
                case Constants.ZOOMI_HOME_CMD:
                                            
                    // Builds a new main-menu target and navigates forward, so DoNavigation never
                    // reads a stale m_NextPageNav here.
                    m_NavigationStack.clear();
                    m_NavigationStack.m_StackEnabled = true;

                    m_NextPageNav = new Navigation( Constants.MAINMENU_PAGE_ID,Constants.MAINMENU_SCREENID,true, false );

                    DoNavigation();
                    break;
                    
                case Constants.CWG_CALL_CMD:
                    new Thread( new Runnable() {

                        public void run()
                        {
                            try
                            {
                                m_Midlet.platformRequest("tel:+910000000000");
                            }
                            catch(Exception ex)
                            {
                                DisplayMessage(Constants.ERR_CALLING_ZOOMI,ex);
                            }
                        }
                    }).start();
                    break;
                        default:
                            GetKeyPressed( nId );
                            break;
            }//end switch
        }
        catch ( Exception Ex )
        {
            DisplayMessage(-1,Ex);
        }
    }

    /**
     * Picks a title and text in this order: a ZOOMIException's own fields (with the connection
     * text when its exMsg is null), then the table entry for any index other than -1, then
     * SecurityException, ConnectionNotFoundException, the last parser error, and finally a generic
     * text. It runs on the caller's thread.
     */
    private void DisplayMessage(int nErrorMsgIndex, Exception Ex)
            {
        String msg = "";
        String exMsg = "";
        CustomDialog message = new CustomDialog(100,100);
        if( Ex instanceof ZOOMIException )
        {
            ZOOMIException exClass = (ZOOMIException)Ex;
            msg = exClass.msg;
            exMsg = exClass.exMsg;
            if( exMsg == null )
            {
                msg = "ZOOMI";

                exMsg = "ZOOMI is experiencing connection problem." +
                        " This may be due to poor network connectivity." +
                        " Please try after some time. If the problem persists," +
                        " please contact ZOOMI helpdesk.";
            }
        }
        else if( nErrorMsgIndex != -1 )
        {
            msg = "ZOOMI";
            // The index must be within ERR_MSGS, otherwise this throws.
            exMsg = Constants.ERR_MSGS[nErrorMsgIndex];
        }
        else if ( Ex instanceof SecurityException )
        {
            msg = "Security";
            exMsg = "ZOOMI cannot access Internet. Please restart ZOOMI " +
                    "and grant Internet access when security dialog appears.";
        }
        else if ( Ex instanceof ConnectionNotFoundException )
        {
            msg = "Connection";
            exMsg = "ZOOMI is experiencing connection problem." +
                " This may be due to poor network connectivity." +
                " Please try after some time. If the problem persists," +
                " please contact ZOOMI helpdesk.";
        }
        else if( BaseParser.m_Error != null )
        {
            msg = "ZOOMI";
            exMsg = BaseParser.m_Error.m_ErrorMessage;
        }
        else
        {
            msg = "ZOOMI";

            exMsg = "ZOOMI encountered problem loading data. " +
                    "Please call ZOOMI for further assistance.";
        }
    
        message.ShowMessage( msg , exMsg, "OK", null);
        message = null;
        msg = null;
        exMsg = null;
    }

    /**
     * Puts a Back command moved by keyPressed back in last place. The counter rises 0, 1, 2, 3
     * over four paints, and on the fifth paint the command at count-2 is moved. For [A, Back, B]:
     * removal gives [A, B], and adding at index 2 gives [A, B, Back].
     */
    public void paint(Graphics g) 
    {
        super.paint( g );

        if( m_BackButtonModified == true ) {

            if( m_BackButtonPaintConfirm <= 2 ) {

                m_BackButtonPaintConfirm++;
            } else {

                Command cmd = getCommand(getCommandCount()-2);

                if( cmd != null && cmd.getCommandName().equalsIgnoreCase("back")) {

                    removeCommand(cmd);
                    addCommand(cmd, getCommandCount());
                    
                    m_BackButtonModified = false;
                }
            }
        }
    }

    /**
     * Fills m_Menu with six standard entries. Ids are stored as decimal text because PopulateMenu
     * parses them back to ints.
     */
    protected void PrepareDefaultMenu()
    {
        m_Menu = new SoftMenu( 6 );

        m_Menu.m_MenuItem[0].m_ItemID = String.valueOf(Constants.CWG_BACK_CMD);
        m_Menu.m_MenuItem[0].m_ItemText = "Back";

        m_Menu.m_MenuItem[1].m_ItemID = String.valueOf(Constants.CWG_EXIT_CMD);
        m_Menu.m_MenuItem[1].m_ItemText = "Exit";
        
        m_Menu.m_MenuItem[2].m_ItemID = String.valueOf(Constants.CWG_SMS_CMD);
        m_Menu.m_MenuItem[2].m_ItemText = "SMS ZOOMI";
        
        m_Menu.m_MenuItem[3].m_ItemID = String.valueOf(Constants.CWG_CALL_CMD);
        m_Menu.m_MenuItem[3].m_ItemText = "Call ZOOMI";
        
        m_Menu.m_MenuItem[4].m_ItemID = String.valueOf(Constants.CWG_CALL_CWG_CMD);
        m_Menu.m_MenuItem[4].m_ItemText = "Call CWG";
        
        m_Menu.m_MenuItem[5].m_ItemID = String.valueOf(Constants.ZOOMI_HOME_CMD);
        m_Menu.m_MenuItem[5].m_ItemText = "Home";
    }

    protected void PopulateMenu()
    {
        this.PopulateMenu( null );
    }

    /**
     * Turns m_Menu into form commands in a fixed order. Known ids become fixed commands and their
     * entries are set to null in m_Menu, so m_Menu is changed in place. Unknown ids keep their
     * text and original order. A non-numeric id throws NumberFormatException.
     */
    protected void PopulateMenu( SoftMenu menu )
    {
        if( m_Menu == null )
        {
            return;
        }
        
        int nCount = -1;
        int nCommandId = -1;
        boolean blnBack = false,
                blnExit = false,
                blnCall = false,
        		blnSms = false,
                blnRun = false,
                blnCustom = false,
                blnSearch = false,
                blnCallCwg = false,
                blnHome = false;

        nCount = m_Menu.m_MenuItem.length;
        
        SoftMenu mConfigure = new SoftMenu(1);
        
        for( int i = 0; i < nCount; ++i )
        {
            boolean blnKnownItem = true;

            nCommandId = Integer.parseInt(m_Menu.m_MenuItem[i].m_ItemID);

            switch( nCommandId )
            {
                case Constants.CWG_SEARCH_CMD:
                    blnSearch = true;
                    break;
                    
                case Constants.CWG_EXIT_CMD:
                    blnExit = true;
                    break;
                    
                case Constants.CWG_RUN_CMD:
                    blnRun = true;
                    break;
                    
                case Constants.CWG_CALL_CMD:
                case Constants.CWG_CALL_SOI_CMD:
                    blnCall = true;
                    break;
                    
                // Id 215 sets a separate command added near the end. mConfigure has one slot, so
                // if several entries use this id, only the last is kept.
                case 215:
                    blnCustom = true;
                    mConfigure.m_MenuItem[0].m_ItemID = m_Menu.m_MenuItem[i].m_ItemID;
                    mConfigure.m_MenuItem[0].m_ItemText = m_Menu.m_MenuItem[i].m_ItemText;
                    break;
                    
                case Constants.CWG_SMS_CMD:
                case Constants.CWG_SMS_SOI_CMD:
                    blnSms = true;
                    break;
                    
                case Constants.CWG_CALL_CWG_CMD:
                    blnCallCwg = true;
                    break;
                    
                case Constants.CWG_BACK_CMD:
                    blnBack = true;
                    break;
                    
                case Constants.ZOOMI_HOME_CMD:
                    blnHome = true;
                    break;
                    
                default:
                    blnKnownItem = false;
                    break;
            }

            if( blnKnownItem == true )
            {
                m_Menu.m_MenuItem[i] = null;
            }
        }

        // Exit and Back are added in opposite orders on J2ME and on other platforms. The default
        // menu on J2ME gives Back, Exit, SMS, Call, Call CWG, then Home.
        if(!ZOOMIMidlet.APP_PLATFORM.equalsIgnoreCase("J2ME")) {
            if( blnExit == true )
                this.addCommand(new Command("Exit", Constants.CWG_EXIT_CMD));
            if( blnBack == true )
                this.addCommand(new Command("Back", Constants.CWG_BACK_CMD));
        }else {
            if( blnBack == true )
                this.addCommand(new Command("Back", Constants.CWG_BACK_CMD));
            if( blnExit == true )
                this.addCommand(new Command("Exit", Constants.CWG_EXIT_CMD));
        }

        if( blnSms == true )
            this.addCommand(new Command("SMS ZOOMI", Constants.CWG_SMS_CMD));

        if( blnCall == true )
            this.addCommand(new Command("Call ZOOMI",
                    Constants.CWG_CALL_CMD));
        if( blnCallCwg == true )
            this.addCommand(new Command("Call CWG",
                    Constants.CWG_CALL_CWG_CMD));
        
        int nID = -1;

        // Entries still non-null here are the unknown ids, added between the fixed commands and
        // Home.
        for( int i = 0; i < nCount; ++i )
        {
            if( m_Menu.m_MenuItem[i] != null )
            {
                nID = Integer.parseInt(m_Menu.m_MenuItem[i].m_ItemID);
                this.addCommand(new Command(m_Menu.m_MenuItem[i].m_ItemText, nID) );
            }
        }
        
        if( blnHome == true )
            this.addCommand(new Command("Home",
                    Constants.ZOOMI_HOME_CMD));        
        
        if( blnCustom == true )
            this.addCommand(
                new Command(
                    mConfigure.m_MenuItem[0].m_ItemText,
                    Integer.parseInt(mConfigure.m_MenuItem[0].m_ItemID)
                )
            );
       
        if( blnRun == true )   
            this.addCommand(
                    new Command( "Run",
                    Constants.CWG_RUN_CMD));
    }    

    /**
     * Removes only the first command with the id, and does nothing if no command matches.
     */
    protected void RemoveCommand( int nCommandId )
    {
        int nCount = this.getCommandCount();
        Command cmd;

        for( int i = 0; i < nCount; ++i )
        {
            cmd = this.getCommand(i);
            
            if( cmd.getId() == nCommandId )
            {
                this.removeCommand(cmd);
                break;
            }
        }
    }

    /**
     * Returns false after sending Constants.ENTER_KEY when the touched component is in this form
     * and already focused, so pointerReleased skips its normal release path. Every other case
     * returns true.
     */
    public boolean setTouchEvent(int x, int y) {
        Component cmp = getComponentAt(x, y);
        if(this.contains(cmp)){
            if (cmp.hasFocus()) {
            keyPressed(Constants.ENTER_KEY);
            cmp = null;
            return false;
            }
            cmp = null;
            return true;
        }
        
        cmp = null;
        return true;
    }
    
    /**
     * Empty hook called after a tap has been handled; subclasses override it.
     */
    public void GetTouchPressedEvent(int x, int y) {}
    
    protected int pressedX = 0;
    protected int pressedY = 0;
    /**
     * Tolerance in pixels for a tap. For a press at (100,50), a release at (104,46) counts as a
     * tap, while (106,50) does not.
     */
    protected int FINGER_AREA = 5;

    /**
     * Returns true when the release is within FINGER_AREA of the press on both axes. Otherwise the
     * release is treated as a drag: it is passed to the form here, and the component under the
     * release point gets focus if it can take it.
     */
    public boolean DecidePointerEvent(int x,int y)
    {
        if( x >= (pressedX-FINGER_AREA) && x <= (pressedX+FINGER_AREA) &&
            y >= (pressedY-FINGER_AREA) && y <= (pressedY+FINGER_AREA) )
        {
            return true;
        }
        else
        {
            super.pointerReleased(x, y);
            Component cmp = getComponentAt(x, y);
            if(cmp.isFocusable())
            this.setFocused(cmp);
            cmp = null;
            return false;
        }
    }

    /**
     * Focuses the component under the finger before the form handles the press, and stores the
     * point for DecidePointerEvent.
     */
    public void pointerPressed(int x, int y) {
        Component cmp = getComponentAt(x, y);
        if(cmp.isFocusable())
        super.setFocused(cmp);
        cmp = null;
        pressedX = x;
        pressedY = y;
        super.pointerPressed(x, y);
    }

    /**
     * Only taps reach the inner checks. A tap on an already focused component becomes an enter
     * key, and the form's pointerReleased is then not called. A drag was already released inside
     * DecidePointerEvent.
     */
    public void pointerReleased(int x, int y) {
        if(DecidePointerEvent(x, y))
        {
            if (setTouchEvent(x, y)) 
            {
                isItMenuOption(x, y);
                super.pointerReleased(x, y);
                GetTouchPressedEvent(x, y);
            }
        }
    }

    /**
     * A tap on a button whose text is "menu", in any case, runs the same key -6 path as the key
     * itself, including the Back reordering. Exceptions are only printed.
     */
    private void isItMenuOption(int x,int y)
    {
        try
        {
            Component cmp = getComponentAt(x, y);
            if(cmp!=null)
            {
                if(cmp instanceof Button && ((Button)cmp).getText().equalsIgnoreCase("menu"))
                {
                    keyPressed(-6);
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("\t\t >>> Ex at BaseDisplay:: "+e);
        }
    }
    
}
