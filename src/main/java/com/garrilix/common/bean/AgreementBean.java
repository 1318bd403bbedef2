/*
 * Groups four text values, describe, info_guice, title and upp_url, behind plain getters and
 * setters; every field starts null until its setter runs.
 */
package com.garrilix.common.bean;

public class AgreementBean {

    private String describe;
    private String info_guice;
    private String title;
    private String upp_url;

    public String getDescribe() {
        return describe;
    }

    public String getInfo_guice() {
        return info_guice;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null while setUpp_url has not been called, so callers need a null check before using
     * the value.
     */
    public String getUpp_url() {
        return upp_url;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setInfo_guice(String info_guice) {
        this.info_guice = info_guice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpp_url(String upp_url) {
        this.upp_url = upp_url;
    }
}
