/*
 * Groups a page of sign-in day entries with a title and a finished flag. The list is stored and
 * returned by reference and is null until set.
 */
package com.garrilix.common.bean;

import java.util.List;

public class UserSignPageBean {
    private List<UserSignItemBean> daily_gold;
    private String sign_title;
    /**
     * signed_finish is stored independently of daily_gold. It is not derived from the entries'
     * is_signed values.
     */
    private boolean signed_finish;

    public List<UserSignItemBean> getDaily_gold() {
        return daily_gold;
    }

    public void setDaily_gold(List<UserSignItemBean> daily_gold) {
        this.daily_gold = daily_gold;
    }

    public void setSign_title(String sign_title) {
        this.sign_title = sign_title;
    }
    public String getSign_title() {
        return sign_title;
    }

    public void setSigned_finish(boolean signed_finish) {
        this.signed_finish = signed_finish;
    }
    public boolean isSigned_finish() {
        return signed_finish;
    }
}
