/*
 * Scales an LWUIT image to a given size, taking height before width, and returns null if scaling
 * throws.
 */
package com.brasavan.sp.common;

import com.sun.lwuit.Image;

public class ImageResizer
{

    public static Image getImageResize(Image elem, int resizeHeight, int resizeWidth)
    {
        try
        {
            return elem.scaled(resizeWidth, resizeHeight);
        }
        catch (Exception ex)
        {
            return null;
        }
    }
}
