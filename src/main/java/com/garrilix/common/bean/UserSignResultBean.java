/*
 * Holds the outcome of one sign-in: a gold amount kept as a String and the sign-in day number.
 */
package com.garrilix.common.bean;

public class UserSignResultBean {
    private String gold;
    private int signDay;

    public void setGold(String gold) {
        this.gold = gold;
    }
    public String getGold() {
        return gold;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }
    public int getSignDay() {
        return signDay;
    }

}
