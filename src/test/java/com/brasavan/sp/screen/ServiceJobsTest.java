/*
 * Drives jobs 10 to 17 in name order on the one running app: image download and save, the video
 * interstitial, track sports search, the soft menu, failed pages, the page cache, country codes,
 * resume and the downloading panes. focusIcon and openIcon reach main menu icons by keys, navigate
 * runs a Navigation on the event thread, and depth reads the shared back stack. Request and output
 * checks first note the current size of platformRequests or printed, so only what the job itself
 * caused is looked at.
 */
package com.brasavan.sp.screen;

import static com.brasavan.sp.screen.ZoomiHost.*;
import static org.junit.Assert.*;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.CustomDialog;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ProgressBar;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.common.ZOOMIMidlet;
import com.brasavan.sp.parser.BaseParser;
import com.brasavan.sp.parser.XMLLoader;
import com.sun.lwuit.Button;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.TextField;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 10-17: image detail, videos, track sports, the soft menu, errors, cache, resume, panes. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServiceJobsTest {
    @BeforeClass
    public static void startZoomi() throws Exception {
        ZoomiHost.start();
    }

    /** From the main menu, moves the focus to the icon at index (2 columns) with the keys. */
    private static MainMenu focusIcon(int index) throws Exception {
        home();
        MainMenu menu = waitForScreen(MainMenu.class);
        // index/2 DOWN presses pick the grid row and an odd index adds one RIGHT; index 4 is two
        // DOWN presses.
        for (int i = 0; i < index / 2; i++) {
            key(DOWN);
        }
        if (index % 2 == 1) {
            key(RIGHT);
        }
        return menu;
    }

    private static <T extends BaseDisplay> T openIcon(int index, Class<T> type) throws Exception {
        focusIcon(index);
        key(FIRE);
        return waitForScreen(type);
    }

    private static int depth() {
        return BaseDisplay.m_NavigationStack.size();
    }

    /** Opens a page from the current screen as its own navigation does, on the event thread. */
    private static void navigate(BaseDisplay from, Navigation to) {
        // Sets the next page before pushing it, as PushNavigation and DoNavigation read
        // m_NextPageNav.
        Display.getInstance().callSerially(() -> {
            from.m_NextPageNav = to;
            from.PushNavigation();
            from.DoNavigation();
        });
    }

    /** The platform requests made since index from. */
    private static List<String> requestsSince(int from) {
        // Copies under the list's lock so the caller gets a stable snapshot while the app may
        // still add requests.
        synchronized (platformRequests) {
            return new java.util.ArrayList<String>(platformRequests.subList(from, platformRequests.size()));
        }
    }

    private static String closeMessage() throws Exception {
        waitUntil("a message", () -> shown() instanceof CustomDialog);
        return closeDialog();
    }

    @Test
    public void job10ImageDetailDownloadsBrowsesAndSaves() throws Exception {
        File saved = new File("target/home/.microemulator/filesystem/photo/2.JPG");
        // Removed first, so the byte comparison shows this run's download.
        saved.delete();
        openIcon(3, Wallpaper.class);
        key(RIGHT);
        key(FIRE);
        ImageDetail detail = waitForScreen(ImageDetail.class);
        assertTrue(texts(detail).contains("Wallpaper 2"));
        key(RIGHT);
        assertTrue(texts(detail).contains("Wallpaper 3"));
        command("Download");
        // The download of the third wallpaper must report success and write the same bytes as the
        // served file.
        assertTrue(closeMessage().contains("saved to device successfully"));
        assertArrayEquals(Files.readAllBytes(new File("stubs/appserver/data/wallpapers/wp3.png").toPath()),
                Files.readAllBytes(saved.toPath()));
        key(LEFT);
        key(LEFT);
        assertTrue(texts(detail).contains("Wallpaper 1"));
        // LEFT from the first image wraps to the last.
        key(LEFT);
        assertTrue("wraps to the last", texts(detail).contains("Wallpaper 4"));
    }

    @Test
    public void job11VideoShowsInterstitialThenPlaysClip() throws Exception {
        focusIcon(4);
        Field loaderList = XMLLoader.class.getDeclaredField("vCWGPaging");
        // A static field, so it is read with a null owner; when the synchronized block ends the
        // load goes on and the Video screen appears.
        loaderList.setAccessible(true);
        // Holding the loader's list lock stops the page load right after the interstitial shows.
        synchronized (loaderList.get(null)) {
            key(FIRE);
            waitUntil("the interstitial", () -> shown() instanceof ProgressDialog);
            assertNotNull(shown().getStyle().getBgImage());
        }
        Video video = waitForScreen(Video.class);
        assertTrue(texts(video).contains("Athletics highlights"));
        // Request count before the clip is chosen, so only new requests are searched.
        int before = platformRequests.size();
        key(DOWN);
        key(FIRE);
        waitUntil("the clip request", () -> requestsSince(before).contains(
                "http://app.example-host.example/AppServer/videos/clip2.3gp"));
        assertSame(video, screen());
    }

    @Test
    public void job12TrackSportsSearchFiltersAndFireSendsSportNumber() throws Exception {
        TrackSports sports = openIcon(5, TrackSports.class);
        assertEquals(5, sports.m_VList.size());
        tap(find(sports, c -> c instanceof TextField));
        key('q');
        assertEquals(0, sports.m_VList.size());
        // With no row left, FIRE must stay on the same screen.
        key(FIRE);
        assertSame("no row, no navigation", sports, screen());
        // The clear key removes the q and brings all five sports back.
        key(-8);
        assertEquals(5, sports.m_VList.size());
        key('s');
        key('w');
        assertEquals(Arrays.asList("Swimming"), sports.m_VListFilterModel.m_Rows);
        key(FIRE);
        ListMenu sport = waitForScreen(ListMenu.class);
        assertEquals("40", sport.m_NavigationObj.m_PageId);
        assertEquals("sport number in the full list", "4", sport.m_NavigationObj.m_StrData);
    }

    @Test
    public void job13SoftMenuBackHomeAboutCallsAndSms() throws Exception {
        openIcon(5, TrackSports.class);
        key(FIRE);
        waitForScreen(ListMenu.class);
        // Track sports and the sport page are both on the stack; the Back command and the BACK key
        // each pop one entry, and Home empties the stack.
        assertEquals(2, depth());
        command("Back");
        waitForScreen(TrackSports.class);
        assertEquals(1, depth());
        key(FIRE);
        waitForScreen(ListMenu.class);
        key(BACK);
        waitForScreen(TrackSports.class);
        assertEquals(1, depth());
        command("Home");
        waitForScreen(MainMenu.class);
        assertEquals(0, depth());

        command("About");
        assertTrue(closeMessage().contains("Digital Infotainment"));
        int before = platformRequests.size();
        command("Call ZOOMI");
        command("Call CWG");
        waitUntil("the calls", () -> requestsSince(before).containsAll(
                Arrays.asList("tel:+910000000000", "tel:+910000000001")));
        int out = printed.length();
        command("SMS ZOOMI");
        waitUntil("the compose dialog", () -> shown() instanceof CustomDialog);
        // Typed into the compose dialog's field before Send, so the printed SMS line must carry
        // hi.
        key('h');
        key('i');
        tap(find(shown(), c -> c instanceof Button && "Send".equals(((Button) c).getText())));
        waitUntil("the SMS", () -> printed.indexOf("SMS sent to sms://+910000000001:5001: hi", out) >= 0);
        waitForScreen(MainMenu.class);
        // Cancel sends nothing, and that is told
        command("SMS ZOOMI");
        waitUntil("the compose dialog", () -> shown() instanceof CustomDialog);
        tap(find(shown(), c -> c instanceof Button && "Cancel".equals(((Button) c).getText())));
        assertTrue(closeMessage().contains("SMS Sending problem"));
    }

    @Test
    public void job14FailedPageShowsMessageAndRollsBackStack() throws Exception {
        home();
        MainMenu menu = waitForScreen(MainMenu.class);
        // A page missing from the jar fails on the event thread.
        navigate(menu, new Navigation("900", 20, true, false));
        assertTrue(closeMessage().startsWith("ZOOMI is experiencing connection problem."));
        // The failed page leaves the stack as it was before navigate.
        assertEquals(0, depth());
        // A page with a server <error> fails on the loading thread, behind the interstitial.
        navigate(menu, new Navigation("901", 28, true, false));
        assertTrue(closeMessage().startsWith("No clips for this sport\n"));
        waitUntil("the rollback", () -> depth() == 0 && shown() == menu);
        assertSame(menu, screen());
    }

    @Test
    public void job15ServerPageIsCachedEveryTime() throws Exception {
        for (int i = 0; i < 4; i++) {
            openIcon(0, News.class);
            // Opened with create so a store missing after a purge does not throw; the News page
            // must be among the records after each of the four openings.
            RecordStore rs = RecordStore.openRecordStore("CWG", true);
            boolean cached = false;
            for (RecordEnumeration e = rs.enumerateRecords(null, null, false); e.hasNextElement();) {
                cached |= new String(e.nextRecord()).contains("<page_title>News</page_title>");
            }
            rs.closeRecordStore();
            assertTrue("News cached on opening " + (i + 1), cached);
        }
    }

    @Test
    public void job15CountryCodesComeFromTheirStore() throws Exception {
        // Saved here and restored in finally, so later tests see the codes as they were.
        int[] codes = Constants.contryCode;
        boolean selected = Constants.isCountrySelected;
        try {
            RecordStore.deleteRecordStore("ZOOMI_COUNTRY");
        } catch (Exception none) {
        }
        RecordStore rs = RecordStore.openRecordStore("ZOOMI_COUNTRY", true);
        rs.addRecord("91".getBytes(), 0, 2);
        rs.addRecord("44".getBytes(), 0, 2);
        rs.closeRecordStore();
        try {
            BaseDisplay.setCountryConstants();
            int[] read = Constants.contryCode.clone();
            // Sorted before comparing, as the enumeration order of RMS records is not defined.
            Arrays.sort(read);
            assertArrayEquals(new int[] {44, 91}, read);
            assertTrue(Constants.isCountrySelected);
        } finally {
            RecordStore.deleteRecordStore("ZOOMI_COUNTRY");
            Constants.contryCode = codes;
            Constants.isCountrySelected = selected;
        }
    }

    @Test
    public void job16ResumeReloadsAndShowsCurrentScreen() throws Exception {
        TrackSports sports = openIcon(5, TrackSports.class);
        // Cleared so the check below shows that resume loaded the page again.
        sports.m_PageName = null;
        // Showing a blank form takes the screen away, as when the app is paused.
        Display.getInstance().callSeriallyAndWait(() -> new Form().show());
        // Calls startApp as the platform does on resume; the track sports screen must come back
        // with its name and rows.
        MIDletBridge.getMIDletAccess().startApp();
        waitUntil("the screen again", () -> shown() == sports);
        assertSame(sports, screen());
        assertEquals("Track Sports", sports.m_PageName);
        assertEquals(5, sports.m_VList.size());
    }

    @Test
    public void job17DownloadingPane() throws Exception {
        home();
        Form[] pane = new Form[2];
        Exception[] failed = new Exception[1];
        // Runs on the event thread; the Runnable cannot throw, so the exception is kept in failed
        // and checked after.
        Display.getInstance().callSeriallyAndWait(() -> {
            try {
                pane[0] = ZOOMIMidlet.getDownloadingPane("", screen());
                pane[1] = ZOOMIMidlet.getDownloadingPane("splash", screen());
                ZOOMIMidlet.getDownloadingPane("854", screen());
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        // An empty name gives the plain requesting pane with a progress bar, and "splash" gives a
        // Splash with the splash image as background.
        assertEquals("Requesting...\n", texts(pane[0]));
        assertNotNull(find(pane[0], c -> c instanceof ProgressBar));
        assertTrue(pane[1] instanceof Splash);
        assertSame(BaseParser.res.getImage("splash"), pane[1].getUnselectedStyle().getBgImage());
        // Page 854 cannot be built, so no pane is returned and a ZOOMIException is thrown.
        assertTrue("a page that cannot be built is no pane", failed[0] instanceof ZOOMIException);
    }
}
