/*
 * Holds the home page payload: a first-visit flag, balance text, a numeric difference, an apply
 * flag, a URL string, two counts, a list of per-day sign entries and a list of rolling message
 * strings. The class declares Serializable, a shallow clone and a Comparable ordering under which
 * every instance compares equal to every other. Sign_data describes one day in the sign list by
 * its signed flag, today flag and day number. All members are plain accessors, so the lists and
 * values are stored as given with no checks.
 */
package com.garrilix.common.bean.yd;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据
 */
public class CashRedPageBean implements Serializable, Cloneable, Comparable<CashRedPageBean> {

    /**
     * is_first : true
     * user_money : 0.00元
     * diff_money : 0
     * is_apply_tx : false
     * guize_url :
     * video_red_num : 0
     * use_day : 0
     * sign_data : [{"is_sign":false,"is_today":false,"use_day":1},{"is_sign":false,"is_today":false,"use_day":2},{"is_sign":false,"is_today":false,"use_day":3},{"is_sign":false,"is_today":false,"use_day":4},{"is_sign":false,"is_today":false,"use_day":5},{"is_sign":false,"is_today":false,"use_day":6},{"is_sign":true,"is_today":true,"use_day":7,"money":0.3}]
     * roll_data : ["陈**1分钟前提现 <font color=\"#FF4D49\" ><i> 9.01 元</i></font>","张**1分钟前提现 <font color=\"#FF4D49\" ><i>5.21 元</i></font>","季**2分钟前提现<font color=\"#FF4D49\" ><i>8.12 元</i></font>","香**2分钟前提现<font color=\"#FF4D49\" ><i>2.25 元</i></font>","隐**2分钟前提现<font color=\"#FF4D49\" ><i>12.42 元</i></font>","宋**5分钟前提现<font color=\"#FF4D49\" ><i>6.52 元</i></font>","何**8分钟前提现<font color=\"#FF4D49\" ><i>8.50 元</i></font>","宋**2分钟前提现<font color=\"#FF4D49\" ><i>4.75 元</i></font>"]
     */

    private boolean is_first;
    /**
     * Kept as display text; the sample includes a unit suffix after the number, so arithmetic
     * should use diff_money or parse this first.
     */
    private String user_money;
    private double diff_money;
    private boolean is_apply_tx;
    private String guize_url;
    private int video_red_num;
    private int use_day;// 连续提现天数 用于进度条
    /**
     * Each entry is one day; in the sample, seven entries carry use_day 1 to 7 and only the last
     * one has is_today and is_sign true.
     */
    private List<Sign_data> sign_data;
    /**
     * The sample strings carry HTML font and italic tags, so they need an HTML-aware view or the
     * tags will show as raw text.
     */
    private List<String> roll_data;

    public boolean isIs_first() {
        return is_first;
    }

    public void setIs_first(boolean is_first) {
        this.is_first = is_first;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public double getDiff_money() {
        return diff_money;
    }

    public void setDiff_money(double diff_money) {
        this.diff_money = diff_money;
    }

    public boolean isIs_apply_tx() {
        return is_apply_tx;
    }

    public void setIs_apply_tx(boolean is_apply_tx) {
        this.is_apply_tx = is_apply_tx;
    }

    public String getGuize_url() {
        return guize_url;
    }

    public void setGuize_url(String guize_url) {
        this.guize_url = guize_url;
    }

    public int getVideo_red_num() {
        return video_red_num;
    }

    public void setVideo_red_num(int video_red_num) {
        this.video_red_num = video_red_num;
    }

    public int getUse_day() {
        return use_day;
    }

    public void setUse_day(int use_day) {
        this.use_day = use_day;
    }

    /**
     * Returns the stored list itself, or null if none was set, so edits through the returned list
     * change this bean's data.
     */
    public List<Sign_data> getSign_data() {
        return sign_data;
    }

    public void setSign_data(List<Sign_data> sign_data) {
        this.sign_data = sign_data;
    }

    public List<String> getRoll_data() {
        return roll_data;
    }

    public void setRoll_data(List<String> roll_data) {
        this.roll_data = roll_data;
    }


    /**
     * Returns 0 for every argument, so all beans rank equal and a stable sort such as
     * Collections.sort keeps their existing order.
     */
    @Override
    public int compareTo(CashRedPageBean bean) {
        return 0;
    }

    /**
     * Object.clone copies each field as is, so the copy shares the same sign_data and roll_data
     * lists with the original; the class implements Cloneable, so super.clone does not throw here.
     */
    @Override
    public CashRedPageBean clone() throws CloneNotSupportedException {
        return (CashRedPageBean) super.clone();
    }

    /**
     * A static nested class, so entries can be created without an enclosing CashRedPageBean; its
     * boolean getters use the get prefix rather than is.
     */
    public static class Sign_data {
        /**
         * is_sign : false
         * is_today : false
         * use_day : 1
         */

        private boolean is_sign;
        private boolean is_today;
        private int use_day;

        public boolean getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(boolean is_sign) {
            this.is_sign = is_sign;
        }

        public boolean getIs_today() {
            return is_today;
        }

        public void setIs_today(boolean is_today) {
            this.is_today = is_today;
        }

        public int getUse_day() {
            return use_day;
        }

        public void setUse_day(int use_day) {
            this.use_day = use_day;
        }


    }
}
