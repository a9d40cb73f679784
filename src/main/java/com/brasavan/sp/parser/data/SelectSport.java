/*
 * Holds the sports offered for selection in an array sized by the constructor's total. Each slot
 * starts as an empty SportItem with an id, name, image, image flag and discipline.
 */
package com.brasavan.sp.parser.data;

import com.sun.lwuit.Image;

public class SelectSport {

    public short m_TotalSports;
    public SportItem[] m_SportItem;

    public SelectSport(short totalSports) {

        m_TotalSports = totalSports;

        m_SportItem = new SportItem[m_TotalSports];

        for (short idx = 0; idx < m_TotalSports; ++idx) {

            m_SportItem[idx] = new SportItem();
        }

    }

    public class SportItem {
        public short     m_ID;
        public String    m_Name;
        public boolean   m_ImageType;
        public Image     m_Image;
        public String    m_Discipline;
    };
}
