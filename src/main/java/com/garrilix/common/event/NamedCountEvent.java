/*
 * Carries a name and a count, both set by the constructor without checks and read-only afterwards.
 */
package com.garrilix.common.event;

public class NamedCountEvent {
    private String name;
    private int count;

    public NamedCountEvent(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
