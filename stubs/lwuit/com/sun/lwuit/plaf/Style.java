// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.plaf;

import com.sun.lwuit.Font;
import com.sun.lwuit.Image;

/** Keeps what is set on it. Sides are indexed by Component.TOP, LEFT, BOTTOM and RIGHT. */
public class Style {
    private int fgColor;
    private int bgColor = 0xffffff;
    private int bgTransparency;
    private Image bgImage;
    private Border border;
    private Font font;
    private final int[] margin = new int[4];
    private final int[] padding = new int[4];

    public Style() {
    }

    public Style(Style s) {
        fgColor = s.fgColor;
        bgColor = s.bgColor;
        bgTransparency = s.bgTransparency;
        bgImage = s.bgImage;
        border = s.border;
        font = s.font;
        System.arraycopy(s.margin, 0, margin, 0, 4);
        System.arraycopy(s.padding, 0, padding, 0, 4);
    }

    public int getFgColor() {
        return fgColor;
    }

    /**
     * Setters in this stub only store the value; LWUIT's Style also marks the attribute as
     * modified and notifies its style listeners when the value changes.
     */
    public void setFgColor(int c) {
        fgColor = c;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int c) {
        bgColor = c;
    }

    public int getBgTransparency() {
        return bgTransparency;
    }

    public void setBgTransparency(int t) {
        // Any int is kept as its low eight bits, so 256 becomes 0 and -1 becomes 255; LWUIT's
        // Style rejects values outside 0-255 with IllegalArgumentException.
        bgTransparency = t & 0xff;
    }

    public Image getBgImage() {
        return bgImage;
    }

    public void setBgImage(Image img) {
        bgImage = img;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border b) {
        border = b;
    }

    public Font getFont() {
        return font == null ? Font.getDefaultFont() : font;
    }

    public void setFont(Font f) {
        font = f;
    }

    /** Margins in the order top, bottom, left, right. */
    public void setMargin(int top, int bottom, int left, int right) {
        margin[0] = top;
        margin[2] = bottom;
        margin[1] = left;
        margin[3] = right;
    }

    public void setMargin(int side, int value) {
        margin[side] = value;
    }

    public int getMargin(int side) {
        return margin[side];
    }

    /** Paddings in the order top, bottom, left, right. */
    public void setPadding(int top, int bottom, int left, int right) {
        padding[0] = top;
        padding[2] = bottom;
        padding[1] = left;
        padding[3] = right;
    }

    public int getPadding(int side) {
        return padding[side];
    }
}
