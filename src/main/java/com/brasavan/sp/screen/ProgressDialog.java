/*
 * Displays a spinning busy indicator in an LWUIT dialog in one of three ways: full screen with an
 * optional background image, full screen with an image stretched over a glass pane, or as a small
 * box centred by margins. The indicator is a label that cycles through eight 45-degree rotations
 * of one image. Each show method builds the indicator and registers it with registerAnimated, so
 * the dialog's animation loop keeps calling animate. Each then ends with a non-modal show call
 * whose four margins decide how much of the screen the dialog covers.
 */
package com.brasavan.sp.screen;

import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.Painter;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.geom.Rectangle;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.CoordinateLayout;
import com.sun.lwuit.plaf.Border;

import java.io.IOException;

public class ProgressDialog extends Dialog {

    private int m_ProgressWidth;
    private int m_ProgressHeight;
    private int m_TopBottom;
    private int m_LeftRight;

    /**
     * Defaults the progress box to 50 by 50 pixels.
     */
    public ProgressDialog() {
        this(50, 50);
    }

    public ProgressDialog(int width, int height) {
        // A zero width or height replaces both with a square of half the shorter screen side. On a
        // 240 by 320 screen, 240 > 320 is false, so both become 240 / 2 = 120.
        if(width==0 || height==0){
            int size=(BaseDisplay.SCREEN_WIDTH>BaseDisplay.SCREEN_HEIGHT)?( BaseDisplay.SCREEN_HEIGHT/2):(BaseDisplay.SCREEN_WIDTH/2);
            width=height=size;
        }
        m_ProgressWidth = width;
        m_ProgressHeight = height;
        // The dialog itself asks for the full screen. The progress size only becomes the visible
        // box through the margins computed in ShowProgress.
        this.setPreferredH(BaseDisplay.SCREEN_HEIGHT);
        this.setPreferredW(BaseDisplay.SCREEN_WIDTH);
    }

    public void ShowInterstitial(Image img) {
        // A supplied image sets the indicator's alpha to 100, which ProgressAnimator reapplies on
        // every frame change. Zero tells it to leave its style alone.
        int transparency=0;
        if (img != null) {
            getStyle().setBgImage(img);
            transparency=100;
        }
        setScrollable(false);
        // A coordinate space equal to the screen lets setX and setY below place the indicator in
        // screen pixels.
        setLayout(new CoordinateLayout(BaseDisplay.SCREEN_WIDTH, BaseDisplay.SCREEN_HEIGHT));
        ProgressAnimator ind = new ProgressAnimator(this,transparency);
        // getWidth and getHeight are overridden to return the image size, so the preferred size
        // here equals the spinner image size.
        ind.setPreferredH(ind.getHeight());
        ind.setPreferredW(ind.getWidth());
        ind.getStyle().setPadding(0, 0, 0, 0);
        ind.getStyle().setMargin(0, 0, 0, 0);
        // Without a background image the indicator gets a half-translucent black fill and a black
        // rounded border. With one it gets alpha 100 and a white rounded border.
        if (img == null) {
            ind.getStyle().setBgColor(0);
            ind.getStyle().setBgTransparency(50);
            ind.getStyle().setBorder(Border.createRoundBorder(10, 10, 0));
        } else {
            ind.getStyle().setBgColor(0);
            ind.getStyle().setBgTransparency(100);
            ind.getStyle().setBorder(Border.createRoundBorder(10, 10, 0xffffff));
        }
        // Centres the indicator: a 240-pixel-wide screen and a 40-pixel image give leftX = (240 -
        // 40) / 2 = 100.
        int leftX = (BaseDisplay.SCREEN_WIDTH - ind.getWidth()) / 2;
        int topY = (BaseDisplay.SCREEN_HEIGHT - ind.getHeight()) / 2;
        ind.setX(leftX);
        ind.setY(topY);
        addComponent(ind);
        registerAnimated(ind);
        // All four margins are zero, so the dialog fills the screen, and the last argument makes
        // the call non-modal.
        show(0 , 0, 0, 0, false, false);
    }

    /**
     * Nothing is shown for a null image; otherwise the glass pane paints the image over the whole
     * dialog.
     */
    public void ShowAdvertisement(Image gpImage){
        if(gpImage!=null)
        {
            setGlassPane(new InterstitialGlassPane(gpImage));
            show(0 , 0, 0, 0, false, false);
        }
    }

