// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.plaf;

import com.sun.lwuit.Component;
import com.sun.lwuit.Graphics;

public class LookAndFeel {
    private boolean reverseSoftButtons;

    /** Sets the colour and font of g from the component's current style. */
    public void setFG(Graphics g, Component c) {
        Style s = c.getStyle();
        g.setFont(s.getFont());
        g.setColor(s.getFgColor());
    }

    public void setReverseSoftButtons(boolean reverse) {
        reverseSoftButtons = reverse;
    }

    public boolean isReverseSoftButtons() {
        return reverseSoftButtons;
    }
}
