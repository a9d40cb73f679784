/*
 * Builds a news-style list screen: each item that has text becomes a row with an optional square
 * thumbnail beside wrapped text, and an optional advertisement banner can be added above or below
 * the list. LoadData fetches the list through the base class and then takes the advertisement
 * table from the same parser. PreparePage must follow it, since it builds the rows with
 * RefreshPage and then builds the banner from that table. handleKeyPress opens an advertisement
 * screen when the banner is selected and a details screen when a row is selected. On the more
 * commands it moves the shown record range forward by five, keeping m_startIndex and m_endIndex as
 * the shared paging state.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.CustomTextArea;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.common.ZoomiTextArea;
import com.brasavan.sp.parser.data.AdvertisementData;
import com.brasavan.sp.screen.listrenderer.ListImageTARenderer;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.plaf.Border;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public abstract class ListImageTA extends ListMenuBase {
	private boolean m_WithImages;
	/**
	 * First and last record numbers of the range this screen requests; they start at 1 and
	 * Constants.PAGE_SIZE and travel between pages in Navigation objects.
	 */
	protected int m_startIndex;
	protected int m_endIndex;
	/**
	 * Upper limit for paging; while it stays 0 no more step can happen, since m_startIndex plus 5
	 * is never 0 or less.
	 */
	protected int m_totalRecords;
	/**
	 * Read on each RefreshPage: without the caption flag the custom text is cleared, bold wrapping
	 * also needs fancy text, and compact text goes through GetSmallerString.
	 */
	public boolean m_WithMoreTextCaption;
	public boolean m_BoldText;
	public boolean m_CompactText;
	private boolean m_WithFancyText;
	private String m_AdvtText;
	private String m_position;
	/**
	 * Stays null when no advertisement came with the list, and then PreparePage adds no banner.
	 */
	private Hashtable m_AdvtHash;
	private NewsContainer advtContain;
	private Image m_Img;
	private Image m_BigImg;
	private String m_AdvtType;

	private static final int m_Rows = 2;

	public ListImageTA(Navigation p_NavigationObj, boolean p_WithImages) {
		this(p_NavigationObj, p_WithImages, false);
	}

	public ListImageTA(Navigation p_NavigationObj, boolean p_WithImages,
			boolean p_WithFancyText) {
		super(p_NavigationObj, true, false, false);
		this.advtContain = null;
		m_WithImages = p_WithImages;
		this.m_WithFancyText = p_WithFancyText;
		m_WithMoreTextCaption = true;
		this.m_startIndex = 1;
		this.m_endIndex = Constants.PAGE_SIZE;
		m_BoldText = true;
		m_CompactText = true;
		m_AdvtHash = null;
	}

	// Cuts a text with more than 15 words down to its first 15 words;
	// shorter texts are returned unchanged.
	private static String GetSmallerString(String results) {
		String[] result = new String[15];
		String match = " ";
		String text = "";
		text = results;
		// Each space ends one word, so the text is cut only after 16 words have been split off,
		// which needs at least 16 spaces; a text with 15 or fewer spaces is returned as given.
		int i = results.indexOf(match);
		Vector words = new Vector();
		while (i >= 0) {
			words.addElement(results.substring(0, i));
			results = results.substring(i + match.length());
			i = results.indexOf(match);
			if (words.size() > 15) {
				text = "";
				for (int j = 0; j < 15; j++) {
					result[j] = (String) words.elementAt(j);
					// Each word is prefixed with a space, so a cut text begins with a space.
					text = text + " " + result[j];
				}
				break;
			}
		}
		return text;
	}

	protected void RefreshPage() {
		int count = m_ListData.m_TotalItems;
		if (count > 0) {
			// Old rows are removed only when the new data has items; with a count of 0 the
			// container is left as it was.
			m_VContain.removeAll();
			System.gc();
		}
		int imageMenuWidth = 0;
		// Thumbnail size by screen height: above 480 uses m_ScreenResolution(4), 261 to 480 uses
		// (3), and 260 or less uses (2); the deeper branches repeat the same values.
		if (SCREEN_HEIGHT <= 480) {
			imageMenuWidth = BaseDisplay.m_ScreenResolution(3);
			if (SCREEN_HEIGHT <= 320) {
				imageMenuWidth = BaseDisplay.m_ScreenResolution(3);
				if (SCREEN_HEIGHT <= 260) {
					imageMenuWidth = BaseDisplay.m_ScreenResolution(2);
					if (SCREEN_HEIGHT <= 240) {
						imageMenuWidth = BaseDisplay.m_ScreenResolution(2);
						if (SCREEN_HEIGHT <= 220) {
							imageMenuWidth = BaseDisplay.m_ScreenResolution(2);
						}
					}
				}
			}
		} else {
			imageMenuWidth = BaseDisplay.m_ScreenResolution(4);
		}
		int imageMenuLength = imageMenuWidth;

		for (int i = 0; i < count; i++) {
			// Items with null or blank text get no row, which is why handleKeyPress steps over
			// them when mapping a row back to its item.
			if (m_ListData.m_Item[i].m_ItemText != null
					&& !m_ListData.m_Item[i].m_ItemText.trim()
							.equalsIgnoreCase("")) {
				Label labelData;
				if (m_WithImages && m_ListData.m_Item[i].m_Image != null) {
					// The scaled image replaces the item's own image, so the details screen later
					// receives this thumbnail-sized copy.
					m_ListData.m_Item[i].m_Image = m_ListData.m_Item[i].m_Image.scaled(
							imageMenuWidth, imageMenuLength);
					labelData = new Label(m_ListData.m_Item[i].m_Image);
					labelData.setGap(0);
					labelData.getStyle().setMargin(0, 0, 0, 0);
					labelData.getStyle().setPadding(0, 0, 0, 0);
					labelData.getStyle().setBorder(Border.createRoundBorder(10, 10));
					labelData.getStyle().setBgTransparency(0);
					refreshTheme();
				} else {
					labelData = new Label();
				}
				labelData.setFocusable(false);
				String text = m_ListData.m_Item[i].m_ItemText;
				ZoomiTextArea textArea = new ZoomiTextArea();
				// Truncation runs before the bold tags are added, so the tags are never cut off.
				if (m_CompactText) {
					text = GetSmallerString(text);
				}
				if (m_BoldText && m_WithFancyText) {
					text = "<b>" + text + "</b>";
				}
				textArea.setTextAreaString(text);
				refreshTheme();
				textArea.setGrowByContent(true);
				textArea.setSmoothScrolling(false);
				textArea.setSingleLineTextArea(false);
				textArea.setFocusable(false);
				textArea.setIsScrollVisible(false);
				textArea.setEditable(false);
				textArea.getStyle().setPadding(0, 0, 2, 0);
				textArea.getStyle().setMargin(0, 0, 0, 0);
				// Whenever the item holds an image, the text leaves room for the thumbnail width.
				if (m_ListData.m_Item[i].m_Image != null) {
					textArea.setPreferredW(BaseDisplay.SCREEN_WIDTH
							- imageMenuWidth);
				} else {
					textArea.setPreferredW(BaseDisplay.SCREEN_WIDTH);
				}

				textArea.setWrapping(true);
				if (!m_WithMoreTextCaption) {
					textArea.setCustomText("");
				}
				// Height is worked out from the preferred width set above, so getHeight below
				// reflects the wrapped text.
				textArea.CalcHeightAccordingToWidth();
				// Rows with neither an image nor fancy text use a CustomTextArea instead, and the
				// ZoomiTextArea built above is not added.
				if (m_ListData.m_Item[i].m_Image == null && !m_WithFancyText) {
					if (!m_WithFancyText) {
						CustomTextArea textArea1 = new CustomTextArea(text);
						textArea1.setGrowByContent(true);
						textArea1.setEditable(false);
						textArea1.setSingleLineTextArea(false);
						textArea1.setColumns(20);
						// One row more than the text needs, e.g. 3 wrapped rows get 4.
						textArea1.setRows(textArea1.getActualRows() + 1);
						textArea1.setSmoothScrolling(false);
						textArea1.setUIID("10");
						textArea1.setIsScrollVisible(false);
						if (m_UseListforVerticalItems) {
							m_VList.addItem(textArea1);
						} else {
							m_VContain.addComponent(textArea1);
						}
					}
				} else {
					ImageTAContainer imageTAContain = new ImageTAContainer(
							this);
					imageTAContain.setLayout(new BorderLayout());
					imageTAContain.setScrollable(false);
					imageTAContain.getStyle().setPadding(0, 0, 0, 0);
					imageTAContain.setFocusable(true);
					// A row is at least as tall as the thumbnail when an image exists and grows to
					// the text height if that is taller, e.g. a 60-pixel thumbnail beside 90
					// pixels of text gives 90; fancy text without an image takes the text height
					// alone.
					int height = imageMenuWidth;
					if (m_ListData.m_Item[i].m_Image != null && textArea != null) {
						if (height < textArea.getHeight()) {
							height = textArea.getHeight();
						}
					} else {
						if (m_WithFancyText) {
							height = textArea.getHeight();
						}
					}
					imageTAContain.setPreferredH(height);
					imageTAContain.setPreferredW(BaseDisplay.SCREEN_WIDTH);
					imageTAContain.setUIID("10");
					imageTAContain.addComponent(BorderLayout.WEST,
							labelData);
					imageTAContain.addComponent(BorderLayout.CENTER, textArea);
					if (m_UseListforVerticalItems) {
						m_VList.addItem(imageTAContain);
					} else {
						m_VContain.addComponent(imageTAContain);
					}
				}
			}
		}
		// Only container mode puts the focus on the first row.
		if (!m_UseListforVerticalItems && m_VContain.getComponentCount() > 0) {
			setFocused(m_VContain.getComponentAt(0));
		}

	}

	public void LoadData() throws ZOOMIException, IOException {
		super.LoadData();
		// The advertisement table is read right after the list; PreparePage builds the banner from
		// it.
		m_AdvtHash = m_ListParser.getAdvtHash();
		m_Status = LOADING_SUCCESSFUL;
	}

	public void PreparePage() throws ZOOMIException {
		if (m_UseListforVerticalItems) {
			this.m_VListRenderer = new ListImageTARenderer();
		}
		super.PreparePage();
		RefreshPage();
		if (m_AdvtHash != null) {
			// A non-null table must hold pos, text, img1 and type, since each read value is
			// dereferenced.
			m_position = (m_AdvtHash.get("pos")).toString();
			m_AdvtText = (m_AdvtHash.get("text")).toString();
			m_Img = (Image) m_AdvtHash.get("img1");
			// Both images come from img1; m_Img is replaced by a scaled copy for the banner, while
			// m_BigImg keeps the unscaled one for the advertisement screen.
			m_BigImg = (Image) m_AdvtHash.get("img1");
			m_AdvtType = (m_AdvtHash.get("type")).toString();
			advtContain = new NewsContainer(this);
			advtContain.setLayout(new BorderLayout());
			advtContain.getStyle().setPadding(0, 0, 0, 0);
			advtContain.getStyle().setMargin(0, 0, 0, 0);
			// image fills the width less 5 pixels at a sixth of screen height; mix puts a
			// sixth-size image west of two rows of text; text shows only the text; any other type
			// leaves the banner empty.
			if (m_AdvtType.equalsIgnoreCase("image")) {
				m_Img = m_Img.scaled(BaseDisplay.SCREEN_WIDTH - 5,
						BaseDisplay.SCREEN_HEIGHT / 6);
				Label lbl = new Label(m_Img);
				lbl.setUIID("FocusContainer");
				advtContain.addComponent(BorderLayout.CENTER, lbl);
			} else if (m_AdvtType.equalsIgnoreCase("mix")
					|| m_AdvtType.equalsIgnoreCase("text")) {
				if (m_AdvtType.equalsIgnoreCase("mix")) {
					m_Img = m_Img.scaled(BaseDisplay.SCREEN_WIDTH / 6,
							BaseDisplay.SCREEN_HEIGHT / 6);
					Label lbl = new Label(m_Img);
					lbl.setUIID("FocusContainer");
					advtContain.addComponent(BorderLayout.WEST, lbl);
				}
				TextArea txt = new TextArea(m_AdvtText);
				txt.setSingleLineTextArea(false);
				txt.setEditable(false);
				txt.setGrowByContent(false);
				txt.setRows(2);
				advtContain.addComponent(BorderLayout.CENTER, txt);
			}
			advtContain.setFocusable(true);
			advtContain.setScrollable(false);
			// Any position other than bottom puts the banner at the top.
			if (m_position.equalsIgnoreCase("bottom")) {
				m_VListContainer.addComponent(BorderLayout.SOUTH, advtContain);
			} else {
				m_VListContainer.addComponent(BorderLayout.NORTH, advtContain);
			}
		}
		PopulateMenu();
		addCommandListener(this);
		m_Status = PREPARING_SUCCESSFUL;
	}

	protected int handleKeyPress(int keyCode, int actualKeyCode, int itemIndex)
			throws ZOOMIException, IOException {
		Component focusedComp = getFocused();
		switch (keyCode) {
		// select
		case Constants.CWG_RUN_CMD:
		case Constants.CWG_ENTER_KEY:
			m_NavigationStack.m_StackEnabled = true;
			if (getFocused() instanceof NewsContainer) {
				m_NextPageNav = new Navigation("0", Constants.ADVERTISEMENT_SCREENID, true, false);
				m_NextPageNav.m_PageTitle = "Advertisement";
				m_NextPageNav.m_Data = new AdvertisementData(m_BigImg,m_AdvtText);
				PushNavigation();
				DoNavigation();
			} else if (focusedComp instanceof ImageTAContainer
					|| focusedComp instanceof CustomTextArea) {
				// Rows skip items without text; step over them to the item's index.
				for (int i = 0; i <= itemIndex; i++)
					if (m_ListData.m_Item[i].m_ItemText == null || m_ListData.m_Item[i].m_ItemText.trim().equals(""))
						itemIndex++;
				m_NextPageNav = m_ListParser.GetNavigation(itemIndex);
				// The details screen id is always set here, replacing whatever the parser's
				// navigation held.
				m_NextPageNav.m_ScreenId = Constants.NEWS_DETAILS_SCREENID;
				m_NextPageNav.m_StrData = m_ListData.m_Item[itemIndex].m_ItemText;
				m_NextPageNav.m_ImgData = m_ListData.m_Item[itemIndex].m_Image;
				m_NextPageNav.m_IntData = m_ListData.m_Item[itemIndex].m_Id;
				m_NextPageNav.m_DateTime = m_ListData.m_Item[itemIndex].m_DateTime;
				m_NextPageNav.m_StartId = m_startIndex;
				m_NextPageNav.m_EndId = m_endIndex;
				// The current range is also stored on this screen's own Navigation as an Integer
				// pair, the form the News constructor checks for.
				m_NavigationObj.m_Data = new Integer[] { new Integer(m_startIndex), new Integer(m_endIndex) };
				PushNavigation();
				DoNavigation();
			}
			break;
		// next page of five records
		case Constants.MORE_NEWS_CMD:
		case Constants.MORE_TRIVIA_CMD:
			// Advances by five, e.g. 1..5 becomes 6..10, only while records are left.
			if (m_startIndex + 5 <= m_totalRecords) {
				m_startIndex = m_startIndex + 5;
				m_endIndex = m_startIndex + 4;
				// e.g. with 12 records, 6..10 becomes 11..15 and is clamped to 11..12.
				if (m_endIndex >= m_totalRecords) {
					m_endIndex = m_totalRecords;
				}
				// The current Navigation object is reused and changed in place, and PushNavigation
				// is not called, with the stack disabled before DoNavigation.
				m_NextPageNav = m_NavigationObj;
				m_NextPageNav.m_SourceType = false;
				m_NextPageNav.m_StartId = m_startIndex;
				m_NextPageNav.m_EndId = m_endIndex;
				m_NavigationStack.m_StackEnabled = false;
				DoNavigation();
			}
			break;
		}
		return keyCode;
	}

	public void RefreshPageContain() throws ZOOMIException {
		if (m_UseListforVerticalItems) {
			this.m_VListRenderer = new ListImageTARenderer();
		}
		// RemoveCommand runs only when the menu reports no more-news command; the rows are then
		// rebuilt without redoing the banner or the soft menu.
		if (!this.m_Menu.IsCommandPresent(String.valueOf(Constants.MORE_NEWS_CMD))) {
			RemoveCommand(Constants.MORE_NEWS_CMD);
		}
		RefreshPage();
	}

	/**
	 * Marks the advertisement banner so handleKeyPress can tell it from the rows by its type.
	 */
	private static class NewsContainer extends Container {
		private final ListImageTA listImageTA;

		private NewsContainer(
				ListImageTA listImageTA) {
			super();
			this.listImageTA = listImageTA;
		}
	}

	/**
	 * Marks a row holding a thumbnail or fancy text; handleKeyPress treats it, like a
	 * CustomTextArea, as a news row.
	 */
	protected static class ImageTAContainer extends Container {
		private final ListImageTA listImageTA;

		protected ImageTAContainer(
				ListImageTA listImageTA) {
			super();
			this.listImageTA = listImageTA;
		}
	}
}
