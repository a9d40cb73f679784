// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.list;

import java.util.Vector;

public class DefaultListModel {
    private final Vector items;

    public DefaultListModel(Vector items) {
        this.items = items;
    }

    public int getSize() {
        return items.size();
    }

    public Object getItemAt(int index) {
        return items.elementAt(index);
    }
}
