/*
 * Describes one app-use task. It holds display strings (title, name, gold amounts, describe),
 * numeric limits and rates as doubles, usage counters, and a package name that alone decides
 * identity. An instance is built either empty or from a used count, a used time and a package
 * name, and addCount then raises the count. equals and hashCode both look only at the package
 * name, so hash-based collections treat two entries for the same package as one, whatever their
 * counters or gold values. HomeMainAppInfo holds a list of these.
 */
package com.garrilix.common.bean.walk;

import android.graphics.drawable.Drawable;

public class HomeMainAppTaskInfo {

    private String app_icon;
    private String title;
    private String name;
    private String gold;
    private String total_gold;
    private String describe;
    private String last_gold;
    /**
     * Kept separate from the app_icon string; nothing in this class fills one from the other.
     */
    private Drawable appIcon;
    /**
     * The only input to equals and hashCode, so changing it through setmPackageName while the
     * object is in a HashSet or is a HashMap key leaves it filed under its old hash.
     */
    private String mPackageName;
    private String useAppRewardGold;
    private int mUsedCount;
    private int mUsedTime;
    private boolean isAlready;
    private int alreadyUsedTime;
    private double appMiniTime;
    private double appMaxTime;
    private double appSecondGold;
    private boolean showGuide;
    private int countUseAppTime;
    public String getLast_gold() {
        return last_gold;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getTotal_gold() {
        return total_gold;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getGold() {
        return gold;
    }

    public int getAlreadyUsedTime() {
        return alreadyUsedTime;
    }

    public double getAppMaxTime() {
        return appMaxTime;
    }

    public double getAppMiniTime() {
        return appMiniTime;
    }

    public double getAppSecondGold() {
        return appSecondGold;
    }

    public boolean isAlready() {
        return isAlready;
    }

    public void setAlreadyUsedTime(int alreadyUsedTime) {
        this.alreadyUsedTime = alreadyUsedTime;
    }

    public void setAlready(boolean already) {
        isAlready = already;
    }

    public void setLast_gold(String last_gold) {
        this.last_gold = last_gold;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setTotal_gold(String total_gold) {
        this.total_gold = total_gold;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setAppMaxTime(double appMaxTime) {
        this.appMaxTime = appMaxTime;
    }

    public void setAppMiniTime(double appMiniTime) {
        this.appMiniTime = appMiniTime;
    }

    public void setAppSecondGold(double appSecondGold) {
        this.appSecondGold = appSecondGold;
    }

    /**
     * Sets only the usage count, the usage time and the package name; every other field keeps its
     * Java default of null, 0, 0.0 or false.
     */
    public HomeMainAppTaskInfo(int usedCount, int usedTime,String packageName) {
        mUsedCount = usedCount;
        mUsedTime = usedTime;
        mPackageName = packageName;
    }

    /**
     * Adds one to the usage count, so 4 becomes 5; at Integer.MAX_VALUE the int wraps to
     * Integer.MIN_VALUE.
     */
    public void addCount(){
        mUsedCount = mUsedCount +1;
    }

    public void setmUsedCount(int mUsedCount) {
        this.mUsedCount = mUsedCount;
    }

    public void setmUsedTime(int mUsedTime) {
        this.mUsedTime = mUsedTime;
    }

    public int getmUsedCount() {
        return mUsedCount;
    }

    public int getmUsedTime() {
        return mUsedTime;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getUseAppRewardGold() {
        return useAppRewardGold;
    }

    public void setUseAppRewardGold(String useAppRewardGold) {
        this.useAppRewardGold = useAppRewardGold;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }



    /**
     * Hashes the package name text. For example, package "a" hashes the string "a". A null
     * package name is appended as "null".
     */
    @Override
    public int hashCode() {
        StringBuilder sb = new StringBuilder();
        sb.append(mPackageName);
        return sb.toString().hashCode();
    }

    /**
     * Two tasks are equal when both package names are null or both are equal strings; for example,
     * two entries for package "a" with counts 1 and 9 compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        HomeMainAppTaskInfo info = (HomeMainAppTaskInfo)obj;
        if(info.getmPackageName() == null ? mPackageName == null : info.getmPackageName().equals(mPackageName)){
            return  true;
        }else {
            return false;
        }
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public int getCountUseAppTime() {
        return countUseAppTime;
    }

    public void setCountUseAppTime(int countUseAppTime) {
        this.countUseAppTime = countUseAppTime;
    }

    /**
     * Leaves the package name null, so all instances built this way equal each other and share one
     * hash until a package is set.
     */
    public HomeMainAppTaskInfo() {

    }
}
