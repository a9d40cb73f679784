/*
 * Parses a document into pages, where each page_content element opens a new vector that collects
 * the text of its content children. Two hashtables share one running page index as their key: one
 * maps the index to the page's header attribute, the other to its content vector. getHeaderHash
 * returns both tables, and all other tags go to BaseParser.
 */
package com.brasavan.sp.parser.data;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.parser.BaseParser;

import java.util.Hashtable;
import java.util.Vector;

public class HeaderClass extends BaseParser {

    final short HEADER = 0;
    final short CONTENT = 1;
    final short TOTAL_HASHTABLES = 2;
    private Hashtable[] m_HashTable;
    private Vector m_Content;
    int m_HashTableIndex = 0;

    public HeaderClass(Navigation navigation) {

        super(navigation);
        m_HashTable = new Hashtable[TOTAL_HASHTABLES];
        m_HashTable[HEADER] = new Hashtable();
        m_HashTable[CONTENT] = new Hashtable();
    }

    public void parseDocument() {
        try {
            super.Parse(this);
        } catch (Exception e) {
        }
    }

    public void tagStarted(String tag, Hashtable attributes) {
        if (tag.equalsIgnoreCase("page_content")) {
            m_Content = new Vector();
            // Keys are the index as a string, so the first page's header and content are both
            // stored under "0".
            m_HashTable[HEADER].put(String.valueOf(m_HashTableIndex), attributes.get("header"));
            m_HashTable[CONTENT].put(String.valueOf(m_HashTableIndex), m_Content);
        } else {
            super.tagStarted(tag, attributes);
        }
    }

    public void tagEnded(String tag) {
        if (tag.equalsIgnoreCase("content")) {

            // Appends the text gathered for this content tag to the vector of the page currently
            // open.
            m_Content.addElement(m_StrTagData);
        } else if (tag.equalsIgnoreCase("page_content")) {
            // The index moves on only when a page closes, which keeps one page's header and
            // content under the same key.
            m_HashTableIndex++;
        } else {
            super.tagEnded(tag);
        }
    }

    public Hashtable[] getHeaderHash() {

        return m_HashTable;
    }
}
