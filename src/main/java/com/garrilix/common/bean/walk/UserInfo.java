/*
 * Holds a snapshot of a user's account in memory: profile, sign-in, steps and gold, withdrawal
 * texts and rules, binding flags and task data, each field behind a plain getter and setter with
 * no checks or derived values. Being Serializable, it can be written and restored as one object
 * graph. Counts and amounts come as int, double or String depending on the field, so callers must
 * check each field's type before they compare or add values. Lists and nested beans go in and out
 * by reference, so a caller that changes a returned list changes the cached state too.
 */
package com.garrilix.common.bean.walk;

import java.io.Serializable;
import java.util.List;

/**
 * 用户缓存对象
 */
public class UserInfo implements Serializable {

    /**
     * Fixed at 1, so Java serialization checks this constant instead of a hash of the class shape;
     * adding or removing fields keeps older streams readable, and fields missing from a stream
     * come back as 0, false or null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Because the boolean is named isOldUser, its accessors are isOldUser() and setOldUser();
     * JavaBeans introspection sees a property called oldUser, while mapping by field name sees
     * isOldUser.
     */
    private boolean isOldUser ;

    /**
     * userIconUrl and nickName start as empty strings only for objects built with new; during Java
     * deserialization field initializers of this class do not run, so a stream that lacks either
     * field restores it as null.
     */
    private String userIconUrl="";
    /**
     * 用户昵称
     */
    private String nickName = "";
    /**
     * Kept as a String, so IDs must be compared with equals, not ==; it is null until set.
     */
    private String userId;

    /**
     * 用户状态  0普通 1新用户(0元提现需要) 2 返回旧版本
     */
    private int status;
    /**
     * 接单状态 0 未开启 1 已开启新用户 2 已开启老用户
     */
    private int risk;


    private String icon_7;



    //签到
    /**
     * 是否已经签到
     */
    private String isSign;
    /**
     * 是否已经提现
     */
    private String isTx;
    /**
     * A raw List with no element type, so reads need a cast and a wrong element type only shows as
     * a ClassCastException where the element is used. Java serialization writes referenced objects
     * too, so each element must be serializable or writing the whole object fails with
     * NotSerializableException.
     */
    private List dailyGold;

    /**
     * 当前微信号
     */
    private String myPhone;
    /**
     * 总共的步数
     */
    private String Step;
    /**
     * 总共的金币
     */
    private String gold;
    /**
     * 当天步数
     */
    private String todayStep;
    /**
     * 当日金币
     */
    private String TodayGold;
    /**
     * 用户昵称 用户手机号
     */
    private String uname;

    /**
     * 签到天数
     */
    private int ContinueSign;

    /**
     * A separate int from ContinueSign; nothing here updates one when the other changes.
     */
    private int totalSignCount;

    /**
     * 签到提现金额
     */
    private int signMoney;

    /**
     * WiFi连接次数
     */
    private int ad_num;
    /**
     * 每次WiFi连接的金币
     */
    private int ad_cd;
    /**
     * 性别 0->男 1->女 2 未知
     */
    private String Sex;
    /** 生日*/
    private String Birthday;
    /** 当前地址*/
    private String location;
    /**
     * 提现列表用户钱包中可提现的金额
     */
    private String money;

    /**
     * Stored as text although signMoney beside it is an int, so parse before arithmetic and expect
     * null until set.
     */
    private String SignGold;

    /**
     * The setter stores the caller's list itself and the getter returns that same list, so changes
     * on either side show on both.
     */
    private List<String> tixian_list;

    private String zysm;

    private String desc_text;

    /**
     * video_num and video_cd are primitive ints, so unset values read as 0 and look the same as a
     * real zero.
     */
    private int video_num;

    private int video_cd;

    /**
     * 邀请好友时需要输入的绑定填写文案
     */
    private String jine_text;

    private String expl_text;

    /**
     * Stored as a String; any amount it holds must be parsed before it can be used in a
     * calculation.
     */
    private String gold_money;

    /**
     * 连续使用天数
     */
    private int  continued_use;

    /**
     * 使用新功能后获得金币
     */
    private int check_num;

    private String txguize_url;

    /**
     * 相关官网视频教程
     */
    private String video_course_url;

    /**
     * 邀请好友时需要输入的文案
     */
    private String invite_friend_cont;

    private boolean sjtx_switch = false;//true：显示随机提现红包  false：不显示

    private boolean sjtx_today = false;//true：今天没有触发随机提现 false：已经触发随机提现

    /**
     * Not copied in or out, so the list a caller sets is the one later returned.
     */
    private List<BannerAdInfo> app_h5; //轮播广告

    private boolean today_is_tx;//true 今日已经提现

    private int friends_count; // 邀请好友统计

