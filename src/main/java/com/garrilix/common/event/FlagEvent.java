/*
 * Carries one boolean, set once by the constructor and read-only afterwards.
 */
package com.garrilix.common.event;

public class FlagEvent {

    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

}
