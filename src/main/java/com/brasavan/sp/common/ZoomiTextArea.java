/*
 * Draws a string with inline <b>…</b> runs and embedded newlines, wrapping it by character or at
 * spaces, and then draws a right-aligned marker text on the row below the last row. Tokenize
 * splits the string into numbered segments. Both paint and CalcHeightAccordingToWidth walk those
 * segments in order, using the header font for segments that begin with the bold tag and the text
 * font for the rest. The two walks apply the same wrapping rule through near-identical helpers and
 * share m_RenderedStrWidth, the x offset already used on the current row.
 * CalcHeightAccordingToWidth must run before paint, because the height it stores is what getHeight
 * returns and what DrawString clips against.
 */
package com.brasavan.sp.common;

import com.sun.lwuit.Component;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

import java.util.Hashtable;

public class ZoomiTextArea extends TextArea {
    
    /**
     * Marker text drawn after the last row. Null or empty turns off the marker, its extra counted
     * row and its extra preferred size.
     */
    private String m_MoreText = ">>";
    private int    m_MoreColor;
    private Font   m_MoreFont;
    /**
     * Row count from the last CalcHeightAccordingToWidth, including the marker's row when one is
     * shown.
     */
    private int    m_NoofRows;
    /**
     * Height from the last CalcHeightAccordingToWidth. It stays 0 until then, which makes
     * DrawString treat every row as past the bottom, so paint draws no text.
     */
    private int    m_Height;
    /**
     * True wraps at the last space that fits (WORD_BOUNDRY); false cuts at any character
     * (CHAR_BOUNDRY), which the constructor sets as the default.
     */
    private boolean m_WordBoundry;
    
    /**
     * Segments keyed by their position as a decimal string ("0", "1", ...), so size() is also the
     * loop bound used by both walks.
     */
    private Hashtable m_Strings = new Hashtable(INITIAL_HASH_CAPCCITY); 
    private String m_Str;

