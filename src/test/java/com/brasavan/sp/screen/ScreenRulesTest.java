/*
 * Checks the rules the screen jobs rely on: back-history rollback when a load fails, returning
 * home after paging, the order of merged menu commands, News paging by five, row selection and the
 * sport search filter. open() runs a Navigation on the event thread the way a list screen's select
 * does, and next() waits for a new screen instance. The methods are not ordered, so each starts
 * from home() and reads the shared navigation stack through stack().
 */
package com.brasavan.sp.screen;

import static com.brasavan.sp.screen.ZoomiHost.*;
import static org.junit.Assert.*;

import com.brasavan.sp.common.CustomDialog;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZoomiStack;
import com.sun.lwuit.Display;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: history, menus, paging and the sport filter. */
public class ScreenRulesTest {

    @BeforeClass
    public static void startZoomi() throws Exception {
        ZoomiHost.start();
    }

    /** Opens nav from s as the list screens' select does, on the event thread. */
    private static void open(BaseDisplay s, Navigation nav) {
        // Runs on the LWUIT event thread, where the screens are built; m_NextPageNav must be set
        // before PushNavigation and DoNavigation, which read it.
        Display.getInstance().callSerially(() -> {
            stack().m_StackEnabled = true;
            s.m_NextPageNav = nav;
            s.PushNavigation();
            s.DoNavigation();
        });
    }

    private static ZoomiStack stack() {
        return BaseDisplay.m_NavigationStack;
    }

    private static String closeError() throws Exception {
        waitUntil("the error message", () -> shown() instanceof CustomDialog);
        // Waits for the error dialog, closes it and returns its text.
        return closeDialog();
    }

    /** From the main menu's first icon, down and right to the given icon (2 columns), then fire. */
    private static void openIcon(int down, int right) {
        // UP, UP, LEFT brings the focus back to the first icon of the three-row grid from anywhere
        // in it, so (2, 1) reaches the sixth icon.
        for (int k : new int[] {UP, UP, LEFT}) {
            key(k);
        }
        for (int i = 0; i < down; i++) {
            key(DOWN);
        }
        for (int i = 0; i < right; i++) {
            key(RIGHT);
        }
        key(FIRE);
    }

    private static <T extends BaseDisplay> T next(BaseDisplay old, Class<T> type) throws Exception {
        // Waits for a different screen first, because paging shows a new instance of the same type
        // and waitForScreen could return the old one.
        waitUntil("a new " + type.getSimpleName(), () -> screen() != old);
        return waitForScreen(type);
    }

    @Test
    public void failedBackLoadPushesThePoppedEntryAgain() throws Exception {
        home();
        open(screen(), new Navigation("4", 5, true, false));
        ListMenu list = waitForScreen(ListMenu.class);
        // a local page fails in DoNavigation, a server page in LoadDataImpl
        Navigation local = new Navigation("899", 5, true, false), server = new Navigation("899", 29, false, false);
        // A back entry that cannot load; BACK pops it, fails and pushes it again, so the size
        // stays 2 and the list stays shown.
        stack().push(local);
        key(BACK);
        assertTrue(closeError().contains("connection problem"));
        assertSame(list, screen());
        assertEquals(2, stack().size());
        assertSame(local, stack().peek());
        // The server entry fails behind the loading thread, so the rollback is awaited before the
        // stack size is checked.
        stack().push(server);
        key(BACK);
        assertTrue(closeError().contains("connection problem"));
        waitUntil("the rollback", () -> stack().size() == 3 && shown() == list);
        assertSame(server, stack().peek());
        assertSame(list, screen());
    }

    @Test
    public void backAfterPagingAndHomeReturnsToTheMainMenu() throws Exception {
        home();
        openIcon(0, 1);
        Trivia trivia = waitForScreen(Trivia.class);
        command("More Trivia");
        next(trivia, Trivia.class);
        // Home after paging must clear the trivia history, so BACK from the schedule returns to
        // the main menu.
        home();
        openIcon(1, 0);
        waitForScreen(ScheduleScreen.class);
        key(BACK);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void menuMergesCallsAndSmsAndKeepsTheOrder() throws Exception {
        home();
        open(screen(), new Navigation("850", 5, true, false));
        ListMenu list = waitForScreen(ListMenu.class);
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < list.getCommandCount(); i++) {
            got.append(list.getCommand(i).getId()).append(' ').append(list.getCommand(i).getCommandName()).append(';');
        }
        // Command ids and names in the order the menu holds them after the merge.
        assertEquals("201 Back;202 Exit;209 SMS ZOOMI;210 Call ZOOMI;224 Call CWG;231 Alpha;230 Zeta;218 Home;"
                + "215 Setup two;200 Run;", got.toString());
    }

