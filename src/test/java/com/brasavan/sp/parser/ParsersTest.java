/*
 * Each test builds a Navigation that differs only in its page id, lets a parser load that page,
 * and reads back the data the parser fills. Several fields are usually joined into one expected
 * string, so one assertion covers them all and a mismatch shows them together. Where no page file
 * is needed, a parser made with page id "0" is handed to XMLParser as its event listener, with
 * inline bytes, so only the given markup reaches it.
 */
package com.brasavan.sp.parser;

import static org.junit.Assert.*;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.*;
import com.brasavan.sp.screen.ZoomiHost;
import com.brasavan.sp.xmlparser.XMLParser;
import com.sun.lwuit.Image;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/** Page parsers on the test pages /xml/950-975.xml. */
public class ParsersTest {
    /**
     * The shared host is started once for the class, before any parser runs.
     */
    @BeforeClass
    public static void startZoomi() throws Exception {
        ZoomiHost.start();
    }

    static Navigation nav(String id) {
        // Only the page id varies between calls. The other constructor arguments stay fixed.
        return new Navigation(id, 0, true, false);
    }

    /** Job 18: each parser no screen uses reads its page into its data. */
    @Test
    public void unusedParsersReadTheirPages() throws Exception {
        // The parsers differ in their entry method (parse, Parse, parseXMLFile, parseDocument), so
        // each call must match its class.
        AreaParser area = new AreaParser(nav("950"), 2);
        area.parse();
        AreaInfo a = area.getAreaInfo();
        // Expected values: id 2, source type 0, total 9, current range 3 to 4, and two items read.
        assertEquals("2 0 9 3 4 2", a.m_Id + " " + a.m_SrcType + " " + a.m_Total + " " + a.m_Currstart + " " + a.m_CurrEnd
                + " " + a.item.length);
        assertEquals("A|a|x|1|B", a.item[0].m_Name + "|" + a.item[0].m_Desc + "|" + a.item[0].m_Addr1 + "|"
                + a.item[0].m_Phone1 + "|" + a.item[1].m_Name);

        CalendarParser cal = new CalendarParser(nav("951"));
        cal.Parse();
        assertEquals("Calendar 7 18", cal.getPageTitle() + " " + cal.GetNavigation(0).m_PageId + " "
                + cal.GetNavigation(0).m_ScreenId);

        DetailParser det = new DetailParser(nav("952"));
        det.Parse();
        assertEquals("Detail Back", det.getPageTitle() + " " + det.getSoftMenu().m_MenuItem[0].m_ItemText);

        DisclaimerXMLParser dis = new DisclaimerXMLParser(nav("953"));
        dis.parseXMLFile();
        assertEquals("First Second", dis.getHashTable().get("0") + " " + dis.getHashTable().get("1"));

        MedalParser medal = new MedalParser(nav("954"));
        medal.Parse();
        MedalTable[][] m = medal.getMedalData();
        // The trailing space means the top-left cell's data is the empty string. Cell [0][1] is a
        // header and cell [1][1] is not.
        assertEquals("true Gold false 3 ", m[0][1].header + " " + m[0][1].data + " " + m[1][1].header + " "
                + m[1][1].data + " " + m[0][0].data);

        QuizXMLParser quiz = new QuizXMLParser(nav("955"));
        quiz.parse();
        // Options are kept per question id as a String array, beside the question, the answer and
        // a "total" info entry.
        String[] options = (String[]) quiz.getHashTableOption().get("1");
        assertEquals("Q1? 2 Yes - 8", quiz.getHashTableQuestion().get("1") + " " + quiz.getHashTableAnswer().get("1")
                + " " + options[0] + " " + options[1] + " " + quiz.getHashTableInfo().get("total"));

        SearchXMLParser search = new SearchXMLParser(nav("956"));
        search.parseXMLFile();
        // Search results are keyed by their display text and map to a Navigation. This page yields
        // exactly one.
        Navigation hit = (Navigation) search.getHashTable().get("Hockey");
        assertEquals(1, search.getHashTable().size());
        assertEquals("40 5 true false", hit.m_PageId + " " + hit.m_ScreenId + " " + hit.m_SourceType + " " + hit.m_RefreshFlag);

        SelectCountryParser country = new SelectCountryParser(nav("957"));
        country.Parse();
        assertArrayEquals(new String[] {"India", "Kenya"}, country.getCountryData());

        TrackCountryParser track = new TrackCountryParser(nav("958"));
        track.Parse();
        Hashtable t = track.getTrackData();
        // Track data is keyed "0" to "3", one section each, and each section is read by casting to
        // its own type.
        TrackSummary sum = (TrackSummary) t.get("0");
        assertEquals("India 5 gold", sum.m_Long_Name + " " + sum.m_MedalSummary);
        assertNotNull(sum.m_ImageData);
        TrackHighlight line = (TrackHighlight) t.get("1");
        assertEquals("[Won] More", line.m_Highlights + " " + line.m_More);
        TrackMedal table = (TrackMedal) t.get("2");
        assertEquals("Gold", table.m_MedalTable[0][1].data);
        assertTrue(table.m_MedalTable[0][1].header);
        TrackVideo.Videos[] videos = ((TrackVideo) t.get("3")).m_Videos;
        assertEquals(1, videos.length);
        assertEquals("Final 9 http://v/9", videos[0].m_DisplayText + " " + videos[0].m_Id + " " + videos[0].m_Link);
        assertNotNull(videos[0].m_Image);

        TriviaParser trivia = new TriviaParser(nav("959"));
        trivia.Parse();
        Hashtable tr = trivia.getTriviaData();
        assertEquals("12|Fact one|Fact two|Next", tr.get("total") + "|" + tr.get("0") + "|" + tr.get("1") + "|" + tr.get("more"));

        ListParser list = new ListParser(nav("960"));
        list.Parse();
        ListData ld = list.getListData();
        assertEquals("Head|Body|7", ld.getM_Header() + "|" + ld.getM_Text() + "|" + ld.getM_VideoId());
        assertEquals(8, ld.getM_Image().getWidth());
        // With page "0" no file is loaded, so only the inline markup fills this parser. Each
        // listitem becomes one ListData, in order.
        ListParser items = new ListParser(nav("0"));
        new XMLParser(items).parse("<root><listitem><header>A</header></listitem><listitem><desctext>b</desctext></listitem></root>"
                .getBytes());
        assertEquals(2, items.getListItems().size());
        assertEquals("A b", ((ListData) items.getListItems().elementAt(0)).getM_Header() + " "
                + ((ListData) items.getListItems().elementAt(1)).getM_Text());

        HeaderClass head = new HeaderClass(nav("961"));
        head.parseDocument();
        Hashtable[] h = head.getHeaderHash();
        // h[0] maps each index to a header, and h[1] maps the same index to that header's entries,
        // printed here by their collection's toString.
        assertEquals("A [a1, a2] B [b1]", h[0].get("0") + " " + h[1].get("0") + " " + h[0].get("1") + " " + h[1].get("1"));

        PureText pure = new PureText(nav("962"));
        pure.parseDocument();
        assertEquals("Plain text", pure.getPureText());
    }

