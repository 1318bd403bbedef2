/*
 * Holds a captcha verification result: a flag and its text.
 */
package com.garrilix.common.bean;

public class YiDunVerifyErrorBean {

    private boolean captcha_verify_out;
    private String captcha_verify_out_text;

    /**
     * The getters are camel-cased (isCaptchaVerifyOut, getCaptchaVerifyOutText) while the setters
     * keep the snake-case field names. Name-based mapping may therefore see different property
     * names for reading and for writing.
     */
    public boolean isCaptchaVerifyOut() {
        return captcha_verify_out;
    }

    public void setCaptcha_verify_out(boolean captcha_verify_out) {
        this.captcha_verify_out = captcha_verify_out;
    }

    public String getCaptchaVerifyOutText() {
        return captcha_verify_out_text;
    }

    public void setCaptcha_verify_out_text(String captcha_verify_out_text) {
        this.captcha_verify_out_text = captcha_verify_out_text;
    }

}
