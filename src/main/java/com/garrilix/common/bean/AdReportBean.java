/*
 * Carries two boolean flags with accessors; both start false until their setters run.
 */
package com.garrilix.common.bean;

public class AdReportBean {

    //开屏重复展示开关
    private boolean kp_repeat_switch;

    //是否使用测试广告
    private boolean use_test_ad;

    public boolean isKpRepeatSwitch() {
        return kp_repeat_switch;
    }

    public boolean isUseTestAd() {
        return use_test_ad;
    }

    /**
     * The setter keeps the field's underscore name, while the matching getter is isKpRepeatSwitch.
     */
    public void setKp_repeat_switch(boolean kp_repeat_switch) {
        this.kp_repeat_switch = kp_repeat_switch;
    }

    public void setUseTestAd(boolean use_test_ad) {
        this.use_test_ad = use_test_ad;
    }
}
