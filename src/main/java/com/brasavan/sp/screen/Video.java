package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.VideoParser;
import com.brasavan.sp.parser.data.VideoClass;
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.layouts.BoxLayout;

import java.io.IOException;

/**
 * Video clips page: the page text on top, one button per clip with its image and text, and the
 * paid clip as a last button. Fire on a button hands its link to the platform (screen 16).
 */
public class Video extends BaseDisplay {

    private VideoParser m_VideoParser;
    private VideoClass m_VideoData;

    public Video(Navigation NavigationObj) {
        super(NavigationObj);
    }

    /* given key press is returned unchanged. */
    protected int DecideKeyAction(int Key) {
        return Key;
    }

    protected int GetKeyPressed(int Key) throws ZOOMIException {
        switch (Key) {
            case Constants.CWG_ENTER_KEY:
            case Constants.CWG_RUN_CMD:
                // Like Wallpaper's premium button, screen 16 builds no page, so nothing is pushed.
                if (getFocused() instanceof VideoButton) {
                    m_NextPageNav = new Navigation("0", Constants.VIDEO_PLAYER_SCREENID, true, false);
                    m_NextPageNav.m_PageTitle = m_PageName;
                    m_NextPageNav.m_Data = ((VideoButton) getFocused()).m_Link;
                    DoNavigation();
                }
                break;
        }
        return Key;
    }

    /**
     * A button that keeps the link of its clip.
     */
    private static class VideoButton extends Button {

        private final String m_Link;

        public VideoButton(String text, Image icon, String link) {
            super(text, icon);
            m_Link = link;
            setTextPosition(Component.RIGHT);
        }
    }

    /* 		---- LoadData gets the data from the service ---- 	*/

    public void LoadData() throws ZOOMIException, IOException {
        m_VideoParser = new VideoParser(m_NavigationObj);
        m_VideoParser.Parse();
        m_VideoData = m_VideoParser.getVideoData();
        m_PageName = m_VideoParser.getPageTitle();
        m_Menu = m_VideoParser.getSoftMenu();
        m_Status = LOADING_SUCCESSFUL;
    }

    /* ---- PreparePage prepares page to show to user: text, clip buttons and the paid clip. ---  */
    public void PreparePage() throws ZOOMIException {

        SetAppName();
        Container container = new Container(new BoxLayout(BoxLayout.Y_AXIS));

        if (m_VideoData.m_Text != null) {
            TextArea text = new TextArea(m_VideoData.m_Text);
            text.setFocusable(false);
            text.setEditable(false);
            text.setUIID("SetTextLevel1");
            text.setIsScrollVisible(false);
            container.addComponent(text);
        }

        // Slots left empty by a page with fewer clips than its batch size keep an empty link.
        for (int i = 0; i < m_VideoData.m_BatchSize; i++) {
            if (m_VideoData.m_VideoLink[i].length() > 0) {
                container.addComponent(new VideoButton(m_VideoData.m_VideoText[i],
                        m_VideoData.m_VideoImage[i], m_VideoData.m_VideoLink[i]));
            }
        }

        if (m_VideoData.m_PaidVideoLink != null) {
            container.addComponent(new VideoButton("", m_VideoData.m_PaidImage,
                    m_VideoData.m_PaidVideoLink));
        }

        container.setScrollableY(true);
        SetMiddleComponent(container);
        PopulateMenu();
        addCommandListener(this);
        m_Status = PREPARING_SUCCESSFUL;
    }

    public void ShowPage() throws ZOOMIException {
        super.ShowPage(this);
        show();
        m_Status = DISPLAY_SUCCESSFUL;
    }
}
