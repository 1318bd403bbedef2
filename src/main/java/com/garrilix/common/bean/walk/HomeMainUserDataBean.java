/*
 * Carries the main page user data as one flat set of fields: step count, flow, recharge and
 * app-use rates and limits, gold, sign-in texts and switches, plus nested objects for app tasks,
 * used-app records, the lottery and sign data. The SerializedName import marks it as a Gson model,
 * and Gson fills fields by name through reflection, so JSON keys follow field names rather than
 * getter or setter names. Several accessors are renamed (getWifiList, getRechargeStatus,
 * isAppOpenInnerSplash) while their fields keep the key form. Renaming a field therefore changes
 * what it parses, but renaming an accessor does not.
 */
package com.garrilix.common.bean.walk;

import com.google.gson.annotations.SerializedName;
import com.garrilix.common.bean.SignInDataHomeBean;

import java.util.List;

public class HomeMainUserDataBean {

    /**
     * Gson reads the "today_steps" key into steps; a JSON key named "steps" is not mapped to this
     * field.
     */
    @SerializedName("today_steps")
    private int steps ;//修改为今日步数
    private double flow_kb;
    private double flow_second;
    private int sqhb_residuetime;
    private int residuetime;
    private double recharge_second;
    private double flow_max_gold;
    private int use_app_time;
    private double recharge_gold;
    private int yundong_red_time;
    private String nickname;
    private double use_app_max_time;
    private double use_app_gold;
    private int recharge_num;
    private int gold;
    /**
     * Held as a double while gold is an int; the class converts neither into the other.
     */
    private double addGold;
    private String userhead;

    private boolean sign_pop_switch;
    private int recharge_status ;//是否是新人 0 老用户 1是新人
    private boolean first_tx_switch ;//是否显示新手提醒
    private boolean app_open_screen_switch ;//是否显示开屏tab
    private boolean baiyuan_is_finish ;//百元提现任务是否完成 true 完成  false 未完成
    private int recharge_process_reward ; //充值步行任务当天完成的进度
    private int recharge_finish_reward ; //充值步行任务当天完成需要的时间
    /**
     * Read by getWifiList and written by setWifiList, while the JSON key stays wifi_list.
     */
    private List<ToolBean> wifi_list ; //连接wifi列表
    private String pfhb_icon;
    /**
     * A list of HomeMainAppTaskServerInfo records, kept apart from use_app_list, which wraps
     * HomeMainAppTaskInfo entries; nothing here merges the two.
     */
    private List<HomeMainAppTaskServerInfo> already_use_app_list;
    /**
     * Stays null when the key is absent, so callers of getUse_app_list must check it before
     * reading its list.
     */
    private HomeMainAppInfo use_app_list;
    private HomeLotteryTask lottery;
    private String task_reward_text;
    private String sign_day_text;
    private String sign_reward_text;
    /**
     * Under Gson's default naming the key for this field is isOldUser, not oldUser, even though
     * the accessors are isOldUser and setOldUser.
     */
    private boolean isOldUser;
    private boolean signed_finish;
    private boolean app_first_auth;
    private String sign_title;
    private List<String> sign_animation;
    private String sign_hot;
    /**
     * Also keyed isFull; HomeMainUserInfo has its own isFull field, and setting one does not
     * change the other.
     */
    private boolean isFull;


    /**
     * Stays null when its key is absent from the parsed JSON.
     */
    private SignInDataHomeBean sign_data;

    public SignInDataHomeBean getSign_data() {
        return sign_data;
    }

    public void setSign_data(SignInDataHomeBean sign_data) {
        this.sign_data = sign_data;
    }

    public String getSign_title() {
        return sign_title;
    }

    public boolean isSign_pop_switch() {
        return sign_pop_switch;
    }

    public void setSign_pop_switch(boolean sign_pop_switch) {
        this.sign_pop_switch = sign_pop_switch;
    }

    public void setSign_title(String sign_title) {
        this.sign_title = sign_title;
    }