    /**
     * A String even though its comment calls it a count, so compare it as a number: as text,
     * "10".compareTo("9") is negative because '1' sorts before '9'.
     */
    private String draws_num; //抽大奖次数

    /**
     * The money values in this class are doubles, so binary rounding applies: 0.1 + 0.2 gives
     * 0.30000000000000004, so round or format them before showing them or testing for equality.
     */
    private double withdraw;//累计提现  ltv

    private double yesterday_ltv; //昨日提现金额

    private boolean show_money = false;

    /**
     * Shares its element type with withdraw_note_rules but is a separate list; setting one leaves
     * the other untouched.
     */
    private List<WithdrawNoteRulesBean> sl_withdraw_note_rules;

    private String withdraw_note_item_title; //提现注意事项item的title

    private String withdraw_note_item_content; //提现注意事项item的内容

    private List<WithdrawNoteRulesBean> withdraw_note_rules; //提现注意事项跳转webview内容
    private double remain_withdraw_ltv; //可用余额

    private String withdraw_rule_item_title; //提现规则item的标题

    private String withdraw_rule_item_content; //提现规则item的内容

    private String withdraw_rule_url; //提现规则的地址

    private String waiter_qq; //服务QQ

    /**
     * 最低提现限额
     */
    private double newUserWithdrawMoney;
    /**
     * 是否绑定微信
     */
    private boolean bind_wx;

    /**
     * 是否绑定支付宝
     */
    private boolean bind_zfb;

    /**
     * 是否显示强制绑定弹窗
     */
    private boolean qdjiesuo;

    /**
     * 验证码超出
     */
    private boolean captcha_verify_out;
    /**
     * 验证码超出文本描述
     */
    private String captcha_verify_out_text;

    /**
     * The accessors use the camel-case names getVideoData and setVideoData, while the field keeps
     * its underscore name, so mapping by field name must use video_data and JavaBeans mapping uses
     * videoData.
     */
    private VideoTaskInfo video_data;

    /**
     * 下载提示
     */
    private String risk_tips;

    /**
     * html_gzsm 工具规则说明 没有点击状态 不会下载
     */
    private String html_gzsm;

    /**
     * html_tkjzcsm tk精准测试说明 进入下载状态 会下载此链接
     */
    private String html_tkjzcsm;


    public VideoTaskInfo getVideoData() {
        return video_data;
    }

    public void setVideoData(VideoTaskInfo videoData) {
        video_data = videoData;
    }

    public boolean isQdjiesuo() {
        return qdjiesuo;
    }

    public void setQdjiesuo(boolean qdjiesuo) {
        this.qdjiesuo = qdjiesuo;
    }

    /**
     * The getter is camel-case but the setter keeps the underscore, so JavaBeans introspection
     * reports captchaVerifyOut as read-only and captcha_verify_out as write-only.
     */
    public boolean isCaptchaVerifyOut() {
        return captcha_verify_out;
    }

    public void setCaptcha_verify_out(boolean captchaVerifyOut) {
        captcha_verify_out = captchaVerifyOut;
    }

    public String getCaptchaVerifyOutText() {
        return captcha_verify_out_text;
    }

    /**
     * The same split applies to the text: getCaptchaVerifyOutText pairs with
     * setCaptcha_verify_out_text under different property names.
     */
    public void setCaptcha_verify_out_text(String captchaVerifyOutText) {
        captcha_verify_out_text = captchaVerifyOutText;
    }

    /**
     * isSign and isTx are Strings despite the is prefix, so callers compare their text with equals
     * instead of using them as flags, and both are null until set.
     */
    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getIsTx() {
        return isTx;
    }

    public void setIsTx(String isTx) {
        this.isTx = isTx;
    }

    public String getWithdraw_note_item_title() {
        return withdraw_note_item_title;
    }

    public void setWithdraw_note_item_title(String withdraw_note_item_title) {
        this.withdraw_note_item_title = withdraw_note_item_title;
    }

    public String getWithdraw_note_item_content() {
        return withdraw_note_item_content;
    }

    public void setWithdraw_note_item_content(String withdraw_note_item_content) {
        this.withdraw_note_item_content = withdraw_note_item_content;
    }

    public String getWithdraw_rule_item_title() {
        return withdraw_rule_item_title;
    }

    public void setWithdraw_rule_item_title(String withdraw_rule_item_title) {
        this.withdraw_rule_item_title = withdraw_rule_item_title;
    }

    public String getWithdraw_rule_item_content() {
        return withdraw_rule_item_content;
    }

    public void setWithdraw_rule_item_content(String withdraw_rule_item_content) {
        this.withdraw_rule_item_content = withdraw_rule_item_content;
    }

    public String getWithdraw_rule_url() {
        return withdraw_rule_url;
    }

    public void setWithdraw_rule_url(String withdraw_rule_url) {
        this.withdraw_rule_url = withdraw_rule_url;
    }

