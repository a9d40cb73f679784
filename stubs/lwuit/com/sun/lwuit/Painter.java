// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

import com.sun.lwuit.geom.Rectangle;

public interface Painter {
    void paint(Graphics g, Rectangle rect);
}
