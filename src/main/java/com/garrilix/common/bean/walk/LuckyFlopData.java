/*
 * Read-only data with two draw counts and a tips text, all strings, plus a list of AdBean entries.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class LuckyFlopData {
    private String day_draws_num;
    private String user_draws_num;
    private String rotary_table_tips;
    private List<AdBean> imgH5Ad;

    public String getDay_draws_num() {
        return day_draws_num;
    }

    public String getUser_draws_num() {
        return user_draws_num;
    }

    public String getRotary_table_tips() {
        return rotary_table_tips;
    }

    public List<AdBean> getImgH5Ad() {
        return imgH5Ad;
    }

    /**
     * Shared ad entry holding only a link; GIPageBean.AdBean extends it, and LuckyRedPageBean
     * lists it directly.
     */
    public static class AdBean {
        private String link;

        public String getLink() {
            return link;
        }
    }

}
