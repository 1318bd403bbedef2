/*
 * Holds three values with plain getters and setters and no checks: two int counts, which stay 0
 * until set, and a tips string, which stays null until set.
 */
package com.garrilix.common.bean.zp;

public class LotteryPageData {
    private int day_draws_num;

    public int getDay_draws_num() {
        return day_draws_num;
    }

    public String getRotary_table_tips() {
        return rotary_table_tips;
    }

    public int getUser_draws_num() {
        return user_draws_num;
    }

    public void setDay_draws_num(int day_draws_num) {
        this.day_draws_num = day_draws_num;
    }

    public void setRotary_table_tips(String rotary_table_tips) {
        this.rotary_table_tips = rotary_table_tips;
    }

    public void setUser_draws_num(int user_draws_num) {
        this.user_draws_num = user_draws_num;
    }

    /**
     * These fields sit after the accessors, but in Java that order makes no difference to any
     * method.
     */
    private String rotary_table_tips;

    private int user_draws_num;

}
