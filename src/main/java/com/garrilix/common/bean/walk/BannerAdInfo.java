package com.garrilix.common.bean.walk;

/**
 * An H5 task banner. Same JSON as SwTaskBean; callers read the task id as a String.
 */
public class BannerAdInfo extends SwTaskBean {
    public String getTask_id() {
        return String.valueOf(getTaskId());
    }
}
