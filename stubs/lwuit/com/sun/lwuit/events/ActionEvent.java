// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit.events;

import com.sun.lwuit.Command;

public class ActionEvent {
    private final Object source;
    private boolean consumed;

    public ActionEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public Command getCommand() {
        return source instanceof Command ? (Command) source : null;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
