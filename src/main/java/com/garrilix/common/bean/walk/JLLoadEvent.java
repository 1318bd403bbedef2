/*
 * Immutable event telling whether a load failed and for which position, both set by the
 * constructor.
 */
package com.garrilix.common.bean.walk;

public class JLLoadEvent {
    private boolean fail;
    private int position;

    public JLLoadEvent(boolean fail, int position) {
        this.fail = fail;
        this.position = position;
    }

    public boolean isFail() {
        return fail;
    }

    public int getPosition() {
        return position;
    }
}
