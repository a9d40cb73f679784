/*
 * Renders list items that are Containers by returning each one unchanged, so all of their styling
 * comes from the items themselves. The focus highlight is a new BorderLayout Container with two
 * blank "FocusContainer" Buttons in its west and center regions.
 */
package com.brasavan.sp.screen.listrenderer;

import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.List;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.list.ListCellRenderer;

/**List renderer class that use Container Object
 * UNSELECTED CONTAINER <Container> -- Image 
 *                                  -- TextArea (relate with schedule detail)
 */
public class ListImageTARenderer extends Container implements ListCellRenderer {   
    
    public ListImageTARenderer() {
    }
    
    public Component getListCellRendererComponent(List list, Object value,
                                                    int index, boolean isSelected) {
        Container con = (Container) value;
        return con;
    }

    public Component getListFocusComponent(List list) {
        Container con = new Container();
        con.setLayout(new BorderLayout());
        
        // Blank text means each Button's size and look come only from the FocusContainer style,
        // and a fresh highlight is built on every call.
        Button west = new Button("");
        west.setUIID("FocusContainer");
        
        Button center = new Button("");
        center.setUIID("FocusContainer");
            
        con.addComponent(BorderLayout.WEST, west);
        con.addComponent(BorderLayout.CENTER, center);
        
        return con;
    }
}
