/*
 * Tests XMLLoader on served and jar pages: a body without the closing root tag loads as null, and
 * server pages loaded with caching are kept as records in the RMS store "CWG". The host starts
 * once per class, and every case deletes the store first, so kept() sees only that case's pages.
 * page() draws unique names from the static counter n, load() turns the bytes into text, and
 * kept() reads every record back for set comparison with what load() returned.
 */
package com.brasavan.sp.parser;

import static org.junit.Assert.*;

import com.brasavan.sp.screen.ZoomiHost;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The closing root tag check, and the cache of server pages in the RMS store "CWG". */
public class XMLLoaderTest {
    /**
     * Shared by all cases and never reset, so each page() call in a run gives a new name.
     */
    private static int n;

    @BeforeClass
    public static void startZoomi() throws Exception {
        ZoomiHost.start();
    }

    /** Each case starts with no "CWG" store, as after the main menu, which deletes it. */
    @Before
    public void freshStart() throws Exception {
        try {
            // Deleting a store that does not exist throws, so the first case of a run lands in the
            // catch.
            RecordStore.deleteRecordStore("CWG");
        } catch (RecordStoreNotFoundException e) {
            // none yet
        }
    }

    /** A server page (one trivia item) with a name no other test asks for. */
    static String page() {
        n++;
        // start and end stay in 1..11; for n=1 this is start=2&end=2&t=1, and n=12 gives the same
        // range, so t=n keeps the names apart.
        return "trivia.action?page_id=200&start=" + (n % 11 + 1) + "&end=" + (n % 11 + 1) + "&t=" + n;
    }

    static String load(String name, boolean cache) throws Exception {
        // false is used here for the server names, while the jar paths below under /xml/ use true.
        byte[] b = new XMLLoader(name, false).LoadXML(cache);
        // A failed load stays null, so the cases can assert on it directly.
        return b == null ? null : new String(b, "UTF-8");
    }

    static Set<String> set(String... pages) {
        return new HashSet<String>(Arrays.asList(pages));
    }

    /** The pages kept in "CWG". */
    static Set<String> kept() throws Exception {
        Set<String> pages = set();
        try {
            // Opening without create means a missing store throws and gives an empty set instead
            // of making a store.
            RecordStore rs = RecordStore.openRecordStore("CWG", false);
            for (RecordEnumeration e = rs.enumerateRecords(null, null, false); e.hasNextElement();) {
                // Records are decoded the same way as load(), so equal sets mean the kept bytes
                // equal the returned bodies.
                pages.add(new String(e.nextRecord(), "UTF-8"));
            }
            rs.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
            // none kept
        }
        return pages;
    }

    @Test
    public void bodyWithoutClosingRootTagGivesNull() throws Exception {
        // Taken before the loads, so only Timer threads they start are checked below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        assertNotNull("served page file", load("200.xml?x=1", false));
        assertNull("served file without </root>", load("200.items?x=1", false));
        assertNull("404", load("news.action?page_id=999", false));
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Timer")) {
                // Up to half a second for the thread to end; it must then not sit in WAITING.
                t.join(500);
                assertNotEquals("a load's Timer is cancelled, not left waiting", Thread.State.WAITING, t.getState());
            }
        }
        assertNotNull(new XMLLoader("/xml/962.xml", true).LoadXML(true));
        assertNull("local page without </root>", new XMLLoader("/xml/980.xml", true).LoadXML(true));
        assertNull("missing local page", new XMLLoader("/xml/999.xml", true).LoadXML(true));
    }

    @Test
    public void cache1KeepsThreePagesAndPurgesOnTheFourth() throws Exception {
        String p = load(page(), true);
        String q = load(page(), true);
        String r = load(page(), true);
        // Three loads are all kept.
        assertEquals(set(p, q, r), kept());
        // The fourth load leaves only its own page in the store.
        assertEquals(set(load(page(), true)), kept());
    }

    @Test
    public void cache2ReadsAKeptPageBack() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Puts the store in the state left by a purge, holding one page.
            load(page(), true); // the fourth purges
        }
        String name = page();
        load(name, true);
        // Every record is overwritten with this marker, so a later load that returns it was read
        // from the store and not fetched again.
        byte[] mark = "<root><page_title>kept</page_title></root>".getBytes("UTF-8");
        RecordStore rs = RecordStore.openRecordStore("CWG", false);
        for (RecordEnumeration e = rs.enumerateRecords(null, null, false); e.hasNextElement();) {
            rs.setRecord(e.nextRecordId(), mark, 0, mark.length);
        }
        rs.closeRecordStore();
        assertEquals(new String(mark, "UTF-8"), load(name, true));
    }

    @Test
    public void cache3DropsAnErrorPagesCopyAndKeepsItsPlaceFree() throws Exception {
        String p = load(page(), true);
        // Kept as an object so its own kept copy can be dropped after the load.
        XMLLoader error = new XMLLoader(page(), false);
        assertEquals(set(p, new String(error.LoadXML(true), "UTF-8")), kept());
        error.DiscardRecordStoreCopy();
        // Only the other page is left after the discard.
        assertEquals(set(p), kept());
        String q = load(page(), true);
        String r = load(page(), true);
        // Two more loads bring the count to three without a purge, so the dropped copy no longer
        // counts toward the three.
        assertEquals(set(p, q, r), kept());
        // The next load then purges as in cache1.
        assertEquals(set(load(page(), true)), kept());
    }
}
