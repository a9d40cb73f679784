/*
 * Loads the list of sports, shows it in a filterable list under a search text field, and opens the
 * next page for the chosen sport, passing its 1-based position. LoadData fills m_SelectSport from
 * the parser and must run before PreparePage, which builds the name list, filter model, renderer
 * and search box from it; ShowPage then displays the page. Key handling moves focus between the
 * search field and the list. Typing in the field re-filters the list, and selecting an item, by
 * key or by touch, triggers navigation.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.SelectSportParser;
import com.brasavan.sp.parser.data.SelectSport;
import com.brasavan.sp.screen.listrenderer.ListLabelRenderer;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.List;
import com.sun.lwuit.TextField;
import com.sun.lwuit.events.DataChangedListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.list.DefaultListModel;

import java.io.IOException;
import java.util.Vector;

/**
 * Sport names in full order; PreparePage fills it and handleKeyPress reads it to turn a selected
 * name into a position.
 */
public class TrackSports extends ListMenuBase {

    private SelectSportParser m_SelectSportParser;
    private SelectSport m_SelectSport;
    private Vector m_Sports = new Vector();
    private Image[] unselImages;
    private DefaultListModel underlyingModel;
    private TextField m_SearchText;

    public TrackSports(Navigation NavigationObj) {
        super(NavigationObj, true, false, true);
    }

    /**
     * Left and right keys always send focus back to the search field. Every other key goes to the
     * base class, and the key is returned unchanged either way.
     */
    protected int DecideKeyAction(int key) {
        switch (key) {
            case Constants.CWG_LEFT_KEY:
            case Constants.CWG_RIGHT_KEY:
                setHandlesInput(true);
                /* incase list component is focused, shift focus to textfield. */
                if (this.getFocused() instanceof List) {
                    this.setFocused(m_SearchText);
                }
                break;
            default:
                super.DecideKeyAction(key);
                break;
        }
        return key;
    }

    protected int handleKeyPress(int key, int actualKeyCode, int itemIndex)
            throws ZOOMIException {
        switch (key) {
            case Constants.CWG_RUN_CMD:
            case Constants.CWG_ENTER_KEY:
                // Navigates only when the list has entries; with an empty list the select key does
                // nothing.
                if (m_VList.size() > 0) {
                    m_NextPageNav = m_SelectSportParser.GetNavigation(0);
                    // The position is looked up by name in the full m_Sports list, so it stays
                    // right while a filter hides items. For example, with Cricket, Golf and Tennis
                    // and the filter "Te", selecting Tennis gives indexOf 2, sent as "3". With
                    // duplicate names, indexOf returns the first match.
                    m_NextPageNav.m_StrData = String.valueOf(m_Sports.indexOf(m_VList.getSelectedItem().toString()) + 1);
                    // The current page is pushed before navigating, so it can be returned to.
                    PushNavigation();
                    DoNavigation();
                }
                break;
            case Constants.CWG_UP_KEY:
                setHandlesInput(true);
                /* list focused on its first element: keep the focus on the list */
                if (this.getFocused() instanceof List
                        && m_VList.getSelectedIndex() == 0) {
                    this.setFocused(m_VList);
                }
                break;
            case Constants.CWG_DOWN_KEY:
                setHandlesInput(true);
                if (m_VList.size() > 0) {
                    /* list focused on its last element: keep the focus on the list */
                    if (this.getFocused() instanceof List
                            && m_VList.getSelectedIndex() == (m_VList.size() - 1)) {
                        this.setFocused(m_VList);
                    }
                } else {
                    // When the list is empty, for example because no name matches the filter, the
                    // down key puts focus back in the search field.
                    this.setFocused(m_SearchText);
                }
                break;
        }
        return key;
    }

    /* 		---- LoadData gets the data from the service ---- 	*/

    public void LoadData() throws ZOOMIException, IOException {
        m_SelectSportParser = new SelectSportParser(m_NavigationObj);
        m_SelectSportParser.Parse();
        m_SelectSport = m_SelectSportParser.getSportData();
        m_PageName = m_SelectSportParser.getPageTitle();
        m_Menu = m_SelectSportParser.getSoftMenu();
        m_Status = LOADING_SUCCESSFUL;
    }

