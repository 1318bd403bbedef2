/*
 * Carries an int type and a boolean enabled flag; the constructor accepts a code argument but does
 * not store it.
 */
package com.garrilix.common.event;

public class TypeFlagEvent {
    private int type;
    private boolean enabled;

    public TypeFlagEvent(int code, int type, boolean enabled) {
        this.enabled = enabled;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
