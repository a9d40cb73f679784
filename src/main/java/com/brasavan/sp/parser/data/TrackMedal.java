/*
 * Holds short and long names, an image with its static flag, and a two-dimensional medal table.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

public class TrackMedal {

    public String m_Short_Name;
    public String m_Long_Name;
    public boolean m_StaticImage;
    public Image m_ImageData;
    public MedalTable m_MedalTable[][];
}