    /* ---- PreparePage prepares page to show to user: sport list with a search field. ---  */

    public void PreparePage() throws ZOOMIException {
        try {
            // Icons are stored in the same order as the names, so icon i belongs to m_Sports
            // element i for ListLabelRenderer.
            unselImages = new Image[m_SelectSport.m_TotalSports];

            // Clears the list first so that preparing the page again does not add the names twice.
            m_Sports.removeAllElements();
            for (int i = 0; i < m_SelectSport.m_TotalSports; i++) {
                m_Sports.addElement(m_SelectSport.m_SportItem[i].m_Name);
                unselImages[i] = m_SelectSport.m_SportItem[i].m_Image;

            }
            /* model on which actual processing will take place */
            underlyingModel = new DefaultListModel(m_Sports);
            // The filter proxy wraps the full name model. Filtering at the listener below narrows
            // what is shown, while m_Sports keeps the full order.
            m_VListFilterModel = new FilterProxyListModel(underlyingModel);

            super.PreparePage();

            m_VList.setVisible(true);
            m_VList.setUIID("SearchList");
            m_VList.setListCellRenderer(new ListLabelRenderer(unselImages));
            m_VList.setSmoothScrolling(true);

            Container SearchCont = new Container();
            SearchCont.setLayout(new BorderLayout());

            Image searchIcon = null;
            // If the icon cannot be loaded, searchIcon stays null and the label is created without
            // an image.
            try {
                searchIcon = Image.createImage("/search_icon.png");
            } catch (Exception e) {
            }

            m_SearchText = new TextField();
            m_SearchText.setWidth(2);
            // Constraint 0 is LWUIT's ANY, so any text can be typed.
            m_SearchText.setConstraint(0);
            Label search_icn = new Label(searchIcon);
            m_SearchText.setUseSoftkeys(false);
            m_VList.setPreferredH(SCREEN_HEIGHT);
            m_VList.setScrollToSelected(true);
            Label SearchLbl = new Label("Search Sport by Name:");
            SearchLbl.setUIID("SearchLabel");

            SearchCont.addComponent(BorderLayout.NORTH, SearchLbl);
            SearchCont.addComponent(BorderLayout.CENTER, m_SearchText);
            SearchCont.addComponent(BorderLayout.EAST, search_icn);
            SearchCont.setWidth(SCREEN_WIDTH - 30);
            m_ListContainer.addComponent(BorderLayout.NORTH, SearchCont);

            /**
             * This listener allows user to type text in searchField to filter
             * List
             */
            m_SearchText.addDataChangeListener(new DataChangedListener() {

                public void dataChanged(int arg0, int arg1) {
                    // The filter still runs on empty text, so clearing the field re-filters with
                    // "".
                    if (m_SearchText.getText().length() > 0) {
                        m_VList.setVisible(true);
                    }
                    // text is updated with newer data.
                    m_VListFilterModel.filter(m_SearchText.getText());
                }
            });

            // The page itself does not scroll; scrolling is left to the list, whose height is set
            // to the screen height.
            setScrollable(false);
            PopulateMenu();
            addCommandListener(this);
        } finally {
            // Runs whether or not preparation throws.
            System.gc();
        }
    }

    /* ----	shows the page and marks it ready. 	----	*/
    public void ShowPage() throws ZOOMIException {
        super.ShowPage(this);
        show();
        m_Status = DISPLAY_SUCCESSFUL;
    }

    /**
     * A touch on the focused VerticalList is turned into an ENTER_KEY press, which reaches the
     * select handling in handleKeyPress.
     */
    public void GetTouchPressedEvent(int x, int y) {
        // returns component at x and y position
        Component touchedComp = this.getComponentAt(x, y);
        /*
         * checks whether touch occurred on focused list, ultimately opening
         * the element
         */
        if (touchedComp instanceof VerticalList
                && touchedComp.hasFocus()) {
            // simulates select press
            this.keyPressed(Constants.ENTER_KEY);
        }
    }

    /**
     * Always returns true for any touch position.
     */
    public boolean setTouchEvent(int x, int y) {
        return true;
    }
}
