/*
 * Carries an isReward flag, a double money amount, an int gold count, a message, a did string and
 * a separate hongbao money text, each through plain accessors.
 */
package com.garrilix.common.bean;

public class GoldBean {
    private boolean isReward;
    /**
     * money is numeric while hongbao_money_text is a separate string; setting one leaves the other
     * unchanged.
     */
    private double money;
    private int gold;
    private String msg;
    private String did;
    private String hongbao_money_text;

    public String getDid() {
        return did;
    }

    public int getGold() {
        return gold;
    }

    public String getHongBaoMoneyText() {
        return hongbao_money_text;
    }

    public double getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The field isReward shares this method's name, and setReward writes it; it starts false.
     */
    public boolean isReward() {
        return isReward;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setHongBaoMoneyText(String hongbao_money_text) {
        this.hongbao_money_text = hongbao_money_text;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }
}