    /** The tags every page shares: error, advertisement, navigation and menu. */
    @Test
    public void sharedTagsFillTheBaseData() throws Exception {
        DetailParser p = new DetailParser(nav("970"));
        p.Parse();
        assertEquals("E7 No such page", p.getError().m_ErrorID + " " + p.getError().m_ErrorMessage);
        // The error is held per parser, so a fresh parser reports none until it parses.
        assertNull("a new parser clears the error", new DetailParser(nav("970")).getError());

        Hashtable ad = p.getAdvtHash();
        assertEquals("top|img|Ad", ad.get("pos") + "|" + ad.get("type") + "|" + ad.get("text"));
        // Pages 970, 971 and 972 give the static advertisement image in different forms. Each must
        // end up as an Image under img1.
        assertNotNull("static advt image by bundle name", ad.get("img1"));
        assertArrayEquals(new String[] {"5", "6"}, p.getPageIDList());
        Navigation n0 = p.GetNavigation(0), n1 = p.GetNavigation(1);
        // n1 has no module, so getModuleName gives the empty string, hence the trailing space in
        // the next expected value.
        assertEquals("29 false true news.action", n0.m_ScreenId + " " + n0.m_SourceType + " " + n0.m_RefreshFlag + " "
                + n0.getModuleName());
        assertEquals("18 true false ", n1.m_ScreenId + " " + n1.m_SourceType + " " + n1.m_RefreshFlag + " "
                + n1.getModuleName());
        // Asking past the last navigation entry gives null, not an exception.
        assertNull(p.GetNavigation(2));
        // When the page lists several back-navigation entries, the last one read is kept.
        assertEquals("last prev_lvl wins", "4 list.action", p.GetbackNavigation().m_PageId + " "
                + p.GetbackNavigation().getModuleName());
        assertEquals("20", p.GetListBackNavigation().m_PageId);
        SoftMenu menu = p.getSoftMenu();
        assertEquals(2, menu.m_TotalItems);
        assertEquals("201 Back 218 Home", menu.m_MenuItem[0].m_ItemID + " " + menu.m_MenuItem[0].m_ItemText + " "
                + menu.m_MenuItem[1].m_ItemID + " " + menu.m_MenuItem[1].m_ItemText);
        SoftMenu noIds = new SoftMenu(1);
        // The SoftMenu(1) constructor leaves an item with a null id, so IsCommandPresent must pass
        // over null ids. AddCommand then accepts a null id too.
        assertFalse("the constructor's item has a null id", noIds.IsCommandPresent("219"));
        noIds.AddCommand(null, "No id");
        noIds.AddCommand("219", "More");
        assertTrue(noIds.IsCommandPresent("219"));

        DetailParser b64 = new DetailParser(nav("971"));
        b64.Parse();
        assertEquals(8, ((Image) b64.getAdvtHash().get("img1")).getWidth());
        DetailParser path = new DetailParser(nav("972"));
        path.Parse();
        assertNotNull("static advt image by path", path.getAdvtHash().get("img1"));

        DetailParser none = new DetailParser(nav("0"));
        none.Parse();
        assertNull("page 0 loads nothing", none.getPageTitle());
        try {
            // An id with no page file raises ZOOMIException with CANNOT_LOAD_DATA instead of
            // returning empty data.
            new DetailParser(nav("999")).Parse();
            fail("a missing page must throw");
        } catch (ZOOMIException e) {
            assertEquals(ZOOMIException.CANNOT_LOAD_DATA, e.m_Id);
        }
    }

