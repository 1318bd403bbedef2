/*
 * Holds one sign-in day: its day number, an int is_signed flag, an int money amount, a today
 * marker and a status string, all behind plain accessors.
 */
package com.garrilix.common.bean.walk;

public class HomeMainSignBean {

    private int day;
    /**
     * An int rather than a boolean; this class gives its values no meaning, and it defaults to 0.
     */
    private int is_signed;
    private int money;
    private boolean is_today;
    private String status;

    public int getDay() {
        return day;
    }

    public int getIs_signed() {
        return is_signed;
    }

    public int getMoney() {
        return money;
    }

    public boolean isIs_today() {
        return is_today;
    }

    public String getStatus() {
        return status;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setIs_signed(int is_signed) {
        this.is_signed = is_signed;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setIs_today(boolean is_today) {
        this.is_today = is_today;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
