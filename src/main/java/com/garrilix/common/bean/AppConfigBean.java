/*
 * Holds a wide set of app settings: string ids and URLs, int switches and counters, boolean flags,
 * a nested UserDataBean of per-user values and a list of TabBean entries. Nearly every member is a
 * plain getter or setter over one field, but several accessor names differ from the field they
 * touch, so trace a value by its field name. The class implements Parcelable, yet writeToParcel
 * and the Parcel constructor move only isNewConfig; every other field comes back at its declared
 * default after a parcel round trip.
 */
package com.garrilix.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garrilix.common.bean.walk.TabBean;

import java.util.List;

/**
 * Android unparcels this type through the static field named exactly CREATOR at the end of the
 * class; renaming that field breaks reading it back from a Parcel.
 */
public class AppConfigBean implements android.os.Parcelable {
    private String appid;
    private String appsecret;
    private String mchid;
    private UserDataBean user_data;
    /**
     * keep_alive is the only boolean that starts true, so both a newly built bean and one rebuilt
     * from a Parcel report true until setKeepAlive(false) is called.
     */
    private boolean keep_alive = true;
    private boolean use_test_ad;
    /**
     * These four per-source click switches are ints, not booleans; their setters use underscore
     * names such as setBd_click_switch, while their getters use camel case such as
     * getBdClickSwitch.
     */
    private int bd_click_switch;
    private int gdt_click_switch;
    private int tt_click_switch;
    private int ks_click_switch;
    private int reward_gold_ad_switch;
    private int step_reward_ad_switch;
    /**
     * Read and written through getVideoSwitch and setVideoSwitch, not through accessors named
     * after the field.
     */
    private int reward_video_switch;

    private int app_status;
    private boolean cpgg_switch;
    private boolean ssp_cp_switch;//CP广告的出现的开关
    private int ssp_cp_rate;//显示cp广告频率
    private int ssp_ad_rate;
    private boolean ssp_is_view;

    private boolean cd_reward_ad;


    private boolean hide_red_qun_input;

    //0：广告关闭 1：广告开启
    private int ad_switch;

    //0：关闭 1：开启
    private int red_switch;

    private String zfb_appid;
    private String zfb_appsecret;
    private String zfb_mchid;
    private int shop_switch;
    private boolean store_kp_switch;
    private boolean tx_jlsp_switch;
    private boolean tx_qpsp_switch;
    private int tool_switch;
    private boolean tool_show_news;
    private boolean ssp_ad_switch;
    private boolean bizhi_switch;
    private boolean xjhb_switch;
    private boolean app_cp_switch;
    private boolean rili_switch;//日历开关
    private boolean lock_screen_switch;
    private boolean feed_ad_full_download;//是否支持信息流广告全屏下载
    private boolean app_open_screen_switch;
    /**
     * The only field that writeToParcel and the Parcel constructor carry. Its accessors are
     * isNewConfig() and setNewConfig, the bean naming for a boolean whose name already begins with
     * is.
     */
    private boolean isNewConfig;

    //是否弹出签到弹窗
    private boolean sign_pop_switch;
    private boolean sign_auto_switch;

    /**
     * Kept as a String here, whereas GuideBean holds a field of the same name as an int.
     */
    private String is_guide;
    private String protocol_url;//用户协议
    private String conceal_url;//隐私政策
    /**
     * Stored and returned as the same List reference with no copy, so changes made to the list
     * returned by getTab_list show up in this bean; it stays null until setTab_list runs.
     */
    private List<TabBean> tab_list;//首页标签选项
    private String app_stop_url;

