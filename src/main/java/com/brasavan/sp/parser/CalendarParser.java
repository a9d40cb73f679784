/*
 * Passes parsing and every tag start and end straight to the base class, adding no handling of its
 * own; Parse supplies this object as the callback target of the base Parse.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;

import java.io.IOException;
import java.util.Hashtable;

public class CalendarParser extends BaseParser {

    public CalendarParser(Navigation navigation) {
        super(navigation);
    }

    public void Parse() throws ZOOMIException, IOException {
    	super.Parse(this);
    }

    public void tagStarted(String localName, Hashtable attributes) {
    	super.tagStarted(localName, attributes);
    }

    public void tagEnded(String localName) {
    	super.tagEnded(localName);
    }
}
