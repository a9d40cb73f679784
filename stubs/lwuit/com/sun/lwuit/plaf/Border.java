// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.plaf;

/** Borders are not drawn by this stand-in; the factories only give a value to store. */
public class Border {
    private Border() {
    }

    public static Border createEmpty() {
        return new Border();
    }

    public static Border createLineBorder(int thickness, int color) {
        return new Border();
    }

    public static Border createRoundBorder(int arcW, int arcH) {
        return new Border();
    }

    public static Border createRoundBorder(int arcW, int arcH, int color) {
        return new Border();
    }
}
