/*
 * Shows wallpaper thumbnails in a vertically scrolling two-column grid, with a premium button
 * below them. LoadData gets the thumbnails, premium link, premium image and menu from VideoParser,
 * so it must run before PreparePage. A focus listener on each thumbnail records its index. Select
 * on a thumbnail pushes the current page and opens the download screen with that index. Select on
 * the premium button opens the player screen with the premium link.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.VideoParser;
import com.brasavan.sp.parser.data.SoftMenu;
import com.brasavan.sp.parser.data.VideoClass;
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.GridLayout;
import com.sun.lwuit.plaf.Border;

import java.io.IOException;

public class Wallpaper extends BaseDisplay {

    private VideoParser m_VideoParser;
    private VideoClass m_VideoData;
    private MoreButton m_btnMore = null;
    private SoftMenu m_BkpMenu = null;
    /**
     * Set by each thumbnail's focus listener to its position in the grid; GetKeyPressed passes it
     * on.
     */
    private int iconindex;  // store index of selected icon
    private String m_PremiumLink;
    private Image m_preImg;

    public Wallpaper(Navigation NavigationObj) {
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

                // The instanceof test is how the premium button is told apart from the thumbnails.
                if (getFocused() instanceof MoreButton) {
                    m_NextPageNav = new Navigation("0", Constants.VIDEO_PLAYER_SCREENID, true, false);
                    m_NextPageNav.m_PageTitle = "Premium WallPapers";
                    m_NextPageNav.m_Data = m_PremiumLink;
                    DoNavigation();
                } else {

                    try {

                        m_NextPageNav = new Navigation("0", Constants.DOWNLOAD_IMAGE_SCREENID, false, true);
                        // The download screen receives the parser and the menu copy taken in
                        // LoadData.
                        m_NextPageNav.m_Data = new Object[]{
                                    m_VideoParser, m_BkpMenu};
                        PushNavigation();
                        // The index is passed as a string; for example, the third thumbnail gives
                        // "2".
                        DoNavigation(iconindex + "");
                    } catch (Exception e) {
                    }
                }

                break;
        }
        return Key;
    }

    /**
     * A separate Button type, so GetKeyPressed can recognise the premium button by its class.
     */
    private static class MoreButton extends Button {

        private final Wallpaper wallpaper;

        public MoreButton(Wallpaper wallpaper) {
            this.wallpaper = wallpaper;
        }
    }

    /**
     * sets more button in premium location
     */
    private MoreButton setMoreButton() {
        try {

            m_btnMore = new MoreButton(this);
            m_btnMore.setAlignment(Button.CENTER);
            m_btnMore.keyPressed(Constants.CWG_ENTER_KEY);

            int height = m_preImg.getHeight();
            int width = m_preImg.getWidth();
            // The button's size matches the premium image, so the whole image shows as its
            // background.
            m_btnMore.setPreferredSize(new Dimension(width, height));
            m_btnMore.getSelectedStyle().setBgImage(m_preImg);
            m_btnMore.getSelectedStyle().setBorder(Border.createLineBorder(4, 0x999999));

            m_btnMore.getUnselectedStyle().setBgImage(m_preImg);
            m_btnMore.getUnselectedStyle().setBorder(null);

            m_btnMore.getPressedStyle().setBgImage(m_preImg);
            m_btnMore.getPressedStyle().setBorder(Border.createLineBorder(4, 0x999999));

            // Background transparency 0 leaves only the background image and border visible.
            m_btnMore.getStyle().setBgTransparency(0);
            m_btnMore.addActionListener(this);
        } catch (Exception e) {
        }
        return m_btnMore;
    }

    /* 		---- LoadData gets the data from the service ---- 	*/

    public void LoadData() throws ZOOMIException, IOException {
        m_VideoParser = new VideoParser(m_NavigationObj);
        m_VideoParser.Parse();
        m_VideoData = m_VideoParser.getVideoData();
        m_PageName = m_VideoParser.getPageTitle();
        m_Menu = m_VideoParser.getSoftMenu();
        m_PremiumLink = m_VideoData.m_PaidVideoLink;
        m_preImg = m_VideoData.m_PaidImage;
        // m_BkpMenu is what GetKeyPressed hands to the download screen.
        m_BkpMenu = m_Menu.CopyMenu();
        m_Status = LOADING_SUCCESSFUL;

    }

    /* ---- PreparePage prepares page to show to user: image grid with the premium button below. ---  */
    public void PreparePage() throws ZOOMIException {

        SetAppName();
        Container container = new Container();
        final int batchSize = m_VideoData.m_BatchSize;

        // This loop assumes m_VideoImage holds at least batchSize images.
        for (int i = 0; i < batchSize; i++) {
            // Create Image Button-
            Button ImgBut = new Button("", m_VideoData.m_VideoImage[i]) {

                public Image getPressedIcon() {
                    Image icn = getIcon();
                    // The pressed icon is 80% of normal size, truncated; for example, 100x75
                    // becomes 80x60.
                    return icn.scaled((int) (icn.getWidth() * 0.8), (int) (icn.getHeight() * 0.8));
                }
            };
            ImgBut.setAlignment(Button.CENTER);
            ImgBut.setUIID("NewImage");
            container.addComponent(ImgBut);
            ImgBut.getPressedStyle().setBgTransparency(0);
            ImgBut.getPressedStyle().setBorder(Border.createLineBorder(2, 0x999999));
            ImgBut.addFocusListener(new FocusListener() {

                public void focusGained(Component arg0) {
                    // Buttons are added in loop order, so this index equals the thumbnail's
                    // position in m_VideoImage.
                    iconindex = container.getComponentIndex(arg0); // getting the focused component index from container using getComponentIndex method
                }

                public void focusLost(Component arg0) {
                }
            });

        }

        // LWUIT GridLayout(2, 2) lays the thumbnails out two per row.
        container.setLayout(new GridLayout(2, 2));
        container.getStyle().setPadding(1, 1, 1, 1);
        container.getStyle().setMargin(0, 0, 0, 0);
        container.setUIID("DownloadScreen");


        container.setScrollableY(true);
        Container mainContainer = new Container(new BorderLayout());
        mainContainer.addComponent(BorderLayout.CENTER, container);
        // setMoreButton reads m_preImg, which LoadData sets.
        mainContainer.addComponent(BorderLayout.SOUTH, setMoreButton());
        SetMiddleComponent(mainContainer);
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
