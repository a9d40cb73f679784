// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.layouts;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.geom.Dimension;

/** Children left to right at their preferred sizes, wrapping to new rows. */
public class FlowLayout extends Layout {
    private final int align;

    public FlowLayout() {
        this(Component.LEFT);
    }

    public FlowLayout(int align) {
        this.align = align;
    }

    public void layoutContainer(Container parent, int x, int y, int w, int h) {
        int n = parent.getComponentCount();
        int start = 0;
        int rowY = y;
        while (start < n) {
            int end = start;
            int rowW = 0;
            int rowH = 0;
            while (end < n) {
                int cw = prefW(parent.getComponentAt(end));
                if (end > start && rowW + cw > w) {
                    break;
                }
                rowW += cw;
                rowH = Math.max(rowH, prefH(parent.getComponentAt(end)));
                end++;
            }
            int cx = x;
            if (align == Component.CENTER) {
                cx = x + Math.max(0, (w - rowW) / 2);
            } else if (align == Component.RIGHT) {
                cx = x + Math.max(0, w - rowW);
            }
            for (int i = start; i < end; i++) {
                Component c = parent.getComponentAt(i);
                int cw = Math.min(prefW(c), w);
                place(c, cx, rowY, cw, prefH(c));
                cx += cw;
            }
            rowY += rowH;
            start = end;
        }
    }

    public Dimension getPreferredSize(Container parent) {
        int w = 0;
        int h = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponentAt(i);
            w += prefW(c);
            h = Math.max(h, prefH(c));
        }
        return new Dimension(w, h);
    }
}
