// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.geom;

public class Dimension {
    private int width;
    private int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
