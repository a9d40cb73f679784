/*
 * Holds one sport's name, image string and flag, and two hashtables for sub-entries and schedule,
 * which start empty.
 */
package com.brasavan.sp.parser.data;

import java.util.Hashtable;

public class Sport {

    public final short MAX = 3;
    public String image;
    public String name = "";
    public boolean image_type = false;
    public Hashtable m_ht_Sub = new Hashtable();
    public Hashtable m_ht_Schedule = new Hashtable();
}
