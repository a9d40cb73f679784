/*
 * Receives callbacks for start tags with attributes, text runs and end tags.
 */
package com.brasavan.sp.xmlparser;

import java.util.Hashtable;

public interface XMLEventListener {
    public void tagStarted(String tag, Hashtable attributes);
    
    public void plaintextEncountered(String text);
    
    public void tagEnded(String tag);
}
