/*
 * Collects images by screen type. Each "screen" tag starts a new vector stored under its type
 * attribute, and each closing "image" tag appends the resource image named by its text to the
 * current vector. parse ignores any exception, so after a failure getHashTable returns whatever
 * was filled so far.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;

import java.util.Hashtable;
import java.util.Vector;

public class AdvtXMLParser extends BaseParser {
	Hashtable m_Hash;
	Vector m_ImageVector;
	public AdvtXMLParser(Navigation nav) {
		super(nav);
		try {
			m_Hash = new Hashtable();
		} catch (Exception e) {
		}
	}
	
	public Hashtable getHashTable() {
		return m_Hash;
	}
	
	public void parse() {
		try {
			super.Parse(this);
		} catch (Exception e) {
		}
	}
	
	
	public void tagStarted(String name, Hashtable attributes) {
		if(name.equalsIgnoreCase("screen")) {
			m_ImageVector = new Vector();
			m_Hash.put(attributes.get("type"), m_ImageVector);
		}
		super.tagStarted(name, attributes);
	}
	
	public void tagEnded(String name) {
		if(name.equalsIgnoreCase("image")) {
			m_ImageVector.addElement(res.getImage(m_StrTagData));
		}
		super.tagEnded(name);
	}

}
