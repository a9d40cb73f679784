package com.brasavan.sp.common;

import com.sun.lwuit.Button;
import com.sun.lwuit.Image;

/**
 * An image button that carries an id, such as the arrow key codes 1002 and 1003, so that a touch
 * on it can be handled like the key.
 */
public class CustomButton extends Button
{
    private int m_ID;

    public CustomButton(Image icon)
    {
        super(icon);
    }

    public void setID(int id)
    {
        m_ID = id;
    }

    public int getID()
    {
        return m_ID;
    }
}
