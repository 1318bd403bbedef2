/*
 * Holds user account data as an int type tag plus a DataBean, the same shape as HomeBannerInfo.
 * The DataBean mixes numeric fields (uid, gold, steps) with amounts and counts kept as strings
 * (money, withdraw, total_steps, netflow), plus a list of MarqueeViewBean entries. It has only
 * plain accessors, and no field is derived from another.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class HomeMeUserInfo {

    private int type;
    private DataBean data;

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so ids above Integer.MAX_VALUE cannot be held here.
         */
        private int uid;
        private String username;
        private String userhead;
        private int gold;
        private String money;
        private String withdraw;
        /**
         * Starts as "0" rather than null, so a fresh DataBean returns "0" from getShanglian_money
         * until a setter runs, while every other String field here starts null.
         */
        private String shanglian_money = "0";
        /**
         * The field keeps its snake form while its accessors are getRegTime and setRegTime;
         * recharge_time follows the same pattern with getRechargeTime.
         */
        private String reg_time;
        private String nickname;
        private String netflow;
        /**
         * steps is an int while total_steps is a string; the class converts neither, so a caller
         * that combines them must parse total_steps first.
         */
        private int steps;
        private String recharge_time;
        private String total_steps;
        private String city;
        /**
         * Null until setAd_word runs, so readers should check it before iterating.
         */
        private List<MarqueeViewBean> ad_word;

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getUserhead() {
            return userhead;
        }

        public int getGold() {
            return gold;
        }

        public String getMoney() {
            return money;
        }

        public String getWithdraw() {
            return withdraw;
        }

        public String getRegTime() {
            return reg_time;
        }

        /**
         * Returns the stored list reference itself, so a caller that changes it also changes this
         * object's list.
         */
        public List<MarqueeViewBean> getAd_word() {
            return ad_word;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUserhead(String userhead) {
            this.userhead = userhead;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setWithdraw(String withdraw) {
            this.withdraw = withdraw;
        }

        public void setRegTime(String regTime) {
            this.reg_time = regTime;
        }

        public void setAd_word(List<MarqueeViewBean> ad_word) {
            this.ad_word = ad_word;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNetflow() {
            return netflow;
        }

        public void setNetflow(String netflow) {
            this.netflow = netflow;
        }

        public int getSteps() {
            return steps;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public String getRechargeTime() {
            return recharge_time;
        }

        public void setRechargeTime(String rechargeTime) {
            this.recharge_time = rechargeTime;
        }

        public String getTotal_steps() {
            return total_steps;
        }

        public void setTotal_steps(String total_steps) {
            this.total_steps = total_steps;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getShanglian_money() {
            return shanglian_money;
        }

        public void setShanglian_money(String shanglian_money) {
            this.shanglian_money = shanglian_money;
        }
    }
}
