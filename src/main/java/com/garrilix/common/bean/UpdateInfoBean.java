/*
 * Holds one update record: app and record ids, a force flag, a download link, a message, an upload
 * time string, a numeric version with its display name, and an MD5 string for the package. All
 * values pass through accessors unchanged.
 */
package com.garrilix.common.bean;

public class UpdateInfoBean {
    private int app_id;

    private int id;

    /**
     * is_force is an int flag, not a boolean. The meaning of its values is left to the caller.
     */
    private int is_force;

    private String link;

    private String message;

    private String uptime;

    private int version;

    private String versionname;

    /**
     * Starts as an empty string, so getApkMd5 returns non-null until setApkMd5(null) is called.
     * The other String fields start as null.
     */
    private String apk_md5 = "";

    /**
     * This accessor pair is camel-cased while the field and every other accessor here use snake
     * case. Name-based mapping therefore sees this property as apkMd5.
     */
    public String getApkMd5() {
        return apk_md5;
    }

    public void setApkMd5(String md5) {
        apk_md5 = md5;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getUptime() {
        return uptime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersionname() {
        return versionname;
    }

}
