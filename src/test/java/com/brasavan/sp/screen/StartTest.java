package com.brasavan.sp.screen;

import static com.brasavan.sp.screen.ZoomiHost.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void startZoomi() throws Exception {
        ZoomiHost.start();
    }

    @Test
    public void startShowsSplashThenListMenu() throws Exception {
        assertTrue(shownScreens.get(0) instanceof Splash);
        int list = 1;
        assertTrue(shownScreens.get(list) instanceof ListMenu);
        long delay = shownTimes.get(list) - shownTimes.get(0);
        assertTrue("splash for " + delay + " ms", delay >= 1900 && delay < 6000);
        ListMenu menu = (ListMenu) shownScreens.get(list);
        assertEquals("4", menu.m_NavigationObj.m_PageId);
        System.out.println(texts(menu));
    }
}
