/*
 * Read-only result with did, taskid, type and avt as strings, and an int gold that is 0 when
 * unset.
 */
package com.garrilix.common.bean.walk;

public class LuckyFlopInfoData {
    private String did;
    private int gold;
    private String taskid;
    private String type;
    private String avt;

    public String getDid() {
        return did;
    }

    public int getGold() {
        return gold;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getType() {
        return type;
    }

    public String getAvt() {
        return avt;
    }
}
