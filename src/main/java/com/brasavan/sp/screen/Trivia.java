/*
 * Paged list screen built on ListImageTA. The start and end record ids from the navigation object
 * become the request parameters. DecideKeyAction returns KEY_HANDLED for both select keys, and
 * handleKeyPress passes select on to the base class only while focus is not on an
 * ImageTAContainer.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;

import java.io.IOException;

public class Trivia extends ListImageTA {

    public Trivia(Navigation NavigationObj) {
        super(NavigationObj, false);
        m_WithMoreTextCaption = false;
        // The range read here is used by LoadData.
        m_startIndex = m_NavigationObj.m_StartId;
        m_endIndex = m_NavigationObj.m_EndId;
    }

    protected int handleKeyPress(int key, int actualKeyCode, int itemIndex)
            throws ZOOMIException, IOException {
        switch (key) {
            case Constants.CWG_RUN_CMD:
            case Constants.CWG_ENTER_KEY:
                // Select on an ImageTAContainer is dropped here; select on anything else gets the
                // base behaviour.
                if (!(getFocused() instanceof ImageTAContainer)) {
                    super.handleKeyPress(key, actualKeyCode, itemIndex);
                }
                break;
            default:
                super.handleKeyPress(key, actualKeyCode, itemIndex);
                break;

        }
        return key;

    }

    protected int DecideKeyAction(int key) {
        switch (key) {
            case Constants.CWG_RUN_CMD:
            case Constants.CWG_ENTER_KEY: {
                // Both select keys map to KEY_HANDLED, and every other key passes through unchanged.
                return Constants.KEY_HANDLED;
            }
            default:
                return key;

        }
    }

    public void LoadData() throws ZOOMIException, IOException {
        // Must be set before super.LoadData(). For example, start 11 and end 20 give
        // "start=11&end=20".
        m_ModuleParams = "start=" + m_startIndex + "&end=" + m_endIndex;
        super.LoadData();
        m_totalRecords = m_ListData.m_TotalItems;
        m_Status = LOADING_SUCCESSFUL;
    }

    /* ----	shows the page and marks it ready. 	----	*/
    public void ShowPage() throws ZOOMIException {
        super.ShowPage(this);
        show();
        m_Status = DISPLAY_SUCCESSFUL;
    }

    public boolean DecidePointerEvent(int x, int y) {
        // Always returns true for any pointer position.
        return true;

    }
}
