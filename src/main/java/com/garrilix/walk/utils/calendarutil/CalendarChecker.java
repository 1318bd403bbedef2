package com.garrilix.walk.utils.calendarutil;

import android.content.Context;

/** Whether the sign-in reminders are in the calendar. */
public final class CalendarChecker {
    private CalendarChecker() {
    }

    public static boolean hasReminder(Context context) {
        return !SignRemindCalendarUtil.Companion.isReminderMissing(context);
    }
}
