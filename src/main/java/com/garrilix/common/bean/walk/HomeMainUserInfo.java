/*
 * Wraps a HomeMainUserDataBean with an int type tag and extra state held beside it: a step sum, a
 * battery status, a list of MainHeaderTaskBean entries, recharge gold figures, a sign task and two
 * flags. No method here reads data to fill these fields, so whatever builds the object must set
 * each one on its own.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

public class HomeMainUserInfo {

    private int type;
    /**
     * Separate from the isFull field in HomeMainUserDataBean; both exist, and neither setter
     * touches the other.
     */
    private boolean isFull;
    private boolean showGuide;
    private HomeMainUserDataBean data;
    /**
     * An int total held apart from the steps in data; the class neither adds nor copies steps into
     * it.
     */
    private int stepSum;
    private int batteryStatus;
    private List<MainHeaderTaskBean> taskBeanList;

    /**
     * rechargeGoldCount and rechargeAddGold are plain doubles that start at 0.0, and the code does
     * not relate them to recharge_gold in data.
     */
    private double rechargeGoldCount;
    private double rechargeAddGold;

    private HomeSignTask homeSignTask;
    public HomeSignTask getHomeSignTask() {
        return homeSignTask;
    }

    public void setHomeSignTask(HomeSignTask homeSignTask) {
        this.homeSignTask = homeSignTask;
    }

    public boolean isFull() {
        return isFull;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public void setFull(boolean full) {
        isFull = full;
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }

    public double getRechargeAddGold() {
        return rechargeAddGold;
    }

    public double getRechargeGoldCount() {
        return rechargeGoldCount;
    }

    public void setRechargeGoldCount(double rechargeGoldCount) {
        this.rechargeGoldCount = rechargeGoldCount;
    }

    public void setRechargeAddGold(double rechargeAddGold) {
        this.rechargeAddGold = rechargeAddGold;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomeMainUserDataBean getData() {
        return data;
    }

    public void setData(HomeMainUserDataBean data) {
        this.data = data;
    }

}
