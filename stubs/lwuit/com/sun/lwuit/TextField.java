// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

/** A single-line editable TextArea. */
public class TextField extends TextArea {
    public TextField() {
        this("");
    }

    public TextField(String text) {
        super(text);
        uiid = "TextField";
        setSingleLineTextArea(true);
    }

    public void setConstraint(int constraint) {
    }

    public void setUseSoftkeys(boolean use) {
    }
}
