/*
 * Shows a vertical list of buttons, one for each item that has both a caption and an image, with
 * the caption to the right of the image. Selecting while the list has focus maps the row back to
 * its item, skipping items that got no button, and navigates with that item's caption and link. A
 * tap on the focused list is turned into the same enter key.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.screen.listrenderer.ListButtonRenderer;
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Image;

import java.io.IOException;

public class ListMenu extends ListMenuBase {

	public ListMenu(Navigation p_NavigationObj) {
		super(p_NavigationObj, true, false, true);
	}

	public void PreparePage() throws ZOOMIException {
		// The button renderer is set before the base class prepares the list.
		m_VListRenderer = new ListButtonRenderer();
		super.PreparePage();
		int bgImgCtr = 0;
		int nImages = m_ListData.m_TotalImages;
		int nVMenuItems = m_ListData.m_TotalItems;
		Image bgMenuImagesList[] = new Image[nImages];

		for (int i = 0; i < nVMenuItems; i++) {
			String itemCaption = m_ListData.m_Item[i].m_ItemText;
			Image itemImage = m_ListData.m_Item[i].m_Image;
			if (itemCaption != null && itemImage != null) {
				Button itemButton = new Button(itemCaption, itemImage);
				bgMenuImagesList[bgImgCtr] = itemImage;
				bgImgCtr++;
				itemButton.setTextPosition(Component.RIGHT);
				m_VList.addItem(itemButton);
			}
		}
		PopulateMenu();
		addCommandListener(this);
		m_Status = PREPARING_SUCCESSFUL;
	}

	protected int handleKeyPress(int keyCode, int actualKeyCode, int itemIndex)
			throws ZOOMIException, IOException {
		switch (keyCode) {
		// select
		case Constants.CWG_RUN_CMD:
		case Constants.CWG_ENTER_KEY:
			if (m_VList.hasFocus()) {
				// Rows skip items without a caption or an image; step over them to the item's index.
				for (int i = 0; i <= itemIndex; i++)
					if (m_ListData.m_Item[i].m_ItemText == null || m_ListData.m_Item[i].m_Image == null)
						itemIndex++;
				m_NextPageNav = m_ListParser.GetNavigation(itemIndex);
				m_NextPageNav.m_StrData = m_ListData.m_Item[itemIndex].m_ItemText;
				m_NextPageNav.m_Data = m_ListData.m_Item[itemIndex].m_Link;
				PushNavigation();
				DoNavigation();
			}
			break;
		// up / down
		case Constants.CWG_UP_KEY:
		case Constants.CWG_DOWN_KEY:
			// Up or down while a button holds focus hands focus back to the list.
			setHandlesInput(true);
			if (getFocused() instanceof Button) {
				setFocused(m_VList);
			}
			break;
		}
		return keyCode;
	}

	public void ShowPage() throws ZOOMIException {
		super.ShowPage(this);
		show();
		m_Status = DISPLAY_SUCCESSFUL;
	}

	public void GetTouchPressedEvent(int x, int y) {
		Component ref = getComponentAt(x, y);
		if (ref instanceof VerticalList && ref.hasFocus()) {
			keyPressed(Constants.ENTER_KEY);
		}
	}

	@Override
	public boolean setTouchEvent(int x, int y) {
		// Returns true for every touch point.
		return true;
	}

}
