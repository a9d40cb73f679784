// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;
import java.util.Hashtable;

/** One component a position; adding to a taken position replaces the component there. */
public class BorderLayout extends Layout {
    public static final String CENTER = "Center";
    public static final String NORTH = "North";
    public static final String SOUTH = "South";
    public static final String EAST = "East";
    public static final String WEST = "West";

    private final Hashtable parts = new Hashtable();

    public BorderLayout() {
    }

    public void addLayoutComponent(Object constraint, Component c, Container parent) {
        // A null constraint is placed at CENTER in this stub, whereas LWUIT's BorderLayout throws
        // an IllegalArgumentException when a component is added without a constraint.
        Object pos = constraint == null ? CENTER : constraint;
        Component old = (Component) parts.get(pos);
        if (old != null && old != c) {
            parent.removeComponent(old);
        }
        parts.put(pos, c);
    }

    public void removeLayoutComponent(Component c) {
        String[] all = {CENTER, NORTH, SOUTH, EAST, WEST};
        for (int i = 0; i < all.length; i++) {
            if (parts.get(all[i]) == c) {
                parts.remove(all[i]);
            }
        }
    }

    private Component get(Container parent, String pos) {
        Component c = (Component) parts.get(pos);
        return c != null && parent.contains(c) ? c : null;
    }

    public void layoutContainer(Container parent, int x, int y, int w, int h) {
        Component n = get(parent, NORTH);
        Component s = get(parent, SOUTH);
        Component e = get(parent, EAST);
        Component wst = get(parent, WEST);
        Component c = get(parent, CENTER);
        int top = y;
        int bottom = y + h;
        if (n != null) {
            int nh = Math.min(prefH(n), h);
            place(n, x, top, w, nh);
            top += nh;
        }
        if (s != null) {
            int sh = Math.min(prefH(s), Math.max(0, bottom - top));
            place(s, x, bottom - sh, w, sh);
            bottom -= sh;
        }
        int left = x;
        int right = x + w;
        int mh = Math.max(0, bottom - top);
        if (wst != null) {
            int ww = Math.min(prefW(wst), w);
            place(wst, left, top, ww, mh);
            left += ww;
        }
        if (e != null) {
            int ew = Math.min(prefW(e), Math.max(0, right - left));
            place(e, right - ew, top, ew, mh);
            right -= ew;
        }
        if (c != null) {
            place(c, left, top, Math.max(0, right - left), mh);
        }
    }

    public Dimension getPreferredSize(Container parent) {
        Component n = get(parent, NORTH);
        Component s = get(parent, SOUTH);
        Component e = get(parent, EAST);
        Component wst = get(parent, WEST);
        Component c = get(parent, CENTER);
        int midW = (wst == null ? 0 : prefW(wst)) + (c == null ? 0 : prefW(c)) + (e == null ? 0 : prefW(e));
        int midH = Math.max(wst == null ? 0 : prefH(wst), Math.max(c == null ? 0 : prefH(c), e == null ? 0 : prefH(e)));
        int w = Math.max(midW, Math.max(n == null ? 0 : prefW(n), s == null ? 0 : prefW(s)));
        int h = midH + (n == null ? 0 : prefH(n)) + (s == null ? 0 : prefH(s));
        return new Dimension(w, h);
    }
}
