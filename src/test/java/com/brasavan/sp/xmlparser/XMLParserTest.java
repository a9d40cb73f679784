/*
 * Pins down XMLParser's event stream by writing each callback as one line and comparing whole
 * strings: "<tag" followed by its attributes sorted by name, text in quotes, and "/tag". One test
 * requires that a byte-order mark, the XML declaration, comments and DOCTYPE produce no events,
 * and it covers self-closing tags, entity decoding, CDATA and whitespace-only text. The other test
 * requires an IOException for unterminated tags, comments and CDATA, and for unquoted or missing
 * attribute values.
 */
package com.brasavan.sp.xmlparser;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Hashtable;
import java.util.TreeMap;

import org.junit.Test;

public class XMLParserTest {
    /** Records every event as one line. */
    static String events(String xml) throws IOException {
        final StringBuilder b = new StringBuilder();
        new XMLParser(new XMLEventListener() {
            public void tagStarted(String tag, Hashtable attributes) {
                // A TreeMap sorts the attributes by name, so the expected string does not depend
                // on Hashtable order.
                b.append("<").append(tag).append(new TreeMap<Object, Object>(attributes)).append("\n");
            }

            public void plaintextEncountered(String text) {
                b.append("'").append(text).append("'\n");
            }

            public void tagEnded(String tag) {
                b.append("/").append(tag).append("\n");
            }
        }).parse(xml.getBytes("UTF-8"));
        return b.toString();
    }

    @Test
    public void eventsInDocumentOrder() throws Exception {
        String xml = "\uFEFF<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- <x>not a tag</x> -->\n<!DOCTYPE root>\n"
                + "<root a=\"x &amp; y\" b = '1'>\n  <e/>\n  <t>a &lt;b&gt; &#65;&#x42; &quot;&apos; &nbsp; caf\u00e9</t>\n"
                + "  <c>x<![CDATA[<y>&amp;]]>z</c>\n  <s k=\"v\" />\n</root>\n";
        // &nbsp; passes through undecoded, and &#65;&#x42; become AB. The CDATA joins its
        // neighbours into one text event and keeps its &amp;. Whitespace-only text between tags
        // gives no event, and <e/> gives a start event and an end event.
        assertEquals("<root{a=x & y, b=1}\n<e{}\n/e\n<t{}\n'a <b> AB \"' &nbsp; caf\u00e9'\n/t\n"
                + "<c{}\n'x<y>&amp;z'\n/c\n<s{k=v}\n/s\n/root\n", events(xml));
    }

    @Test
    public void malformedTagsThrow() {
        String[] bad = {"<root", "<root a=1>", "<root a>", "<root a=\"1>", "<r><!-- open", "<r><![CDATA[x"};
        for (String xml : bad) {
            try {
                events(xml);
                fail("no IOException for " + xml);
            } catch (IOException e) {
                // expected
            }
        }
    }
}
