/*
 * Describes one day entry in a sign-in list: the day number, whether it is signed, whether it is
 * today, a money amount, a status string and a video money amount. Values are stored as given.
 */
package com.garrilix.common.bean;

public class UserSignItemBean {
    private int day;
    /**
     * is_signed is an int while is_today is a boolean. The two flags are not kept consistent by
     * this class.
     */
    private int is_signed;
    private boolean is_today;
    /**
     * money and video_money are doubles. Sums of them can pick up binary rounding, for example 0.1
     * plus 0.2 gives 0.30000000000000004.
     */
    private double money;
    private String status;
    private double video_money;

    public void setDay(int day) {
        this.day = day;
    }
    public int getDay() {
        return day;
    }

    public void setIs_signed(int is_signed) {
        this.is_signed = is_signed;
    }
    public int getIs_signed() {
        return is_signed;
    }

    public void setIs_today(boolean is_today) {
        this.is_today = is_today;
    }
    public boolean isIs_today() {
        return is_today;
    }

    public void setMoney(double money) {
        this.money = money;
    }
    public double getMoney() {
        return money;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getStatus() {
        return status;
    }

    public void setVideo_money(double video_money) {
        this.video_money = video_money;
    }
    public double getVideo_money() {
        return video_money;
    }

}
