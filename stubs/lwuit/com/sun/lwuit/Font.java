// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

/** A font over the MIDP lcdui Font. */
public class Font {
    public static final int FACE_SYSTEM = javax.microedition.lcdui.Font.FACE_SYSTEM;
    public static final int STYLE_PLAIN = javax.microedition.lcdui.Font.STYLE_PLAIN;
    public static final int STYLE_BOLD = javax.microedition.lcdui.Font.STYLE_BOLD;
    public static final int SIZE_SMALL = javax.microedition.lcdui.Font.SIZE_SMALL;
    public static final int SIZE_MEDIUM = javax.microedition.lcdui.Font.SIZE_MEDIUM;

    private static Font defaultFont;

    private final javax.microedition.lcdui.Font font;

    private Font(javax.microedition.lcdui.Font font) {
        this.font = font;
    }

    public static Font createSystemFont(int face, int style, int size) {
        return new Font(javax.microedition.lcdui.Font.getFont(face, style, size));
    }

    public static Font getDefaultFont() {
        if (defaultFont == null) {
            defaultFont = new Font(javax.microedition.lcdui.Font.getDefaultFont());
        }
        return defaultFont;
    }

    public int stringWidth(String s) {
        return s == null ? 0 : font.stringWidth(s);
    }

    public int charWidth(char c) {
        return font.charWidth(c);
    }

    public int getHeight() {
        return font.getHeight();
    }

    javax.microedition.lcdui.Font getNativeFont() {
        return font;
    }
}
