// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.events;

public interface ActionListener {
    void actionPerformed(ActionEvent evt);
}
