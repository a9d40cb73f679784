// Plain stand-in for the LWUIT toolkit: only the members the project calls.
package com.sun.lwuit;

public class Command {
    private final String name;
    private final int id;

    public Command(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getCommandName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String toString() {
        return name;
    }
}
