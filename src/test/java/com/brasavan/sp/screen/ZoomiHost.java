/*
 * Boots ZOOMI once per JVM and gives tests a driver for it. start() picks a free loopback port,
 * runs stubs/appserver/AppServer.java as a child Java process, routes HTTP through it with Java's
 * proxy properties, moves user.home under target and copies standard output into printed. It then
 * runs MicroEmulator headless and blocks until the first ListMenu is on the display. A daemon
 * thread polls the current screen into shownScreens and shownTimes. The key, tap and command
 * helpers send host events and then call settle(), so a check made right after them sees the
 * effect; waitUntil polls a condition for up to 15 s.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.ZOOMIMidlet;
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * Starts ZOOMI once per test JVM the way its host does: the app-server stand-in on a free
 * loopback port behind Java's proxy setting, then MicroEmulator headless. Drives it through the
 * host's key and pointer events.
 */
public final class ZoomiHost {
    /**
     * Key codes handed unchanged to the host's keyPressed and keyReleased; the helpers below use
     * FIRE to close dialogs and MENU to open the soft menu.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, MENU = -6, BACK = 27;
    /**
     * How long waitUntil polls before it fails with an AssertionError.
     */
    private static final long TIMEOUT_MS = 15000;

    /** Screens in the order they became current, from the start on. */
    public static final List<BaseDisplay> shownScreens = new ArrayList<BaseDisplay>();
    /**
     * Time in milliseconds at which the screen at the same index in shownScreens was seen. Both
     * lists are appended together under the shownScreens lock, so a reader should hold that lock
     * too.
     */
    public static final List<Long> shownTimes = new ArrayList<Long>();
    /** URLs the program handed to the platform (calls, video links), as the host reports them. */
    public static final List<String> platformRequests = new ArrayList<String>();
    /** Everything printed to standard output since the start. */
    public static final StringBuffer printed = new StringBuffer();
    /**
     * Guarded by the class lock of start(). It is set before any work, so a start that throws is
     * not tried again in this JVM.
     */
    private static boolean started;

