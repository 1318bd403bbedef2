/*
 * Holds a sign-in reward's gold and day, both as text, so callers parse them before any arithmetic
 * and expect null until set.
 */
package com.garrilix.common.bean.walk;

public class SignRewardBean {

    /**
     * gold : 2000
     * signDay : 1
     */

    private String gold;
    private String signDay;

    public String getGold() {
        return gold;
    }

    public String getSignDay() {
        return signDay;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }
}
