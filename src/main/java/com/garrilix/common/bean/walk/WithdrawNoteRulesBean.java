/*
 * Holds one withdrawal option as a plain mutable record of string amounts and texts, boolean
 * flags, int counters and one long, each read and written through its own accessor with no checks
 * or links between fields. Apart from toString, each method touches only its own field, so the
 * record enforces no rules and any combination of values can be stored. Unset String fields stay
 * null, and unset primitives default to false, 0 or 0L. toString prints most fields in declaration
 * order, with string values quoted and primitives bare.
 */
package com.garrilix.common.bean.walk;

public class WithdrawNoteRulesBean {

    /**
     * money : 0.29
     * is_nuser : 1
     * continue_login :
     * continue_sign :
     * money_not_enough_tips : 提现0.3元最低需要存入0.29元
     * withdraw_explain : 0.3元现金(可用于微信提现)
     * selected : true
     * enabled : true
     * withdraw_id : 1
     * desc_text : 提现0.3元最低需要存入0.29元
     */

    private String money;
    /**
     * Kept as text like money and withdraw_id, so a caller testing it against a number such as 1
     * must compare strings or parse it first.
     */
    private String is_nuser;
    private String continue_login;
    private String continue_sign;
    private String money_not_enough_tips;
    private String withdraw_explain;
    /**
     * Read through isSelect and written through setSelect; false until set.
     */
    private boolean select;
    private boolean enabled;
    private String withdraw_id;
    private String desc_text;
    /**
     * An int flag rather than a boolean, 0 when never set; read through getIsVerifyPhone and
     * written through setIs_verify_phone.
     */
    private int is_verify_phone;
    private boolean unlock;//TODO 程序赋值，是否点击解锁广告的标识
    /**
     * Read through isVerifyCaptcha and written through setVerifyCaptcha, whose names differ from
     * the field name.
     */
    private boolean is_verify_captcha;
    private boolean is_big;//TODO 程序赋值，是不是在中间
    private String captcha_id;
    private String verify_mode;//是否需要验证验证码
    private String unlock_text;//按钮文案
    private String jine_text;//金额文案 "提现9.5元",
    private String expl_text;//解锁文案 "0.3元现金(可用于微信提现)", 用于没有解锁金额展示说明 　　"csmd_text": "邀1新用户提现2.2元", 用于有解锁金额展示说明
    private String gq_text;// 过期文案
    private boolean show_money;//用于展示标记
    /**
     * Defaults to 0 when the payload or caller never sets it, like day_video below.
     */
    private int need_video;//兼容没进过通过邀徒的后续方式
    private int day_video;//要求天视频数
    private String type;//弹框类型 gd弹框
    private String title;//标题
    private String limit_time;//限制出现日期 0001
    /**
     * A long, so its getter returns 0L until setDjs_time is called.
     */
    private long djs_time;//倒计时时间戳
    /**
     * Readable through isQdjiesuo and not printed by toString, so it stays false unless assigned
     * inside this class.
     */
    private boolean qdjiesuo;

    /**
     * Returns the btn_text field declared further down; Java allows accessors to use a field
     * declared after them.
     */
    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    /**
     * Not printed by toString, so log output will not show it.
     */
    private String btn_text;//按钮文案

    public String getDesc_text() {
        return desc_text;
    }

    /**
     * Returns the raw int, so callers read 0 both for an explicit 0 and for a value that was never
     * set.
     */
    public int getIsVerifyPhone() {
        return is_verify_phone;
    }

    public String getLimit_time() {
        return limit_time;
    }

    public void setLimit_time(String limit_time) {
        this.limit_time = limit_time;
    }

    /**
     * Returns 0L until setDjs_time stores a value.
     */
    public long getDjsTime() {
        return djs_time;
    }

    public void setDjs_time(long djs_time) {
        this.djs_time = djs_time;
    }

    public String getIs_nuser() {
        return is_nuser;
    }

    public String getContinue_login() {
        return continue_login;
    }

    public String getContinue_sign() {
        return continue_sign;
    }

    public String getMoney() {
        return money;
    }

    public String getMoney_not_enough_tips() {
        return money_not_enough_tips;
    }

