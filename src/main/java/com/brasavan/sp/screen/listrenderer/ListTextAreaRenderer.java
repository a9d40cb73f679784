/*
 * Renders list items that are CustomTextAreas, resetting each one's text to its focusedText field
 * and letting it grow from two rows, then picking a UIID: "FocusContainer" for the selected row of
 * a focused list, "ListScheduleTextArea" otherwise. The separate focus component is an empty Label
 * with its own UIID, returned only while the list has focus.
 */
package com.brasavan.sp.screen.listrenderer;

import com.brasavan.sp.common.CustomTextArea;
import com.sun.lwuit.Component;
import com.sun.lwuit.Label;
import com.sun.lwuit.List;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.list.ListCellRenderer;

/**List renderer class that use TextArea Object
 * UNSELECTED CONTAINER <Container> -- TextArea (relate with schedule detail)
 */
public class ListTextAreaRenderer extends TextArea implements ListCellRenderer {    
    
    public ListTextAreaRenderer() {
        
    }
    
    public Component getListCellRendererComponent(List list, Object value,
                                                    int index, boolean isSelected) {
        CustomTextArea ta = (CustomTextArea) value;
        ta.setText(ta.focusedText);
        ta.setGrowByContent(true);
        ta.setRows(2);
        
        if (list.hasFocus() && isSelected) {
            ta.setUIID("FocusContainer");         
            return ta;
        }
        else if (index < list.size()) {
            ta.setUIID("ListScheduleTextArea");
            return ta;
        } 

        return null;
    }

    public Component getListFocusComponent(List list) {
        if (list != null && !list.hasFocus())
            return null;
        
        Label focus = new Label("");    
        focus.setUIID("ButtonScheduleScreenFocus");
        
        return focus;        
    }
}
