package com.brasavan.sp.screen;

import com.sun.lwuit.list.DefaultListModel;

import java.util.Vector;

/**
 * Shows the rows of the wrapped model whose text contains the filter text, ignoring case. The
 * list built on it shows m_Rows, which filter refills in place.
 */
class FilterProxyListModel
{
    private DefaultListModel m_Model;

    Vector m_Rows = new Vector();

    VerticalList m_List = null;

    FilterProxyListModel(DefaultListModel model)
    {
        m_Model = model;
        filter("");
    }

    /**
     * An empty text shows every row. The list's selection goes back to the first row.
     */
    void filter(String text)
    {
        String lower = text.toLowerCase();

        m_Rows.removeAllElements();
        for (int i = 0; i < m_Model.getSize(); i++)
        {
            Object row = m_Model.getItemAt(i);
            if (row.toString().toLowerCase().indexOf(lower) >= 0)
                m_Rows.addElement(row);
        }

        if (m_List != null)
        {
            m_List.setSelectedIndex(0);
            m_List.repaint();
        }
    }
}
