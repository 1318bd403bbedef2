/*
 * Read-only page data with the two draw counts as strings and a list of LuckyFlopData.AdBean
 * entries in the field img_h5_ad.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class LuckyRedPageBean {
    private String day_draws_num;
    private String user_draws_num;
    private List<LuckyFlopData.AdBean> img_h5_ad;

    public String getDay_draws_num() {
        return day_draws_num;
    }

    public String getUser_draws_num() {
        return user_draws_num;
    }

    public List<LuckyFlopData.AdBean> getImg_h5_ad() {
        return img_h5_ad;
    }
}
