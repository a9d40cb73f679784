/*
 * One pass over the decoded string moves the cursor m_Pos and picks a branch by what starts there.
 * The branches are tried in a fixed order, so CDATA and comments match before the general "<!"
 * case, and end tags match before start tags. Text and CDATA content collect in m_Text and are
 * reported only when a tag begins or the input ends, so "a<![CDATA[b]]>c" arrives as one run
 * "abc". A missing terminator or a malformed start tag stops the parse with an IOException, and
 * events already sent stay sent.
 */
package com.brasavan.sp.xmlparser;

import java.io.IOException;
import java.util.Hashtable;

/**
 * A small XML reader. It decodes the page as UTF-8 and reports tag starts (with their attributes),
 * text runs and tag ends to the listener in document order. An empty-element tag gives a start
 * and an end. The XML declaration, processing instructions, comments and DOCTYPE give nothing.
 * Entities are decoded, and CDATA is text. Text runs holding only whitespace are not reported.
 */
public class XMLParser
{
    private XMLEventListener m_Listener;
    /**
     * m_Data, m_Pos and m_Text are reset at the start of each parse call, so a parser can be
     * reused for another document.
     */
    private String m_Data;
    private int m_Pos;
    private StringBuffer m_Text;

    public XMLParser(XMLEventListener listener)
    {
        m_Listener = listener;
    }

    public void parse(byte[] data) throws IOException
    {
        m_Data = new String(data, "UTF-8");
        m_Pos = 0;
        m_Text = new StringBuffer();
        // skip a byte order mark
        if (m_Data.length() > 0 && m_Data.charAt(0) == '\uFEFF')
            m_Pos = 1;

        while (m_Pos < m_Data.length())
        {
            char c = m_Data.charAt(m_Pos);
            if (c != '<')
            {
                // A text run ends at the next '<' or at the end of input, and its entities are
                // decoded here.
                int end = m_Data.indexOf('<', m_Pos);
                if (end < 0)
                    end = m_Data.length();
                m_Text.append(decode(m_Data.substring(m_Pos, end)));
                m_Pos = end;
            }
            else if (m_Data.startsWith("<![CDATA[", m_Pos))
            {
                int end = indexOf("]]>", m_Pos);
                // CDATA content skips decode, so "&amp;" inside it stays literal. A missing "]]>"
                // throws.
                m_Text.append(m_Data.substring(m_Pos + 9, end));
                m_Pos = end + 3;
            }
            else if (m_Data.startsWith("<!--", m_Pos))
            {
                m_Pos = indexOf("-->", m_Pos) + 3;
            }
            else if (m_Data.startsWith("<?", m_Pos))
            {
                m_Pos = indexOf("?>", m_Pos) + 2;
            }
            else if (m_Data.startsWith("<!", m_Pos))
            {
                // Any other "<!" declaration, such as DOCTYPE, is skipped up to its first '>'.
                m_Pos = indexOf(">", m_Pos) + 1;
            }
            else if (m_Data.startsWith("</", m_Pos))
            {
                // Pending text is flushed first so the listener gets it before the end event.
                flushText();
                int end = indexOf(">", m_Pos);
                // The name is trimmed, so "</a >" ends "a". It is not checked against the open
                // tag.
                m_Listener.tagEnded(m_Data.substring(m_Pos + 2, end).trim());
                m_Pos = end + 1;
            }
            else
            {
                flushText();
                parseStartTag();
            }
        }
        flushText();
    }

