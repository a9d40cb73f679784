// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Style;
import java.util.Vector;

/**
 * A screen: an optional title component on top, the content, and a command bar at the
 * bottom with a "Menu" button (left soft key) and the first command (right soft key).
 */
public class Form extends Container {
    static final int SOFT_LEFT = -6;
    static final int SOFT_RIGHT = -7;

    private Label title;
    private final Vector commands = new Vector();
    private final Vector commandListeners = new Vector();
    private final Vector animated = new Vector();
    private Component focused;
    private boolean cyclicFocus = true;
    private Button menuButton;
    private Button commandButton;

    public Form() {
        uiid = "Form";
    }

    public void show() {
        Display d = Display.getInstance();
        setX(0);
        setY(0);
        setWidth(d.getDisplayWidth());
        setHeight(d.getDisplayHeight());
        showAt();
    }

    /** Lays out at the current bounds, focuses the first focusable component if none, shows. */
    void showAt() {
        layoutContainer();
        if (focused == null || !contains(focused)) {
            focused = null;
            Vector v = focusables();
            if (v.size() > 0) {
                setFocused((Component) v.elementAt(0));
            }
        }
        Display.getInstance().setCurrent(this);
    }

    protected void showNotify() {
    }

    protected void hideNotify() {
    }

    public void setTitleComponent(Label title) {
        this.title = title;
        title.parent = this;
    }

    Label getTitleComponent() {
        return title;
    }

    public void setBgImage(Image img) {
        getUnselectedStyle().setBgImage(img);
        getSelectedStyle().setBgImage(img);
    }

    public void setHandlesInput(boolean handles) {
    }

    public void setCyclicFocus(boolean cyclic) {
        cyclicFocus = cyclic;
    }

    public void registerAnimated(Component c) {
        if (!animated.contains(c)) {
            animated.addElement(c);
        }
    }

    /** Calls animate() on the registered components; true when one asks for a repaint. */
    boolean animateRegistered() {
        boolean changed = false;
        for (int i = 0; i < animated.size(); i++) {
            if (((Component) animated.elementAt(i)).animate()) {
                changed = true;
            }
        }
        return changed;
    }

    // ---- commands

    public void addCommand(Command cmd) {
        commands.addElement(cmd);
        repaint();
    }

    public void addCommand(Command cmd, int index) {
        commands.insertElementAt(cmd, Math.max(0, Math.min(index, commands.size())));
        repaint();
    }

    public void removeCommand(Command cmd) {
        commands.removeElement(cmd);
        repaint();
    }

    public int getCommandCount() {
        return commands.size();
    }

    public Command getCommand(int index) {
        return index >= 0 && index < commands.size() ? (Command) commands.elementAt(index) : null;
    }

    public void addCommandListener(ActionListener l) {
        commandListeners.addElement(l);
    }

    /** Sends an ActionEvent carrying cmd to every command listener. */
    void invokeCommand(Command cmd) {
        ActionEvent evt = new ActionEvent(cmd);
        Vector copy = new Vector();
        for (int i = 0; i < commandListeners.size(); i++) {
            copy.addElement(commandListeners.elementAt(i));
        }
        for (int i = 0; i < copy.size(); i++) {
            ((ActionListener) copy.elementAt(i)).actionPerformed(evt);
        }
    }

