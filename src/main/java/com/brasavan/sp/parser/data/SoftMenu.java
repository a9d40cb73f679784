/*
 * Holds a soft-key menu as an array of MenuItem id and text pairs whose length always matches
 * m_TotalItems. AddCommand adds one item at a time by rebuilding the array. CopyMenu builds a
 * separate menu by replaying every item through AddCommand, and IsCommandPresent searches the
 * items by id.
 */
package com.brasavan.sp.parser.data;

public class SoftMenu {

    public int      m_TotalItems;
    public MenuItem[] m_MenuItem;

    public SoftMenu(int totalItems) {
        m_TotalItems = totalItems;
        m_MenuItem = new MenuItem[m_TotalItems];

        for (short idx = 0; idx < m_TotalItems; ++idx) {
            m_MenuItem[idx] = new MenuItem();
        }
    }

    public SoftMenu CopyMenu() {

        // Starting from an empty menu lets AddCommand build new MenuItem objects, so the copy
        // shares none with this menu; items with null text, such as the blank ones the constructor
        // creates, are left out of the copy.
        SoftMenu sm = new SoftMenu(0);

        for (int i = 0; i < m_TotalItems; ++i) {
            sm.AddCommand(m_MenuItem[i].m_ItemID, m_MenuItem[i].m_ItemText);
        }

        return sm;
    }

    public boolean IsCommandPresent(String cmd) {

        if (cmd == null) {
            return false;
        }

        int iTotalItems = m_TotalItems;

        for (int i = 0; i < iTotalItems; ++i) {
            // This calls equals on cmd, so items with a null id are simply not matched.
            if (cmd.equals(m_MenuItem[i].m_ItemID)) {
                return true;
            }
        }

        return false;
    }

    public void AddCommand(String id, String text) {

        // Text is compulsory
        if (text == null) {
            return;
        }

        // Each call copies all earlier items into an array one slot longer, so three adds copy 0,
        // then 1, then 2 items.
        MenuItem[] tmpItem = new MenuItem[m_TotalItems + 1];

        for (int i = 0; i < m_TotalItems; ++i) {
            tmpItem[i] = new MenuItem(m_MenuItem[i].m_ItemID, m_MenuItem[i].m_ItemText);
        }

        tmpItem[m_TotalItems] = new MenuItem(id, text);
        m_MenuItem = tmpItem;
        m_TotalItems++;
    }

    public class MenuItem {
        public MenuItem() {
        }

        public MenuItem(String id, String text) {
            m_ItemID = id;
            m_ItemText = text;
        }
        public String   m_ItemID;
        public String   m_ItemText;
    }
}
