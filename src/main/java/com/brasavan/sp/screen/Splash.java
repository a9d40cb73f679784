/*
 * Shows a splash screen whose background comes from advertisement images, then hands over to the
 * next screen. LoadData gets a table of image lists from AdvtXMLParser, and PreparePage picks a
 * background from its "Full", "Half" or "Quarter" entry. ShowPage starts a MySleep thread before
 * showing the splash. That thread waits the display time, then runs the next screen's LoadData,
 * PreparePage and ShowPage in that order, showing an error dialog and setting the exit flag if any
 * of them throws.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.CustomDialog;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.AdvtXMLParser;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.layouts.FlowLayout;
import com.sun.lwuit.layouts.GridLayout;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class Splash extends BaseDisplay {

    private Image splashScreen;
    private BaseDisplay nextScreen;
    private int m_MillSec = 0;
    TimerTask timerTask;
    private boolean isAppNamevisible;
    Timer timeoutTimer;
    Hashtable images;
    Vector m_ImageVector;
    private int m_Height;
    private int m_Width;

    private static class MySleep extends Thread {

        private long milli;
        private final Splash splash;

        public MySleep(Splash splash, long millis) {
            this.splash = splash;
            milli = millis;
        }

        /**
         * An interrupted sleep is printed and the hand-over still runs at once. The next screen's
         * methods run on this background thread.
         */
        public void run() {
            try {
                Thread.sleep(milli);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                splash.nextScreen.LoadData();
                splash.nextScreen.PreparePage();
                splash.nextScreen.ShowPage();
            } catch (Exception e) {
                // A dialog 20 pixels smaller than the screen each way reports the failure before
                // exit is requested.
                CustomDialog customDialog=new CustomDialog(BaseDisplay.SCREEN_WIDTH-20, BaseDisplay.SCREEN_HEIGHT-20);
                customDialog.ShowMessage("Cannot Load Application", "Application will be closed", "Ok", null);
                splash.setExitKeyPressed();
            }
        }
    }

    public Splash(Navigation navObj, BaseDisplay nextScreen, boolean isAppNamevisible, int milliseconds) {
        super(navObj);
        this.nextScreen = nextScreen;
        this.isAppNamevisible = isAppNamevisible;
        // Times inside the inclusive range SPLASH_MIN_DISPLAY_TIME to SPLASH_MAX_DISPLAY_TIME are
        // kept; any other value falls back to SPLASH_DEFAULT_DISPLAY_TIME.
        if (milliseconds >= Constants.SPLASH_MIN_DISPLAY_TIME && milliseconds <= Constants.SPLASH_MAX_DISPLAY_TIME) {
            m_MillSec = milliseconds;
        } else {
            m_MillSec = Constants.SPLASH_DEFAULT_DISPLAY_TIME;
        }
        m_Width=BaseDisplay.SCREEN_WIDTH;
        m_Height=BaseDisplay.SCREEN_HEIGHT;
    }

    /**
     * Cancels any pending task and makes sure a timer exists whenever the screen becomes visible.
     */
    public void showNotify() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timeoutTimer == null) {
            timeoutTimer = new Timer();
        }
    }

    public void hideNotify() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        // A cancelled java.util.Timer cannot schedule again, so both references are dropped and
        // showNotify creates a new timer next time.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timerTask = null;
        timeoutTimer = null;
    }

    /**
     * Keys are passed back unchanged.
     */
    protected int DecideKeyAction(int iKey) {
        return iKey;
    }

    protected int GetKeyPressed(int keyCode) throws ZOOMIException {
        return keyCode;
    }

    /**
     * LoadData must come first, because PreparePage reads the image table it fills.
     */
    public void ProcessPage() throws ZOOMIException {
        LoadData();
        PreparePage();
    }

    public void LoadData() throws ZOOMIException {
        AdvtXMLParser advtXMLParser=new AdvtXMLParser(m_NavigationObj);
        advtXMLParser.parse();
        images=advtXMLParser.getHashTable();
        m_Status = LOADING_SUCCESSFUL;
    }

    public void PreparePage() throws ZOOMIException {
        try{
            if(isAppNamevisible){
                m_PageName="ZOOMI";
                SetAppName();
            }
            // Keys are compared without regard to case. The first recognised key whose value is a
            // Vector ends the scan through break. Hashtable enumeration order is not fixed, so
            // when several keys are present, which one wins is not fixed either.
            Enumeration keys = images.keys();
            Container container =null;
            while(keys.hasMoreElements()){
                String key=keys.nextElement().toString();
                if(key.equalsIgnoreCase("Full")){
                    container = new Container();
                    container.setLayout(new FlowLayout(Component.CENTER));
                    Object value = images.get(key);
                    if(value instanceof Vector){
                        Vector advtImageVector=(Vector)value;
                        // Each image in turn becomes the background, so the last one in the list
                        // stays. A null entry aborts with code 2, which the outer catch wraps
                        // again.
                        for(int i=0;i<advtImageVector.size();i++){
                            splashScreen=(Image)advtImageVector.elementAt(i);
                            if (splashScreen == null) {
                                throw new ZOOMIException(2, new NullPointerException(), this);
                            }
                            setBgImage(splashScreen);
                        }
                        break;
                    }
                }else if(key.equalsIgnoreCase("Half")){
                    container = new Container();
                    container.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
                    Image splash;
                    Object value = images.get(key);
                    if(value instanceof Vector){
                        Vector advtImageVector=(Vector)value;
                        for(int i=0;i<advtImageVector.size();i++){
                            splash=(Image)advtImageVector.elementAt(i);
                            if (splash == null) {
                                throw new ZOOMIException(2, new NullPointerException(), this);
                            }
                            setBgImage(splash);
                        }
                    break;
                    }
                }else if(key.equalsIgnoreCase("Quarter")){
                    container = new Container();
                    container.setLayout(new GridLayout(2, 2));
                    Object value = images.get(key);
                    if(value instanceof Vector){
                        Vector advtImageVector=(Vector)value;
                        for(int i=0;i<advtImageVector.size();i++){
                            splashScreen=(Image)advtImageVector.elementAt(i);
                            if (splashScreen == null) {
                                throw new ZOOMIException(2, new NullPointerException(), this);
                            }
                            setBgImage(splashScreen);
                        }
                    break;
                    }
                }
            }            
        }catch (Exception e) {
            // Every failure, including the code 2 ones, leaves as a ZOOMIException with code 0 and
            // the status unchanged.
            throw new ZOOMIException(0, e, this);
        }
        m_Status = PREPARING_SUCCESSFUL;
    }

    public void ShowPage() throws ZOOMIException {

        super.ShowPage(this);
        // The thread starts before show, so the waiting time overlaps the splash display.
        MySleep mSleep = new MySleep(this, m_MillSec);
        mSleep.start();
        show();
        m_Status = DISPLAY_SUCCESSFUL;
    }

}
