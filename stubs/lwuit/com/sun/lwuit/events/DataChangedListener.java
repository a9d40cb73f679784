// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.events;

public interface DataChangedListener {
    void dataChanged(int type, int index);
}
