/*
 * Carries the settings for one reward-video request: a task id, position, type, show type, a
 * force-show flag, a did string and a gold amount. Every field is set and read through plain
 * accessors, with no validation or defaults beyond Java's own.
 */
package com.garrilix.common.bean;

public class RewardVideoParam {
    private String taskId;
    private int position;
    private int type;
    private boolean forceShow;
    private String did;
    private int gold;
    /**
     * Until a setter runs, the int fields read 0, forceShow reads false and taskId and did read
     * null. Callers must tell "not set" apart from a real 0 themselves.
     */
    private int showType ;

    public String getDid() {
        return did;
    }

    public int getGold() {
        return gold;
    }

    public int getPosition() {
        return position;
    }

    public int getShowType() {
        return showType;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