    public String getWithdraw_explain() {
        return withdraw_explain;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getWithdraw_id() {
        return withdraw_id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setIs_nuser(String is_nuser) {
        this.is_nuser = is_nuser;
    }

    public void setContinue_login(String continue_login) {
        this.continue_login = continue_login;
    }

    public void setContinue_sign(String continue_sign) {
        this.continue_sign = continue_sign;
    }

    public void setMoney_not_enough_tips(String money_not_enough_tips) {
        this.money_not_enough_tips = money_not_enough_tips;
    }

    public void setWithdraw_explain(String withdraw_explain) {
        this.withdraw_explain = withdraw_explain;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWithdraw_id(String withdraw_id) {
        this.withdraw_id = withdraw_id;
    }

    public void setDesc_text(String desc_text) {
        this.desc_text = desc_text;
    }

    public void setIs_verify_phone(int is_verify_phone) {
        this.is_verify_phone = is_verify_phone;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    /**
     * Returns is_verify_captcha, false unless setVerifyCaptcha was called.
     */
    public boolean isVerifyCaptcha() {
        return is_verify_captcha;
    }

    public void setVerifyCaptcha(boolean is_verify_captcha) {
        this.is_verify_captcha = is_verify_captcha;
    }

    /**
     * Returns is_big, which the field's own note says the program assigns.
     */
    public boolean isBig() {
        return is_big;
    }

    public void setIs_big(boolean is_big) {
        this.is_big = is_big;
    }

    public String getCaptchaId() {
        return captcha_id;
    }

    public void setCaptcha_id(String captcha_id) {
        this.captcha_id = captcha_id;
    }

    /**
     * Returns unlock, false until setUnlock(true).
     */
    public boolean isUnlock() {
        return unlock;
    }

    public String getVerifyMode() {
        return verify_mode;
    }

    public void setVerify_mode(String verify_mode) {
        this.verify_mode = verify_mode;
    }

    public String getUnlock_text() {
        return unlock_text;
    }

    public void setUnlock_text(String unlock_text) {
        this.unlock_text = unlock_text;
    }

    public String getJine_text() {
        return jine_text;
    }

    public void setJine_text(String jine_text) {
        this.jine_text = jine_text;
    }

    public String getExpl_text() {
        return expl_text;
    }

    public void setExpl_text(String expl_text) {
        this.expl_text = expl_text;
    }

    public String getGq_text() {
        return gq_text;
    }

    public void setGq_text(String gq_text) {
        this.gq_text = gq_text;
    }

    public boolean isShow_money() {
        return show_money;
    }

    public void setShow_money(boolean show_money) {
        this.show_money = show_money;
    }

    public int getNeed_video() {
        return need_video;
    }

    public void setNeed_video(int need_video) {
        this.need_video = need_video;
    }

    public int getDay_video() {
        return day_video;
    }

    public void setDay_video(int day_video) {
        this.day_video = day_video;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isQdjiesuo() {
        return qdjiesuo;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null String prints inside its quotes, for
        // example money='null' when money was never set.
        return "WithdrawNoteRulesBean{" +
                "money='" + money + '\'' +
                ", is_nuser='" + is_nuser + '\'' +
                ", continue_login='" + continue_login + '\'' +
                ", continue_sign='" + continue_sign + '\'' +
                ", money_not_enough_tips='" + money_not_enough_tips + '\'' +
                ", withdraw_explain='" + withdraw_explain + '\'' +
                ", select=" + select +
                ", enabled=" + enabled +
                ", withdraw_id='" + withdraw_id + '\'' +
                ", desc_text='" + desc_text + '\'' +
                ", is_verify_phone=" + is_verify_phone +
                ", unlock=" + unlock +
                ", unlock_text='" + unlock_text + '\'' +
                ", is_verify_captcha=" + is_verify_captcha +
                ", is_big=" + is_big +

                ", captcha_id='" + captcha_id + '\'' +
                ", verify_mode='" + verify_mode + '\'' +
                ", jine_text='" + jine_text + '\'' +
                ", expl_text='" + expl_text + '\'' +
                ", gq_text='" + gq_text + '\'' +
                ", show_money=" + show_money +
                ", need_video=" + need_video +
                ", day_video=" + day_video +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", limit_time='" + limit_time + '\'' +
                ", djs_time=" + djs_time +
                '}';
    }
}