    private int red_need_news_num;
    /**
     * Accessed through getNuser_double_red_packet and setNuser_double_red_packet, whose names do
     * not match this field.
     */
    private int nuser_red_double;
    /**
     * Starts as an empty string, so getSplashScreenPicUrl returns "" rather than null until set,
     * and a bean rebuilt from a Parcel also has "" here.
     */
    private String splash_screen_pic_url = "";
    private int ta_sdk_switch;//0关1开
    private String tool_h5_url;//工具类/组件地址
    private String withdraw_gold;
    private String yidun_oneclick_businessid;//易盾本机一键登录业务id
    private int video_tab;
    private int video_text_tips_switch;
    /**
     * Accessed through getAdHeGui and setAdHeGui rather than accessors named after the field.
     */
    private int compliance_switch;


    /**
     * jlsp, kp and xxl each have the same four-int group: click count, wrong-click count,
     * wrong-click switch and wrong-click ratio, matching the kp comments below. The bean only
     * stores them; nothing here checks that a ratio is within a range or that the counts agree
     * with each other.
     */
    private int jlsp_click_num;

    private int jlsp_wrong_click_num;
    private int jlsp_wrong_click_switch;
    private int jlsp_wrong_click_ratio;

    //开屏误点击
    private int kp_click_num;//开屏点击个数

    private int kp_wrong_click_num;//开屏误点击个数
    private int kp_wrong_click_switch;//开屏误点击开关 0-关闭/1-开启
    private int kp_wrong_click_ratio;//开屏误点击占比

    private int xxl_click_num;

    private int xxl_wrong_click_num;
    private int xxl_wrong_click_switch;
    private int xxl_wrong_click_ratio;

    /**
     * Declared explicitly because the Parcel constructor below removes Java's implicit default
     * constructor; without this one, new AppConfigBean() would not compile. Field initializers
     * still run, so the new bean has keep_alive true and splash_screen_pic_url empty.
     */
    public AppConfigBean() {
    }

    /**
     * Returns compliance_switch; the method name and the field name differ.
     */
    public int getAdHeGui() {
        return compliance_switch;
    }

    public int getAdSwitch() {
        return ad_switch;
    }

    public int getApp_status() {
        return app_status;
    }

