/*
 * A TextArea that also keeps a separate focusedText string, which starts as the constructor text
 * and can be replaced through setFocusedText.
 */
package com.brasavan.sp.common;

import com.sun.lwuit.TextArea;

public class CustomTextArea extends TextArea
{
    public String focusedText;

    public String getFocusedText()
    {
        return focusedText;
    }

    public void setFocusedText(String focusedText)
    {
        this.focusedText = focusedText;
    }

    /**
     * {@inheritDoc}.
     */
    public CustomTextArea(String text)
    {
        super(text);
        this.focusedText = text;
    }

}
