/*
 * Holds one list row for display: an LWUIT image, its text, a header string and a video id. The
 * getter and setter pairs store and return these references without any checks.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

public class ListData {

    private Image m_Image;
    private String m_Text;
    private String m_Header;
    private String m_VideoId;

    public String getM_Header() {
        return m_Header;
    }

    public String getM_VideoId() {
        return m_VideoId;
    }

    public void setM_VideoId(String m_VideoId) {
        this.m_VideoId = m_VideoId;
    }

    public void setM_Header(String m_Header) {
        this.m_Header = m_Header;
    }

    public com.sun.lwuit.Image getM_Image() {
        return m_Image;
    }

    public void setM_Image(com.sun.lwuit.Image m_Image) {
        this.m_Image = m_Image;
    }

    public String getM_Text() {
        return m_Text;
    }

    public void setM_Text(String m_Text) {
        this.m_Text = m_Text;
    }
}