    public String getApp_stop_url() {
        return app_stop_url;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppsecret() {
        return appsecret;
    }

    /**
     * The matching setter is setBd_click_switch, so the get and set pair cannot be found by one
     * name.
     */
    public int getBdClickSwitch() {
        return bd_click_switch;
    }

    public String getConceal_url() {
        return conceal_url;
    }

    public int getGdtClickSwitch() {
        return gdt_click_switch;
    }

    public String getIs_guide() {
        return is_guide;
    }

    public int getJlspClickNum() {
        return jlsp_click_num;
    }

    public int getJlspWrongClickNum() {
        return jlsp_wrong_click_num;
    }

    public int getJlspWrongClickRatio() {
        return jlsp_wrong_click_ratio;
    }

    public int getJlspWrongClickSwitch() {
        return jlsp_wrong_click_switch;
    }

    /**
     * Uses a get prefix on a boolean, paired with setKeepAlive; with the default of true it
     * reports true until switched off.
     */
    public boolean getKeepAlive() {
        return keep_alive;
    }

    public int getKpClickNum() {
        return kp_click_num;
    }

    public int getKpWrongClickNum() {
        return kp_wrong_click_num;
    }

    public int getKpWrongClickRatio() {
        return kp_wrong_click_ratio;
    }

    public int getKpWrongClickSwitch() {
        return kp_wrong_click_switch;
    }

    public int getKsClickSwitch() {
        return ks_click_switch;
    }

    public String getMchid() {
        return mchid;
    }

    /**
     * Returns nuser_red_double despite the method name.
     */
    public int getNuser_double_red_packet() {
        return nuser_red_double;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public int getRedSwitch() {
        return red_switch;
    }

    public int getRed_need_news_num() {
        return red_need_news_num;
    }

    public int getRewardGoldAdSwitch() {
        return reward_gold_ad_switch;
    }

    public int getShop_switch() {
        return shop_switch;
    }

    public String getSplashScreenPicUrl() {
        return splash_screen_pic_url;
    }

    public int getSsp_ad_rate() {
        return ssp_ad_rate;
    }

    public int getSsp_cp_rate() {
        return ssp_cp_rate;
    }

    public int getStepRewardAdSwitch() {
        return step_reward_ad_switch;
    }

    public int getTaSdkSwitch() {
        return ta_sdk_switch;
    }

    /**
     * Returns null until setTab_list has stored a list, and after a Parcel round trip it is null
     * again.
     */
    public List<TabBean> getTab_list() {
        return tab_list;
    }

    public String getToolH5Url() {
        return tool_h5_url;
    }

    public int getToolSwitch() {
        return tool_switch;
    }

    public int getTtClickSwitch() {
        return tt_click_switch;
    }

    /**
     * Returns null until setUserData runs; the nested bean is not written to or read from a
     * Parcel, so an unparceled bean always returns null here.
     */
    public UserDataBean getUserData() {
        return user_data;
    }

    /**
     * Returns reward_video_switch.
     */
    public int getVideoSwitch() {
        return reward_video_switch;
    }

    public int getVideoTextTipsSwitch() {
        return video_text_tips_switch;
    }

    public int getVideo_tab() {
        return video_tab;
    }

    public String getWithdraw_gold() {
        return withdraw_gold;
    }

    public int getXxlClickNum() {
        return xxl_click_num;
    }

    public int getXxlWrongClickNum() {
        return xxl_wrong_click_num;
    }

    public int getXxlWrongClickRatio() {
        return xxl_wrong_click_ratio;
    }

    public int getXxlWrongClickSwitch() {
        return xxl_wrong_click_switch;
    }

    /**
     * Returns yidun_oneclick_businessid; the setter is setYiDunOneClickBusinessId, with a
     * parameter name spelled differently from the field.
     */
    public String getYiDunOneClickBusinessId() {
        return yidun_oneclick_businessid;
    }

    public String getZfb_appid() {
        return zfb_appid;
    }

    public String getZfb_appsecret() {
        return zfb_appsecret;
    }

    public String getZfb_mchid() {
        return zfb_mchid;
    }

    /**
     * Paired with setApp_open_screen_switch, which uses the field's underscore name instead of
     * this camel-case form.
     */
    public boolean isAppOpenScreenSwitch() {
        return app_open_screen_switch;
    }

    public boolean isApp_cp_switch() {
        return app_cp_switch;
    }

    public boolean isBizhi_switch() {
        return bizhi_switch;
    }

    public boolean isCd_reward_ad() {
        return cd_reward_ad;
    }

    public boolean isCpgg_switch() {
        return cpgg_switch;
    }

    public boolean isFeedAdFullDownload() {
        return feed_ad_full_download;
    }

    public boolean isHideRedQunInput() {
        return hide_red_qun_input;
    }

    public boolean isLock_screen_switch() {
        return lock_screen_switch;
    }

    /**
     * Shares its name with the field it returns, which Java allows because fields and methods live
     * in separate namespaces.
     */
    public boolean isNewConfig() {
        return isNewConfig;
    }

    public boolean isRili_switch() {
        return rili_switch;
    }

    public boolean isSign_auto_switch() {
        return sign_auto_switch;
    }

    public boolean isSign_pop_switch() {
        return sign_pop_switch;
    }

    public boolean isSsp_ad_switch() {
        return ssp_ad_switch;
    }

    public boolean isSsp_cp_switch() {
        return ssp_cp_switch;
    }

    public boolean isSsp_is_view() {
        return ssp_is_view;
    }

    public boolean isStoreKpSwitch() {
        return store_kp_switch;
    }

    public boolean isToolShowNews() {
        return tool_show_news;
    }

    public boolean isTx_jlsp_switch() {
        return tx_jlsp_switch;
    }

    public boolean isTx_qpsp_switch() {
        return tx_qpsp_switch;
    }

    /**
     * Independent of the use_test_ad field in AdReportBean; setting one object's flag does not
     * change the other's.
     */
    public boolean isUseTestAd() {
        return use_test_ad;
    }

    public boolean isXjhb_switch() {
        return xjhb_switch;
    }

    /**
     * Writes compliance_switch, the same field getAdHeGui reads.
     */
    public void setAdHeGui(int compliance_switch) {
        this.compliance_switch = compliance_switch;
    }

    public void setAdSwitch(int ad_switch) {
        this.ad_switch = ad_switch;
    }

    public void setApp_cp_switch(boolean app_cp_switch) {
        this.app_cp_switch = app_cp_switch;
    }

    public void setApp_open_screen_switch(boolean app_open_screen_switch) {
        this.app_open_screen_switch = app_open_screen_switch;
    }

    public void setApp_status(int app_status) {
        this.app_status = app_status;
    }

    public void setApp_stop_url(String app_stop_url) {
        this.app_stop_url = app_stop_url;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public void setBd_click_switch(int bd_click_switch) {
        this.bd_click_switch = bd_click_switch;
    }

    public void setBizhi_switch(boolean bizhi_switch) {
        this.bizhi_switch = bizhi_switch;
    }

    public void setCd_reward_ad(boolean cd_reward_ad) {
        this.cd_reward_ad = cd_reward_ad;
    }

    public void setConceal_url(String conceal_url) {
        this.conceal_url = conceal_url;
    }

    public void setCpgg_switch(boolean cpgg_switch) {
        this.cpgg_switch = cpgg_switch;
    }

    public void setFeed_ad_full_download(boolean feed_ad_full_download) {
        this.feed_ad_full_download = feed_ad_full_download;
    }

    public void setGdt_click_switch(int gdt_click_switch) {
        this.gdt_click_switch = gdt_click_switch;
    }

    public void setIs_guide(String is_guide) {
        this.is_guide = is_guide;
    }

    public void setJlsp_click_num(int jlsp_click_num) {
        this.jlsp_click_num = jlsp_click_num;
    }

    public void setJlsp_wrong_click_num(int jlsp_wrong_click_num) {
        this.jlsp_wrong_click_num = jlsp_wrong_click_num;
    }

    public void setJlsp_wrong_click_ratio(int jlsp_wrong_click_ratio) {
        this.jlsp_wrong_click_ratio = jlsp_wrong_click_ratio;
    }

    public void setJlsp_wrong_click_switch(int jlsp_wrong_click_switch) {
        this.jlsp_wrong_click_switch = jlsp_wrong_click_switch;
    }

    /**
     * The only way to turn keep_alive off, since the field starts true.
     */
    public void setKeepAlive(boolean keep_alive) {
        this.keep_alive = keep_alive;
    }

    public void setKpClickNum(int kp_click_num) {
        this.kp_click_num = kp_click_num;
    }

    public void setKp_wrong_click_num(int kp_wrong_click_num) {
        this.kp_wrong_click_num = kp_wrong_click_num;
    }

    public void setKp_wrong_click_ratio(int kp_wrong_click_ratio) {
        this.kp_wrong_click_ratio = kp_wrong_click_ratio;
    }

    public void setKp_wrong_click_switch(int kp_wrong_click_switch) {
        this.kp_wrong_click_switch = kp_wrong_click_switch;
    }

    public void setKs_click_switch(int ks_click_switch) {
        this.ks_click_switch = ks_click_switch;
    }

    public void setLock_screen_switch(boolean lock_screen_switch) {
        this.lock_screen_switch = lock_screen_switch;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    /**
     * Writes the one value that survives writeToParcel and the Parcel constructor.
     */
    public void setNewConfig(boolean newConfig) {
        isNewConfig = newConfig;
    }

    /**
     * Stores into nuser_red_double, the field read by getNuser_double_red_packet.
     */
    public void setNuser_double_red_packet(int nuser_double_red_packet) {
        this.nuser_red_double = nuser_double_red_packet;
    }

    public void setProtocol_url(String protocol_url) {
        this.protocol_url = protocol_url;
    }

    public void setRed_need_news_num(int red_need_news_num) {
        this.red_need_news_num = red_need_news_num;
    }

    public void setRed_switch(int red_switch) {
        this.red_switch = red_switch;
    }

    public void setRili_switch(boolean rili_switch) {
        this.rili_switch = rili_switch;
    }

    public void setShop_switch(int shop_switch) {
        this.shop_switch = shop_switch;
    }

    public void setSign_auto_switch(boolean sign_auto_switch) {
        this.sign_auto_switch = sign_auto_switch;
    }

    public void setSign_pop_switch(boolean sign_pop_switch) {
        this.sign_pop_switch = sign_pop_switch;
    }

    public void setSplash_screen_pic_url(String splash_screen_pic_url) {
        this.splash_screen_pic_url = splash_screen_pic_url;
    }

    public void setSsp_ad_rate(int ssp_ad_rate) {
        this.ssp_ad_rate = ssp_ad_rate;
    }

    public void setSsp_ad_switch(boolean ssp_ad_switch) {
        this.ssp_ad_switch = ssp_ad_switch;
    }

    public void setSsp_cp_rate(int ssp_cp_rate) {
        this.ssp_cp_rate = ssp_cp_rate;
    }

    public void setSsp_cp_switch(boolean ssp_cp_switch) {
        this.ssp_cp_switch = ssp_cp_switch;
    }

    public void setSsp_is_view(boolean ssp_is_view) {
        this.ssp_is_view = ssp_is_view;
    }

    public void setStore_kp_switch(boolean store_kp_switch) {
        this.store_kp_switch = store_kp_switch;
    }

    public void setTa_sdk_switch(int ta_sdk_switch) {
        this.ta_sdk_switch = ta_sdk_switch;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are
     * visible through getTab_list.
     */
    public void setTab_list(List<TabBean> tab_list) {
        this.tab_list = tab_list;
    }

    public void setToolSwitch(int tool_switch) {
        this.tool_switch = tool_switch;
    }

    public void setTool_h5_url(String tool_h5_url) {
        this.tool_h5_url = tool_h5_url;
    }

    public void setTool_show_news(boolean tool_show_news) {
        this.tool_show_news = tool_show_news;
    }

    public void setTt_click_switch(int tt_click_switch) {
        this.tt_click_switch = tt_click_switch;
    }

    public void setTx_jlsp_switch(boolean tx_jlsp_switch) {
        this.tx_jlsp_switch = tx_jlsp_switch;
    }

    public void setTx_qpsp_switch(boolean tx_qpsp_switch) {
        this.tx_qpsp_switch = tx_qpsp_switch;
    }

    public void setUseTestAd(boolean use_test_ad) {
        this.use_test_ad = use_test_ad;
    }

    public void setUserData(UserDataBean user_data) {
        this.user_data = user_data;
    }

    /**
     * Writes reward_video_switch even though the parameter is named video_switch.
     */
    public void setVideoSwitch(int video_switch) {
        this.reward_video_switch = video_switch;
    }

    public void setVideo_tab(int video_tab) {
        this.video_tab = video_tab;
    }

    public void setWithdraw_gold(String withdraw_gold) {
        this.withdraw_gold = withdraw_gold;
    }

    public void setXjhb_switch(boolean xjhb_switch) {
        this.xjhb_switch = xjhb_switch;
    }

    public void setXxl_click_num(int xxl_click_num) {
        this.xxl_click_num = xxl_click_num;
    }

    public void setXxl_wrong_click_num(int xxl_wrong_click_num) {
        this.xxl_wrong_click_num = xxl_wrong_click_num;
    }

    public void setXxl_wrong_click_ratio(int xxl_wrong_click_ratio) {
        this.xxl_wrong_click_ratio = xxl_wrong_click_ratio;
    }

    public void setXxl_wrong_click_switch(int xxl_wrong_click_switch) {
        this.xxl_wrong_click_switch = xxl_wrong_click_switch;
    }

    public void setYiDunOneClickBusinessId(String yi_dun_oneclick_businessid) {
        this.yidun_oneclick_businessid = yi_dun_oneclick_businessid;
    }

    public void setZfb_appid(String zfb_appid) {
        this.zfb_appid = zfb_appid;
    }

    public void setZfb_appsecret(String zfb_appsecret) {
        this.zfb_appsecret = zfb_appsecret;
    }

    public void setZfb_mchid(String zfb_mchid) {
        this.zfb_mchid = zfb_mchid;
    }

    /**
     * Static nested per-user record with plain accessors. It implements neither Parcelable nor
     * Serializable and is not carried by the outer writeToParcel. Several accessors do not match
     * their fields: getMoney and setMoney use money_text, getWxOpenId reads openid, and isOld with
     * setIsOld use is_old.
     */
    public static class UserDataBean {
        private int nuser_red_switch;
        private int is_new;//0-不是新用户， 1-是新用户
        private int free_ldx;
        private boolean is_old;
        private String gold;
        private String money_text;
        private String openid;
        private String pic;
        private String uid;
        private String uname;
        private boolean bind_wx;
        /**
         * The method isBizhiReward() shares this name, and setBizhiReward writes the field.
         */
        private boolean isBizhiReward;
        private int nuser_red_time;

        public int getFree_ldx() {
            return free_ldx;
        }

        public String getGold() {
            return gold;
        }

        public int getIsNew() {
            return is_new;
        }

        /**
         * Returns the string in money_text, not a number, so any arithmetic needs parsing by the
         * caller.
         */
        public String getMoney() {
            return money_text;
        }

        public int getNuserRedSwitch() {
            return nuser_red_switch;
        }

        public int getNuser_red_time() {
            return nuser_red_time;
        }

        public String getPic() {
            return pic;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        /**
         * No method of this class assigns openid, so through these accessors it reads null unless
         * the private field is written directly, for example by reflection.
         */
        public String getWxOpenId() {
            return openid;
        }

        public boolean isBind_wx() {
            return bind_wx;
        }

        public boolean isBizhiReward() {
            return isBizhiReward;
        }

        public boolean isOld() {
            return is_old;
        }

        public void setBind_wx(boolean bind_wx) {
            this.bind_wx = bind_wx;
        }

        public void setBizhiReward(boolean bizhiReward) {
            isBizhiReward = bizhiReward;
        }

        public void setFree_ldx(int free_ldx) {
            this.free_ldx = free_ldx;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public void setIsNew(int is_new) {
            this.is_new = is_new;
        }

        public void setIsOld(boolean is_old) {
            this.is_old = is_old;
        }

        public void setMoney(String money) {
            this.money_text = money;
        }

        public void setNuser_red_switch(int nuser_red_switch) {
            this.nuser_red_switch = nuser_red_switch;
        }

        public void setNuser_red_time(int nuser_red_time) {
            this.nuser_red_time = nuser_red_time;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors, only a single byte.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one byte, 1 for true and 0 for false. The Parcel constructor reads the same byte in
     * the same position, so any field added here must also be read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isNewConfig ? (byte) 1 : (byte) 0);
    }

    /**
     * Treats any nonzero byte as true. All other fields keep their declared defaults: for example,
     * a bean with isNewConfig true and ad_switch 1 comes back with isNewConfig true, ad_switch 0,
     * keep_alive true and a null user_data.
     */
    protected AppConfigBean(Parcel in) {
        this.isNewConfig = in.readByte() != 0;
    }

    /**
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<AppConfigBean> CREATOR = new Parcelable.Creator<AppConfigBean>() {
        @Override
        public AppConfigBean createFromParcel(Parcel source) {
            return new AppConfigBean(source);
        }

        @Override
        public AppConfigBean[] newArray(int size) {
            return new AppConfigBean[size];
        }
    };
}
