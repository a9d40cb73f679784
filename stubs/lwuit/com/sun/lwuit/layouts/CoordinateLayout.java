// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;
import java.util.Hashtable;

/**
 * Places each child at the x/y it had when added, read in a logical width by height space
 * that is scaled to the container's area. Children keep their preferred sizes.
 */
public class CoordinateLayout extends Layout {
    private final int width;
    private final int height;
    private final Hashtable points = new Hashtable();

    public CoordinateLayout(int width, int height) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    public void addLayoutComponent(Object constraint, Component c, Container parent) {
        points.put(c, new int[] {c.getX(), c.getY()});
    }

    public void removeLayoutComponent(Component c) {
        points.remove(c);
    }

    public void layoutContainer(Container parent, int x, int y, int w, int h) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            int[] p = (int[]) points.get(c);
            if (p == null) {
                p = new int[] {0, 0};
            }
            place(c, x + p[0] * w / width, y + p[1] * h / height, prefW(c), prefH(c));
        }
    }

    public Dimension getPreferredSize(Container parent) {
        return new Dimension(width, height);
    }
}
