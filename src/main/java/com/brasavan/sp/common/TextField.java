package com.brasavan.sp.common;

/**
 * Non-editable area whose style switches to "TabButtonFocus" on focus and "ListScheduleTextArea"
 * on losing it.
 */
public class TextField extends ZoomiTextArea
{
    /**
     * Constructs a non-editable textarea
     * @param html the initial text
     */
    public TextField(String html)
    {
        super(html);
        super.setEditable(Constants.DYNAMIC_DATA);
    }

    /**
     * {@inheritDoc}.
     */
    protected void focusGained()
    {
        super.focusGained();
        super.setUIID("TabButtonFocus");
    }

    /**
     * {@inheritDoc}.
     */
    protected void focusLost()
    {
        super.setUIID("ListScheduleTextArea");
    }

}