    public void ShowProgress() {
        this.setLayout(new BorderLayout());
        Container contentPane = new Container();
        contentPane.setLayout(new CoordinateLayout(50,50));
        ProgressAnimator ind = new ProgressAnimator(this,0);
        ind.getStyle().setBgTransparency(0);
        int indWidth = ind.getWidth();
        int indHeight = ind.getHeight();
        ind.setPreferredSize(new Dimension(indWidth, indHeight));
        ind.getStyle().setMargin(0, 0, 0, 0);
        ind.getStyle().setPadding(0, 0, 0, 0);
        Display disp = Display.getInstance();
        // Margins centre the progress box on the real display: a 320-pixel-high display and a
        // 50-pixel box give m_TopBottom = (320 - 50) / 2 = 135 above and below.
        m_TopBottom = (disp.getDisplayHeight() - m_ProgressHeight) / 2;
        m_LeftRight = (disp.getDisplayWidth() - m_ProgressWidth) / 2;
        int cpadT = (m_ProgressHeight - indHeight) / 2;
        int cpadL = (m_ProgressWidth - indWidth) / 2;

        contentPane.getStyle().setBgTransparency(0);
        // The indicator sits at a fixed 10-pixel offset inside the 50 by 50 coordinate space of
        // the content pane.
        ind.setX(10);
        ind.setY(10);
        ind.setAlignment(Component.CENTER);
        contentPane.addComponent(ind);
        this.addComponent(BorderLayout.CENTER,contentPane);
        registerAnimated(ind);
        this.setScrollable(false);
        // The margins are top, bottom, left and right, so the visible dialog shrinks to
        // m_ProgressWidth by m_ProgressHeight in the middle of the display.
        show(m_TopBottom, m_TopBottom, m_LeftRight, m_LeftRight, false, false);
    }

//    painter drawing a "Loading..." text in the middle of the given area
    private class BGEffect implements Painter {
        /**
         * Centres the text by subtracting half its measured width and height from the area's
         * midpoint, then draws it in red.
         */
        public void paint(Graphics g, Rectangle rect) {
            String str = "Loading...";
            int w = rect.getSize().getWidth();
            int h = rect.getSize().getHeight();
            int strHeignt = g.getFont().getHeight();
            int strWidth = g.getFont().stringWidth(str);
            int textX = w / 2 - strWidth / 2;
            int textY = h / 2 - strHeignt / 2;
            g.setColor(0xff0000);
            g.drawString(str, textX, textY);
        }
    }
//    glass pane painter stretching an image over the whole area
    private class InterstitialGlassPane implements Painter {
        private Image m_GPInterstitial;

        public InterstitialGlassPane(Image img) {
            this.m_GPInterstitial = img;
        }
        /**
         * When the image size differs from the area, the image is scaled once and the scaled copy
         * replaces the stored one, so later paints at the same size reuse it. It is drawn from the
         * top-left corner and covers the whole area.
         */
        public void paint(Graphics g, Rectangle rect) {
            int w = rect.getSize().getWidth();
            int h = rect.getSize().getHeight();
            int iw = m_GPInterstitial.getWidth();
            int ih = m_GPInterstitial.getHeight();
            int textX = w / 2 - iw / 2;
            int textY = h / 2 - ih / 2;
            if (m_GPInterstitial.getWidth() != w || m_GPInterstitial.getHeight() != h) {
                 m_GPInterstitial = m_GPInterstitial.scaled(w, h);
             }
            g.drawImage(m_GPInterstitial, 0, 0);
        }        
    }
    //   A simple rotating progress animation label
    private static class ProgressAnimator extends Label {    
        
        /**
         * The number of ms between animation changes
         */
        private static final int REPAINT_TIME = 100;
        /**
         * Animation images
         */
        private Image[] animation;
        /**
         * Image currently shown
         */
        private int currentImage;
        /**
         * Last time an invocation occurred
         */
        private long lastInvoke;
        /**
         * The dialog of the progress dialog
         */
        private final ProgressDialog dialog;
        private Image bImage;
        private int m_Transparency = 0;

        public ProgressAnimator(ProgressDialog d,int Transparency) {
            this.dialog = d;
            currentImage = 0;
            m_Transparency=0;
            animation = new Image[8];
            m_Transparency=Transparency;
            // All eight frames come from one resource image, rotated in 45-degree steps, so frame
            // k shows a rotation of 45 * k degrees. An IOException is swallowed, leaving bImage
            // and every frame null.
            try {
                bImage = Image.createImage("/zoomiprogress.png");
                animation[0] = bImage;
                animation[1] = bImage.rotate(45);
                animation[2] = bImage.rotate(90);
                animation[3] = bImage.rotate(135);
                animation[4] = bImage.rotate(180);
                animation[5] = bImage.rotate(225);
                animation[6] = bImage.rotate(270);
                animation[7] = bImage.rotate(315);
            } catch (IOException ex) {
            }
        }

        /**
         * {@inheritDoc}
         */
        public boolean animate() {
            // Frames advance only when more than REPAINT_TIME ms have passed, and returning false
            // reports that nothing changed. lastInvoke starts at 0, so the first call always
            // advances, and eight frames make a full turn in a little over 800 ms.
            long now = System.currentTimeMillis();
            if (now - lastInvoke > REPAINT_TIME) {
                lastInvoke = now;
                currentImage++;
                // Wraps from frame 7 back to frame 0.
                if (currentImage == animation.length) {
                    currentImage = 0;
                }
                if (m_Transparency != 0) {
                    getStyle().setBgTransparency(m_Transparency);
                }
                setIcon(animation[currentImage]);                
                setAlignment(Component.CENTER);
                return true;
            }
            return false;
        }

        /**
         * {@inheritDoc}
         */
        public int getHeight(){
            // Returns the image height rather than the laid-out height, so every caller, including
            // layout code and the dialog's sizing, sees the spinner image size.
            return bImage.getHeight();
        }

        public int getWidth(){
            return bImage.getWidth();
        }
    }
}
