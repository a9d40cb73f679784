/*
 * Holds short and long names, an image with its static flag, a highlights vector and a more
 * string.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

import java.util.Vector;

public class TrackHighlight {

    public String m_Short_Name;
    public String m_Long_Name;
    public boolean m_StaticImage;
    public Image m_ImageData;
    public Vector m_Highlights;
    public String m_More;
}
