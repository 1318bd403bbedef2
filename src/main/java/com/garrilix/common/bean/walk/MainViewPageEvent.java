/*
 * Immutable event carrying one int position, set once by its constructor.
 */
package com.garrilix.common.bean.walk;

public class MainViewPageEvent {
    private int position;

    public MainViewPageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
