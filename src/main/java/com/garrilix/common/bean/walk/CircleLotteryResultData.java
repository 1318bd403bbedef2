/*
 * Read-only result fields: did and taskid as strings, gold and art as ints, and a type string.
 * Each stays null or 0 when missing.
 */
package com.garrilix.common.bean.walk;

public class CircleLotteryResultData {
    private String did;
    private String taskid;
    private int gold;
    private int art;
    private String type;

    public String getDid() {
        return did;
    }

    public String getTaskid() {
        return taskid;
    }

    public int getGold() {
        return gold;
    }

    public int getArt() {
        return art;
    }

    public String getType() {
        return type;
    }
}
