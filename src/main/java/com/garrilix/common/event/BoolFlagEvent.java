/*
 * Carries one boolean flag; the int constructor ignores its argument, leaving flag false.
 */
package com.garrilix.common.event;

public class BoolFlagEvent {

    private boolean flag;

    public BoolFlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public BoolFlagEvent(int value) {
    }
}
