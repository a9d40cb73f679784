// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.geom.Rectangle;

/**
 * A form drawn over the form shown before it. show() is modal: it returns after dispose().
 * dispose() shows the earlier form again.
 */
public class Dialog extends Form {
    private Form previous;
    private boolean disposed;
    private Painter glassPane;

    protected Dialog() {
        uiid = "Dialog";
    }

    public void setTitle(String text) {
        Label l = new Label(text);
        l.setUIID("DialogTitle");
        setTitleComponent(l);
    }

    public void setGlassPane(Painter painter) {
        glassPane = painter;
    }

    Form getPrevious() {
        return previous;
    }

    boolean isDisposed() {
        return disposed;
    }

    /** Modal: sized to its preferred size, centred; returns after dispose(). */
    public void show() {
        Display d = Display.getInstance();
        Dimension p = getPreferredSize();
        int w = Math.min(p.getWidth(), d.getDisplayWidth());
        int h = Math.min(p.getHeight(), d.getDisplayHeight());
        setX((d.getDisplayWidth() - w) / 2);
        setY((d.getDisplayHeight() - h) / 2);
        setWidth(w);
        setHeight(h);
        showDialog(true);
    }

    /** Shown inside the given margins; returns at once unless modal. */
    public void show(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
        Display d = Display.getInstance();
        setX(left);
        setY(top);
        setWidth(Math.max(0, d.getDisplayWidth() - left - right));
        setHeight(Math.max(0, d.getDisplayHeight() - top - bottom));
        showDialog(modal);
    }

    private void showDialog(boolean modal) {
        disposed = false;
        Form cur = Display.getInstance().getCurrent();
        if (cur != this) {
            previous = cur;
        }
        showAt();
        if (modal) {
            Display.getInstance().waitForDispose(this);
        }
    }

    public void dispose() {
        disposed = true;
        Display d = Display.getInstance();
        if (d.getCurrent() == this) {
            Form p = previous;
            while (p instanceof Dialog && ((Dialog) p).disposed) {
                p = ((Dialog) p).previous;
            }
            if (p != null) {
                p.layoutContainer();
                d.setCurrent(p);
            }
        }
        d.disposed(this);
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (glassPane != null) {
            glassPane.paint(g, new Rectangle(getX(), getY(), boundsW(), boundsH()));
        }
    }
}
