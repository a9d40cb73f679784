// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;
import java.util.Vector;

/** A focusable label that fires its action listeners on a fire-key release or a tap. */
public class Button extends Label {
    private final Vector listeners = new Vector();
    private Image rolloverIcon;
    private Image pressedIcon;
    private Style pressedStyle;

    public Button() {
        uiid = "Button";
        setFocusable(true);
    }

    public Button(String text) {
        this();
        setText(text);
    }

    public Button(Image icon) {
        this();
        setIcon(icon);
    }

    public Button(String text, Image icon) {
        this();
        setText(text);
        setIcon(icon);
    }

    public void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }

    public Style getPressedStyle() {
        // In this stub the pressed style is the plain style for the UIID, whereas LWUIT looks up a
        // separate custom "press" style for it.
        if (pressedStyle == null) {
            pressedStyle = UIManager.getInstance().getComponentStyle(uiid);
        }
        return pressedStyle;
    }

    public Image getRolloverIcon() {
        return rolloverIcon;
    }

    public void setRolloverIcon(Image icon) {
        rolloverIcon = icon;
    }

    public Image getPressedIcon() {
        return pressedIcon;
    }

    Image iconToPaint() {
        if (hasFocus() && rolloverIcon != null) {
            return rolloverIcon;
        }
        return getIcon();
    }

    void fireActionEvent() {
        ActionEvent evt = new ActionEvent(this);
        Vector copy = new Vector();
        for (int i = 0; i < listeners.size(); i++) {
            copy.addElement(listeners.elementAt(i));
        }
        for (int i = 0; i < copy.size() && !evt.isConsumed(); i++) {
            ((ActionListener) copy.elementAt(i)).actionPerformed(evt);
        }
        repaint();
    }

    public void keyReleased(int keyCode) {
        if (Display.getInstance().getGameAction(keyCode) == Display.GAME_FIRE) {
            fireActionEvent();
        }
    }

    public void pointerReleased(int x, int y) {
        fireActionEvent();
    }
}
