// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;

/** Common supertype of the layouts. Sizes include the children's margins. */
public abstract class Layout {
    /** Places the children of parent inside the given area (absolute coordinates). */
    public abstract void layoutContainer(Container parent, int x, int y, int w, int h);

    /** The size the children need, without the parent's padding. */
    public abstract Dimension getPreferredSize(Container parent);

    public void addLayoutComponent(Object constraint, Component c, Container parent) {
    }

    public void removeLayoutComponent(Component c) {
    }

    protected static int prefW(Component c) {
        if (!c.isVisible()) {
            return 0;
        }
        Style s = c.getUnselectedStyle();
        return c.getPreferredW() + s.getMargin(Component.LEFT) + s.getMargin(Component.RIGHT);
    }

    protected static int prefH(Component c) {
        if (!c.isVisible()) {
            return 0;
        }
        Style s = c.getUnselectedStyle();
        return c.getPreferredH() + s.getMargin(Component.TOP) + s.getMargin(Component.BOTTOM);
    }

    /** Gives c the area less its margins. */
    protected static void place(Component c, int x, int y, int w, int h) {
        Style s = c.getUnselectedStyle();
        int l = s.getMargin(Component.LEFT);
        int t = s.getMargin(Component.TOP);
        c.setX(x + l);
        c.setY(y + t);
        c.setWidth(Math.max(0, w - l - s.getMargin(Component.RIGHT)));
        c.setHeight(Math.max(0, h - t - s.getMargin(Component.BOTTOM)));
    }
}
