package com.brasavan.sp.screen.listrenderer;

import com.sun.lwuit.Component;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.List;
import com.sun.lwuit.list.ListCellRenderer;
import com.sun.lwuit.plaf.Border;

/**List renderer class that use Label Object
 * Each item is a Label with the item's text and an optional icon
 */
public class ListLabelRenderer implements ListCellRenderer {
    private Image[] m_UnselImg;

    public ListLabelRenderer(Image[] unselected) {
        m_UnselImg = unselected;
    }

    public Component getListCellRendererComponent(List list, Object value,
                                                    int index, boolean isSelected) {

        // A new Label is built on every call, so style changes below never carry over between
        // items.
        Label l = new Label(value.toString());
        
        // Icons match items by index; an index past the end of m_UnselImg, or a null array, throws
        // and leaves the item without an icon.
        try {
            l.setIcon(m_UnselImg[index]);
        } catch (Exception e) {
            //There was no icon for this item.
        }
        
        if (isSelected) { // If the label is currently selected via the keys or pointer request
            l.setText(l.getText()); // force Label to recalculate its preferred size
            l.setFocus(true);
            
            l.getStyle().setBgColor(0x99ccff);
            l.getStyle().setBorder(Border.createLineBorder(2, 0x999999));
        } else {  // not selected: transparent background and no focus
           l.getStyle().setBgTransparency(0);
           l.setFocus(false);
        }
        
        return l;
    }

    /**
     * No separate focus component; the selected look comes from the renderer alone.
     */
    public Component getListFocusComponent(List list) {
        return null;
    }

}
