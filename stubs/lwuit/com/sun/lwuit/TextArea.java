// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.events.DataChangedListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;
import java.util.Vector;

/** Word-wrapped text. When editable and focused it takes typed characters on key release. */
public class TextArea extends Component {
    /** DataChangedListener types. */
    public static final int ADDED = 1;
    public static final int REMOVED = 2;

    /** Key code of the clear key. */
    static final int CLEAR_KEY = -8;

    private String text = "";
    private int rows = 1;
    private int columns;
    private boolean editable = true;
    private boolean growByContent = true;
    private boolean singleLine;
    private Vector dataListeners;

    protected TextArea() {
        uiid = "TextArea";
        setFocusable(true);
    }

    public TextArea(String text) {
        this();
        setText(text);
    }

    public TextArea(String text, int rows, int columns) {
        this(text);
        this.rows = rows;
        this.columns = columns;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getRows() {
        return rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setGrowByContent(boolean grow) {
        growByContent = grow;
    }

    public void setSingleLineTextArea(boolean single) {
        singleLine = single;
    }

    /**
     * This stub ignores the flag and never draws a scrollbar, whereas in LWUIT it sets whether the
     * text area shows one.
     */
    public void setIsScrollVisible(boolean visible) {
    }

    /**
     * This stub ignores the flag: line order and placement still follow only getAlignment, whereas
     * in LWUIT it switches the component to right-to-left layout.
     */
    public void setRTL(boolean rtl) {
    }

    public void addDataChangeListener(DataChangedListener l) {
        if (dataListeners == null) {
            dataListeners = new Vector();
        }
        dataListeners.addElement(l);
    }

    private void fireDataChanged(int type, int index) {
        if (dataListeners != null) {
            for (int i = 0; i < dataListeners.size(); i++) {
                ((DataChangedListener) dataListeners.elementAt(i)).dataChanged(type, index);
            }
        }
    }

    private int textWidth() {
        int w = getWidth() - paddingW();
        return w > 0 ? w : getPreferredW() - paddingW();
    }

    /** The number of lines the text wraps to at the current width. */
    public int getActualRows() {
        return wrap(textWidth()).size();
    }

    Vector wrap(int width) {
        Vector lines = new Vector();
        Font f = getStyle().getFont();
        String rest = singleLine ? text.replace('\n', ' ') : text;
        while (true) {
            int nl = rest.indexOf('\n');
            String para = nl < 0 ? rest : rest.substring(0, nl);
            wrapLine(para, f, width, lines);
            if (nl < 0) {
                break;
            }
            rest = rest.substring(nl + 1);
        }
        return lines;
    }

    private static void wrapLine(String s, Font f, int width, Vector lines) {
        while (s.length() > 0 && f.stringWidth(s) > width && width > 0) {
            int cut = s.length() - 1;
            while (cut > 1 && f.stringWidth(s.substring(0, cut)) > width) {
                cut--;
            }
            int space = s.lastIndexOf(' ', cut);
            if (space > 0) {
                cut = space;
            }
            lines.addElement(s.substring(0, cut));
            s = s.substring(cut).trim();
        }
        lines.addElement(s);
    }

    protected Dimension calcPreferredSize() {
        Font f = getStyle().getFont();
        int max = Display.getInstance().getDisplayWidth() - paddingW();
        int w;
        if (columns > 0) {
            w = Math.min(max, columns * f.charWidth('M'));
        } else {
            w = 0;
            Vector raw = wrap(0);
            for (int i = 0; i < raw.size(); i++) {
                w = Math.max(w, f.stringWidth((String) raw.elementAt(i)));
            }
            w = Math.min(max, Math.max(w, f.charWidth('M')));
        }
        int lines = growByContent ? Math.max(rows, wrap(w).size()) : rows;
        if (singleLine) {
            lines = 1;
        }
        return new Dimension(w + paddingW(), Math.max(1, lines) * f.getHeight() + paddingH());
    }

    public void paint(Graphics g) {
        Style s = getStyle();
        Font f = s.getFont();
        g.setFont(f);
        g.setColor(s.getFgColor());
        Vector lines = wrap(getWidth() - paddingW());
        int y = getY() + s.getPadding(TOP);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            int x = getX() + s.getPadding(LEFT);
            if (getAlignment() == CENTER) {
                x += (getWidth() - paddingW() - f.stringWidth(line)) / 2;
            } else if (getAlignment() == RIGHT) {
                x += getWidth() - paddingW() - f.stringWidth(line);
            }
            g.drawString(line, x, y);
            y += f.getHeight();
        }
    }

    /**
     * The stub edits in place, one character per key release and one removed by the clear key,
     * whereas LWUIT's TextArea hands editing to the platform's native text editor.
     */
    public void keyReleased(int keyCode) {
        if (!editable) {
            return;
        }
        if (keyCode == CLEAR_KEY) {
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
                fireDataChanged(REMOVED, text.length());
                repaint();
            }
        } else if (keyCode >= 32 && keyCode != 127 && keyCode < 0xffff) {
            text = text + (char) keyCode;
            fireDataChanged(ADDED, text.length() - 1);
            repaint();
        }
    }

    boolean takesTyping(int keyCode) {
        return editable && (keyCode == CLEAR_KEY || (keyCode >= 32 && keyCode < 0xffff));
    }
}