    private Font m_HeaderFont = Font.createSystemFont(Font.FACE_SYSTEM,
        Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private Font m_TextFont =
        Font.createSystemFont(Font.FACE_SYSTEM,
                              Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    
    public final static String BOLD_START = "<b>";
    public final static String BOLD_END = "</b>";
    public final static String NEW_LINE = "\n";
    public final static boolean WORD_BOUNDRY = true;
    public final static boolean CHAR_BOUNDRY = false;
    
    /**
     * X offset used so far on the current row, plus one pixel after each piece drawn whole. Every
     * new row resets it to 0.
     */
    private int m_RenderedStrWidth;
    private final static int INITIAL_HASH_CAPCCITY = 13;

    public ZoomiTextArea() {
        this("");
    }
    public ZoomiTextArea(String str) {
        this(str, 5, 100);
    }
    /**
     * Tokenize fills m_Strings from the initial text. Only setTextAreaString tokenizes again, so
     * text set later through TextArea.setText is not what paint shows.
     */
    public ZoomiTextArea(String str, int rows, int width) {
        super(str);
        
        m_MoreFont = Font.createSystemFont(Font.FACE_SYSTEM,
                                   Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        m_MoreColor = 0xff;

        m_Str = getText();

        m_WordBoundry = false;

        m_Height = 0;
        m_NoofRows = 0;
        
        Tokenize();
    }

    /**
     * Null or empty input is ignored and the old text stays. The table is cleared first because
     * Tokenize only writes keys from 0 up, so stale higher keys would otherwise remain and be
     * counted by size().
     */
    public void setTextAreaString(String str) {
        if((str == null) || (str.equals("")))
            return;
        setText(str);
        m_Str = str;
        m_Strings.clear();
        Tokenize();
    }

    public String getTextAreaString() {
        return m_Str;
    }

    public void setCustomText(String str) {
        m_MoreText = str;
    }

    public String getCustomText() {
        return m_MoreText;
    }

    public void setCustomTextColor(int color) {
        m_MoreColor = color;
    }

    public int getCustomTextColor() {
        return m_MoreColor;
    }

    public void setCustomTextFont(Font font) {
        if(font == null)
            return;

        m_MoreFont = font;
    }

    public Font getCustomTextFont() {
        return m_MoreFont;
    }
    
    public void setHeaderFont(Font font) {
        if(font == null) return;

        m_HeaderFont = font;
    }

    public Font getHeaderFont() {
        return m_HeaderFont;
    }

    public void setTextFont(Font font) {
        if(font == null) return;

        m_TextFont = font;
    }

    public Font getTextFont() {
        return m_TextFont;
    }

    public void setWrapping(boolean wordBoundry) {
        m_WordBoundry = wordBoundry;
    }

    public boolean getWrapping() {
        return m_WordBoundry;
    }

    /**
     * Returns the computed m_Height instead of the laid-out height; DrawString uses this value as
     * its bottom clip.
     */
    public int getHeight() {
        return m_Height;
    }

    public int getNoofRows() {
        return m_NoofRows;
    }

    /**
     * Keeps the row index and m_RenderedStrWidth across segments, so a plain run and a bold run
     * share a row until it fills. Each row's y is its index times the current segment's font
     * height, so rows are spaced by whichever font is being drawn.
     */
    public void paint(Graphics g) {
        String str = "";
        int rows = 0;
        UIManager.getInstance().getLookAndFeel().setFG(g, this);
        Style style = this.getStyle();
        m_RenderedStrWidth = 0;

        // Right limit for text: getX() + getWidth() minus the right padding.
        int xMax = getX() + getWidth() - style.getPadding(Component.RIGHT);

        for(int i=0; i<m_Strings.size(); i++) {
            str = (String)m_Strings.get(String.valueOf(i));
            // Bold segments still start with the tag, because Tokenize keeps the opening tag and
            // drops only the closing one.
            if(str.startsWith(BOLD_START)) {
                str = str.substring(BOLD_START.length());      
                g.setFont(m_HeaderFont);
            } else {
                g.setFont(m_TextFont);
            }
           
            Font font = g.getFont();
            int strLen = str.length();
            
            // A segment that is exactly a newline only moves to the next row.
            if(str.equals(NEW_LINE)) {
                m_RenderedStrWidth = 0;
                rows++;
            } else {
                int startIndex = 0;
                int searchLen = NEW_LINE.length();
                int searchIndex;
            
            
                // Each newline ends the text before it: that text is drawn, wrapping as needed,
                // and the row index then moves past the newline. For example, "a\nb" puts "a" on
                // row r and leaves "b" for row r+1.
                while((searchIndex = str.indexOf(NEW_LINE, startIndex)) != -1) {

                    String tokenStr = str.substring(startIndex, searchIndex);
               
                    // DrawString returns the part that did not fit, so each non-null result starts
                    // a new row at offset 0. Null means the piece is finished or fell below the
                    // bottom.
                    while((tokenStr =
                        DrawString(g, tokenStr,
                                   getX()+style.getPadding(Component.LEFT)+
                                   m_RenderedStrWidth,
                                   getY()+style.getPadding(Component.TOP)+
                                   font.getHeight() * rows, xMax)
                          ) != null){
                        rows++;
                        m_RenderedStrWidth = 0;
                    }
                    startIndex = searchIndex + searchLen;  
                    m_RenderedStrWidth = 0;
                    rows++;
                } 
                
                // Text after the last newline stays on the current row, so the next segment
                // continues right after it.
                if(startIndex < strLen) {
                
                    String partStr = str.substring(startIndex);
                    while((partStr =
                        DrawString(g, partStr,
                                   getX()+style.getPadding(Component.LEFT)+
                                   m_RenderedStrWidth,
                                   getY()+style.getPadding(Component.TOP)+
                                   font.getHeight() * rows, xMax)
                          ) != null){
                        rows++;
                        m_RenderedStrWidth = 0;
                    }
                }
                
            }
            
        }
        // The marker is right-aligned to xMax at (rows + 1) times its own font height, which is
        // the row below the last text row.
        g.setColor(m_MoreColor);
        g.setFont(m_MoreFont);
        if((m_MoreText != null) && !(m_MoreText.equals(""))) {
            int strWidth = m_MoreFont.stringWidth(m_MoreText);
            g.drawString(m_MoreText, xMax-strWidth,
                         getY()+style.getPadding(Component.TOP)+
                         m_MoreFont.getHeight() * (rows + 1));
        }
    }

    /**
     * Draws as much of str as fits between x and limit on the row at y and returns the rest. It
     * returns null when nothing is left or when the row would reach past getY() + getHeight().
     */
    private String DrawString(Graphics g, String str, int x, int y, int limit) {
        int cutLen = -1;

        if((str == null) || (str.equals("")))
            return null;

        Font font = g.getFont();

        // Past the bottom the remaining text is dropped, and returning null ends the caller's
        // loop.
        if(y+font.getHeight() >= getY() + getHeight())
            return null;
        
        int stringWidth = font.stringWidth(str);

        if((x + stringWidth) <= limit) {
            g.drawString(str, x, y);
            // The extra pixel leaves a gap before whatever the next segment draws on this row.
            m_RenderedStrWidth += stringWidth + 1;
            return null;
        } 

        int strLen = str.length();
        int i;

        // Tries prefixes from the longest down, one stringWidth call each, and keeps the first
        // that fits. Example: for "hello world" where "hello wo" fits, cutLen is 8; the word rule
        // then finds the space at 5 and sets cutLen to 6, so "hello " is drawn and "world" is
        // returned.
        for(i=0; i<strLen; i++) {
            if((x + font.stringWidth(str.substring(0, strLen-i))) > limit)
                continue;

            //we have fount a substring
            cutLen = strLen-i;
            if(m_WordBoundry) {
                //find out word boundry
                int index = str.substring(0, cutLen).lastIndexOf(' ');
                // A space at index 0, or no space at all, leaves the character cut in place.
                if((index > 0) && (index <= cutLen))
                    cutLen = index + 1;
            }
            //first print the substring
            break;
        }
        // When not even one character fits, the rest goes to the next row, or one character
        // is taken at a row's start.
        if(cutLen < 0)
            cutLen = (m_RenderedStrWidth > 0) ? 0 : 1;

        g.drawString(str.substring(0, cutLen), x, y);
        // No one-pixel gap is added here, because the caller resets the offset for the next row
        // anyway.
        m_RenderedStrWidth += font.stringWidth(str.substring(0, cutLen));
        return str.substring(cutLen);         
    }

    /**
     * Repeats paint's walk without drawing, but wraps at getPreferredW() instead of getWidth(), so
     * the count matches paint only when those widths agree. m_NoofRows starts at 1, so m_NoofRows
     * - 1 equals paint's row index.
     */
    public void CalcHeightAccordingToWidth() {
        int size = m_Strings.size();
        m_NoofRows = 1;
        m_RenderedStrWidth = 0;
        Style style = this.getStyle();
        // The style font decides the height only when there are no segments; otherwise the last
        // segment's font does.
        Font font = style.getFont();
        
        int xMax = getX() + getPreferredW() - style.getPadding(Component.RIGHT);

        for(int i=0; i<size; i++) {
            String str = (String)m_Strings.get(String.valueOf(i));
            if(str.startsWith(BOLD_START)) {
                str = str.substring(BOLD_START.length());      
                font = m_HeaderFont;
            } else {
                font = m_TextFont;
            }
           
            
            int strLen = str.length();
            
            int startIndex = 0;
            int searchLen = NEW_LINE.length();
            int searchIndex;
            
            while((searchIndex = str.indexOf(NEW_LINE, startIndex)) != -1) {

                String tokenStr = str.substring(startIndex, searchIndex);
               
                while((tokenStr =
                    CalcHeight(font, tokenStr,
                               getX()+style.getPadding(Component.LEFT)+
                               m_RenderedStrWidth,
                               getY()+style.getPadding(Component.TOP)+
                               font.getHeight() * (m_NoofRows - 1),
                               xMax)
                    ) != null){
                    m_NoofRows++;
                    m_RenderedStrWidth = 0;
                }
                startIndex = searchIndex + searchLen;  
                m_RenderedStrWidth = 0;
                m_NoofRows++;
            }
            if(startIndex < strLen) {
                String partStr = str.substring(startIndex);
                while((partStr =
                    CalcHeight(font, partStr,
                               getX()+style.getPadding(Component.LEFT)+
                               m_RenderedStrWidth,
                               getY()+style.getPadding(Component.TOP)+
                               font.getHeight() * (m_NoofRows - 1),
                               xMax)
                    ) != null) {
                    m_NoofRows++;
                    m_RenderedStrWidth = 0;
                }
            }
            
        }

        
        // One more row for the marker, matching paint, which places it below the last text row.
        if((m_MoreText != null) && !(m_MoreText.equals("")))
            m_NoofRows ++;
            
        // Every row is counted at the last used font's height, plus 3 pixels. Example: 4 rows of a
        // 16-pixel font give 67.
        m_Height = font.getHeight() * m_NoofRows + 3;
    }

    /**
     * Uses the same cut rule as DrawString but only advances m_RenderedStrWidth. It does not use y
     * and has no bottom check.
     */
    private String CalcHeight(Font font, String str, int x, int y, int limit) {
        int cutLen = -1;

        if((str == null) || (str.equals(""))) {
            return null;
        }

        int stringWidth = font.stringWidth(str);

        if((x + stringWidth) <= limit) {
            m_RenderedStrWidth += stringWidth + 1;
            return null;
        } 

        int strLen = str.length();
        int i;


        for(i=0; i<strLen; i++) {
            if((x + font.stringWidth(str.substring(0, strLen-i))) > limit)
                continue;

            //we have fount a substring
            cutLen = strLen-i;
            if(m_WordBoundry) {
                //find out word boundry
                int index = str.substring(0, cutLen).lastIndexOf(' ');
                if((index > 0) && (index <= cutLen))
                    cutLen = index + 1;
            }
            break;
        }
        // Taking one character on an empty row is what ends the caller's loop. With 0, a string
        // whose first character is wider than the row would come back whole every time.
        if(cutLen < 0)
            cutLen = (m_RenderedStrWidth > 0) ? 0 : 1;

        m_RenderedStrWidth += font.stringWidth(str.substring(0, cutLen));
        return str.substring(cutLen);         
    }

    /**
     * Adds room for the marker to TextArea's preferred size: its width plus left and right padding
     * across, and its height plus bottom padding down.
     */
    protected Dimension calcPreferredSize() {
        Dimension d = super.calcPreferredSize();

        if((m_MoreText == null) || (m_MoreText.equals("")))
            return d;
       
        Style style = getStyle();
        int strWidth = m_MoreFont.stringWidth(m_MoreText);
        int strHeight = m_MoreFont.getHeight();
        strHeight += style.getPadding(Component.BOTTOM);
        strWidth += style.getPadding(Component.LEFT) +
            style.getPadding(Component.RIGHT);

        return new Dimension(d.getWidth() + strWidth, d.getHeight() + strHeight);
    }

    /**
     * Splits m_Str at each <b>. The text before a tag becomes a segment unless the tag is at index
     * 0, and the run from <b> up to the next </b> becomes a segment that keeps <b> but not </b>.
     * Example: "Hi <b>Bob</b> there" gives "Hi ", "<b>Bob" and " there".
     */
    private void Tokenize() {
        int startIndex = 0;
        int j = 0;
        int searchIndex ;

        if(m_Str == null){
            return;
        }

        int strLen = m_Str.length();

        while((searchIndex = m_Str.indexOf(BOLD_START, startIndex)) != -1) {
            if((searchIndex) != 0) {
                m_Strings.put(Integer.toString(j), m_Str.substring(startIndex, searchIndex));
                j++;
            }
            // The closing tag is searched for from the opening one, so a missing </b> makes the
            // rest of the string one bold segment.
            int end = m_Str.indexOf(BOLD_END, searchIndex);
            if(end != -1) {
                m_Strings.put(Integer.toString(j), m_Str.substring(searchIndex, end));
                startIndex = end + BOLD_END.length();
            } else {
                //end tag not found in the string
                m_Strings.put(Integer.toString(j), m_Str.substring(searchIndex));
                startIndex = strLen;
            }
            // j moves after every put, so keys stay consecutive for the walks' index loop.
            j++;                          
        }                
        
        if(startIndex < strLen) {
            m_Strings.put(Integer.toString(j), m_Str.substring(startIndex));
        }

    }
   
}
