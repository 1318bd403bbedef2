/*
 * Immutable event with an int position and a string type, both fixed by the constructor.
 */
package com.garrilix.common.bean.walk;

public class RedPackRewardEvent {
    private int position;
    private String type;

    public RedPackRewardEvent(int position, String type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }
}
