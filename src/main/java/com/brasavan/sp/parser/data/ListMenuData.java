/*
 * Holds one page of list menu items along with the total count and the start and end positions of
 * that page. The constructor fills the item array with empty Items, each with an id of -1.
 * setListImages gives every item the same image and records all of them as having one.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

public class ListMenuData {

    public Item[] m_Item = null;
    public int m_TotalItems;
    public int m_Start, m_End;
    public int m_TotalImages;

    public ListMenuData(int totalItems, int start, int end) {
        m_TotalItems = totalItems;
        m_Start = start;
        m_End = end;
        m_TotalImages = 0;

        m_Item = new Item[m_TotalItems];

        for (int idx = 0; idx < m_TotalItems; ++idx) {
            m_Item[idx] = new Item();
        }
    }

    public void setListImages(Image img) {

        for (int idx = 0; idx < m_TotalItems; ++idx) {
            m_Item[idx].m_Image = img;
        }

        m_TotalImages = m_TotalItems;
    }

    public class Item {

        public String m_ItemText = null;
        public int m_Id = -1;
        public Image m_Image = null;
        public String m_Link = null;
        public String m_DateTime = null;
    }
}
