/*
 * Holds one batch of videos together with names, an image string and paging values. The
 * constructor stores every argument and fills the video array with one empty Videos entry per
 * batch slot. Each entry is later given an id, an image, display text and a link.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

public class TrackVideo {

    public String m_Short_Name, m_Long_Name;
    public boolean m_StaticImage;
    public String m_ImageData;
    public short m_Total;
    public short m_Batchsize;
    public short m_Start, m_End;
    public Videos[] m_Videos;

    public TrackVideo(String short_name, String long_name, boolean staticImage, String imageData, short total, short batchsize, short start, short end) {
        m_Short_Name = short_name;
        m_Long_Name = long_name;
        m_StaticImage = staticImage;
        m_ImageData = imageData;
        m_Total = total;
        m_Batchsize = batchsize;
        m_Start = start;
        m_End = end;
        // A negative batch size makes this allocation throw NegativeArraySizeException.
        m_Videos = new Videos[m_Batchsize];
        for (short i = 0; i < m_Batchsize; i++) {
            m_Videos[i] = new Videos();
        }
    }

    public class Videos {

        public String m_Id;
        public boolean m_ImageType;
        public Image m_Image;
        public String m_DisplayText;
        public String m_Link;
    }
}
