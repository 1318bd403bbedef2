/*
 * Describes one task item: display texts and icons, reward values, a style code, counters and a
 * claimed flag, all read and written through plain getters and setters. Every numeric field is a
 * primitive int, so a value that was never set reads as 0 and can't be told apart from a real
 * zero. The class keeps no rule linking its fields, so nothing limits times to maxTimes or ties
 * hasGot to either counter.
 */
package com.garrilix.common.bean.walk;

public class SwTaskBean {

    /**
     * Text fields stay null until set, so callers that build labels from them must null-check
     * first.
     */
    private String btnContent;
    private String content;
    private int countdown;
    private String icon;
    /**
     * maxTimes and times are independent ints; a caller that shows progress such as 3/5 reads each
     * separately, and nothing here stops times from passing maxTimes.
     */
    private int maxTimes;
    /**
     * rewardContent is an int while rewardIcon beside it is a String, so the reward's content is
     * numeric only.
     */
    private int rewardContent;
    private int rewardGold;
    private String rewardIcon;
    private int style;
    private int taskId;
    private int times;
    private String title;
    private String url;
    private int viewTime;
    /**
     * The accessor is isHasGot(), so JavaBeans introspection reports a property named hasGot while
     * the field name is the same.
     */
    private boolean hasGot;

    public String getBtnContent() {
        return btnContent;
    }

    public String getContent() {
        return content;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getIcon() {
        return icon;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public int getRewardContent() {
        return rewardContent;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public int getStyle() {
        return style;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getViewTime() {
        return viewTime;
    }

    public boolean isHasGot() {
        return hasGot;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setHasGot(boolean hasGot) {
        this.hasGot = hasGot;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public void setRewardContent(int rewardContent) {
        this.rewardContent = rewardContent;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewTime(int viewTime) {
        this.viewTime = viewTime;
    }
}
