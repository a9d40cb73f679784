/*
 * Holds one country's display data: a name, image data with its static flag, a two-dimensional
 * medal table, highlights and headings, all starting null or false.
 */
package com.brasavan.sp.parser.data;

import java.util.Vector;

public class Country {

    public String m_Name = null;
    public boolean m_StaticImage = false;
    public String m_ImageData = null;
    public MedalTable m_MedalTable[][] = null;
    public Vector m_Highlights = null;
    public String m_TableHead = null;
    public String m_HighlightsHead = null;
    public String m_HighlightsLink = null;
}