    private ZoomiHost() {
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        int port;
        // Port 0 lets the OS pick a free port. The socket is closed at once so that the server
        // process can bind the same port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Runs the server as a single-file source program with this JVM's own java launcher. The
        // path is relative, so tests must run from the project root. inheritIO lets the server's
        // GET log reach this console.
        final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/appserver/AppServer.java", String.valueOf(port)).inheritIO().start();
        // Destroys the child when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // The program's first request must not be sent before the server listens.
        waitForPort(port);
        // Java's HTTP stack then sends every HTTP request to the server as a proxy, whatever host
        // the URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // MicroEmulator keeps its files under user.home, so pointing it at target/home keeps test
        // runs apart from the real home. The photo folder under its filesystem root is created
        // beforehand.
        File home = new File("target/home").getAbsoluteFile();
        new File(home, ".microemulator/filesystem/photo").mkdirs();
        System.setProperty("user.home", home.getPath());

        final PrintStream out = System.out;
        // Each byte is appended as one char, so a multi-byte UTF-8 character shows up in printed
        // as several chars. Autoflush is on.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                printed.append((char) b);
                out.write(b);
            }
        }, true));
        // Every message the host raises is recorded, not only platform requests. The URL is taken
        // as the text after the last space, so a text without a space is kept whole, because
        // lastIndexOf gives -1 and substring(0) is the whole text.
        Message.addListener((level, title, text, t) -> {
            synchronized (platformRequests) {
                platformRequests.add(text.substring(text.lastIndexOf(' ') + 1));
            }
        });
        // Records a screen only when it differs by identity from the last one seen. A screen that
        // is shown and replaced within one 10 ms poll is missed, and coming back to an earlier
        // instance after another screen counts again.
        Thread recorder = new Thread(() -> {
            BaseDisplay last = null;
            while (true) {
                BaseDisplay s = ZOOMIMidlet.GetCurrentScreen();
                if (s != null && s != last) {
                    synchronized (shownScreens) {
                        shownScreens.add(s);
                        shownTimes.add(System.currentTimeMillis());
                    }
                    last = s;
                }
                sleep(10);
            }
        });
        recorder.setDaemon(true);
        recorder.start();
        // "memory" keeps record stores in memory, so each JVM starts without any. "system" loads
        // the app classes through the system class loader, that is, from the test classpath.
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "com.brasavan.sp.common.ZOOMI"});
        // The first ListMenu on the display marks the app as ready for tests.
        waitForScreen(ListMenu.class);
    }

    private static void waitForPort(int port) throws Exception {
        // Tries to connect every 100 ms for up to 60 s, then rethrows the last connect failure.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                sleep(100);
            }
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Waits until every event sent so far has passed the host's and then LWUIT's event thread. */
    public static void settle() {
        // First waits for a runnable queued with callSerially on the MIDP display, which runs
        // after the host events sent before it. The result of the 5 s await is ignored, so a host
        // that never gets there only delays the call. The empty callSeriallyAndWait on LWUIT's
        // display then returns after the events LWUIT has queued by that time.
        CountDownLatch host = new CountDownLatch(1);
        javax.microedition.lcdui.Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(host::countDown);
        try {
            host.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Display.getInstance().callSeriallyAndWait(() -> { });
    }

    public static void key(int code) {
        // Sends both press and release, because the LWUIT Button acts on the release (see
        // Button.keyReleased).
        host().keyPressed(code);
        host().keyReleased(code);
        settle();
    }

    public static void tap(int x, int y) {
        host().pointerPressed(x, y);
        host().pointerReleased(x, y);
        settle();
    }

    public static void tap(Component c) {
        // Taps the centre: a component at x 10 with width 100 is tapped at x 60. The centre must
        // not be covered by a later sibling, because hit testing searches children from last to
        // first.
        tap(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2);
    }

    /** The screen ZOOMI last made current. */
    public static BaseDisplay screen() {
        return ZOOMIMidlet.GetCurrentScreen();
    }

    /** The form (or dialog) on the display. */
    public static Form shown() {
        return Display.getInstance().getCurrent();
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Checks once right away and then every 50 ms. A check that throws ends the wait with that
     * exception. On success it settles once more, so events queued by the change are handled too.
     */
    public static void waitUntil(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; shown: " + shown()
                        + ", screen: " + screen());
            }
            sleep(50);
        }
        settle();
    }

    /** Waits until a screen of that class is current and shown, and gives it. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseDisplay> T waitForScreen(Class<T> type) throws Exception {
        // BaseDisplay is itself the form here. The identity check therefore means the screen ZOOMI
        // last chose is also the one LWUIT is showing, and not merely scheduled.
        waitUntil(type.getSimpleName(), () -> type.isInstance(screen()) && shown() == screen());
        return (T) screen();
    }

    /** Waits for a dialog, gives its text, and closes it with fire. */
    public static String closeDialog() throws Exception {
        // The text is read before FIRE is sent, and the dialog instance is kept, so the wait
        // afterwards can tell that this dialog is gone.
        waitUntil("a dialog", () -> shown() instanceof Dialog);
        Dialog d = (Dialog) shown();
        String text = texts(d);
        key(FIRE);
        waitUntil("the dialog to close", () -> shown() != d);
        return text;
    }

    /** Picks a command from the soft menu by its name. */
    public static void command(String name) throws Exception {
        Form form = shown();
        key(MENU);
        // The form is captured before MENU, so a dialog that was already showing is not taken for
        // the menu.
        waitUntil("the menu", () -> shown() instanceof Dialog && shown() != form);
        // Takes the first button in tree order whose text equals the name exactly. Tapping it goes
        // through the host's pointer events at its centre.
        Button item = (Button) find(shown(), c -> c instanceof Button && name.equals(((Button) c).getText()));
        if (item == null) {
            throw new AssertionError("no command " + name + " in " + texts(shown()));
        }
        tap(item);
    }

    /** Clears the history and opens the main menu, as the Home command does. */
    public static void home() throws Exception {
        // An open dialog would otherwise receive the MENU key meant for the form's menu.
        while (shown() instanceof Dialog) {
            closeDialog();
        }
        BaseDisplay before = screen();
        if (before instanceof MainMenu) {
            return;
        }
        command("Home");
        waitUntil("the main menu", () -> screen() != before);
        waitForScreen(MainMenu.class);
    }

    public interface Match {
        boolean is(Component c);
    }

    /**
     * Depth-first: the root is checked first, then its children in index order. Returns null when
     * nothing matches.
     */
    public static Component find(Component root, Match m) {
        if (m.is(root)) {
            return root;
        }
        if (root instanceof Container) {
            Container c = (Container) root;
            for (int i = 0; i < c.getComponentCount(); i++) {
                Component f = find(c.getComponentAt(i), m);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** All texts of labels, buttons and text areas under root, in tree order, one a line. */
    public static String texts(Component root) {
        StringBuilder b = new StringBuilder();
        collect(root, b);
        return b.toString();
    }

    /**
     * Buttons are matched by the Label branch, since Button extends Label. Texts that are empty
     * after trimming are skipped, so children with " OK " and " " give "OK\n".
     */
    private static void collect(Component c, StringBuilder b) {
        String t = null;
        if (c instanceof com.sun.lwuit.Label) {
            t = ((com.sun.lwuit.Label) c).getText();
        } else if (c instanceof com.sun.lwuit.TextArea) {
            t = ((com.sun.lwuit.TextArea) c).getText();
        }
        if (t != null && t.trim().length() > 0) {
            b.append(t.trim()).append('\n');
        }
        if (c instanceof Container) {
            Container k = (Container) c;
            for (int i = 0; i < k.getComponentCount(); i++) {
                collect(k.getComponentAt(i), b);
            }
        }
    }
}
