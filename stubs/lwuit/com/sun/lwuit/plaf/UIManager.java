// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.plaf;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Styles by UIID. Theme keys read: "<UIID>.fgColor" and "<UIID>.bgColor" (hex RGB) and
 * "<UIID>.transparency" (0-255); the same keys without "<UIID>." apply to every UIID.
 */
public class UIManager {
    private static UIManager instance;

    private final LookAndFeel lookAndFeel = new LookAndFeel();
    private final Hashtable themeProps = new Hashtable();
    private final Hashtable styles = new Hashtable();

    public static UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public void setThemeProps(Hashtable props) {
        themeProps.clear();
        styles.clear();
        if (props != null) {
            for (Enumeration e = props.keys(); e.hasMoreElements();) {
                Object k = e.nextElement();
                themeProps.put(k, props.get(k));
            }
        }
    }

    /** A new copy of the style stored for uiid, or one built from the theme. */
    public Style getComponentStyle(String uiid) {
        Style s = (Style) styles.get(uiid == null ? "" : uiid);
        if (s != null) {
            return new Style(s);
        }
        s = new Style();
        if ("Form".equals(uiid) || "Dialog".equals(uiid) || "Menu".equals(uiid)) {
            s.setBgTransparency(255);
        }
        apply(s, "");
        if (uiid != null) {
            apply(s, uiid + ".");
        }
        return s;
    }

    public void setComponentStyle(String uiid, Style style) {
        styles.put(uiid == null ? "" : uiid, new Style(style));
    }

    /**
     * Only these three keys are read; LWUIT's UIManager also applies other theme keys to a style,
     * such as font, margin, padding, border and bgImage.
     */
    private void apply(Style s, String prefix) {
        String v = (String) themeProps.get(prefix + "fgColor");
        if (v != null) {
            s.setFgColor(parseInt(v, 16, s.getFgColor()));
        }
        v = (String) themeProps.get(prefix + "bgColor");
        if (v != null) {
            s.setBgColor(parseInt(v, 16, s.getBgColor()));
        }
        v = (String) themeProps.get(prefix + "transparency");
        if (v != null) {
            s.setBgTransparency(parseInt(v, 10, s.getBgTransparency()));
        }
    }

    private static int parseInt(String v, int radix, int def) {
        try {
            v = v.trim();
            if (radix == 16 && v.startsWith("#")) {
                v = v.substring(1);
            } else if (radix == 16 && v.startsWith("0x")) {
                v = v.substring(2);
            }
            return Integer.parseInt(v, radix);
        } catch (RuntimeException e) {
            return def;
        }
    }
}
