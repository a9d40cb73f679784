// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import java.util.Vector;
import javax.microedition.midlet.MIDlet;

/**
 * Shows forms on a full-screen MIDP Canvas. One event thread handles, in order, the
 * Canvas's key and pointer events (sent to the form shown), the callSerially runnables and,
 * about every 100 ms, animate() on the components the shown form registered. Forms are
 * drawn by that thread into an off-screen image that the Canvas copies when it paints.
 */
public class Display {
    public static final int GAME_UP = javax.microedition.lcdui.Canvas.UP;
    public static final int GAME_DOWN = javax.microedition.lcdui.Canvas.DOWN;
    public static final int GAME_LEFT = javax.microedition.lcdui.Canvas.LEFT;
    public static final int GAME_RIGHT = javax.microedition.lcdui.Canvas.RIGHT;
    public static final int GAME_FIRE = javax.microedition.lcdui.Canvas.FIRE;

    private static final int KEY_PRESSED = 1;
    private static final int KEY_RELEASED = 2;
    private static final int POINTER_PRESSED = 3;
    private static final int POINTER_RELEASED = 4;
    private static final long ANIMATION_MS = 100;

    private static Display instance;

    private final ScreenCanvas canvas = new ScreenCanvas();
    private final Vector queue = new Vector();
    private Thread edt;
    private volatile Form current;
    private boolean dirty;
    private long nextAnimation;
    private javax.microedition.lcdui.Image buffer;

    private Display() {
    }

    public static void init(Object midlet) {
        if (instance == null) {
            instance = new Display();
            instance.start();
        }
        instance.canvas.setFullScreenMode(true);
        javax.microedition.lcdui.Display.getDisplay((MIDlet) midlet).setCurrent(instance.canvas);
    }

    public static Display getInstance() {
        // getInstance returns null until init has run, unlike LWUIT, whose Display instance exists
        // as soon as the class loads.
        return instance;
    }

    private void start() {
        edt = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    processEvent();
                }
            }
        }, "LWUIT event thread");
        edt.setDaemon(true);
        edt.start();
    }

    public int getDisplayWidth() {
        return canvas.getWidth();
    }

    public int getDisplayHeight() {
        return canvas.getHeight();
    }

    /** The Canvas's game action for the key (1 up, 6 down, 2 left, 5 right, 8 fire), or 0. */
    public int getGameAction(int keyCode) {
        try {
            return canvas.getGameAction(keyCode);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The form shown. */
    public Form getCurrent() {
        return current;
    }

    void setCurrent(Form f) {
        Form old = current;
        current = f;
        if (old != f) {
            if (old != null) {
                old.hideNotify();
            }
            f.showNotify();
        }
        repaint();
    }

    static void repaintCurrent() {
        if (instance != null) {
            instance.repaint();
        }
    }

    void repaint() {
        synchronized (queue) {
            dirty = true;
            queue.notifyAll();
        }
    }

    public void callSerially(Runnable r) {
        post(r);
    }

    /** Runs r on the event thread and returns when it has run (after the events queued before it). */
    public void callSeriallyAndWait(Runnable r) {
        if (Thread.currentThread() == edt) {
            r.run();
            return;
        }
        final Runnable job = r;
        final boolean[] done = new boolean[1];
        post(new Runnable() {
            public void run() {
                try {
                    job.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            while (!done[0]) {
                try {
                    done.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void post(Object event) {
        synchronized (queue) {
            queue.addElement(event);
            queue.notifyAll();
        }
    }

    /** Returns when d is disposed; on the event thread it goes on handling events meanwhile. */
    void waitForDispose(Dialog d) {
        if (Thread.currentThread() == edt) {
            while (!d.isDisposed()) {
                processEvent();
            }
            return;
        }
        synchronized (d) {
            while (!d.isDisposed()) {
                try {
                    d.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    void disposed(Dialog d) {
        synchronized (d) {
            d.notifyAll();
        }
        repaint();
    }

    /** Handles one queued event (waiting up to the next animation step), animates, paints. */
    private void processEvent() {
        Object event = null;
        synchronized (queue) {
            long wait = nextAnimation - System.currentTimeMillis();
            if (queue.isEmpty() && !dirty && wait > 0) {
                try {
                    queue.wait(wait);
                } catch (InterruptedException e) {
                    // go on
                }
            }
            if (!queue.isEmpty()) {
                event = queue.elementAt(0);
                queue.removeElementAt(0);
            }
        }
        try {
            if (event != null) {
                handle(event);
            }
            long now = System.currentTimeMillis();
            if (now >= nextAnimation) {
                nextAnimation = now + ANIMATION_MS;
                Form f = current;
                if (f != null && f.animateRegistered()) {
                    repaint();
                }
            }
            boolean paint;
            synchronized (queue) {
                paint = dirty;
                dirty = false;
            }
            if (paint) {
                render();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void handle(Object event) {
        if (event instanceof Runnable) {
            ((Runnable) event).run();
            return;
        }
        int[] e = (int[]) event;
        Form f = current;
        if (f == null) {
            return;
        }
        switch (e[0]) {
            case KEY_PRESSED:
                f.keyPressed(e[1]);
                break;
            case KEY_RELEASED:
                f.keyReleased(e[1]);
                break;
            case POINTER_PRESSED:
                f.pointerPressed(e[1], e[2]);
                break;
            default:
                f.pointerReleased(e[1], e[2]);
                break;
        }
        repaint();
    }

    private void render() {
        Form f = current;
        int w = getDisplayWidth();
        int h = getDisplayHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        synchronized (canvas) {
            if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
                buffer = javax.microedition.lcdui.Image.createImage(w, h);
            }
            javax.microedition.lcdui.Graphics lg = buffer.getGraphics();
            lg.setClip(0, 0, w, h);
            lg.setColor(0xffffff);
            lg.fillRect(0, 0, w, h);
            if (f != null) {
                paintForm(new Graphics(lg), f);
            }
        }
        canvas.repaint();
    }

    private void paintForm(Graphics g, Form f) {
        if (f instanceof Dialog) {
            Form p = ((Dialog) f).getPrevious();
            if (p != null && p != f) {
                paintForm(g, p);
            }
        }
        f.paintComponent(g);
    }

    private class ScreenCanvas extends javax.microedition.lcdui.Canvas {
        protected void paint(javax.microedition.lcdui.Graphics g) {
            synchronized (this) {
                if (buffer != null) {
                    g.drawImage(buffer, 0, 0, javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
                }
            }
        }

        protected void keyPressed(int keyCode) {
            post(new int[] {KEY_PRESSED, keyCode});
        }

        protected void keyReleased(int keyCode) {
            post(new int[] {KEY_RELEASED, keyCode});
        }

        protected void pointerPressed(int x, int y) {
            post(new int[] {POINTER_PRESSED, x, y});
        }

        protected void pointerReleased(int x, int y) {
            post(new int[] {POINTER_RELEASED, x, y});
        }

        protected void sizeChanged(final int w, final int h) {
            post(new Runnable() {
                public void run() {
                    Form f = current;
                    if (f != null && !(f instanceof Dialog)) {
                        f.setWidth(w);
                        f.setHeight(h);
                        f.layoutContainer();
                    }
                    Display.this.repaint();
                }
            });
        }
    }
}
