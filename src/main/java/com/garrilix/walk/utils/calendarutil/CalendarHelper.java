package com.garrilix.walk.utils.calendarutil;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import unnamed.ToastUtil;

/**
 * Deletes the sign-in reminders (SignRemindCalendarUtil's two events) from the calendar; without
 * the calendar permissions it asks for them under requestCode, and the activity's permission
 * result comes back to it.
 */
public class CalendarHelper {
    private static final String[] TITLES = {
            "【锦鲤充电】🧧可以登录提现啦~最高5元，看你能提多少",
            "【锦鲤充电】⚠️紧急提醒，您有金额未提现，将在24时失效！"};

    public void deleteEvent(int requestCode, Activity activity, boolean quiet) {
        if (!CalendarReminder.granted(activity)) {
            ActivityCompat.requestPermissions(activity, CalendarReminder.PERMISSIONS, requestCode);
            return;
        }
        for (String title : TITLES) CalendarReminderUtils.INSTANCE.deleteCalendarEvent(activity, title);
        if (!quiet) ToastUtil.show("已删除日历提醒");
    }
}
