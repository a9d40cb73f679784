/*
 * Checks that take() calls made before release() are counted, and that a release() with none
 * pending blocks until a later take().
 */
package com.brasavan.sp.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class ZoomiSemaphoreTest {
    @Test(timeout = 10000)
    public void releaseWaitsForATake() throws Exception {
        final ZoomiSemaphore s = new ZoomiSemaphore();
        s.take();
        s.take();
        s.release(); // takes that came first return at once, one each
        s.release();

        Thread waiter = new Thread(new Runnable() {
            public void run() {
                try {
                    s.release();
                } catch (InterruptedException e) {
                    // the test ends it
                }
            }
        });
        waiter.start();
        // Polls until the waiter sits in wait(). If the waiter ends first, release returned
        // without a take.
        while (waiter.getState() != Thread.State.WAITING) {
            assertTrue("release returned without a take", waiter.isAlive());
            Thread.sleep(5);
        }
        s.take();
        // The join is bounded, so a missed notify fails the assertion rather than hanging.
        waiter.join(5000);
        assertFalse("release still waits after the take", waiter.isAlive());
    }
}
