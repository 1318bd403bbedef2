/*
 * Holds the result of a video sign step: the balance, difference and earned amount as doubles plus
 * the video_red_num count, each behind plain accessors. It declares Serializable, a shallow clone
 * and a Comparable ordering under which every instance compares equal.
 */
package com.garrilix.common.bean.yd;

import java.io.Serializable;

/**
 * 视频签到数据
 */
public class CashRedVideoSignBean implements Serializable, Cloneable, Comparable<CashRedVideoSignBean> {

    /**
     * user_money : 0.00元
     * diff_money : 0
     * money : 0.18
     * video_red_num : 6
     */

    private double user_money;
    /**
     * Like user_money and money, a double defaulting to 0.0, so an unset value cannot be told
     * apart from a real zero.
     */
    private double diff_money;
    private double money;
    private int video_red_num;

    public double getUser_money() {
        return user_money;
    }

    public void setUser_money(double user_money) {
        this.user_money = user_money;
    }

    public double getDiff_money() {
        return diff_money;
    }

    public void setDiff_money(double diff_money) {
        this.diff_money = diff_money;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getVideo_red_num() {
        return video_red_num;
    }

    public void setVideo_red_num(int video_red_num) {
        this.video_red_num = video_red_num;
    }

    /**
     * Every pair compares equal, so sorting a list of these leaves it in its current order.
     */
    @Override
    public int compareTo(CashRedVideoSignBean bean) {
        return 0;
    }

    /**
     * All four fields are primitives, so the shallow copy from super.clone is fully independent of
     * the original.
     */
    @Override
    public CashRedVideoSignBean clone() throws CloneNotSupportedException {
        return (CashRedVideoSignBean) super.clone();
    }
}