    /** A modal dialog listing every command; the picked one is then invoked. */
    void showMenu() {
        if (commands.size() == 0) {
            return;
        }
        final MenuDialog menu = new MenuDialog();
        for (int i = 0; i < commands.size(); i++) {
            final Command cmd = (Command) commands.elementAt(i);
            Button b = new Button(cmd.getCommandName());
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    menu.chosen = cmd;
                    menu.dispose();
                }
            });
            menu.addComponent(b);
        }
        menu.show();
        if (menu.chosen != null) {
            invokeCommand(menu.chosen);
        }
    }

    private static class MenuDialog extends Dialog {
        Command chosen;

        MenuDialog() {
            setUIID("Menu");
            setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            setCyclicFocus(false);
        }

        public void keyReleased(int keyCode) {
            if (keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT || keyCode == 27) {
                dispose();
            } else {
                super.keyReleased(keyCode);
            }
        }
    }

    private int barHeight() {
        return commands.size() == 0 ? 0 : Font.getDefaultFont().getHeight() + 6;
    }

    private Button barButton(String text, int align) {
        Button b = new Button(text);
        b.setFocusable(false);
        b.setUIID("SoftButton");
        Style s = b.getUnselectedStyle();
        s.setBgTransparency(255);
        s.setPadding(2, 2, 4, 4);
        b.setAlignment(align);
        return b;
    }

    // ---- layout

    protected Dimension calcPreferredSize() {
        Dimension d = super.calcPreferredSize();
        int th = title == null ? 0 : title.getPreferredH();
        return new Dimension(d.getWidth(), d.getHeight() + th + barHeight());
    }

    public void layoutContainer() {
        int x = getX();
        int y = getY();
        int w = boundsW();
        int h = boundsH();
        int top = y;
        if (title != null) {
            int th = Math.min(title.getPreferredH(), h);
            title.setX(x);
            title.setY(y);
            title.setWidth(w);
            title.setHeight(th);
            top += th;
        }
        int barH = barHeight();
        if (barH > 0) {
            if (menuButton == null) {
                menuButton = barButton("Menu", LEFT);
                commandButton = barButton("", RIGHT);
            }
            commandButton.setText(getCommand(0).getCommandName());
            menuButton.setX(x);
            menuButton.setY(y + h - barH);
            menuButton.setWidth(w / 2);
            menuButton.setHeight(barH);
            commandButton.setX(x + w / 2);
            commandButton.setY(y + h - barH);
            commandButton.setWidth(w - w / 2);
            commandButton.setHeight(barH);
        }
        Style s = getUnselectedStyle();
        layoutChildren(x + s.getPadding(LEFT), top + s.getPadding(TOP), w - paddingW(), y + h - barH - top - paddingH());
    }

    public Component getComponentAt(int x, int y) {
        if (barHeight() > 0 && menuButton != null) {
            layoutBarIfNeeded();
            if (menuButton.containsPoint(x, y)) {
                return menuButton;
            }
            if (commandButton.containsPoint(x, y)) {
                return commandButton;
            }
        }
        if (title != null && title.containsPoint(x, y)) {
            return title;
        }
        if (!containsPoint(x, y)) {
            return this;
        }
        return super.getComponentAt(x, y);
    }

    private void layoutBarIfNeeded() {
        if (commandButton != null && getCommandCount() > 0 && !commandButton.getText().equals(getCommand(0).getCommandName())) {
            layoutContainer();
        }
    }

    // ---- focus

    Vector focusables() {
        Vector v = new Vector();
        collectFocusable(v);
        return v;
    }

    public Component getFocused() {
        return focused;
    }

    public void setFocused(Component c) {
        if (c == focused) {
            return;
        }
        Component old = focused;
        focused = c;
        if (old != null) {
            old.setFocus(false);
            old.fireFocus(false);
        }
        if (c != null) {
            c.setFocus(true);
            c.fireFocus(true);
            scrollToVisible(c);
        }
        repaint();
    }

    void componentRemoved(Component c) {
        if (focused != null && (focused == c || (c instanceof Container && ((Container) c).contains(focused)))) {
            focused.setFocus(false);
            focused = null;
        }
    }

    /** Scrolls the containers around c so that c is inside their views. */
    private void scrollToVisible(Component c) {
        if (boundsH() <= 0 || !contains(c)) {
            return;
        }
        for (Container p = c.parent; p != null; p = p.parent) {
            int top = c.getY();
            int bottom = top + c.boundsH();
            int viewBottom = p.viewTop + p.viewH;
            if (top < p.viewTop || c.boundsH() > p.viewH) {
                p.scrollY -= p.viewTop - top;
            } else if (bottom > viewBottom) {
                p.scrollY += bottom - viewBottom;
            } else {
                continue;
            }
            layoutContainer();
        }
    }

    /**
     * Scrolls by a line, up or down as the game action says, the container that still has content
     * out of view that way and does not show the next focusable component; false when there is none.
     */
    private boolean scrollStep(int action) {
        int dir = action == Display.GAME_DOWN ? 1 : -1;
        Component next = nextFocus(action);
        Container s = scrollerTowards(dir, next == focused ? null : next);
        if (s == null) {
            return false;
        }
        s.scrollY += dir * Font.getDefaultFont().getHeight();
        layoutContainer();
        return true;
    }

    public Component getNextFocusDown() {
        return nextFocus(Display.GAME_DOWN);
    }

    /**
     * The focusable component next to the focused one in the given direction: the nearest one
     * below (or above), preferring the same column, or the nearest one to the right (or left)
     * in the same row. Up and down wrap around under setCyclicFocus(true); left and right don't.
     * Ties keep tree order. With nothing focused it is the first focusable component.
     */
    private Component nextFocus(int action) {
        Vector v = focusables();
        if (v.size() == 0) {
            return null;
        }
        Component cur = focused;
        if (cur == null || !v.contains(cur)) {
            return (Component) v.elementAt(0);
        }
        boolean vertical = action == Display.GAME_UP || action == Display.GAME_DOWN;
        int sign = (action == Display.GAME_DOWN || action == Display.GAME_RIGHT) ? 1 : -1;
        Component best = null;
        long bestScore = Long.MAX_VALUE;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            if (pass == 1 && (!vertical || !cyclicFocus)) {
                break;
            }
            for (int i = 0; i < v.size(); i++) {
                Component c = (Component) v.elementAt(i);
                if (c == cur) {
                    continue;
                }
                long score;
                if (vertical) {
                    int d = sign * (c.getY() - cur.getY());
                    boolean beyond = d > 0 || (d == 0 && sign * (v.indexOf(c) - v.indexOf(cur)) > 0 && c.getX() == cur.getX());
                    if (pass == 0 && !beyond) {
                        continue;
                    }
                    // on the wrap pass: the farthest one the other way
                    int dy = pass == 0 ? d : -d + 100000;
                    int dx = Math.abs((c.getX() + c.boundsW() / 2) - (cur.getX() + cur.boundsW() / 2));
                    score = (long) dy * 100000L + dx;
                } else {
                    boolean sameRow = c.getY() < cur.getY() + cur.boundsH() && cur.getY() < c.getY() + c.boundsH();
                    int d = sign > 0 ? c.getX() - (cur.getX() + cur.boundsW()) : cur.getX() - (c.getX() + c.boundsW());
                    if (!sameRow || d < 0) {
                        continue;
                    }
                    score = d;
                }
                if (score < bestScore) {
                    bestScore = score;
                    best = c;
                }
            }
        }
        return best == null ? cur : best;
    }

    // ---- keys and pointer

    public void keyPressed(int keyCode) {
        if (keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT) {
            return;
        }
        Component f = focused;
        if (f instanceof TextArea && ((TextArea) f).takesTyping(keyCode)) {
            f.keyPressed(keyCode);
            return;
        }
        int action = Display.getInstance().getGameAction(keyCode);
        if (f instanceof List && (action == Display.GAME_DOWN || action == Display.GAME_UP)
            && ((List) f).moveSelection(action == Display.GAME_DOWN ? 1 : -1)) {
            f.repaint();
        } else if ((action == Display.GAME_DOWN || action == Display.GAME_UP) && scrollStep(action)) {
            repaint();
        } else if (action == Display.GAME_DOWN || action == Display.GAME_UP
            || action == Display.GAME_LEFT || action == Display.GAME_RIGHT) {
            setFocused(nextFocus(action));
        } else if (f != null) {
            f.keyPressed(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        if (keyCode == SOFT_LEFT) {
            showMenu();
        } else if (keyCode == SOFT_RIGHT) {
            if (commands.size() > 0) {
                invokeCommand(getCommand(0));
            }
        } else if (focused != null) {
            focused.keyReleased(keyCode);
        }
    }

    public void pointerPressed(int x, int y) {
        Component c = getComponentAt(x, y);
        if (c == this || c == menuButton || c == commandButton || c == title) {
            return;
        }
        if (c.isFocusable()) {
            setFocused(c);
        }
        c.pointerPressed(x, y);
    }

    public void pointerReleased(int x, int y) {
        Component c = getComponentAt(x, y);
        if (c == menuButton) {
            showMenu();
        } else if (c == commandButton) {
            if (commands.size() > 0) {
                invokeCommand(getCommand(0));
            }
        } else if (c != this && c != title) {
            c.pointerReleased(x, y);
        }
    }

    // ---- painting

    /** The content, then the title and the command bar. */
    public void paint(Graphics g) {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        int top = title == null ? getY() : title.getY() + title.boundsH();
        int bottom = getY() + boundsH() - barHeight();
        g.clipRect(getX(), top, boundsW(), bottom - top);
        super.paint(g);
        g.setClip(cx, cy, cw, ch);
        if (title != null) {
            title.paintComponent(g);
        }
        if (barHeight() > 0 && menuButton != null) {
            layoutBarIfNeeded();
            menuButton.paintComponent(g);
            commandButton.paintComponent(g);
        }
    }
}
