// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/** Equal cells, columns across; rows grow when there are more children than cells. */
public class GridLayout extends Layout {
    private final int rows;
    private final int columns;

    public GridLayout(int rows, int columns) {
        // Values below 1 are raised to 1 here, while LWUIT's GridLayout throws
        // IllegalArgumentException when rows or columns are not greater than zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    private int rowCount(Container parent) {
        int n = parent.getComponentCount();
        return Math.max(rows, (n + columns - 1) / columns);
    }

    private int cellH(Container parent) {
        int h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            h = Math.max(h, prefH(parent.getComponentAt(i)));
        }
        return h;
    }

    public void layoutContainer(Container parent, int x, int y, int w, int h) {
        int cw = w / columns;
        int ch = Math.max(cellH(parent), h / rowCount(parent));
        for (int i = 0; i < parent.getComponentCount(); i++) {
            place(parent.getComponentAt(i), x + (i % columns) * cw, y + (i / columns) * ch, cw, ch);
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            w = Math.max(w, prefW(parent.getComponentAt(i)));
        }
        return new Dimension(w * columns, cellH(parent) * rowCount(parent));
    }
}
