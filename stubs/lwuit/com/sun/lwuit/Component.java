// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;
import java.util.Vector;

/**
 * Base of the component tree. Bounds are absolute display coordinates, set by the parent's
 * layout. Styles come from UIManager by UIID when first asked for.
 */
public class Component {
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;
    public static final int CENTER = 4;

    String uiid = "Component";
    Container parent;
    private int x;
    private int y;
    private int width;
    private int height;
    private int preferredW = -1;
    private int preferredH = -1;
    private Style unselectedStyle;
    private Style selectedStyle;
    private boolean focusable;
    private boolean focus;
    private boolean visible = true;
    private int alignment = LEFT;
    private Vector focusListeners;

    protected Component() {
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The layout bounds, whatever getWidth()/getHeight() are overridden to report. */
    int boundsW() {
        return width;
    }

    int boundsH() {
        return height;
    }

    public Container getParent() {
        return parent;
    }

    public String getUIID() {
        return uiid;
    }

    public void setUIID(String id) {
        uiid = id;
        refreshTheme();
    }

    /** Takes this component's styles from UIManager again. */
    public void refreshTheme() {
        unselectedStyle = UIManager.getInstance().getComponentStyle(uiid);
        // This stub gives both styles from the same getComponentStyle lookup, so they start alike.
        // LWUIT takes the selected style from getComponentSelectedStyle.
        selectedStyle = UIManager.getInstance().getComponentStyle(uiid);
    }

    public Style getUnselectedStyle() {
        if (unselectedStyle == null) {
            unselectedStyle = UIManager.getInstance().getComponentStyle(uiid);
        }
        return unselectedStyle;
    }

    public Style getSelectedStyle() {
        if (selectedStyle == null) {
            selectedStyle = UIManager.getInstance().getComponentStyle(uiid);
        }
        return selectedStyle;
    }

    public void setUnselectedStyle(Style s) {
        unselectedStyle = s;
    }

    public void setSelectedStyle(Style s) {
        selectedStyle = s;
    }

    /** The selected style while focused, else the unselected one. */
    public Style getStyle() {
        return hasFocus() ? getSelectedStyle() : getUnselectedStyle();
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int align) {
        alignment = align;
    }

    protected Dimension calcPreferredSize() {
        return new Dimension(0, 0);
    }

    public Dimension getPreferredSize() {
        if (preferredW >= 0 && preferredH >= 0) {
            return new Dimension(preferredW, preferredH);
        }
        Dimension d = calcPreferredSize();
        return new Dimension(preferredW >= 0 ? preferredW : d.getWidth(), preferredH >= 0 ? preferredH : d.getHeight());
    }

    public int getPreferredW() {
        return getPreferredSize().getWidth();
    }

    public int getPreferredH() {
        return getPreferredSize().getHeight();
    }

    public void setPreferredSize(Dimension d) {
        preferredW = d.getWidth();
        preferredH = d.getHeight();
    }

    public void setPreferredW(int w) {
        preferredW = w;
    }

    public void setPreferredH(int h) {
        preferredH = h;
    }

    int paddingW() {
        Style s = getStyle();
        return s.getPadding(LEFT) + s.getPadding(RIGHT);
    }

    int paddingH() {
        Style s = getStyle();
        return s.getPadding(TOP) + s.getPadding(BOTTOM);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean hasFocus() {
        return focus;
    }

    /** Sets the focus flag only; Form.setFocused moves the focus. */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void addFocusListener(FocusListener l) {
        if (focusListeners == null) {
            focusListeners = new Vector();
        }
        focusListeners.addElement(l);
    }

    protected void focusGained() {
    }

    protected void focusLost() {
    }

    void fireFocus(boolean gained) {
        if (gained) {
            focusGained();
        } else {
            focusLost();
        }
        if (focusListeners != null) {
            for (int i = 0; i < focusListeners.size(); i++) {
                FocusListener l = (FocusListener) focusListeners.elementAt(i);
                if (gained) {
                    l.focusGained(this);
                } else {
                    l.focusLost(this);
                }
            }
        }
    }

    /**
     * Empty in this stub, so the argument is ignored. LWUIT records the setting.
     */
    public void setSmoothScrolling(boolean smooth) {
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public boolean animate() {
        return false;
    }

    public void repaint() {
        // Repaints the whole current display in this stub, whereas LWUIT repaints only this
        // component's area.
        Display.repaintCurrent();
    }

    public Form getComponentForm() {
        Component c = this;
        while (c != null && !(c instanceof Form)) {
            c = c.parent;
        }
        return (Form) c;
    }

    boolean containsPoint(int px, int py) {
        return visible && px >= x && py >= y && px < x + width && py < y + height;
    }

    /** Draws the component's own content; the background is already drawn. */
    public void paint(Graphics g) {
    }

    /** Background, content and focus outline, clipped to the bounds. */
    void paintComponent(Graphics g) {
        if (!visible || width <= 0 || height <= 0) {
            return;
        }
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        g.clipRect(x, y, width, height);
        if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
            paintBackground(g);
            Style s = getStyle();
            g.setFont(s.getFont());
            g.setColor(s.getFgColor());
            paint(g);
            if (hasFocus() && !(this instanceof Form)) {
                paintFocus(g);
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    void paintFocus(Graphics g) {
        // This stub draws a fixed blue outline to mark focus. LWUIT shows focus only through the
        // selected style.
        g.setColor(0x0060ff);
        g.drawRect(x, y, width - 1, height - 1);
    }

    void paintBackground(Graphics g) {
        Style s = getStyle();
        Image bg = s.getBgImage();
        if (bg != null) {
            if (bg.getWidth() != width || bg.getHeight() != height) {
                bg = bg.scaled(width, height);
                s.setBgImage(bg);
            }
            g.drawImage(bg, x, y);
        } else if (s.getBgTransparency() > 0) {
            g.setColor(s.getBgColor());
            g.fillRect(x, y, width, height, s.getBgTransparency());
        }
    }
}
