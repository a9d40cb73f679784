/*
 * Renders list items that are Labels, clearing each one's background, border and padding in place,
 * and builds the focus highlight as a new "FocusContainer" Label whose image comes from the
 * selected array.
 */
package com.brasavan.sp.screen.listrenderer;

import com.sun.lwuit.Component;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.List;
import com.sun.lwuit.list.ListCellRenderer;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;

public class ListImageRenderer extends Label implements ListCellRenderer {
    private Image[] m_Selected;
    private Image[] m_Unselected;

    public ListImageRenderer(Image[] selected, Image[] unselected) {
        m_Selected = selected;
        m_Unselected = unselected;
    }

    public Component getListCellRendererComponent(List list, Object value,
                                                    int index, boolean isSelected) {
        Label l = (Label) value;
        Style s = l.getStyle();
        s.setBgTransparency(0);
        s.setBorder(Border.createEmpty());
        s.setPadding(1, 1, 1, 1);

        return l;
    }

    public Component getListFocusComponent(List list) {
        // The image is indexed by the selected row, so selecting row 2 shows m_Selected[2]; the
        // array needs an entry for every row.
        Label focus = new Label(m_Selected[list.getSelectedIndex()]);
        focus.setUIID("FocusContainer");
        
        return focus;
    }

}