    public boolean isSigned_finish() {
        return signed_finish;
    }

    public boolean isApp_first_auth() {
        return app_first_auth;
    }

    public boolean isFull() {
        return isFull;
    }

    public void setSigned_finish(boolean signed_finish) {
        this.signed_finish = signed_finish;
    }

    public void setApp_first_auth(boolean app_first_auth) {
        this.app_first_auth = app_first_auth;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public List<ToolBean> getWifiList() {
        return wifi_list;
    }

    public void setWifiList(List<ToolBean> wifiList) {
        this.wifi_list = wifiList;
    }

    public int getRechargeStatus() {
        return recharge_status;
    }

    public void setRechargeStatus(int rechargeStatus) {
        this.recharge_status = rechargeStatus;
    }

    public boolean isSjtx_switch() {
        return sjtx_switch;
    }

    public void setSjtx_switch(boolean sjtx_switch) {
        this.sjtx_switch = sjtx_switch;
    }

    /**
     * Declared among the methods but still a field like the rest, so Gson maps a sjtx_switch key
     * to it; it defaults to false.
     */
    private boolean sjtx_switch;

    /**
     * The getter and setter names differ (isBaiYuanFinish and setBaiyuan_is_finish), but both act
     * on baiyuan_is_finish.
     */
    public boolean isBaiYuanFinish() {
        return baiyuan_is_finish;
    }

    public void setBaiyuan_is_finish(boolean baiyuanIsFinish) {
        this.baiyuan_is_finish = baiyuanIsFinish;
    }

    public boolean isOldUser() {
        return isOldUser;
    }

    public void setOldUser(boolean oldUser) {
        isOldUser = oldUser;
    }

    public String getSign_hot() {
        return sign_hot;
    }

    public void setSign_hot(String sign_hot) {
        this.sign_hot = sign_hot;
    }

    public List<String> getSign_animation() {
        return sign_animation;
    }

    public void setSign_animation(List<String> sign_animation) {
        this.sign_animation = sign_animation;
    }

    public String getSign_day_text() {
        return sign_day_text;
    }

    public String getSign_reward_text() {
        return sign_reward_text;
    }

    public void setSign_reward_text(String sign_reward_text) {
        this.sign_reward_text = sign_reward_text;
    }

    public void setSign_day_text(String sign_day_text) {
        this.sign_day_text = sign_day_text;
    }


    public int getRechargeProcessReward() {
        return recharge_process_reward;
    }

    public void setRechargeProcessReward(int rechargeProcessReward) {
        this.recharge_process_reward = rechargeProcessReward;
    }

    public int getRechargeFinishReward() {
        return recharge_finish_reward;
    }

    public void setRechargeFinishReward(int rechargeFinishReward) {
        this.recharge_finish_reward = rechargeFinishReward;
    }

    public boolean isFirst_tx_switch() {
        return first_tx_switch;
    }

    public void setFirst_tx_switch(boolean first_tx_switch) {
        this.first_tx_switch = first_tx_switch;
    }

    /**
     * The accessors drop the underscore of sqhb_residuetime; residuetime, read by getResiduetime,
     * is a separate counter.
     */
    public int getSqhbResiduetime() {
        return sqhb_residuetime;
    }

    public void setSqhbResiduetime(int sqhbResiduetime) {
        this.sqhb_residuetime = sqhbResiduetime;
    }

    public long getFlowNetCount() {
        return flowNetCount;
    }

    public void setFlowNetCount(long flowNetCount) {
        this.flowNetCount = flowNetCount;
    }

    /**
     * Another field declared between methods, defaulting to 0; as a long it can hold counts beyond
     * the int range that most other counters here use.
     */
    private long flowNetCount;

    /**
     * Reads app_open_screen_switch; the accessor name differs from the field, so the key stays
     * app_open_screen_switch.
     */
    public boolean isAppOpenInnerSplash() {
        return app_open_screen_switch;
    }

    public void setAppOpenInnerSplash(boolean appOpenInnerSplash) {
        this.app_open_screen_switch = appOpenInnerSplash;
    }

    public double getFlowRewardGoldCount() {
        return flowRewardGoldCount;
    }

    public void setFlowRewardGoldCount(double flowRewardGoldCount) {
        this.flowRewardGoldCount = flowRewardGoldCount;
    }

    /**
     * Declared between methods; it defaults to 0.0, and this class does not tie it to
     * flow_max_gold or flow_kb.
     */
    private double flowRewardGoldCount;

    public double getAddGold() {
        return addGold;
    }

    public void setAddGold(double addGold) {
        this.addGold = addGold;
    }

    public HomeLotteryTask getLottery() {
        return lottery;
    }

    public void setLottery(HomeLotteryTask lottery) {
        this.lottery = lottery;
    }

    public int getResiduetime() {
        return residuetime;
    }

    public void setResiduetime(int residuetime) {
        this.residuetime = residuetime;
    }

    public String getTask_reward_text() {
        return task_reward_text;
    }

    public void setTask_reward_text(String task_reward_text) {
        this.task_reward_text = task_reward_text;
    }

    public HomeMainAppInfo getUse_app_list() {
        return use_app_list;
    }

    public void setUse_app_list(HomeMainAppInfo use_app_list) {
        this.use_app_list = use_app_list;
    }

    public List<HomeMainAppTaskServerInfo> getAlready_use_app_list() {
        return already_use_app_list;
    }

    public void setAlready_use_app_list(List<HomeMainAppTaskServerInfo> already_use_app_list) {
        this.already_use_app_list = already_use_app_list;
    }

    /**
     * The getter is getPfhbIcon but the setter keeps the field form setPfhb_icon; both act on
     * pfhb_icon.
     */
    public String getPfhbIcon() {
        return pfhb_icon;
    }

    public void setPfhb_icon(String pfhb_icon) {
        this.pfhb_icon = pfhb_icon;
    }


    /**
     * Returns the value parsed from today_steps, which is 0 when that key is missing.
     */
    public int getSteps() {
        return steps;
    }


    public void setSteps(int steps) {
        this.steps = steps;
    }

    public double getFlow_kb() {
        return flow_kb;
    }

    public void setFlow_kb(double flow_kb) {
        this.flow_kb = flow_kb;
    }

    public double getFlow_second() {
        return flow_second;
    }

    public void setFlow_second(double flow_second) {
        this.flow_second = flow_second;
    }

    public double getRecharge_second() {
        return recharge_second;
    }

    public void setRecharge_second(double recharge_second) {
        this.recharge_second = recharge_second;
    }

    public double getFlow_max_gold() {
        return flow_max_gold;
    }

    public void setFlow_max_gold(double flow_max_gold) {
        this.flow_max_gold = flow_max_gold;
    }

    public int getUse_app_time() {
        return use_app_time;
    }

    public void setUse_app_time(int use_app_time) {
        this.use_app_time = use_app_time;
    }

    public double getRecharge_gold() {
        return recharge_gold;
    }

    public void setRecharge_gold(double recharge_gold) {
        this.recharge_gold = recharge_gold;
    }

    /**
     * Both accessors map to yundong_red_time, which Gson fills from that key.
     */
    public int getYundongRedTime() {
        return yundong_red_time;
    }

    public void setYundongRedTime(int yundongRedTime) {
        this.yundong_red_time = yundongRedTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getUse_app_max_time() {
        return use_app_max_time;
    }

    public void setUse_app_max_time(double use_app_max_time) {
        this.use_app_max_time = use_app_max_time;
    }

    public double getUse_app_gold() {
        return use_app_gold;
    }

    public void setUse_app_gold(double use_app_gold) {
        this.use_app_gold = use_app_gold;
    }

    public int getRecharge_num() {
        return recharge_num;
    }

    public void setRecharge_num(int recharge_num) {
        this.recharge_num = recharge_num;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

}
