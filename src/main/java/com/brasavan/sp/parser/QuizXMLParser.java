/*
 * Spreads quiz data over four tables chosen by QUESTION, OPTION, ANSWER and INFO. Each question
 * tag stores its text and answer attributes, plus a fresh five-slot option array, under the
 * 1-based question number as a string. Option end tags then fill that array in order. The
 * list_items tag copies its paging attributes into the info table, and every tag is also passed on
 * to the base class.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;

import java.io.IOException;
import java.util.Hashtable;

public class QuizXMLParser extends BaseParser {
	int MAX_OPTIONS = 5;
	int MAX_HASH = 4;
	int QUESTION = 0;
	int OPTION = 1;
	int ANSWER = 2;
	int INFO = 3;

	Hashtable m_Hash[];
	String m_StrOptions[];

	int m_Index;

	int m_IndexOptions;

	public QuizXMLParser(Navigation navigation) {
		super(navigation);

		try {
			m_Hash = new Hashtable[MAX_HASH];
			for (int i = 0; i < MAX_HASH; i++)
				m_Hash[i] = new Hashtable();

			m_Index = 0;
			m_IndexOptions = 0;
		} catch (Exception e) {

		}
	}

	public Hashtable getHashTableQuestion() {
		return m_Hash[QUESTION];
	}

	public Hashtable getHashTableOption() {
		return m_Hash[OPTION];
	}

	public Hashtable getHashTableAnswer() {
		return m_Hash[ANSWER];
	}

	public Hashtable getHashTableInfo() {
		return m_Hash[INFO];
	}

	public void parse() throws ZOOMIException, IOException {
		super.Parse(this);
			}

	public void tagStarted(String localName, Hashtable attributes) {
		if (localName.equalsIgnoreCase("question")) {
			// Keys are m_Index + 1, so the first question is stored under "1"; m_Index rises only
			// at the closing question tag. Hashtable rejects null values, so a missing text or
			// answer attribute throws NullPointerException.
			m_Hash[QUESTION].put(String.valueOf(m_Index + 1), attributes
					.get("text"));

			m_Hash[ANSWER].put(String.valueOf(m_Index + 1), attributes
					.get("answer"));

			m_StrOptions = new String[MAX_OPTIONS];
			m_Hash[OPTION].put(String.valueOf(m_Index + 1), m_StrOptions);

			m_IndexOptions = 0;

		} else if (localName.equalsIgnoreCase("list_items")) {
			m_Hash[INFO].put("total", attributes.get("total"));
			m_Hash[INFO].put("batchsize", attributes.get("batchsize"));
			m_Hash[INFO].put("start", attributes.get("start"));
			m_Hash[INFO].put("end", attributes.get("end"));
		}

		super.tagStarted(localName, attributes);
	}

	public void tagEnded(String localName) {

		if (localName.equalsIgnoreCase("question")) {
			m_Index++;
		} else if (localName.equalsIgnoreCase("option")) {
			// Empty options are stored as "-". Options beyond the fifth are dropped, and
			// m_StrTagData is emptied after each option.
			if (m_StrTagData.length() <= 0)
				m_StrTagData = "-";

			if (m_StrOptions != null && m_IndexOptions < m_StrOptions.length) {
				m_StrOptions[m_IndexOptions] = m_StrTagData;
				m_IndexOptions++;
			}
			m_StrTagData = "";
		}


		super.tagEnded(localName);
	}


}
