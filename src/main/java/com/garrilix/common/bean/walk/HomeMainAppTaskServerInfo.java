/*
 * Holds one usage record: a package name, an integer use_time, gold and last_gold strings, and
 * day, id and update_time strings. HomeMainUserDataBean keeps a list of these as
 * already_use_app_list, and nothing here links pkgname to a HomeMainAppTaskInfo package name.
 */
package com.garrilix.common.bean.walk;

public class HomeMainAppTaskServerInfo {

    private String day;
    private String id;
    private String pkgname;
    /**
     * The only numeric field; every other value, gold amounts included, is held as a string.
     */
    private int use_time;
    private String gold;
    private String update_time;
    private String last_gold;

    public String getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public String getPkgname() {
        return pkgname;
    }

    public int getUse_time() {
        return use_time;
    }

    public String getGold() {
        return gold;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getLast_gold() {
        return last_gold;
    }

    public void setLast_gold(String last_gold) {
        this.last_gold = last_gold;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
