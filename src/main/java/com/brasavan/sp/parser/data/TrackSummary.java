/*
 * Holds short and long names, an image with its static flag, summary strings and a video link.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

public class TrackSummary {

    public String m_Short_Name;
    public String m_Long_Name;
    public boolean m_StaticImage;
    public Image m_ImageData;
    public String m_MedalSummary;
    public String m_HighlightSummary;
    public String m_VideoSummary;
    public String m_VideoLink;
}
