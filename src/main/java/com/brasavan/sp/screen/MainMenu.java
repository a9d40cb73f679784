/*
 * Builds the start screen as a grid of icon buttons, each showing its selected image while it has
 * focus or is pressed. LoadData must run first: it parses the menu entries, soft menu and title
 * that PreparePage turns into buttons. Focus listeners record the focused icon's position in
 * iconindex, which a select hands to the parser to get the next screen. Focusing the sixth icon
 * plays a bundled sound until focus leaves it.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.parser.MainMenuParser;
import com.brasavan.sp.parser.data.MainMenuData;
import com.sun.lwuit.Button;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.GridLayout;
import com.sun.lwuit.plaf.Style;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

public class MainMenu extends BaseDisplay {

	private int elementWidth;
	private int cols;
	public InputStream is;
	public Player player;
	private int iconindex;
	private Image m_SelectedImg = null;
	private Image m_UnselectedImg = null;
	private Button imagebutton;

	private MainMenuData menuData[] = null;
	private MainMenuParser m_MainMenuParser;

	public MainMenu(Navigation p_NavigationObj) {
		super(p_NavigationObj);
		// Each construction deletes the record store named CWG.
		setEmptyRecordStore();
	}

	private void setEmptyRecordStore() {
		String recordStoreName = "CWG";
		try {
			// Any failure, such as a store that does not exist, is ignored.
			RecordStore.deleteRecordStore(recordStoreName);
		} catch (Exception e) {
		} finally {
			System.gc();
		}
	}

	protected int DecideKeyAction(int keyCode) {
		return keyCode;
	}

	public int GetKeyPressed(int keyCode) throws ZOOMIException {
		switch (keyCode) {
		// select
		case Constants.CWG_RUN_CMD:
		case Constants.CWG_ENTER_KEY:
			// iconindex holds whatever position the focus listeners last recorded.
			m_NextPageNav = m_MainMenuParser.GetNavigation(iconindex);
			PushNavigation();
			DoNavigation();
			break;
		// up / down
		case Constants.CWG_UP_KEY:
		case Constants.CWG_DOWN_KEY:
			setHandlesInput(true);
			getNextFocusDown();
			break;
		}
		return keyCode;
	}

	public void LoadData() throws ZOOMIException, IOException {
		m_MainMenuParser = new MainMenuParser(m_NavigationObj);
		m_MainMenuParser.Parse();
		menuData = m_MainMenuParser.getMenuData();
		m_Menu = m_MainMenuParser.getSoftMenu();
		m_PageName = m_MainMenuParser.getPageTitle();
		m_Status = LOADING_SUCCESSFUL;
	}

	public void PreparePage() throws ZOOMIException {
		try {
			int i = 0;
			elementWidth = 0;
			super.SetAppName();
			final Container items = new Container();
			// Entries are read in order and reading stops at the first one without an unselected
			// image, so i ends as the number of buttons built.
			while (i < menuData.length
					&& menuData[i].getUnselectedImages() != null) {
				m_UnselectedImg = Image.createImage(menuData[i]
						.getUnselectedImages());
				m_SelectedImg = Image.createImage(menuData[i]
						.getSelectedImages());
				imagebutton = new Button("", m_UnselectedImg) {
					// The pressed look reuses the rollover image set below, so pressing shows the
					// selected icon.
					public Image getPressedIcon() {
						return getRolloverIcon();
					}
				};
				imagebutton.getPressedStyle().setBgTransparency(0);
				imagebutton.getPressedStyle().setBorder(null);
				imagebutton.setRolloverIcon(m_SelectedImg);
				Style s = imagebutton.getStyle();
				s.setBorder(null);
				s.setBgTransparency(0);
				imagebutton.setAlignment(Component.CENTER);
				imagebutton.setUIID("MainMenu");
				items.addComponent(imagebutton);
				is = getClass().getResourceAsStream("/q.amr");
				player = Manager.createPlayer(is, "audio/amr");
				// the sixth icon plays a sound while it has the focus
				imagebutton.addFocusListener(new FocusListener() {

					public void focusGained(Component c) {
						iconindex = items.getComponentIndex(c);
						// Index 5 is the sixth icon; its player is started on a separate thread
						// rather than inside the listener.
						if (iconindex == 5) {
							Thread audioThread = new Thread(new Runnable() {
								public void run() {
									try {
										player.realize();
										player.prefetch();
										player.start();
									} catch (MediaException e) {
										e.printStackTrace();
									}

								}
							});
							audioThread.start();
						}
					}

					public void focusLost(Component c) {
						iconindex = items.getComponentIndex(c);
						if (iconindex == 5) {
							try {
								player.stop();
							} catch (MediaException e) {
								e.printStackTrace();
							}
						}
					}

				});
				elementWidth = Math.max(imagebutton.getPreferredW(),
						elementWidth);
				i++;
			}

			// Columns by screen width: 128 or less gives 1, 129 to 240 gives 2, and anything wider
			// gives 3.
			if (SCREEN_WIDTH <= 240) {
				if (SCREEN_WIDTH <= 128) {
					cols = 1;
				} else {
					cols = 2;
				}
			} else {
				cols = 3;
			}
			// Rounded up, e.g. 7 icons in 3 columns give 3 rows.
			int rows = (i + cols - 1) / cols;
			items.setLayout(new GridLayout(rows, cols));
			items.getStyle().setPadding(1, 1, 1, 1);
			items.getStyle().setMargin(1, 1, 1, 1);
			// Screens 180 pixels wide or narrower let the grid scroll vertically.
			items.setUIID("MyMenu"); if(SCREEN_WIDTH <= 180){
				items.setScrollableY(true);
			}
			super.SetMiddleComponent(items);
			super.PopulateMenu();
			addCommandListener(this);
		} catch (Exception e) {
			// Any failure is wrapped and thrown, so PREPARING_SUCCESSFUL is set only after a
			// complete build.
			throw new ZOOMIException(0, e, this);
		}
		m_Status = PREPARING_SUCCESSFUL;
	}

	public void ShowPage() throws ZOOMIException {
		super.ShowPage(this);
		show();
		m_Status = DISPLAY_SUCCESSFUL;
	}

}
