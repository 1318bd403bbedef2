/*
 * Holds one draw result as five fields with plain getters and setters and no checks: a type, an id
 * string, a float gold amount, an int user gold and a float user money.
 */
package com.garrilix.common.bean.zp;

public class LotteryResultData {
    private int type;
    private String did;

    private float gold;

    private int user_gold;

    private float user_money;

    public String getDid() {
        return did;
    }

    public float getGold() {
        return gold;
    }

    public int getType() {
        return type;
    }

    public int getUserGold() {
        return user_gold;
    }

    public float getUserMoney() {
        return user_money;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGold(float gold) {
        this.gold = gold;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserGold(int user_gold) {
        this.user_gold = user_gold;
    }

    /**
     * This setter keeps the field's underscore while its getter is getUserMoney, so callers must
     * use these exact names.
     */
    public void setUser_money(float user_money) {
        this.user_money = user_money;
    }
}
