/*
 * Checks Base64.decode on padded, unpadded, whitespace-split and sub-range input, and checks that
 * every string in the bad list throws IOException.
 */
package com.brasavan.sp.common;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

public class Base64Test {
    static String text(String b64) throws IOException {
        return new String(Base64.decode(b64, 0, b64.length()), "ISO-8859-1");
    }

    @Test
    public void decodesPaddingWhitespaceAndRange() throws Exception {
        assertEquals("Man", text("TWFu"));
        assertEquals("Ma", text("TWE="));
        assertEquals("M", text("TQ=="));
        assertEquals("Ma", text("TWE"));
        assertEquals("Many", text("TW Fu\r\neQ=="));
        assertEquals("\u00ff\u00ef", text("/+8="));
        assertEquals("Man", new String(Base64.decode("..TWFu..", 2, 4), "ISO-8859-1"));
        assertEquals("", text(""));
    }

    @Test
    public void malformedTextThrows() {
        // Covers bad characters, a one-character last group, more than two '=', and data after
        // padding.
        String[] bad = {"TW@u", "T", "TWFuT", "TQ===", "T===", "TQ==TQ==", "TW=u", "TWF-"};
        for (String b64 : bad) {
            try {
                text(b64);
                fail("no IOException for " + b64);
            } catch (IOException e) {
                // expected
            }
        }
    }
}
