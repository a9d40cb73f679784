/*
 * Builds a detail page with a header, an optional image, body text and a bottom strip. The strip
 * holds either a spacer label or a MORE button. LoadData fills the text, title and menu from a
 * TextParser unless the page id is "0". PreparePage then turns m_HeaderText, m_Img and m_strText
 * into components and installs the whole tree as the middle component. setMoreData later rebuilds
 * the page with text only. Subclasses may fill m_Img, m_strText or m_HeaderText themselves before
 * PreparePage runs.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.common.ZoomiTextArea;
import com.brasavan.sp.parser.TextParser;
import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.layouts.FlowLayout;

import java.io.IOException;

public abstract class DetailScreenBase extends BaseDisplay
{
    /**
     * Stays null when LoadData skips parsing, and SetImageandMainText reads that as "no MORE
     * button".
     */
    private TextParser  m_TextParser               = null;

    private Container   m_TopLevelContainer;
    private Container   m_InnerContainer;
    private Container   m_HeaderContainer;

    /**
     * Created only by setMoreButton, so it is null until the body text is long enough.
     */
    protected Button    m_btnMore;

    private ZoomiTextArea      m_HeaderTextArea             = null;

    private TextArea    m_MainTextArea               = null;

    private Label       m_ImgLabel                						= null;

    /**
     * Defaults to "" rather than null, so PreparePage always builds a header, even one that holds
     * only empty bold tags.
     */
    protected String    m_HeaderText                					=  "";

    protected String    m_strText                						=  "";

    protected Image     m_Img                        							= null;

    protected String    m_ModuleParams                           	= "";

    protected int       m_level                    								 =1;

    /**
     * The top container is split by BorderLayout: the header goes in NORTH, the image and text box
     * in CENTER, and SOUTH is filled later by SetImageandMainText.
     */
    public DetailScreenBase(Navigation navObj)
    {

        super(navObj);

        // Create top level containers

        m_TopLevelContainer = new Container();
        m_TopLevelContainer.setLayout(new BorderLayout());

        m_InnerContainer = new Container();
        m_InnerContainer.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        m_HeaderContainer = new Container();
        m_HeaderContainer.setLayout(new FlowLayout());
        m_HeaderContainer.setFocusable(true);

        // Header text will set to top of the container.
        m_TopLevelContainer.addComponent(BorderLayout.NORTH, m_HeaderContainer);

        // Actual text will be set to center component
        m_TopLevelContainer
                .addComponent(BorderLayout.CENTER, m_InnerContainer);

        setCyclicFocus(false);
    }

    public void setHeaderText(String HeaderText)
    {
        // A null header leaves any earlier header in place.
        if (HeaderText == null)
            return;

        m_HeaderTextArea = new ZoomiTextArea();

        // The header goes through ZoomiTextArea's markup string, so the bold tags wrap the
        // caller's text.
        m_HeaderTextArea.setTextAreaString("<b>" + HeaderText + "</b>");
        m_HeaderTextArea.setGrowByContent(true);
        m_HeaderTextArea.setSmoothScrolling(false);
        m_HeaderTextArea.setSingleLineTextArea(false);
        m_HeaderTextArea.setFocusable(false);
        m_HeaderTextArea.setIsScrollVisible(false);
        m_HeaderTextArea.setEditable(false);
        m_HeaderTextArea.getStyle().setPadding(0, 0, 2, 0);
        m_HeaderTextArea.getStyle().setMargin(0, 0, 0, 0);
        m_HeaderTextArea
                .setPreferredW(BaseDisplay.SCREEN_WIDTH); // header text area will wrap the text according to this width
        m_HeaderTextArea.setWrapping(true);
        m_HeaderTextArea.setCustomText("");
        // The wrap width must be set before this call, because the computed height is used next as
        // the header container's preferred height.
        m_HeaderTextArea.CalcHeightAccordingToWidth();
        m_HeaderContainer.setPreferredH(m_HeaderTextArea.getHeight());
        // Clearing first means a repeated call replaces the header instead of stacking a second
        // one.
        m_HeaderContainer.removeAll();
        m_HeaderContainer.addComponent(m_HeaderTextArea);
    }

    /**
     * Rebuilds the CENTER box, with the image (if any) above the text (if any, and not ""). It
     * returns early and keeps the old content only when both arguments are null.
     */
    public void SetImageandMainText(Image Img, String strMainText)
            throws ZOOMIException
    {
        // Create container in which main text and image will appear.
        if (Img == null && strMainText == null)
            return;

        m_InnerContainer.removeAll();

        if (Img != null)
        {
            m_ImgLabel = new Label(Img);
            m_ImgLabel.setAlignment(Label.CENTER);
            m_ImgLabel.setFocusable(true);
            m_ImgLabel.getStyle().setBgTransparency(0);
            // The label can take focus, but because it reuses the form's unselected style,
            // focusing it draws no highlight.
            m_ImgLabel.setSelectedStyle(this.getUnselectedStyle());
            m_InnerContainer.addComponent(m_ImgLabel);
        }

        if (strMainText != null
                && !strMainText.equalsIgnoreCase(""))
        {

            m_MainTextArea = new TextArea(strMainText);

            // Attributes for main text
            m_MainTextArea.setFocusable(false);
            m_MainTextArea
                    .setAlignment(TextArea.LEFT);
            m_MainTextArea.setEditable(false);
            m_MainTextArea.setUIID("SetTextLevel1");
            m_MainTextArea.setSmoothScrolling(false);
            m_MainTextArea.setIsScrollVisible(false);

            // Add main Text to inner container

            m_InnerContainer.setScrollableY(true);
            // The inner box scrolls vertically, so long text scrolls inside CENTER instead of
            // pushing the SOUTH strip away.
            m_InnerContainer.addComponent(m_MainTextArea);

            // With a parser, a spacer is placed in SOUTH first. A parser text length above 500
            // (for example 501) then adds the MORE button. Otherwise, at 500 or less, or with no
            // parser, it adds another spacer.
            if (m_TextParser != null)
                setScrolloff();
            // If the parsed text is long, set "MORE" functionality, if not
            // then set only scrolloff.

            if (m_TextParser != null &&
                     m_TextParser.getTextLength() > 500)
                setMoreButton();
            else
                setScrolloff();
        }

    }

    /**
     * Puts a 2-pixel, focusable, transparent label in SOUTH, so focus has a stop below the text.
     */
    private void setScrolloff()
    {
        Label l = new Label(" "); // Label is added at the bottom to fill up some black space
        l.setFocusable(true);
        l.setHeight(2);

        l.getUnselectedStyle().setBgTransparency(0);
        l.getSelectedStyle().setBgTransparency(0);
        m_TopLevelContainer.addComponent(BorderLayout.SOUTH, l);
    }

    /**
     * Uses the /more.gif resource when it loads. On IOException it falls back to a text button
     * with its own foreground colours.
     */
    private void setMoreButton()
    {
        Image moreImage = null;

        try
        {
            moreImage = Image.createImage("/more.gif");
        }
        catch (IOException e)
        {
            moreImage = null;
        }

        if (moreImage == null)
        {
            m_btnMore = new Button(" MORE.. ");
            m_btnMore.getPressedStyle().setFgColor(0x46FF);
            m_btnMore.getUnselectedStyle().setFgColor(0x10FF);
            m_btnMore.getSelectedStyle().setFgColor(0x0000FF);
        }
        else
        {
            // Returning the normal icon as the pressed icon keeps the image unchanged while
            // pressed; only the pressed background changes.
            m_btnMore = new Button(moreImage)
            {
                public Image getPressedIcon()
                {
                    return getIcon();
                }
            };
        }

        m_btnMore.getPressedStyle().setBgColor(0xe4f2f7);
        m_btnMore.getPressedStyle().setBgTransparency(0xff);
        m_btnMore.getPressedStyle().setBorder(null);

        m_btnMore.setAlignment(Label.CENTER);
        // Delivers a CWG_ENTER_KEY press to the button as soon as it is built.
        m_btnMore.keyPressed(Constants.CWG_ENTER_KEY);
        m_btnMore.setPreferredW(10);
        m_btnMore.getStyle().setBgTransparency(0);

        m_TopLevelContainer.addComponent(BorderLayout.SOUTH, m_btnMore);
    }

    /**
     * Passes each key through unchanged. Subclasses override this and GetKeyPressed to react to
     * keys.
     */
    protected int DecideKeyAction(final int key)
    {
        return (key);
    }

    protected int GetKeyPressed(final int key) throws ZOOMIException
    {
        return (key);
    }

    public void LoadData() throws ZOOMIException
    {
        // m_PageId must be non-null here. The "0" test ignores case, and on a match text, title
        // and menu stay as set beforehand.
        if (!m_NavigationObj.m_PageId.equalsIgnoreCase("0"))
        {

        	// Module parameters go into the navigation object before the parser is built from it,
        	// so parsing sees them.
        	if (m_ModuleParams != null && !m_ModuleParams.equalsIgnoreCase(""))
            		m_NavigationObj.setModuleParams(m_ModuleParams);
            
            m_TextParser = new TextParser(m_NavigationObj);
            m_TextParser.parseDocument();
            m_strText = m_TextParser.getPureText();
            m_PageName = m_TextParser.getPageTitle();
            m_Menu = m_TextParser.getSoftMenu();
        }

        // Success is reported on both paths, so a skipped parse is not an error.
        m_Status = LOADING_SUCCESSFUL;
    }

    public void PreparePage() throws ZOOMIException
    {
        try
        {
        	// A non-empty title on the navigation object overrides the title the parser found.
        	if(m_NavigationObj.m_PageTitle!= null && !m_NavigationObj.m_PageTitle.equalsIgnoreCase("")) 
            m_PageName = m_NavigationObj.m_PageTitle;
        	
        	SetAppName();
        	
            setHeaderText(m_HeaderText);

            SetImageandMainText(m_Img, m_strText);

            // m_MainTextArea is still null when no text was added, and also holds any area built
            // by an earlier call.
            setFocused(m_MainTextArea);
            
			m_TopLevelContainer.setScrollable(false);
            
            SetMiddleComponent(m_TopLevelContainer);

            // A parsed soft menu takes priority. The default menu is built only when none was
            // supplied.
            if (m_Menu == null)
                PrepareDefaultMenu();

            PopulateMenu();

            addCommandListener(this);
            
        }
        catch (final Exception ex)
        {
            System.out
                    .println("\t\t >>> Ex at DetailScreenBase.PreparePage(): "
                            + ex);
            // Every failure, including runtime ones, comes out as ZOOMIException with code 1 and
            // this screen.
            throw (new ZOOMIException(1, ex, this));
        }
    }

    /**
     * Clears the whole top container, so the header and image are dropped. It then refills CENTER
     * with text only.
     */
    public void setMoreData() throws ZOOMIException
    {

        try
        {
            m_TopLevelContainer.removeAll();
            // Passing a null image shows text only. SOUTH is refilled under the same parser-length
            // rule as before.
            SetImageandMainText(null, m_strText);
            refreshTheme();
            m_TopLevelContainer.setScrollable(false);
            m_TopLevelContainer.addComponent(BorderLayout.CENTER,
                    m_InnerContainer);
            layoutContainer();
            this.repaint();
        }
        catch (final Exception ex)
        {
            System.out
                    .println("\t\t >>> Ex at DetailScreenBase.setMoreData(): "
                            + ex);
            throw (new ZOOMIException(1, ex, this));
        }
    }
}
