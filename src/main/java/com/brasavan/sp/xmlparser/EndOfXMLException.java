package com.brasavan.sp.xmlparser;

/**
 * A checked exception, so callers must catch or declare it.
 */
public class EndOfXMLException extends Exception {
    /**
     * Signals that the end of the XML event generation has been reached.
     */
    public EndOfXMLException() {
        super();
    }
}
