// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

/** Drawing over the MIDP lcdui Graphics. */
public class Graphics {
    private final javax.microedition.lcdui.Graphics g;
    private Font font;

    Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
        this.font = Font.getDefaultFont();
        g.setFont(font.getNativeFont());
    }

    public void setColor(int rgb) {
        g.setColor(rgb & 0xffffff);
    }

    public int getColor() {
        return g.getColor();
    }

    public void setFont(Font f) {
        if (f != null) {
            font = f;
            g.setFont(f.getNativeFont());
        }
    }

    public Font getFont() {
        return font;
    }

    public void drawString(String s, int x, int y) {
        if (s != null) {
            g.drawString(s, x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
        }
    }

    public void drawImage(Image img, int x, int y) {
        if (img != null) {
            g.drawImage(img.getNativeImage(), x, y, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
        }
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    /** Fills with the current colour at the given opacity (0-255). */
    void fillRect(int x, int y, int w, int h, int alpha) {
        if (alpha >= 255) {
            g.fillRect(x, y, w, h);
            return;
        }
        if (w <= 0 || h <= 0) {
            return;
        }
        int[] row = new int[w];
        int argb = (alpha << 24) | (g.getColor() & 0xffffff);
        for (int i = 0; i < w; i++) {
            row[i] = argb;
        }
        for (int j = 0; j < h; j++) {
            g.drawRGB(row, 0, w, x, y + j, w, 1, true);
        }
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public int getClipX() {
        return g.getClipX();
    }

    public int getClipY() {
        return g.getClipY();
    }

    public int getClipWidth() {
        return g.getClipWidth();
    }

    public int getClipHeight() {
        return g.getClipHeight();
    }

    public void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public void clipRect(int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }
}
