/*
 * Builds a modal dialog that either shows read-only text with one or two buttons, or, when the
 * positive label is "Send", takes typed text and sends it as an SMS. ShowMessage clears the dialog
 * and rebuilds the text area and a vertical button column. It styles them through
 * setButtonProperties and setTextProperties, then blocks in show() until a button listener calls
 * dispose(). The listeners write m_Result, which ShowMessage returns after show(), so the result
 * is meaningful only once the dialog has closed. setDialogStyle changes the shared "Dialog" style
 * in UIManager, so it affects every dialog, not just this one.
 */
package com.brasavan.sp.common;

import com.brasavan.sp.screen.BaseDisplay;
import com.sun.lwuit.Button;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.Style;
import com.sun.lwuit.plaf.UIManager;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class CustomDialog extends Dialog
{
    private Button btnOk;
    private Button btnCancel;
    private TextArea text;
    private int m_DialogWidth;
    private int m_DialogHeight;
    /**
     * Set on each ShowMessage call from the positive label. It selects editable input, the send
     * branch of the OK listener and the coloured text styling.
     */
    private boolean m_isSend = false;
    /**
     * The value ShowMessage returns. Listeners overwrite it, and it is reset to true at the start
     * of each call.
     */
    private boolean m_Result = true;
    private int m_TopBottom;
    private int m_LeftRight;

    public CustomDialog()
    {
        // Zero sizes make the next constructor choose a default square.
        this(0, 0);
    }

    public CustomDialog(int DialogWidth, int DialogHeight)
    {

        // A zero width or height means "size from the screen": half the shorter side, used for
        // both sides. For example, a 240x320 screen gives 120x120.
        if(DialogWidth == 0 || DialogHeight == 0)
        {
            DialogWidth = (BaseDisplay.SCREEN_WIDTH > BaseDisplay.SCREEN_HEIGHT) ? (BaseDisplay.SCREEN_HEIGHT / 2) : (BaseDisplay.SCREEN_WIDTH / 2);
            DialogHeight = DialogWidth;
        }
        m_DialogWidth = DialogWidth;
        m_DialogHeight = DialogHeight;
    }

    /**
     * Edits the UIManager style registered for "Dialog" and stores it back. Every Dialog styled
     * after this call gets no border, the light blue background 0xE4F2F7 and the given
     * transparency (255 is opaque).
     */
    public static Style setDialogStyle(int bgTransparency, boolean roundCorner)
    {

        Style style = UIManager.getInstance().getComponentStyle("Dialog");
        // The round-corner style is currently never applied, whatever roundCorner says.
        if(false)
        {
            style.setBorder(Border.createRoundBorder(10, 10));
            style.setBgTransparency(bgTransparency);
            style.setBgColor(0x000000);
            style.setFgColor(0xffffff);
        }
        else
        {
            style.setBorder(null);
            style.setBgTransparency(bgTransparency);
            style.setBgColor(0xE4F2F7);
        }
        // Clears any background image from the theme so the flat colour shows.
        style.setBgImage(null);

        UIManager.getInstance().setComponentStyle("Dialog", style);
        return style;
    }

    /**
     * To display message on device screen
     * @param title dialog title
     * @param message to be shown on screen
     * @param positive command Text
     * @param negative command
     * @return
     */
    public boolean ShowMessage(String title, String message, String positive, String negative)
    {

        Container buttonContainer = new Container(new BoxLayout(BoxLayout.Y_AXIS));
        // Applied before the components are built, so the restyled "Dialog" UIID is in place when
        // refreshTheme runs below.
        setDialogStyle(255, true);
        setScrollableY(false);
        setLayout(new BorderLayout());

        // Removing old children lets one instance be reused; each call adds a fresh text area and
        // button column.
        if(this.getComponentCount() > 0)
        {
            this.removeAll();
        }
        // Each call starts from true, so an earlier Cancel or failed send is not returned again.
        m_Result = Constants.STATIC_DATA;
        this.getStyle().setBgTransparency(0x00);

        this.setTitle(title);

        btnOk = new Button(positive);
        btnOk.setFocusable(true);
        setButtonAlignment(btnOk);
        buttonContainer.addComponent(btnOk);

        // When negative is null, only the positive button is added to the column.
        if(negative != null)
        {
            btnCancel = new Button(negative);
            btnCancel.setFocusable(true);
            setButtonAlignment(btnCancel);
            buttonContainer.addComponent(btnCancel);
            btnCancel.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent ae)
                {
                    // Cancel makes the result false, also in send mode, where nothing was sent.
                    m_Result = Constants.DYNAMIC_DATA;
                    dispose();
                }
            });
        }

        // A positive label equal to "Send", in any case, switches to input mode. The message
        // becomes a TextField whose text is then replaced by a single space. It is made editable
        // and multi-line, since setSingleLineTextArea receives !true.
        if(btnOk.getText().equalsIgnoreCase(Constants.SEND_CMD_STR))
        {
            m_isSend = true;
            text = new com.sun.lwuit.TextField(message);

            text.setText(" ");
            text.setRows(5);
            text.setColumns(40);
            text.setFocus(true);
            text.setFocusable(true);
            text.setRTL(Constants.DYNAMIC_DATA);
            text.setEditable(Constants.STATIC_DATA);
            text.setSingleLineTextArea(!m_isSend);
        }
        else
        {
            // Otherwise the message is shown read-only, and focus starts on the OK button so one
            // press closes the dialog.
            m_isSend = false;

            text = new TextArea(message, 5, 40);
            text.setFocus(Constants.DYNAMIC_DATA);
            text.setFocusable(true);
            text.setEditable(Constants.DYNAMIC_DATA);
            text.setSmoothScrolling(true);
            setFocused(btnOk);
        }

        btnOk.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent ae)
            {
                // In send mode, empty or all-space input leaves the dialog open; otherwise
                // sendMessage's outcome becomes m_Result. For example, "  hi " is trimmed to "hi"
                // and then sent.
                if(btnOk.getText().equalsIgnoreCase(Constants.SEND_CMD_STR))
                {
                    String txt = text.getText().trim();
                    if(txt.length() > 0)
                    {
                        m_Result = (sendMessage(Constants.CWG_CONTACT_SMS, txt)) ? Constants.STATIC_DATA : Constants.DYNAMIC_DATA;
                        dispose();
                    }
                }
                else
                {
                    dispose();
                }
            }
        });

        Display d = Display.getInstance();
        m_TopBottom = ((d.getDisplayHeight() - m_DialogHeight) / 20);
        m_LeftRight = ((d.getDisplayWidth() - m_DialogWidth) / 5);

        // The text fills the centre and the buttons the bottom. The row count is set to the actual
        // line count and allowed to grow, so the area sizes itself to its content.
        this.addComponent(BorderLayout.CENTER, text);
        text.setRows(text.getActualRows());
        text.setGrowByContent(true);
        this.addComponent(BorderLayout.SOUTH, buttonContainer);

        // Both buttons get a black round border and a blue 0x005DE7 background when selected, and
        // a transparent background (0) when not selected.
        if(btnCancel != null)
        {
            setButtonProperties(btnCancel, 0x000000, 0x005DE7, 0x000000, 255, 0);
        }

        if(btnOk != null)
        {
            setButtonProperties(btnOk, 0x000000, 0x005DE7, 0x000000, 255, 0);
        }

        if(text != null)
        {
            // Input mode also gets background colours from setTextProperties; read-only text gets
            // only the border and black text.
            setTextProperties(text, m_isSend, 0x000000, 255, 0xDEDEDE, 0x000000, 0, 0);
        }

        // Re-reads the theme so the changed "Dialog" style takes effect before the dialog is
        // shown.
        this.refreshTheme();

        // Modal: control returns here only after a listener calls dispose().
        show();

        // False after Cancel or a failed send, else true.
        return m_Result;
    }

    /**
     * Method to Set Text Properties
     * @param borderColor
     * @param selectedBgColor
     * @param unselectedBgColor
     * @param fontColor
     * @param transparency
     * @param unselectedTansprancy
     */
    private void setTextProperties(TextArea text, boolean isSend, int borderColor, int selectedBgColor, int unselectedBgColor, int fontColor, int transparency, int unselectedTansprancy)
    {

        // Only input mode sets background colours and transparencies; both modes get the round
        // border and the font colour.
        if(isSend)
        {
            text.getSelectedStyle().setBorder(Border.createRoundBorder(10, 10, borderColor));
            text.getUnselectedStyle().setBorder(Border.createRoundBorder(10, 10, borderColor));

            text.getSelectedStyle().setBgColor(selectedBgColor);
            text.getUnselectedStyle().setBgColor(unselectedBgColor);

            text.getSelectedStyle().setBgTransparency(transparency);
            text.getUnselectedStyle().setBgTransparency(unselectedTansprancy);

            text.getSelectedStyle().setFgColor(fontColor);
            text.getUnselectedStyle().setFgColor(fontColor);
        }

        else
        {
            text.getSelectedStyle().setBorder(Border.createRoundBorder(10, 10, borderColor));
            text.getUnselectedStyle().setBorder(Border.createRoundBorder(10, 10, borderColor));

            text.getSelectedStyle().setFgColor(fontColor);
            text.getUnselectedStyle().setFgColor(fontColor);
        }
    }

    /**
     * To set Button properties.
     * @param borderColor
     * @param selectedBgColor
     * @param fontColor
     * @param selectedTransparency
     * @param unselectedTransparency
     */
    private void setButtonProperties(Button button, int borderColor, int selectedBgColor, int fontColor, int selectedTransparency, int unselectedTransparency)
    {

        // Selected, unselected and pressed states share the round border. The pressed state is
        // fixed to dark red 0x400000 with white text, whatever the arguments are.
        button.getSelectedStyle().setBorder(Border.createRoundBorder(10, 10, borderColor));
        button.getUnselectedStyle().setBorder(Border.createRoundBorder(10, 10, borderColor));

        button.getPressedStyle().setBorder(Border.createRoundBorder(10, 10, borderColor));

        button.getSelectedStyle().setBgColor(selectedBgColor);
        button.getSelectedStyle().setFgColor(fontColor);

        button.getPressedStyle().setBgColor(0x400000);
        button.getPressedStyle().setFgColor(0xffffff);

        button.getUnselectedStyle().setFgColor(fontColor);

        button.getSelectedStyle().setBgTransparency(selectedTransparency);
        button.getUnselectedStyle().setBgTransparency(unselectedTransparency);
    }

    /**
     * Method to Set Button Position To Center
     * @param button
     */
    private void setButtonAlignment(Button button)
    {
        // Centres the label. The margins are 5 top and bottom and 30 left and right, in the order
        // LWUIT's setMargin uses.
        button.setAlignment(CENTER);
        button.getSelectedStyle().setMargin(5, 5, 30, 30);
        button.getUnselectedStyle().setMargin(5, 5, 30, 30);
    }

    private boolean sendMessage(String address, String message)
    {
        MessageConnection smsconn = null;
        TextMessage msg = null;

        try
        {
            address = "sms://" + address + ":5001";
            smsconn = (MessageConnection) Connector.open(address);
            msg = (TextMessage) smsconn.newMessage(MessageConnection.TEXT_MESSAGE, address);

            msg.setPayloadText(message);

            smsconn.send(msg);
            // Returns true only when send() completes without an exception; any exception falls
            // through to the false return at the end.
            return Constants.STATIC_DATA;

        }
        catch (Exception e)
        {
            System.out.println("\t\t >>> Ex at Sending SMS: " + e);
        }
        finally
        {
            // The connection is closed whether or not sending worked. A failure while closing is
            // only printed and does not change the returned value.
            try
            {
                if(smsconn != null)
                {
                    smsconn.close();
                    smsconn = null;
                }
                msg = null;
            }
            catch (Exception ex)
            {
                System.out.println("\t\t >>>Ex at Close Connection: " + ex);
            }
        }
        return Constants.DYNAMIC_DATA;
    }
}
