// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.geom;

public class Rectangle {
    private final int x;
    private final int y;
    private final Dimension size;

    public Rectangle(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.size = new Dimension(w, h);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Dimension getSize() {
        return size;
    }
}
