package com.brasavan.sp.screen;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.ListMenuParser;
import com.brasavan.sp.parser.data.ListMenuData;
import com.sun.lwuit.Container;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.list.ListCellRenderer;

import java.io.IOException;

/**
 * List page layout: m_ListContainer sits in CENTER and holds m_VListContainer, whose centre is
 * either the list m_VList or the vertical container m_VContain. Subclasses add the rows and the
 * menu after PreparePage.
 */
public abstract class ListMenuBase extends BaseDisplay
{
    protected ListMenuParser     m_ListParser               = null;

    protected ListMenuData       m_ListData                 = null;

    protected Container          m_ListContainer;
    protected Container          m_VListContainer;
    protected Container          m_VContain;

    protected VerticalList       m_VList;

    protected ListCellRenderer   m_VListRenderer            = null;

    protected FilterProxyListModel m_VListFilterModel       = null;

    protected String             m_ModuleParams             = "";

    protected boolean            m_UseListforVerticalItems;

    private boolean              m_Scrollable;

    public ListMenuBase(Navigation navObj, boolean p_Scrollable, boolean p_CyclicFocus,
            boolean p_UseListforVerticalItems)
    {
        super(navObj);

        m_Scrollable = p_Scrollable;
        m_UseListforVerticalItems = p_UseListforVerticalItems;

        setCyclicFocus(p_CyclicFocus);
    }

    protected int DecideKeyAction(final int key)
    {
        return (key);
    }

    /**
     * Passes the key on with the index of the selected list row, or of the focused row in
     * m_VContain (-1 when the focus is outside it).
     */
    protected int GetKeyPressed(final int key) throws ZOOMIException, IOException
    {
        int itemIndex;

        if (m_UseListforVerticalItems)
            itemIndex = m_VList.getSelectedIndex();
        else
            itemIndex = m_VContain.getComponentIndex(getFocused());

        return handleKeyPress(key, key, itemIndex);
    }

    protected abstract int handleKeyPress(int keyCode, int actualKeyCode, int itemIndex)
            throws ZOOMIException, IOException;

    /**
     * Page id "0" skips parsing and keeps the m_ListData, m_PageName and m_Menu already set.
     * m_Status becomes 1 either way.
     */
    public void LoadData() throws ZOOMIException, IOException
    {
        if (!m_NavigationObj.m_PageId.equalsIgnoreCase("0"))
        {
            // Module params are forwarded only when non-empty, so the navigation object keeps its
            // own otherwise.
            if (m_ModuleParams != null && !m_ModuleParams.equalsIgnoreCase(""))
                m_NavigationObj.setModuleParams(m_ModuleParams);

            m_ListParser = new ListMenuParser(m_NavigationObj);
            m_ListParser.Parse();
            m_ListData = m_ListParser.getListData();
            m_PageName = m_ListParser.getPageTitle();
            m_Menu = m_ListParser.getSoftMenu();
        }

        m_Status = LOADING_SUCCESSFUL;
    }

    /**
     * Builds the containers anew, so a second call does not stack rows. The model and renderer
     * of m_VList are those a subclass set before calling this. Adds no commands. Any failure is
     * rethrown as ZOOMIException code 1.
     */
    public void PreparePage() throws ZOOMIException
    {
        try
        {
            if (m_NavigationObj.m_PageTitle != null && !m_NavigationObj.m_PageTitle.equalsIgnoreCase(""))
                m_PageName = m_NavigationObj.m_PageTitle;

            SetAppName();

            m_ListContainer = new Container(new BorderLayout());
            m_VListContainer = new Container(new BorderLayout());

            if (m_UseListforVerticalItems)
            {
                if (m_VListFilterModel != null)
                    m_VList = new VerticalList(m_VListFilterModel);
                else
                    m_VList = new VerticalList();

                if (m_VListRenderer != null)
                    m_VList.setListCellRenderer(m_VListRenderer);

                m_VListContainer.addComponent(BorderLayout.CENTER, m_VList);
            }
            else
            {
                m_VContain = new Container(new BoxLayout(BoxLayout.Y_AXIS));
                m_VContain.setScrollableY(m_Scrollable);
                m_VListContainer.addComponent(BorderLayout.CENTER, m_VContain);
            }

            m_ListContainer.addComponent(BorderLayout.CENTER, m_VListContainer);
            m_ListContainer.setScrollable(false);

            SetMiddleComponent(m_ListContainer);

            if (m_UseListforVerticalItems)
                setFocused(m_VList);
        }
        catch (final Exception ex)
        {
            System.out
                    .println("\t\t >>> Ex at ListMenuBase.PreparePage(): "
                            + ex);
            throw (new ZOOMIException(1, ex, this));
        }
    }
}