    /** Items beyond a page's declared counts, or outside its table, are dropped. */
    @Test
    public void itemsBeyondDeclaredCountsAreDropped() throws Exception {
        // Page 975 is shared by four parsers, each reading its own tags from it.
        ListMenuParser list = new ListMenuParser(nav("975"));
        list.Parse();
        ListMenuData ld = list.getListData();
        assertEquals("1 One 3 1", ld.m_Item.length + " " + ld.m_Item[0].m_ItemText + " " + ld.m_Item[0].m_Id + " "
                + ld.m_TotalImages);
        assertNotNull(ld.m_Item[0].m_Image);

        SelectSportParser sport = new SelectSportParser(nav("975"));
        sport.Parse();
        assertEquals(1, sport.getSportData().m_SportItem.length);
        assertEquals("S1", sport.getSportData().m_SportItem[0].m_Name);
        assertNotNull(sport.getSportData().m_SportItem[0].m_Image);

        MainMenuParser main = new MainMenuParser(nav("975"));
        main.Parse();
        assertEquals(6, main.getMenuData().length);
        assertEquals("s6", main.getMenuData()[5].getSelectedImages());

        MedalParser medal = new MedalParser(nav("975"));
        medal.Parse();
        assertEquals(1, medal.getMedalData().length);
        assertEquals("In", medal.getMedalData()[0][0].data);

        ScheduleParser sch = new ScheduleParser(nav("0"));
        // One sport holds three schedule_item elements, each with an index.
        new XMLParser(sch).parse(("<root><sport name=\"S\" static=\"1\" img=\"s.png\"><sch val=\"d\">"
                + "<schedule_item><index val=\"1\"/></schedule_item><schedule_item><index val=\"2\"/></schedule_item>"
                + "<schedule_item><index val=\"3\"/></schedule_item></sch></sport></root>").getBytes());
        // The short array under val_0 of sport "0" holds one slot per item, in document order.
        assertArrayEquals("one slot per schedule item", new short[] {1, 2, 3},
                (short[]) ((Sport) sch.getScheduleHash().get("0")).m_ht_Schedule.get("val_0"));
    }
}
