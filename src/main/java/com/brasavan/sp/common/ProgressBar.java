/*
 * A spinner label that cycles one loaded progress image through 0, 90, 180 and 270 degree
 * rotations. animate() advances at most one frame per 50 ms: it sets the next icon and returns
 * true so LWUIT repaints, and otherwise returns false. Height follows the image; width is the
 * whole display.
 */
package com.brasavan.sp.common;

import com.sun.lwuit.Component;
import com.sun.lwuit.Display;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.util.Resources;

public class ProgressBar extends Label
{
    private static final int REPAINT_TIME = 50;
    private long lastInvoke;
    private int currentImage = 0;
    private Image[] animation = new Image[4];
    private Image progress;

    /**
     * Contructs.
     */
    public ProgressBar(Resources resources)
    {
        progress = resources.getImage("progress.png");
        animation[0] = progress;
        animation[1] = progress.rotate(90);
        animation[2] = progress.rotate(180);
        animation[3] = progress.rotate(270);
    }

    /**
     * Show animation for progress bar.
     */
    public boolean animate()
    {
        long time = System.currentTimeMillis();
        if(time - lastInvoke > REPAINT_TIME)
        {
            lastInvoke = time;
            currentImage++;
            // After index 3, the frame wraps back to 0.
            if(currentImage == animation.length)
            {
                currentImage = 0;
            }
            this.setIcon(animation[currentImage]);
            setAlignment(Component.CENTER);
            return true;
        }
        return false;
    }

    public int getHeight()
    {
        return progress.getHeight();
    }

    public int getWidth()
    {
        return Display.getInstance().getDisplayWidth();
    }
}
