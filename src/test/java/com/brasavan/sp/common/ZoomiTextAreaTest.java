package com.brasavan.sp.common;

import static org.junit.Assert.*;

import com.brasavan.sp.screen.ZoomiHost;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;

import java.lang.reflect.Constructor;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rows and height of ZoomiTextArea for a given width, as ListImageTA and the detail screens use it. */
public class ZoomiTextAreaTest {
    private static Font text, bold;

    @BeforeClass
    public static void startZoomi() throws Exception {
        ZoomiHost.start(); // fonts need the display
        text = new ZoomiTextArea().getTextFont();
        bold = Font.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_LARGE);
    }

    /** A fresh area as ListImageTA builds it, but without padding, measured at width w. */
    private static ZoomiTextArea area(String s, int w, boolean words, String more) {
        ZoomiTextArea a = new ZoomiTextArea();
        a.setTextAreaString(s);
        a.setHeaderFont(bold);
        a.getStyle().setPadding(0, 0, 0, 0);
        a.setPreferredW(w);
        a.setWrapping(words);
        a.setCustomText(more);
        a.CalcHeightAccordingToWidth();
        return a;
    }

    private static int rows(String s, int w) {
        return area(s, w, false, "").getNoofRows();
    }

    @Test
    public void boldRunsAndNewlinesSplitTheRows() {
        assertTrue("the header font must be wider", bold.stringWidth("cd") > text.stringWidth("cd"));
        // segments "ab", "<b>cd", "ef" share a row with a 1-pixel gap after each; the tags take no room
        int w = text.stringWidth("ab") + 1 + bold.stringWidth("cd") + 1 + text.stringWidth("ef");
        assertEquals(1, rows("ab<b>cd</b>ef", w));
        assertEquals(2, rows("ab<b>cd</b>ef", w - 1));
        // an unclosed bold run is bold to the end
        assertEquals(1, rows("ab<b>cdef", text.stringWidth("ab") + 1 + bold.stringWidth("cdef")));
        assertEquals(2, rows("ab<b>cdef", text.stringWidth("ab") + bold.stringWidth("cdef")));
        // a newline ends the row, also inside a run
        assertEquals(3, rows("ab\ncd<b>e\nf</b>", 200));
        // height: rows times the font height plus 3; the marker takes one more row
        ZoomiTextArea a = area("ab\ncd", 200, false, ">>");
        assertEquals(3, a.getNoofRows());
        assertEquals(text.getHeight() * 3 + 3, a.getHeight());
        assertEquals(text.getHeight() + 3, area("ab", 200, false, "").getHeight());
    }

    @Test
    public void wordWrappingCutsAtTheLastSpace() {
        String s = "a bbbbbbbbbbbb";
        int w = text.stringWidth("a bbbbbbbb");
        // characters: "a bbbbbbbb" + "bbbb"; words: "a " + the word, itself cut once
        assertEquals(2, area(s, w, false, "").getNoofRows());
        assertEquals(3, area(s, w, true, "").getNoofRows());
        // a row without a later space is cut at the character
        assertEquals(2, area("bbbbbbbbbbbb", w, true, "").getNoofRows());
    }

    @Test
    public void aRunWithNoRoomLeftOnItsRowStartsTheNext() throws Exception {
        // after "abab" and its gap, less than one bold "c" is left
        int w = text.stringWidth("abab") + bold.stringWidth("c");
        ZoomiTextArea a = area("abab<b>cc</b>", w, false, "");
        assertEquals(2, a.getNoofRows());
        a.setWidth(w);
        Constructor<Graphics> g = Graphics.class.getDeclaredConstructor(javax.microedition.lcdui.Graphics.class);
        g.setAccessible(true);
        a.paint(g.newInstance(javax.microedition.lcdui.Image.createImage(w, a.getHeight()).getGraphics()));
    }
}