    @Test
    public void moreNewsPagesByFiveUpToTheTotal() throws Exception {
        home();
        openIcon(0, 0);
        News news = waitForScreen(News.class);
        assertEquals(1, news.m_startIndex);
        assertEquals(5, news.m_endIndex);
        // Output length before paging, so the request checks below search only output printed
        // after it.
        int asked = printed.length();
        command("More News");
        News second = next(news, News.class);
        assertEquals(6, second.m_startIndex);
        assertEquals(10, second.m_endIndex);
        String shown = texts(second);
        assertTrue(shown, shown.contains("Cyclists brave") && shown.contains("Wrestling heats"));
        assertFalse(shown, shown.contains("Sprinters") || shown.contains("Tennis"));
        assertTrue(printed.indexOf("page_id=100&start=6&end=10&", asked) >= 0);
        command("More News");
        News last = next(second, News.class);
        // The third page is cut at the total of 13, so it runs 11 to 13 instead of 11 to 15.
        assertEquals(11, last.m_startIndex);
        assertEquals(13, last.m_endIndex);
        shown = texts(last);
        assertTrue(shown, shown.contains("Tennis top seed") && shown.contains("Closing ceremony"));
        assertFalse(shown, shown.contains("Wrestling heats"));
        assertTrue(printed.indexOf("page_id=100&start=11&end=13&", asked) >= 0);
        // past the total nothing is loaded, and the range stays
        command("More News");
        assertNull(last.m_NextPageNav);
        assertSame(last, screen());
        assertSame(last, shown());
        assertEquals(11, last.m_startIndex);
        assertEquals(13, last.m_endIndex);
    }

    @Test
    public void rowsLeaveOutItemsTheyDoNotShowAndSelectTheirOwn() throws Exception {
        home();
        open(screen(), new Navigation("851", 5, true, false));
        ListMenu rows = waitForScreen(ListMenu.class);
        // FIRE on the first row must open the row's own page 4, and on the News page the selected
        // headline's data.
        key(FIRE);
        assertEquals("4", next(rows, ListMenu.class).m_NavigationObj.m_PageId);
        open(screen(), new Navigation("852", 29, true, false));
        News news = waitForScreen(News.class);
        key(FIRE);
        assertEquals("Headline", next(news, NewsDetails.class).m_NavigationObj.m_StrData);
        BaseDisplay details = screen();
        open(details, new Navigation("853", 29, true, false));
        assertEquals("853", next(details, News.class).m_NavigationObj.m_PageId);
    }

    @Test
    public void searchFiltersTheSportsIgnoringCase() throws Exception {
        home();
        openIcon(2, 1);
        TrackSports sports = waitForScreen(TrackSports.class);
        assertEquals(5, sports.m_VList.size());
        // LEFT moves the focus from the list to the search field.
        key(LEFT);
        assertTrue(sports.getFocused() instanceof com.sun.lwuit.TextField);
        // Mixed case still matches Boxing alone.
        type("bOX");
        assertEquals(1, sports.m_VList.size());
        assertEquals("Boxing", sports.m_VList.getItemAt(0));
        // Three clears empty the field, then ING matches three sports; the selection goes back to
        // the first row.
        type("\b\b\bING");
        assertEquals(3, sports.m_VList.size());
        assertEquals("Swimming", sports.m_VList.getItemAt(1));
        assertEquals(0, sports.m_VList.getSelectedIndex());
        type("\b\b\b");
        assertEquals(5, sports.m_VList.size());
        assertEquals("Wrestling", sports.m_VList.getItemAt(4));
    }

    /** Types the characters into the focused field; '\b' is the clear key. */
    private static void type(String s) {
        for (char c : s.toCharArray()) {
            // Key code -8 is sent for the clear key; every other character is sent as its own key
            // code.
            key(c == '\b' ? -8 : c);
        }
    }
}
