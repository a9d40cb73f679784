/*
 * Parses listitem elements into ListData objects. Start tags set flags or fill the current
 * m_FinalList. plaintextEncountered routes the next text to the header, to the description, or,
 * after a non-static image tag, to a Base64-decoded image. Each closing listitem appends the
 * current object to vListData and starts a fresh one, so getListItems holds only closed items.
 */
package com.brasavan.sp.parser;

import com.brasavan.sp.common.Base64;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.data.ListData;
import com.sun.lwuit.Image;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ListParser extends BaseParser {

	private Vector vListData =  new  Vector();
	private boolean m_StoreData;
	private boolean m_StaticImage = true;
	private boolean m_StoreHeader;
	private byte[] m_ImageData;
	private String m_XMLData;
	private Image m_ImageObj;
	private ListData m_FinalList; // Holds the parsed data

	public ListParser(Navigation navigation) {
		super(navigation);
		m_FinalList = new ListData();
	}

	public void Parse() throws ZOOMIException, IOException {
		super.Parse(this);
	}

	public void tagStarted(String localName, Hashtable attributes) {
		if (localName.equalsIgnoreCase("listitem")) {
			// nothing to do at the start of a list item
		} else if (localName.equalsIgnoreCase("desctext")) {
			m_StoreData = true;
		} else if (localName.equalsIgnoreCase("image")) {
			// A static image is loaded by path from the inherited res and attached at once. A
			// non-static image waits for the next text, which holds the encoded bytes. A missing
			// static attribute throws NullPointerException.
			if (attributes.get("static").equals("1")){
				m_XMLData = ((String) attributes.get("path"));
				m_ImageObj = res.getImage(m_XMLData);
				m_FinalList.setM_Image(m_ImageObj);
				m_StaticImage = true;
			}
			else
				m_StaticImage = false;
		} else if (localName.equalsIgnoreCase("header")) {
			m_StoreHeader = true;
		} else if (localName.equalsIgnoreCase("video")) {
			m_FinalList.setM_VideoId(((String) attributes.get("id")));
		} else
			super.tagStarted(localName, attributes);
	}

	public void plaintextEncountered(String text) {
		m_StrTagData = text;

		m_XMLData = m_StrTagData;

		// Each flag is cleared after one use, so only the first text after header or desctext is
		// stored. The header flag is checked first when both flags are set.
		if (m_StoreHeader) {
			m_FinalList.setM_Header(m_XMLData);
			m_StoreHeader = false;
		} else if (m_StoreData){
			m_FinalList.setM_Text(m_XMLData);
			m_StoreData = false;
		} else {
			// When decoding or image creation fails, the exception is swallowed and m_StaticImage
			// stays false, so the next text is tried as image data again.
			if (!m_StaticImage) {
					try {
					m_ImageData = Base64.decode(m_XMLData, 0,
							m_XMLData.length());
					m_ImageObj = Image.createImage(m_ImageData, 0,
							m_ImageData.length);
					m_FinalList.setM_Image(m_ImageObj);
					m_StaticImage = true;
				} catch (Exception e) {
				}
			} else
				super.plaintextEncountered(m_StrTagData);
		}
	}

	public void tagEnded(String localName) {
		if (localName.equalsIgnoreCase("listitem")) {
			// Resets the image and description flags so they do not carry into the next item.
			m_StaticImage = true;
			m_StoreData = false;
			vListData.addElement(m_FinalList);
			m_FinalList = new ListData();
		} else if (localName.equalsIgnoreCase("desctext")) {
			// description end needs no handling
		} else
			super.tagEnded(localName);
	}

	/**
	 * Returns the item being filled. Right after a closing listitem, this is a fresh, empty
	 * ListData; the closed items are in getListItems.
	 */
	public ListData getListData() {
		return m_FinalList;
	}

	/**
	 * Returns the ListData of each closed listitem, in document order.
	 */
	public Vector getListItems() {
		return vListData;
	}
}
