/*
 * Parses a document to capture the text of its page_content element, which getPureText returns;
 * the value stays null if no such element closes.
 */
package com.brasavan.sp.parser.data;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.parser.BaseParser;

import java.util.Hashtable;

public class PureText extends BaseParser {

    private String m_PureText;

    public PureText(Navigation navigation) {

        super(navigation);
    }

    public void parseDocument() {
        try {
            super.Parse(this);
        } catch (Exception e) {
        }
    }

    /**
     * Start tags are ignored entirely, and BaseParser's start handling is not called.
     */
    public void tagStarted(String tag, Hashtable attributes) {
    }

    public void tagEnded(String tag) {
        if (tag.equalsIgnoreCase("page_content")) {
            m_PureText = m_StrTagData;
        }
    }

    public String getPureText() {
        return m_PureText;
    }
}
