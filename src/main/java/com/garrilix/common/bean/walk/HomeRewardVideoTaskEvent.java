/*
 * Immutable event with a task string, a position and an int type, all set by the constructor; 1201
 * and 1202 are the named position values.
 */
package com.garrilix.common.bean.walk;

public class HomeRewardVideoTaskEvent {
    public static int POSITION_FLOW_REWARD_TASK = 1201;
    public static int POSITION_ATM_REWARD_TASK = 1202;

    private String task;
    private int position;
    private int type;

    public HomeRewardVideoTaskEvent(String task, int position, int type) {
        this.task = task;
        this.position = position;
        this.type = type;
    }

    public String getTask() {
        return task;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
