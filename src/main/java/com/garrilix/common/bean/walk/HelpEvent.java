/*
 * Immutable event with one int type, fixed at construction.
 */
package com.garrilix.common.bean.walk;

public class HelpEvent {
    private int type;

    public HelpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
