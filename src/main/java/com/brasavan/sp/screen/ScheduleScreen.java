/*
 * Shows sports schedules one sport at a time, with left and right arrows cycling through the
 * sports. LoadData parses the schedule XML into m_Schedule, keyed by the strings "0" to "n-1".
 * PreparePage builds the header row and, through loadListData, one ready-made container of text
 * rows per sport, cached in m_htList under an Integer index. Arrow keys or taps on the arrow
 * buttons move m_ScreenCount with wrap-around and queue run through callSerially, and getListData
 * then swaps the cached container into m_VContain and updates the header image and title. LoadData
 * must run before PreparePage, and PreparePage before any arrow press.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.CustomButton;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.TextField;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.BaseParser;
import com.brasavan.sp.parser.ScheduleParser;
import com.brasavan.sp.parser.data.Sport;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;

import java.io.IOException;
import java.util.Hashtable;

public class ScheduleScreen extends ListMenuBase implements Runnable {

    private int m_HashSize; // Total number of schedules ::listHashTab
    /**
     * Index into m_Schedule, m_ImgSport and m_htList, kept within 0 to m_HashSize - 1 by the arrow
     * handling.
     */
    private int m_ScreenCount; // Current Population Number
    /**
     * Holds the index shown before the latest arrow press until getListData sets it to the new
     * index.
     */
    private int m_Selected; // Selected Population Number
    private Hashtable m_Schedule; // main hashtable of Schedule
    private Hashtable m_htList; // main hashtable Of List
    private Image m_ImgSport[]; // Array of sport images for header
    private Label m_lblHeader; // Label Object for Sport Image
    private Label m_lblSportsTitle; // Label Object for Sports Name
    private ScheduleParser m_ScheduleParser; // Parser Object For Scheduling XML

    /**
     * Created in PreparePage; their IDs are what setTouchEvent forwards to DecideKeyAction.
     */
    CustomButton m_btnLeftArrow = null;
    CustomButton m_btnRightArrow = null;

    public ScheduleScreen(Navigation navigationObj) {
        super(navigationObj, true, false, false);
        m_ScreenCount = 0;
        m_Selected = 0;
        m_htList = new Hashtable();
        m_ImgSport = null;
        m_lblSportsTitle = new Label();
        m_ScheduleParser = null;
    }

    /**
     * Builds a vertical container of non-editable text rows for every sport and caches it in
     * m_htList. m_lblHeader must already exist, because the first sport's image is set on it here.
     * Any exception other than an image load failure propagates to PreparePage, which wraps it.
     */
    private void loadListData() {
        
        short shtResult[] = null;
        Sport objSport = null;
        StringBuffer strBody = null;
        int sportCount = 0;
        int colonIndex = 0;

        TextField textDes = null;
        Container sportRows = null;

        try{
            sportCount = m_Schedule.size();
            // The image array is sized to the sport count so image indexes match schedule indexes.
            // A failed load is printed and leaves a null entry.
            m_ImgSport = new Image[sportCount];

            for (int iPop = 0; iPop < sportCount; iPop++)
            {
                //Object Of Seperate XMLPardsedObject
                objSport = (Sport) m_Schedule.get(String.valueOf(iPop));

                try{
                    m_ImgSport[iPop] = Image.createImage("/sports/" + objSport.image);
                } catch (Exception noimg) {
                    System.out.println("Exception in Image :: " + noimg.toString());
                }

                // Only the first sport fills the header and title, matching m_ScreenCount = 0 on
                // first display.
                if (iPop == 0)
                {
                    if (m_ImgSport[iPop] != null) {
                        m_lblHeader.getStyle().setBgImage(m_ImgSport[iPop]);
                    }
                    m_lblSportsTitle.setText(objSport.name);
                }
                sportRows = new Container(new BoxLayout(BoxLayout.Y_AXIS));
                // m_ht_Schedule holds two entries per row: a date string under the row index and a
                // short array under "val_" plus that index. A size of 6 therefore yields rows 0 to
                // 2.
                int numOfResults = objSport.m_ht_Schedule.size();
                for (int m = 0; m < numOfResults/2; m++) {
                    strBody = new StringBuffer("");
                    String strDate = objSport.m_ht_Schedule.get(String.valueOf(m)).toString();
                    shtResult = (short[]) objSport.m_ht_Schedule.get("val_" + m);
                    int counter=0;
                    // Each non-negative array entry selects "name_" and "venue_" keys in m_ht_Sub;
                    // negative entries are skipped.
                    for (short g = 0; g < shtResult.length; g++) {
                        if (shtResult[g] >= 0) {
                            // The event name is added in bold only when it differs from the sport
                            // name, ignoring case and surrounding spaces. An event named like its
                            // sport shows only its venue.
                            if (!objSport.m_ht_Sub.get("name_" + shtResult[g]).toString().trim().equalsIgnoreCase(objSport.name.trim())) {
                                counter=counter+1;
                                strBody.append("<b>" + objSport.m_ht_Sub.get("name_" + shtResult[g]) + "</b>\n");
                            }
                            counter=counter+1;
                            String tempVenue = objSport.m_ht_Sub.get("venue_" + shtResult[g]).toString();
                            // Blank venues are left out.
                            if (tempVenue != null && !tempVenue.trim().equalsIgnoreCase("")) {
                                strBody.append("<b>Venue: </b>" + tempVenue + "\n");
                            }
                        }
                    }
                    counter=counter+1;
                    if (strDate != null) {
                        // A date text starting with "Date" is split at its first colon to bold the
                        // label, so "Date: Monday" becomes "<b>Date</b>: Monday". Any other text
                        // follows a bold "Time: " label.
                        if (strDate.trim().startsWith("Date")) {
                            colonIndex = strDate.trim().indexOf(":");
                            strBody.append("<b>" + strDate.trim().substring(0,colonIndex)+"</b>"+ strDate.trim().substring(colonIndex));
                        } else {
                            strBody.append("<b>Time: </b>" + strDate);
                        }
                    }
                    textDes = new TextField(strBody.toString());
                    textDes.setUIID("ListScheduleTextArea");
                    textDes.setEditable(false);
                    textDes.setSingleLineTextArea(false);
                    textDes.setCustomText(null);
                    // Asks for one row beyond the computed count. The text grows with its content
                    // and wraps at screen width, and CalcHeightAccordingToWidth fixes the height
                    // the wrapper below copies.
                    textDes.setRows(textDes.getActualRows()+1);
                    textDes.setFocusable(false);
                    textDes.setGrowByContent(true);
                    textDes.setSmoothScrolling(false);
                    textDes.setIsScrollVisible(false);
                    textDes.setPreferredW(BaseDisplay.SCREEN_WIDTH);
		    textDes.setWrapping(true);
                    textDes.CalcHeightAccordingToWidth();
                    
                    // The wrapper takes focus instead of the text, and its preferred height equals
                    // the text's computed height.
                    Container c = new Container();
                    c.setScrollable(false);
                    c.getStyle().setPadding(0, 0, 0, 0);
                    c.setFocusable(true);
                    c.setPreferredH(textDes.getHeight());
                    c.setPreferredW(BaseDisplay.SCREEN_WIDTH);
                    c.setUIID("10");
                    c.addComponent(textDes);
                    sportRows.addComponent(c);
                }
                // These Integer keys must match the lookups in getListData and PreparePage.
                m_htList.put(new Integer(iPop), sportRows);
            }
        }finally{
            // Locals are cleared and garbage collection is requested whether or not the build
            // succeeded.
            strBody = null;
            textDes = null;
            objSport = null;
            System.gc();
        }
    }

    /**
     * CWG_LEFT_KEY and CWG_RIGHT_KEY are the IDs given to the arrow buttons in PreparePage. The
     * index wraps, so left from 0 goes to m_HashSize-1 and right from the last goes to 0. Arrow keys
     * return KEY_HANDLED instead of the key code.
     */
    protected int DecideKeyAction(int iKey) {

        switch (iKey) {
            case Constants.CWG_LEFT_KEY: // left arrow
                setHandlesInput(true);
                // The index before the move is kept in m_Selected. The visible sport changes only
                // later, when run executes.
                m_Selected = m_ScreenCount;
                m_ScreenCount = m_ScreenCount - 1;
                if (m_ScreenCount < 0) {
                    m_ScreenCount = m_HashSize - 1;
                }
                try {
                    // Queues this screen's run on the LWUIT event thread, so the container swap
                    // happens there rather than inside key handling.
                    Display.getInstance().callSerially(this);
                } catch (Exception ex) {
                    System.out.println("EX on Left click :  " + ex.toString());
                }
                System.gc();
                iKey = Constants.KEY_HANDLED;
                break;
            case Constants.CWG_RIGHT_KEY: // right arrow
                setHandlesInput(true);
                m_Selected = m_ScreenCount;
                m_ScreenCount = m_ScreenCount + 1;

                if (m_ScreenCount > m_HashSize - 1) {
                    m_ScreenCount = 0;
                }
                try {
                    Display.getInstance().callSerially(this);
                } catch (Exception ex) {
                    System.out.println("EX on Right click :  " + ex.toString());
                }
                iKey = Constants.KEY_HANDLED;
                break;
            // Any other key is returned unchanged for the caller to handle.
            default:

        }
        return iKey;
    }

    /**
     * Shows the sport at m_ScreenCount. getListData catches its own exceptions, so this empty
     * catch only covers the declared ZOOMIException.
     */
    public void run() {
        try {
            getListData(m_ScreenCount);
        } catch (ZOOMIException ex) {
        }
    }

    public void getListData(int iIndex) throws ZOOMIException
    {        
        Sport objSport = null;

        try
        {
            // The sport is looked up by its string key and the cached rows by an Integer key. The
            // first child of m_VContain, placed there by PreparePage, is replaced with no
            // transition.
            objSport = (Sport) m_Schedule.get(String.valueOf(iIndex));
            m_lblHeader.getStyle().setBgImage(m_ImgSport[iIndex]);
            m_lblSportsTitle.setText(objSport.name);
            Container sportRows = (Container) m_htList.get(new Integer(iIndex));
            m_VContain.replace(m_VContain.getComponentAt(0), sportRows, null);
            
            // Setting both counters to iIndex keeps a direct call in step with later arrow
            // presses.
            m_Selected = iIndex;
            m_ScreenCount = m_Selected;           
            // Layout is redone because the new rows can differ in height from the old ones.
            layoutContainer();
            repaint();
        } catch (Exception e) {
            // Failures, such as an index with no cached rows, are printed and not rethrown.
            System.out.println("\t\t >>> Ex at ScheduleScreen.getListData(): "+e);
        } finally
        {
            objSport = null;
            System.gc();
        }
    }

    /**
     * Takes the page title and soft menu from the same parser. The status marks that PreparePage
     * may follow.
     */
    public void LoadData() throws ZOOMIException {
        m_ScheduleParser = new ScheduleParser(m_NavigationObj);
        m_ScheduleParser.parseXMLFile();
        m_Schedule = m_ScheduleParser.getScheduleHash();
        m_PageName = m_ScheduleParser.getPageTitle();
        m_Menu = m_ScheduleParser.getSoftMenu();
        m_Status = LOADING_SUCCESSFUL;
    }

    public void PreparePage() throws ZOOMIException {
        String strData = null;
        Container listContainer2 = null;
        Label lbl_ScheduleDate = null;

        setScrollableY(false);
        try {
            super.PreparePage();
            // The text from the navigation object becomes the date line under the sport title.
            strData = m_NavigationObj.m_StrData;

            // m_HashSize sets the wrap-around range for the arrow handling.
            m_HashSize = m_Schedule.size();
            m_lblHeader = new Label();
            m_lblHeader.setAlignment(Component.CENTER);            
            m_lblHeader.setUIID("ALL_LABEL");
            m_lblHeader.setFocusable(false);

            // Runs only after m_lblHeader exists, because loadListData puts the first sport's
            // image on it.
            loadListData();
            listContainer2 = new Container(new BorderLayout());
            listContainer2.setScrollableX(false);

            m_btnLeftArrow = new CustomButton(BaseParser.res.getImage("LeftArrow"));
            m_btnRightArrow = new CustomButton(BaseParser.res.getImage("RightArrow"));

            // DecideKeyAction switches on these IDs when setTouchEvent sees a tap on either
            // button.
            m_btnLeftArrow.setID(Constants.CWG_LEFT_KEY);
            m_btnRightArrow.setID(Constants.CWG_RIGHT_KEY);

            // Key focus skips the arrows, so they react only to taps forwarded by setTouchEvent.
            m_btnLeftArrow.setFocusable(false);
            m_btnRightArrow.setFocusable(false);

            listContainer2.addComponent(BorderLayout.EAST, m_btnRightArrow);
            listContainer2.addComponent(BorderLayout.CENTER, m_lblHeader);
            listContainer2.addComponent(BorderLayout.WEST, m_btnLeftArrow);

            m_ListContainer.addComponent(BorderLayout.NORTH, listContainer2);

            Container c2 = new Container();
            c2.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            c2.setScrollableY(false);

            m_lblSportsTitle.setAlignment(Label.CENTER);
            m_lblSportsTitle.setUIID("ScheduleTitle");

            lbl_ScheduleDate = new Label();
            lbl_ScheduleDate.setText(strData);
            lbl_ScheduleDate.setAlignment(Label.CENTER);
            lbl_ScheduleDate.setUIID("ScheduleDate");

            c2.addComponent(m_lblSportsTitle);
            c2.addComponent(lbl_ScheduleDate);            

            m_VListContainer.addComponent(BorderLayout.NORTH, c2);
            // The current sport's rows become the first child of m_VContain, which getListData
            // later replaces.
            m_VContain.addComponent((Container) m_htList.get(new Integer(m_ScreenCount)));
            
            SetAppName();          
            PrepareDefaultMenu();
            PopulateMenu();
            this.addCommandListener(this);

            m_Status = PREPARING_SUCCESSFUL;
        } catch (Exception e) {
            // Any failure in preparation, including one from loadListData, leaves as a
            // ZOOMIException with code 1.
            throw new ZOOMIException(1, e, this);
        }finally
        {
            lbl_ScheduleDate = null;
            listContainer2 = null;
            strData = null;
            System.gc();
        }
    }

    public void ShowPage() throws ZOOMIException
    {
        super.ShowPage(this);
        show();
        m_Status = DISPLAY_SUCCESSFUL;
    }

    /**
     * Returns every key unchanged; arrow handling lives in DecideKeyAction.
     */
    protected int handleKeyPress(int keyCode, int actualKeyCode, int itemIndex) throws ZOOMIException, IOException
    {
        return keyCode;
    }	
    
    /**
     * A tap on a CustomButton is routed by its ID to DecideKeyAction and returns false; any other
     * tap returns true.
     */
    public boolean setTouchEvent(int x, int y) {
        Component existComp = getComponentAt(x, y);
        if (existComp instanceof CustomButton)
        {
            DecideKeyAction(((CustomButton) existComp).getID());
            return false;
        }else{
            return true;
        }
    }

    /**
     * Any pointer event turns on smooth vertical scrolling of the rows container and returns true.
     */
    public boolean DecidePointerEvent(int x, int y) {
        m_VContain.setScrollableY(true);
        m_VContain.setSmoothScrolling(true);
        return true;
    }
}
