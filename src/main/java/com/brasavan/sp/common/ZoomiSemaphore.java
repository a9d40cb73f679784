package com.brasavan.sp.common;

/**
 * The loading thread waits in release() until a take() has come. A take() that comes first is
 * counted, so the wait then returns at once. take() never blocks.
 */
public class ZoomiSemaphore
{
    private int m_Count = 0;

    public synchronized void take()
    {
        m_Count++;
        notify();
    }

    public synchronized void release() throws InterruptedException
    {
        while (m_Count == 0)
            wait();
        m_Count--;
    }
}
