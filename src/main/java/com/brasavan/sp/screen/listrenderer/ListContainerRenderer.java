/*
 * Renders list items that are Containers with at least two children, switching those children
 * between opaque and transparent backgrounds so the focus highlight behind the selected row stays
 * visible. The renderer edits the model's own Containers, so each row keeps whatever opacity the
 * last call gave it.
 */
package com.brasavan.sp.screen.listrenderer;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.List;
import com.sun.lwuit.list.ListCellRenderer;

/**List renderer class that use Container Object
 * UNSELECTED CONTAINER <Container> -- Label (relate with image)
 *                                  -- Label (relate with schedule date)
                                    -- TextArea (relate with schedule detail)
 */
public class ListContainerRenderer extends Component implements ListCellRenderer {
    /** Class Constructor */
    public ListContainerRenderer() {        
    }    
    
    public Component getListCellRendererComponent(List list, Object value,
                                                    int index, boolean isSelected) {
        Container con = (Container) value ;
        con.setUIID("ListScheduleTextArea");
        
        if (isSelected == false) {
            // 0xff is fully opaque; selected rows are left as getListFocusComponent set them.
            con.getComponentAt(0).getStyle().setBgTransparency(0xff);
            con.getComponentAt(1).getStyle().setBgTransparency(0xff);
        }
        
        return con;
    }

    public Component getListFocusComponent(List list) {
        // Returns no focus highlight while the list lacks focus, leaving the selected row's
        // children as they were.
        if (list != null && !list.hasFocus())
            return null;
        Container con = (Container)list.getSelectedItem();
        con.getComponentAt(0).getStyle().setBgTransparency(0);
        con.getComponentAt(1).getStyle().setBgTransparency(0);
    
        Container focus = new Container();
        focus.setUIID("FocusContainer");
        return focus;
    }
    
}
