/*
 * Event object carrying a task id, a flag for showing the video page and an int position code, all
 * set together by the constructor. The two static ints give the known values for position.
 */
package com.garrilix.common.bean.walk;

/**
 * 提现后刷新首页状态
 */
public class YunDongEvent {
    /**
     * Callers pass one of these as the position argument; position has no setter, so it stays
     * fixed once the event is built.
     */
    public static int POSITION_RED = 1000;//奖励视频顶部红包倒计时
    public static int POSITION_STEP = 1001;//奖励视频顶部步数奖励

    public int getPosition() {
        return position;
    }

    /**
     * 区分动作
     */
    private int position;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 任务id
     */
    private String taskId="";

    public boolean isShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    /**
     * 是否显示短视频播放页面
     */
    private boolean showVideo;



    /**
     * The taskId initializer runs first and this assignment then replaces it, so passing null
     * leaves taskId null rather than empty.
     */
    public YunDongEvent(String taskId, boolean showVideo, int position) {

        this.taskId = taskId;
        this.showVideo = showVideo;
        this.position = position;
    }
}
