/*
 * Holds one batch of video links, texts and images in three parallel arrays that share the same
 * indexes, plus a free text, a paid video link and image, and paging values.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

public class VideoClass {

    public String[] m_VideoLink;
    public String[] m_VideoText;
    public Image[] m_VideoImage;
    public String m_Text;
    public String m_PaidVideoLink;
    public Image m_PaidImage;
    public int m_Total;
    public int m_BatchSize;
    public int m_Start;
    public int m_End;

    public VideoClass(int total, int batchSize, int start, int end) {

        m_Total = total;
        m_BatchSize = batchSize;
        m_Start = start;
        m_End = end;


        m_VideoLink = new String[m_BatchSize];
        m_VideoText = new String[m_BatchSize];
        m_VideoImage = new Image[m_BatchSize];

        // Links and texts start as empty strings rather than null, so reading an unfilled slot
        // gives an empty string; images stay null.
        for (int idx = 0; idx < m_BatchSize; ++idx) {
            m_VideoLink[idx] = "";
            m_VideoText[idx] = "";
            m_VideoImage[idx] = null;
        }
    }
}
