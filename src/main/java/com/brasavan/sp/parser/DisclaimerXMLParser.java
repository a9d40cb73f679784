/*
 * Collects the text of each content element into a table keyed by its position as a string, "0",
 * "1" and so on, in document order; parseXMLFile swallows any parse failure, so getHashTable may
 * hold only the entries stored before it.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;

import java.util.Hashtable;

public class DisclaimerXMLParser extends BaseParser {

	Hashtable m_Hash;
	int m_KeyIndex;

	public DisclaimerXMLParser(Navigation navigation) {
		super(navigation);

		try {
			m_Hash = new Hashtable();
			m_KeyIndex = 0;
		} catch (Exception e) {

		}

	}
	public Hashtable getHashTable() {
		return m_Hash;
	}

	public void parseXMLFile() {
		try {
			super.Parse(this);
		} catch (Exception e) {
		}
	}

	public void tagStarted(String localName, Hashtable attributes) {
		super.tagStarted(localName, attributes);
	}

	public void tagEnded(String localName) {
		if (localName.equalsIgnoreCase("content")) {
			m_Hash.put(String.valueOf(m_KeyIndex), m_StrTagData);
			m_KeyIndex++;
		}
		super.tagEnded(localName);
	}
}