    /**
     * getWaiterQQ and setWaiter_qq produce the property names waiterQQ and waiter_qq, so
     * introspection-based tools treat them as two properties.
     */
    public String getWaiterQQ() {
        return waiter_qq;
    }

    public void setWaiter_qq(String waiter_qq) {
        this.waiter_qq = waiter_qq;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes rules changes this object.
     */
    public List<WithdrawNoteRulesBean> getWithdraw_note_rules() {
        return withdraw_note_rules;
    }

    public void setWithdraw_note_rules(List<WithdrawNoteRulesBean> withdraw_note_rules) {
        this.withdraw_note_rules = withdraw_note_rules;
    }

    public List<WithdrawNoteRulesBean> getSl_withdraw_note_rules() {
        return sl_withdraw_note_rules;
    }

    public void setSl_withdraw_note_rules(List<WithdrawNoteRulesBean> sl_withdraw_note_rules) {
        this.sl_withdraw_note_rules = sl_withdraw_note_rules;
    }

    public double getRemain_withdraw_ltv() {
        return remain_withdraw_ltv;
    }

    public void setRemain_withdraw_ltv(double remain_withdraw_ltv) {
        this.remain_withdraw_ltv = remain_withdraw_ltv;
    }



    public boolean isShow_money() {
        return show_money;
    }

    public void setShow_money(boolean show_money) {
        this.show_money = show_money;
    }

    public double getYesterday_ltv() {
        return yesterday_ltv;
    }

    public void setYesterday_ltv(double yesterday_ltv) {
        this.yesterday_ltv = yesterday_ltv;
    }

    public double getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(double withdraw) {
        this.withdraw = withdraw;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     *
     * 是否已经绑定支付宝
     *
     * @return
     */
    public boolean isBind_zfb() {
        return bind_zfb;
    }

    /**
     * 设置已经绑定支付宝
     * @param bind_zfb
     */
    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }
    /**
     *
     * 是否已绑定微信
     *
     * @return
     */
    public boolean isBind_wx() {
        return bind_wx;
    }

    /**
     * 设置已绑定微信
     * @param bind_wx
     */
    public void setBind_wx(boolean bind_wx) {
        this.bind_wx = bind_wx;
    }

    /**
     * 获取是否是老用户
     */
    public boolean isOldUser() {
        return isOldUser;
    }

    /**
     * 设置是否是老用户
     */
    public void setOldUser(boolean oldUser) {
        isOldUser = oldUser;
    }

    /**
     * 使用新功能后获得金币
     *
     * @return
     */
    public int getCheckNum() {
        return check_num;
    }

    /**
     * 设置使用新功能后获得金币
     *
     * @param check_num
     */
    public void setCheckNum(int check_num) {
        this.check_num = check_num;
    }

    /**
     * WiFi连接次数
     * @return
     */
    public int getAd_num() {
        return ad_num;
    }

    /**
     * 连接wifi次数
     * @param ad_num
     */
    public void setAd_num(int ad_num) {
        this.ad_num = ad_num;
    }

    /**
     * 每次连接wifi金币
     * @return
     */
    public int getAd_cd() {
        return ad_cd;
    }

    /**
     *
     * 连接wifi金币
     *
     * @param ad_cd
     */
    public void setAd_cd(int ad_cd) {
        this.ad_cd = ad_cd;
    }

    /**
     * 性别 0->男 1->女 2 未知
     * @return
     */
    public String getSex() {
        // Stored as a String, so the codes must be compared as text, for example
        // "1".equals(getSex()), not as an int.
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /**
     * 生日
     * @return
     */
    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }
    /** 当前定位地址*/
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * 提现列表钱包金额
     * @return
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns the raw list, so the caller chooses the cast for its elements.
     */
    public List getDailyGold() {
        return dailyGold;
    }

    public void setDailyGold(List dailyGold) {
        this.dailyGold = dailyGold;
    }

    /**
     * 累计步数
     * @return
     */
    public String getStep() {
        // Step, gold, todayStep and TodayGold are all Strings, so a value like "2000" needs
        // Integer.parseInt or similar before it can be added, and null must be handled first.
        return Step;
    }

    public void setStep(String step) {
        Step = step;
    }

    /**
     * 累计金币
     * @return
     */
    public String getGold() {
        return gold;
    }

    /**设置金币*/
    public void setGold(String gold) {
        this.gold = gold;
    }

    /**今日步数*/
    public String getTodayStep() {
        return todayStep;
    }

    public void setTodayStep(String todayStep) {
        this.todayStep = todayStep;
    }

    public String getTodayGold() {
        return TodayGold;
    }

    /**当日金币*/
    public void setTodayGold(String todayGold) {
        TodayGold = todayGold;
    }

    /**用户昵称 手机号*/
    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getZysm() {
        return zysm;
    }

    public void setZysm(String zysm) {
        this.zysm = zysm;
    }

    /**签到天数*/
    public int getContinueSign() {
        // Unlike the step and gold counts, this is a primitive int, so it reads as 0 rather than
        // null before it is set.
        return ContinueSign;
    }

    public void setContinueSign(int continueSign) {
        ContinueSign = continueSign;
    }

    public int getTotalSignCount() {
        return totalSignCount;
    }

    public void setTotalSignCount(int totalSignCount) {
        this.totalSignCount = totalSignCount;
    }

    public int getSignMoney() {
        return signMoney;
    }

    public void setSignMoney(int signMoney) {
        this.signMoney = signMoney;
    }
    public String getSignGold() {
        return SignGold;
    }

    public void setSignGold(String signGold) {
        SignGold = signGold;
    }
    /**当前用户的头像Url*/
    public String getUserIconUrl() {
        // Returns "" rather than null for a newly built object, but setUserIconUrl(null) stores
        // null, so callers still need a null check.
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }
    /**当前用户的昵称*/
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 微信现在登陆的微信号
     * @return
     */
    public String getMyPhone() {
        return myPhone;
    }

    public void setMyPhone(String myPhone) {
        this.myPhone = myPhone;
    }

    public List<String> getTixian_list() {
        return tixian_list;
    }

    public void setTixian_list(List<String> tixian_list) {
        this.tixian_list = tixian_list;
    }

    public String getJine_text() {
        return jine_text;
    }

    public void setJine_text(String jine_text) {
        this.jine_text = jine_text;
    }

    /**
     * getContinuedUse and setContinuedUse are camel-case while the field is continued_use;
     * getCheckNum, getFriendsCount and getRiskTips follow the same pattern.
     */
    public int getContinuedUse() {
        return continued_use;
    }

    public void setContinuedUse(int continued_use) {
        this.continued_use = continued_use;
    }

    public String getExpl_text() {
        return expl_text;
    }

    public void setExpl_text(String expl_text) {
        this.expl_text = expl_text;
    }

    public String getGold_money() {
        return gold_money;
    }

    public void setGold_money(String gold_money) {
        this.gold_money = gold_money;
    }

    public String getIcon_7() {
        return icon_7;
    }

    public void setIcon_7(String icon_7) {
        this.icon_7 = icon_7;
    }

    public String getTxguize_url() {
        return txguize_url;
    }

    public void setTxguize_url(String txguize_url) {
        this.txguize_url = txguize_url;
    }

    public String getVideo_course_url() {
        return video_course_url;
    }

    public void setVideo_course_url(String video_course_url) {
        this.video_course_url = video_course_url;
    }

    public String getInvite_friend_cont() {
        return invite_friend_cont;
    }

    public void setInvite_friend_cont(String invite_friend_cont) {
        this.invite_friend_cont = invite_friend_cont;
    }

    public boolean isSjtx_switch() {
        return sjtx_switch;
    }

    public void setSjtx_switch(boolean sjtx_switch) {
        this.sjtx_switch = sjtx_switch;
    }

    public boolean isSjtx_today() {
        return sjtx_today;
    }

    public void setSjtx_today(boolean sjtx_today) {
        this.sjtx_today = sjtx_today;
    }

    public List<BannerAdInfo> getApp_h5() {
        return app_h5;
    }

    public void setApp_h5(List<BannerAdInfo> app_h5) {
        this.app_h5 = app_h5;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }

    public int getVideo_cd() {
        return video_cd;
    }

    public void setVideo_cd(int video_cd) {
        this.video_cd = video_cd;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public void setDesc_text(String desc_text) {
        this.desc_text = desc_text;
    }

    public boolean isToday_is_tx() {
        return today_is_tx;
    }

    public void setToday_is_tx(boolean today_is_tx) {
        this.today_is_tx = today_is_tx;
    }

    public int getFriendsCount() {
        return friends_count;
    }

    public void setFriendsCount(int friends_count) {
        this.friends_count = friends_count;
    }

    public String getDraws_num() {
        return draws_num;
    }

    public void setDraws_num(String draws_num) {
        this.draws_num = draws_num;
    }

    /**
     * This class has no setter for risk or risk_tips, so through these methods both are read-only
     * and keep 0 and null unless deserialization or reflection fills them.
     */
    public int getRisk() {
        return risk;
    }

    public String getRiskTips() {
        return risk_tips;
    }

    public String getHtml_gzsm() {
        return html_gzsm;
    }

    public void setHtml_gzsm(String html_gzsm) {
        this.html_gzsm = html_gzsm;
    }

    public String getHtml_tkjzcsm() {
        return html_tkjzcsm;
    }

    public void setHtml_tkjzcsm(String html_tkjzcsm) {
        this.html_tkjzcsm = html_tkjzcsm;
    }

}
