package com.brasavan.sp.screen;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.sun.lwuit.Image;

import java.io.IOException;

/**
 * Interstitial advertisement page showing a full-screen image.
 */

public class Interstitial extends BaseDisplay
{

    private Image m_Img;

    private int   m_Duration;

    public Interstitial(final Navigation navObj)
    {
        super(navObj);
    }

    public void LoadData() throws ZOOMIException, IOException
    {

        // m_Data must be an Image or null, and null leaves the page without a background.
        m_Img = (Image) m_NavigationObj.m_Data;
        m_Duration = m_NavigationObj.m_IntData;
    }

    public void PreparePage() throws ZOOMIException
    {
        if (m_Img != null)
            setBgImage(m_Img);

        m_Status = PREPARING_SUCCESSFUL;
    }

    public void ShowPage() throws ZOOMIException
    {
        // Unlike the other screens, this passes null rather than the screen itself.
        super.ShowPage(null);
        show();
        m_Status = DISPLAY_SUCCESSFUL;
    }

    /**
     * Decides key action.
     * @param key keyCode of the key pressed
     */
    protected int DecideKeyAction(final int key)
    {

        return key;
    }

    /**
     * Handles the key pressed; no key has a special action here.
     * @param key keyCode of the key pressed
     */
    protected int GetKeyPressed(final int key) throws ZOOMIException, IOException
    {

        return key;
    }
}
