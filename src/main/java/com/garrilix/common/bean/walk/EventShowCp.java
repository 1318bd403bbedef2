/*
 * Immutable event with one boolean, show, set only by its constructor.
 */
package com.garrilix.common.bean.walk;

public class EventShowCp {
    private boolean show;

    public EventShowCp(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
