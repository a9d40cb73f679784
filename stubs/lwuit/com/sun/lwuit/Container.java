// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.FlowLayout;
import com.sun.lwuit.layouts.Layout;
import java.util.Vector;

/** Holds children placed by its layout (FlowLayout unless set). */
public class Container extends Component {
    private final Vector children = new Vector();
    private Layout layout;
    int scrollY;
    int viewTop;
    int viewH;
    int scrollMax;

    public Container() {
        this(new FlowLayout());
    }

    public Container(Layout layout) {
        uiid = "Container";
        this.layout = layout;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
        for (int i = 0; i < children.size(); i++) {
            layout.addLayoutComponent(null, (Component) children.elementAt(i), this);
        }
    }

    public void addComponent(Component c) {
        addComponent(null, c);
    }

    /** Adds c with a layout constraint (a BorderLayout position). */
    public void addComponent(Object constraint, Component c) {
        if (c.parent != null) {
            c.parent.removeComponent(c);
        }
        layout.addLayoutComponent(constraint, c, this);
        children.addElement(c);
        c.parent = this;
    }

    public void removeComponent(Component c) {
        if (children.removeElement(c)) {
            layout.removeLayoutComponent(c);
            c.parent = null;
            Form f = getComponentForm();
            if (f != null) {
                f.componentRemoved(c);
            }
        }
    }

    /** Removes every child; the emptied container scrolls back to its top. */
    public void removeAll() {
        scrollY = 0;
        while (children.size() > 0) {
            removeComponent((Component) children.elementAt(children.size() - 1));
        }
    }

    /** Puts next in current's place; the third argument (a transition) is ignored. */
    public void replace(Component current, Component next, Object transition) {
        int i = children.indexOf(current);
        if (i < 0) {
            return;
        }
        if (next.parent != null) {
            next.parent.removeComponent(next);
        }
        children.setElementAt(next, i);
        current.parent = null;
        next.parent = this;
        layout.removeLayoutComponent(current);
        layout.addLayoutComponent(null, next, this);
        Form f = getComponentForm();
        if (f != null) {
            f.componentRemoved(current);
        }
    }

    public int getComponentCount() {
        return children.size();
    }

    public Component getComponentAt(int index) {
        return (Component) children.elementAt(index);
    }

    public int getComponentIndex(Component c) {
        return children.indexOf(c);
    }

    /** True when c is this container or inside it. */
    public boolean contains(Component c) {
        while (c != null) {
            if (c == this) {
                return true;
            }
            c = c.parent;
        }
        return false;
    }

    public void setScrollable(boolean scrollable) {
    }

    public void setScrollableX(boolean scrollable) {
    }

    public void setScrollableY(boolean scrollable) {
    }

    protected Dimension calcPreferredSize() {
        Dimension d = layout.getPreferredSize(this);
        return new Dimension(d.getWidth() + paddingW(), d.getHeight() + paddingH());
    }

    /** Lays out the children inside the bounds less padding, then their children. */
    public void layoutContainer() {
        layoutChildren(getX() + getUnselectedStyle().getPadding(LEFT), getY() + getUnselectedStyle().getPadding(TOP),
            boundsW() - paddingW(), boundsH() - paddingH());
    }

    /**
     * Lays the children out in the given view area. Unless a BorderLayout fits them to it,
     * children taller than the view are laid out at full height, shifted up by scrollY.
     */
    void layoutChildren(int x, int y, int w, int h) {
        w = Math.max(0, w);
        h = Math.max(0, h);
        int full = h;
        if (!(layout instanceof BorderLayout)) {
            full = Math.max(h, layout.getPreferredSize(this).getHeight());
        }
        scrollY = Math.max(0, Math.min(scrollY, full - h));
        viewTop = y;
        viewH = h;
        scrollMax = full - h;
        layout.layoutContainer(this, x, y - scrollY, w, full);
        for (int i = 0; i < children.size(); i++) {
            Object c = children.elementAt(i);
            if (c instanceof Container) {
                ((Container) c).layoutContainer();
            }
        }
    }

    /** The deepest visible component at the display point, or this container. */
    public Component getComponentAt(int x, int y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Component c = (Component) children.elementAt(i);
            if (c.containsPoint(x, y)) {
                return c instanceof Container ? ((Container) c).getComponentAt(x, y) : c;
            }
        }
        return this;
    }

    /**
     * The innermost visible container, here or in this one, with content still out of view towards
     * dir (1 down, -1 up) while next is not in its view; null when there is none.
     */
    Container scrollerTowards(int dir, Component next) {
        for (int i = 0; i < children.size(); i++) {
            Component c = (Component) children.elementAt(i);
            if (c instanceof Container && c.isVisible()) {
                Container s = ((Container) c).scrollerTowards(dir, next);
                if (s != null) {
                    return s;
                }
            }
        }
        boolean more = dir > 0 ? scrollY < scrollMax : scrollY > 0;
        boolean shown = next != null && contains(next) && next.getY() < viewTop + viewH
            && next.getY() + next.boundsH() > viewTop;
        return more && !shown ? this : null;
    }

    /** Appends the visible focusable components in tree order. */
    void collectFocusable(Vector out) {
        for (int i = 0; i < children.size(); i++) {
            Component c = (Component) children.elementAt(i);
            if (!c.isVisible()) {
                continue;
            }
            if (c.isFocusable()) {
                out.addElement(c);
            }
            if (c instanceof Container) {
                ((Container) c).collectFocusable(out);
            }
        }
    }

    public void paint(Graphics g) {
        for (int i = 0; i < children.size(); i++) {
            ((Component) children.elementAt(i)).paintComponent(g);
        }
    }
}
