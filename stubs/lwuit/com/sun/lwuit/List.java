// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.list.ListCellRenderer;
import java.util.Vector;

/** Rows drawn by the cell renderer; up/down move the selection while focused. */
public class List extends Component {
    private Vector items = new Vector();
    private int selectedIndex;
    private ListCellRenderer renderer;
    private int scrollY;

    public List() {
        uiid = "List";
        setFocusable(true);
    }

    /** A list that shows the given Vector, live: changes to it show on the next paint. */
    public List(Vector items) {
        this();
        this.items = items;
    }

    public void addItem(Object item) {
        items.addElement(item);
    }

    public int size() {
        return items.size();
    }

    /** Overridable with size(), so a subclass can serve its rows from elsewhere. */
    public Object getItemAt(int index) {
        return index >= 0 && index < size() ? items.elementAt(index) : null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < size()) {
            selectedIndex = index;
        }
    }

    public Object getSelectedItem() {
        return getItemAt(selectedIndex);
    }

    public void setListCellRenderer(ListCellRenderer r) {
        renderer = r;
    }

    public ListCellRenderer getRenderer() {
        if (renderer == null) {
            renderer = new ListCellRenderer() {
                private final Label label = new Label();

                public Component getListCellRendererComponent(List list, Object value, int index, boolean isSelected) {
                    label.setText(value == null ? "" : value.toString());
                    return label;
                }

                public Component getListFocusComponent(List list) {
                    return null;
                }
            };
        }
        return renderer;
    }

    /**
     * This stub ignores the flag: paint calls scrollToSelected every time, so the selected row is
     * always scrolled into view, whereas in LWUIT passing false lets the list keep its scroll
     * position when the selection moves.
     */
    public void setScrollToSelected(boolean scroll) {
    }

    /** Moves the selection by step; false at the first or last row. */
    boolean moveSelection(int step) {
        int next = selectedIndex + step;
        if (next < 0 || next >= size()) {
            return false;
        }
        selectedIndex = next;
        return true;
    }

    private Component cell(int i) {
        return getRenderer().getListCellRendererComponent(this, getItemAt(i), i, i == selectedIndex);
    }

    private int rowH(int i) {
        Component c = cell(i);
        return c == null ? 0 : c.getPreferredH();
    }

    protected Dimension calcPreferredSize() {
        int w = 0;
        int h = 0;
        for (int i = 0; i < size(); i++) {
            Component c = cell(i);
            if (c != null) {
                w = Math.max(w, c.getPreferredW());
                h += c.getPreferredH();
            }
        }
        return new Dimension(w + paddingW(), h + paddingH());
    }

    private int[] rowBounds(int index) {
        int top = 0;
        for (int i = 0; i < index; i++) {
            top += rowH(i);
        }
        return new int[] {top, rowH(index)};
    }

    /** Keeps the selected row inside the list's height. */
    private void scrollToSelected() {
        if (size() == 0) {
            scrollY = 0;
            return;
        }
        int[] r = rowBounds(selectedIndex);
        int viewH = getHeight() - paddingH();
        if (r[0] < scrollY) {
            scrollY = r[0];
        } else if (r[0] + r[1] > scrollY + viewH) {
            scrollY = r[0] + r[1] - viewH;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
    }

    public void paint(Graphics g) {
        scrollToSelected();
        int left = getX() + getStyle().getPadding(LEFT);
        int w = getWidth() - paddingW();
        int y = getY() + getStyle().getPadding(TOP) - scrollY;
        for (int i = 0; i < size(); i++) {
            Component c = cell(i);
            if (c == null) {
                continue;
            }
            int h = c.getPreferredH();
            if (y + h > getY() && y < getY() + getHeight()) {
                c.setX(left);
                c.setY(y);
                c.setWidth(w);
                c.setHeight(h);
                if (c instanceof Container) {
                    ((Container) c).layoutContainer();
                }
                c.paintComponent(g);
                if (i == selectedIndex && hasFocus()) {
                    g.setColor(0x0060ff);
                    g.drawRect(left, y, w - 1, h - 1);
                }
            }
            y += h;
        }
    }

    void paintFocus(Graphics g) {
    }

    /** The row at display point y, or -1. */
    private int rowAt(int py) {
        int y = getY() + getStyle().getPadding(TOP) - scrollY;
        for (int i = 0; i < size(); i++) {
            int h = rowH(i);
            if (py >= y && py < y + h) {
                return i;
            }
            y += h;
        }
        return -1;
    }

    public void pointerPressed(int x, int y) {
        setSelectedIndex(rowAt(y));
        repaint();
    }

    public void pointerReleased(int x, int y) {
        setSelectedIndex(rowAt(y));
        repaint();
    }
}
