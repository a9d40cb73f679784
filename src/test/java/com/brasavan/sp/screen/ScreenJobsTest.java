/*
 * Drives the running app through ZoomiHost's key, tap, command and wait helpers and checks the
 * screens reached from the start, the list menu and the main menu. The methods run in name order,
 * and job01 reads the screens recorded from launch, so it must come first. Later jobs share the
 * one app instance and its navigation state, so each begins from home() or by waiting for the
 * screen it needs. Screens are checked by their Navigation page and screen ids, their texts and
 * components found by UIID.
 */
package com.brasavan.sp.screen;

import static com.brasavan.sp.screen.ZoomiHost.*;
import static org.junit.Assert.*;

import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Label;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1-9: the start, the menus and the screens reached from them. Runs first in the suite. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreenJobsTest {
    @BeforeClass
    public static void startZoomi() throws Exception {
        ZoomiHost.start();
    }

    /** Opens the main menu icon at index (grid of 2 columns) with the keys. */
    private static <T extends BaseDisplay> T openIcon(int index, Class<T> type) throws Exception {
        // The focus moves by keys from the first icon: index/2 DOWN presses pick the row and an
        // odd index adds one RIGHT, so index 3 is one DOWN and one RIGHT.
        home();
        for (int i = 0; i < index / 2; i++) {
            key(DOWN);
        }
        if (index % 2 == 1) {
            key(RIGHT);
        }
        key(FIRE);
        return waitForScreen(type);
    }

    @Test
    public void job01StartShowsThemedSplashThenListMenu() throws Exception {
        // Both the splash and the list menu must have been shown before their times can be
        // compared.
        waitUntil("the list menu recorded", () -> shownScreens.size() > 1);
        Splash splash = (Splash) shownScreens.get(0);
        assertNotNull("splash advertisement image", splash.getStyle().getBgImage());
        assertEquals("theme Form.bgColor", 0x000033, splash.getStyle().getBgColor());
        ListMenu menu = (ListMenu) shownScreens.get(1);
        // The gap between the two screens' recorded show times; it must fall between 1900 and 6000
        // ms.
        long delay = shownTimes.get(1) - shownTimes.get(0);
        assertTrue("splash for " + delay + " ms", delay >= 1900 && delay < 6000);
        assertEquals("4", menu.m_NavigationObj.m_PageId);
        assertEquals(5, menu.m_NavigationObj.m_ScreenId);
    }

    @Test
    public void job02ListMenuKeysFireAndTapOpenItems() throws Exception {
        ListMenu menu = waitForScreen(ListMenu.class);
        assertEquals(7, menu.m_VList.size());
        assertEquals("Track Sports", ((Button) menu.m_VList.getItemAt(5)).getText());
        // Starting from row 0, DOWN, DOWN, UP ends on row 1, which opens the trivia page 200.
        key(DOWN);
        key(DOWN);
        key(UP);
        waitUntil("row 1 selected", () -> menu.m_VList.getSelectedIndex() == 1);
        key(FIRE);
        assertEquals("200", waitForScreen(Trivia.class).m_NavigationObj.m_PageId);
        key(BACK);
        ListMenu again = waitForScreen(ListMenu.class);
        // The list menu shown after BACK starts again at row 0, so two DOWN presses select row 2.
        key(DOWN);
        key(DOWN);
        waitUntil("row 2 selected", () -> again.m_VList.getSelectedIndex() == 2);
        Component row = (Component) again.m_VList.getSelectedItem();
        assertEquals("Schedule", ((Button) row).getText());
        // Tapping the row, not FIRE, must also open it.
        tap(row);
        assertEquals("18", waitForScreen(ScheduleScreen.class).m_NavigationObj.m_PageId);
    }

    @Test
    public void job03MainMenuFireOpensFocusedIcon() throws Exception {
        home();
        MainMenu menu = (MainMenu) screen();
        assertEquals(4, menu.m_NavigationObj.m_ScreenId);
        // The main menu's icon grid is found by its UIID and holds six icons.
        Component grid = find(menu, c -> "MyMenu".equals(c.getUIID()));
        assertEquals(6, ((com.sun.lwuit.Container) grid).getComponentCount());
        Wallpaper w = openIcon(3, Wallpaper.class);
        assertEquals("30", w.m_NavigationObj.m_PageId);
        home();
        // DOWN, DOWN, RIGHT focuses the sixth icon, and focusing alone must print the audio
        // playback line.
        key(DOWN);
        key(DOWN);
        key(RIGHT);
        waitUntil("the sixth icon's sound", () -> printed.indexOf("Playing audio/amr") >= 0);
        key(LEFT);
        // Moving the focus away must not raise a dialog.
        assertFalse("a dialog: " + texts(shown()), shown() instanceof com.sun.lwuit.Dialog);
        key(RIGHT);
        key(FIRE);
        waitForScreen(TrackSports.class);
    }

    @Test
    public void job04NewsPagesAndHeadlineOpensDetails() throws Exception {
        News news = openIcon(0, News.class);
        String page1 = texts(news);
        // The first page shows the first headlines but not the ones that belong to page two.
        assertTrue(page1, page1.contains("Sprinters set new meet record")
                && page1.contains("Weightlifter lifts") && !page1.contains("Cyclists"));
        assertTrue(page1, page1.contains("ZOOMI on your phone"));
        command("More News");
        waitUntil("news 6-10", () -> texts(shown()).contains("Cyclists brave the rain"));
        String page2 = texts(shown());
        assertTrue(page2, page2.contains("Wrestling heats") && !page2.contains("Sprinters"));
        // FIRE on the second page opens the first headline of that page, not of page one.
        key(FIRE);
        NewsDetails d = waitForScreen(NewsDetails.class);
        String t = texts(d);
        assertTrue(t, t.contains("08 Oct 2010") && t.contains("Cyclists brave the rain"));
        assertEquals(32, d.m_NavigationObj.m_ScreenId);
    }

    @Test
    public void job05NewsDetailsMoreLoadsNextLevel() throws Exception {
        openIcon(0, News.class);
        key(FIRE);
        NewsDetails d = waitForScreen(NewsDetails.class);
        String t = texts(d);
        assertTrue(t, t.contains("03 Oct 2010") && t.contains("Sprinters set new meet record"));
        assertNotNull("image", find(d, c -> c instanceof Label && ((Label) c).getIcon() != null));
        com.sun.lwuit.TextArea text = (com.sun.lwuit.TextArea) find(d, c -> "SetTextLevel1".equals(c.getUIID()));
        // Level one of the story text is 500 characters long, and level two below is 823.
        assertEquals(500, text.getText().length());
        assertNotNull("MORE", d.m_btnMore);
        // At most 40 DOWN presses, so a MORE button that never takes focus fails the assertion
        // instead of looping.
        for (int i = 0; i < 40 && !d.m_btnMore.hasFocus(); i++) {
            key(DOWN);
        }
        assertTrue("MORE focused", d.m_btnMore.hasFocus());
        // Scrolling to MORE must have brought the whole text above the button into view.
        assertTrue("the text's last line in view", text.getY() + text.getHeight() <= d.m_btnMore.getY());
        key(FIRE);
        waitUntil("the text of level 2", () -> ((com.sun.lwuit.TextArea) find(d,
                c -> "SetTextLevel1".equals(c.getUIID()))).getText().length() == 823);
        assertEquals(2, d.m_level);
    }

    @Test
    public void job06AdvertisementShowsImageAndText() throws Exception {
        openIcon(0, News.class);
        // UP from the first news row focuses the advertisement.
        key(UP);
        key(FIRE);
        Advertisement a = waitForScreen(Advertisement.class);
        assertEquals(31, a.m_NavigationObj.m_ScreenId);
        assertTrue(texts(a).contains("ZOOMI on your phone: scores, news and more"));
        Label img = (Label) find(a, c -> c instanceof Label && ((Label) c).getIcon() != null);
        assertEquals(60, img.getIcon().getWidth());
    }

    @Test
    public void job07TriviaMoreLoadsNextPage() throws Exception {
        Trivia trivia = openIcon(1, Trivia.class);
        String page1 = texts(trivia);
        assertTrue(page1, page1.contains("held in 1930") && page1.contains("twelve years old")
                && !page1.contains("Netball"));
        command("More Trivia");
        waitUntil("trivia 6-10", () -> texts(shown()).contains("Netball is one of"));
        String page2 = texts(shown());
        assertTrue(page2, page2.contains("next host city") && !page2.contains("1930"));
        key(BACK);
        waitForScreen(MainMenu.class);
    }

    @Test
    public void job08ScheduleCyclesSportsByKeysAndArrows() throws Exception {
        ScheduleScreen s = openIcon(2, ScheduleScreen.class);
        // The sport title label is found by UIID and checked after each move; LEFT twice from
        // Hockey reaches Swimming, and the arrow buttons must step the same way as the keys.
        Label sport = (Label) find(s, c -> "ScheduleTitle".equals(c.getUIID()));
        assertEquals("Athletics", sport.getText());
        assertTrue(texts(s).contains("Main Stadium"));
        key(RIGHT);
        waitUntil("Hockey", () -> "Hockey".equals(sport.getText()));
        assertTrue(texts(s).contains("National Stadium") && !texts(s).contains("Main Stadium"));
        key(LEFT);
        key(LEFT);
        waitUntil("Swimming", () -> "Swimming".equals(sport.getText()));
        tap(s.m_btnRightArrow);
        waitUntil("Athletics", () -> "Athletics".equals(sport.getText()));
        tap(s.m_btnLeftArrow);
        waitUntil("Swimming again", () -> "Swimming".equals(sport.getText()));
    }

    @Test
    public void job09WallpaperPremiumAndThumbnail() throws Exception {
        Wallpaper w = openIcon(3, Wallpaper.class);
        assertEquals(4, ((com.sun.lwuit.Container) find(w, c -> "DownloadScreen".equals(c.getUIID())))
                .getComponentCount());
        // Two DOWN presses from the first thumbnail reach the premium button, whose FIRE only
        // makes a platform request and keeps the wallpaper screen shown.
        key(DOWN);
        key(DOWN);
        waitUntil("the premium button focused", () -> "MoreButton".equals(w.getFocused().getClass().getSimpleName()));
        key(FIRE);
        waitUntil("the premium request", () -> platformRequests.contains(
                "http://app.example-host.example/AppServer/wallpapers/premium"));
        assertSame(w, screen());
        // Back up to the thumbnails and right to the second one, which opens its detail screen
        // with the full 240-pixel image.
        key(UP);
        key(UP);
        key(RIGHT);
        key(FIRE);
        ImageDetail d = waitForScreen(ImageDetail.class);
        assertEquals(38, d.m_NavigationObj.m_ScreenId);
        assertTrue(texts(d).contains("Wallpaper 2"));
        assertNotNull("downloaded image", find(d, c -> c instanceof Label && ((Label) c).getIcon() != null
                && ((Label) c).getIcon().getWidth() == 240));
    }
}
