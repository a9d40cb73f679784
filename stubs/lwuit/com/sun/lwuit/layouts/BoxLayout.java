// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/** Children in a row (X_AXIS) or a column (Y_AXIS) at their preferred sizes. */
public class BoxLayout extends Layout {
    public static final int X_AXIS = 1;
    public static final int Y_AXIS = 2;

    private final int axis;

    public BoxLayout(int axis) {
        this.axis = axis;
    }

    public void layoutContainer(Container parent, int x, int y, int w, int h) {
        int pos = axis == X_AXIS ? x : y;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (axis == X_AXIS) {
                int cw = prefW(c);
                place(c, pos, y, cw, h);
                pos += cw;
            } else {
                int ch = prefH(c);
                place(c, x, pos, w, ch);
                pos += ch;
            }
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0;
        int h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            if (axis == X_AXIS) {
                w += prefW(c);
                h = Math.max(h, prefH(c));
            } else {
                h += prefH(c);
                w = Math.max(w, prefW(c));
            }
        }
        return new Dimension(w, h);
    }
}
