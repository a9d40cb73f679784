/*
 * Holds one advertisement as an image paired with its text; the no-argument constructor leaves
 * both null.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

public class AdvertisementData {

    public Image m_Img;
    public String m_AdvtText;

    public AdvertisementData() {
        this(null, null);
    }

    public AdvertisementData(Image img, String advtText) {
        m_Img = img;
        m_AdvtText = advtText;
    }
}
