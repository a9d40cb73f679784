// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;

/** Text and/or icon; the text sits on the side of the icon given by setTextPosition. */
public class Label extends Component {
    private String text = "";
    private Image icon;
    private int gap = 2;
    private int textPosition = RIGHT;

    public Label() {
        uiid = "Label";
    }

    public Label(String text) {
        this();
        setText(text);
    }

    public Label(Image icon) {
        this();
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setTextPosition(int pos) {
        textPosition = pos;
    }

    /** The icon drawn now; Button swaps in its rollover icon when focused. */
    Image iconToPaint() {
        return icon;
    }

    private int[] contentSize(Image img) {
        Font f = getStyle().getFont();
        int tw = text.length() == 0 ? 0 : f.stringWidth(text);
        int th = text.length() == 0 ? 0 : f.getHeight();
        int iw = img == null ? 0 : img.getWidth();
        int ih = img == null ? 0 : img.getHeight();
        int g = (tw > 0 && iw > 0) ? gap : 0;
        if (textPosition == TOP || textPosition == BOTTOM) {
            return new int[] {Math.max(tw, iw), ih + th + (th > 0 && ih > 0 ? gap : 0)};
        }
        return new int[] {iw + tw + g, Math.max(ih, th)};
    }

    protected Dimension calcPreferredSize() {
        int[] s = contentSize(icon);
        return new Dimension(s[0] + paddingW(), s[1] + paddingH());
    }

    public void paint(Graphics g) {
        Style s = getStyle();
        Image img = iconToPaint();
        int[] size = contentSize(img);
        int left = getX() + s.getPadding(LEFT);
        int top = getY() + s.getPadding(TOP);
        int w = getWidth() - s.getPadding(LEFT) - s.getPadding(RIGHT);
        int h = getHeight() - s.getPadding(TOP) - s.getPadding(BOTTOM);
        int cx = left;
        if (getAlignment() == CENTER) {
            cx = left + (w - size[0]) / 2;
        } else if (getAlignment() == RIGHT) {
            cx = left + w - size[0];
        }
        int cy = top + (h - size[1]) / 2;
        Font f = s.getFont();
        int iw = img == null ? 0 : img.getWidth();
        int ih = img == null ? 0 : img.getHeight();
        int th = text.length() == 0 ? 0 : f.getHeight();
        int tw = text.length() == 0 ? 0 : f.stringWidth(text);
        if (textPosition == TOP || textPosition == BOTTOM) {
            int ix = cx + (size[0] - iw) / 2;
            int tx = cx + (size[0] - tw) / 2;
            int g2 = (th > 0 && ih > 0) ? gap : 0;
            if (textPosition == TOP) {
                drawText(g, tx, cy);
                g.drawImage(img, ix, cy + th + g2);
            } else {
                g.drawImage(img, ix, cy);
                drawText(g, tx, cy + ih + g2);
            }
        } else {
            int g2 = (tw > 0 && iw > 0) ? gap : 0;
            if (textPosition == LEFT) {
                drawText(g, cx, cy + (size[1] - th) / 2);
                g.drawImage(img, cx + tw + g2, cy + (size[1] - ih) / 2);
            } else {
                g.drawImage(img, cx, cy + (size[1] - ih) / 2);
                drawText(g, cx + iw + g2, cy + (size[1] - th) / 2);
            }
        }
    }

    private void drawText(Graphics g, int x, int y) {
        if (text.length() > 0) {
            g.setColor(getStyle().getFgColor());
            g.drawString(text, x, y);
        }
    }
}
