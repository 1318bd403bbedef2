package com.garrilix.common.bean.walk;

/**
 * Battery-page variant of YunDongEvent: same task id, video flag and position; POSITION_BATTERY
 * plays the part POSITION_STEP plays there.
 */
public class EventBattery extends YunDongEvent {
    public static int POSITION_BATTERY = POSITION_STEP;

    public EventBattery(String taskId, boolean showVideo, int position) {
        super(taskId, showVideo, position);
    }
}
