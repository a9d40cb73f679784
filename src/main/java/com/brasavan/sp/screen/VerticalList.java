package com.brasavan.sp.screen;

import com.sun.lwuit.List;

/**
 * The vertical list of ListMenuBase. Built on a FilterProxyListModel, it shows the model's
 * filtered rows.
 */
public class VerticalList extends List
{
    public VerticalList()
    {
        super();
    }

    public VerticalList(FilterProxyListModel model)
    {
        super(model.m_Rows);
        model.m_List = this;
    }
}
