/*
 * Carries one int value, 0 from the no-argument constructor; CODE is a mutable public static.
 */
package com.garrilix.common.event;

public class IntEvent {
    public static int CODE = 1031;
    private int value;

    public IntEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public IntEvent() {
    }
}
