/*
 * Renders list items that are already Buttons, restyling each one in place, and supplies a blank
 * Button with the "FocusContainer" UIID as the focus highlight.
 */
package com.brasavan.sp.screen.listrenderer;

import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.List;
import com.sun.lwuit.list.ListCellRenderer;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;

public class ListButtonRenderer extends Button implements ListCellRenderer {
    
    public ListButtonRenderer() {
        
    }
    
    public Component getListCellRendererComponent(List list, Object value,
                                                    int index, boolean isSelected) {
        // The list model must hold Buttons, since any other value throws ClassCastException here,
        // and the style changes stay on the model's own object.
        Button l = (Button) value;
        Style s = l.getStyle();
        s.setBgTransparency(0);
        s.setBorder(Border.createEmpty());
        s.setPadding(1, 1, 1, 1);

        return l;
    }

    public Component getListFocusComponent(List list) {
        Button focus = new Button("");
        focus.setUIID("FocusContainer");
        return focus;
    }
}