    /**
     * Reads a start tag at m_Pos, with its attributes, up to and including its '>'.
     */
    private void parseStartTag() throws IOException
    {
        // Steps past '<'. The name stops at whitespace, '>', '/' or '=', so "<br/>" reads "br".
        m_Pos++;
        String name = readName();
        Hashtable attributes = new Hashtable();

        while (true)
        {
            skipSpace();
            if (m_Pos >= m_Data.length())
                throw new IOException("Unterminated tag <" + name);
            char c = m_Data.charAt(m_Pos);
            if (c == '>')
            {
                m_Pos++;
                m_Listener.tagStarted(name, attributes);
                return;
            }
            // A '/' not followed by '>' goes on to readName, which returns an empty name there and
            // so throws below.
            if (c == '/' && m_Data.startsWith("/>", m_Pos))
            {
                m_Pos += 2;
                m_Listener.tagStarted(name, attributes);
                m_Listener.tagEnded(name);
                return;
            }
            String attrName = readName();
            skipSpace();
            // "<a b>" reads attribute b, finds '>' where '=' should be, and throws.
            if (attrName.length() == 0 || !m_Data.startsWith("=", m_Pos))
                throw new IOException("Bad attribute in <" + name);
            m_Pos++;
            skipSpace();
            // At end of input, quote becomes a space, so the unquoted-attribute error is raised
            // rather than an index error.
            char quote = m_Pos < m_Data.length() ? m_Data.charAt(m_Pos) : ' ';
            if (quote != '"' && quote != '\'')
                throw new IOException("Unquoted attribute in <" + name);
            // The value runs to the next matching quote, so the other quote character may appear
            // inside it.
            int end = m_Data.indexOf(quote, m_Pos + 1);
            if (end < 0)
                throw new IOException("Unterminated attribute in <" + name);
            // A repeated attribute name keeps its last value.
            attributes.put(attrName, decode(m_Data.substring(m_Pos + 1, end)));
            m_Pos = end + 1;
        }
    }

    private String readName()
    {
        int start = m_Pos;
        while (m_Pos < m_Data.length())
        {
            char c = m_Data.charAt(m_Pos);
            // Every char at or below ' ' counts as whitespace, control characters included. The
            // name may come back empty.
            if (c <= ' ' || c == '>' || c == '/' || c == '=')
                break;
            m_Pos++;
        }
        return m_Data.substring(start, m_Pos);
    }

    private void skipSpace()
    {
        while (m_Pos < m_Data.length() && m_Data.charAt(m_Pos) <= ' ')
            m_Pos++;
    }

    /**
     * Turns a missing terminator into an IOException that names it, so callers can add its length
     * without checking for -1.
     */
    private int indexOf(String str, int from) throws IOException
    {
        int index = m_Data.indexOf(str, from);
        if (index < 0)
            throw new IOException("Missing " + str);
        return index;
    }

    private void flushText()
    {
        if (m_Text.length() > 0)
        {
            String text = m_Text.toString();
            m_Text.setLength(0);
            // Whitespace-only runs are dropped, but a reported run keeps its surrounding
            // whitespace.
            if (text.trim().length() > 0)
                m_Listener.plaintextEncountered(text);
        }
    }

    /**
     * Replaces the predefined and numeric character references. An unknown one is kept as it is.
     */
    private static String decode(String text)
    {
        int amp = text.indexOf('&');
        if (amp < 0)
            return text;
        StringBuffer sb = new StringBuffer();
        int pos = 0;
        while (amp >= 0)
        {
            // An '&' with no later ';' ends the scan, and the rest is copied as it is: "a&amp;b&c"
            // becomes "a&b&c".
            int semi = text.indexOf(';', amp);
            if (semi < 0)
                break;
            sb.append(text.substring(pos, amp));
            String ent = text.substring(amp + 1, semi);
            String rep = null;
            if (ent.equals("lt"))
                rep = "<";
            else if (ent.equals("gt"))
                rep = ">";
            else if (ent.equals("amp"))
                rep = "&";
            else if (ent.equals("quot"))
                rep = "\"";
            else if (ent.equals("apos"))
                rep = "'";
            else if (ent.startsWith("#"))
            {
                try
                {
                    // "&#65;" and "&#x41;" both give "A". "&#;" and "&#zz;" fail to parse and are
                    // kept.
                    if (ent.startsWith("#x") || ent.startsWith("#X"))
                        rep = String.valueOf((char) Integer.parseInt(ent.substring(2), 16));
                    else
                        rep = String.valueOf((char) Integer.parseInt(ent.substring(1)));
                }
                catch (NumberFormatException e)
                {
                    rep = null;
                }
            }
            if (rep == null)
                rep = "&" + ent + ";";
            sb.append(rep);
            pos = semi + 1;
            amp = text.indexOf('&', pos);
        }
        sb.append(text.substring(pos));
        return sb.toString();
    }
}
