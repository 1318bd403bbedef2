/*
 * Read-only answer result with did, type, taskid and rightword as strings, and gold and art as
 * ints that stay 0 when never filled.
 */
package com.garrilix.common.bean.walk;

public class GIAnswerBean {
    private String did;
    private String type;
    private String taskid;
    private String rightword;
    private int gold;
    private int art;

    public String getDid() {
        return did;
    }

    public String getType() {
        return type;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getRightword() {
        return rightword;
    }

    public int getGold() {
        return gold;
    }

    public int getArt() {
        return art;
    }
}
