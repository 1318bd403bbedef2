/*
 * Read-only result with an int gold and two strings, did and type.
 */
package com.garrilix.common.bean.walk;

public class LuckyRedGoBean {
    private int gold;
    private String did;
    private String type;

    public int getGold() {
        return gold;
    }

    public String getDid() {
        return did;
    }

    public String getType() {
        return type;
    }
}
