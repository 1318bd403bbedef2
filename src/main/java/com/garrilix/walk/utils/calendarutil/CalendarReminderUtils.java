package com.garrilix.walk.utils.calendarutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * The app's events in the system calendar: added to the app's own local calendar (made on first
 * use), found and deleted by title. Each call may block; callers run it off the main thread.
 */
public final class CalendarReminderUtils {
    private static final String ACCOUNT = "walk";

    private CalendarReminderUtils() {
    }

    /** True when there is no calendar to write to and none can be made. */
    public static boolean isCalendarUnavailable(Context context) {
        return calendarId(context) < 0;
    }

    /** Adds an event of one minute at time, its reminder ringing previousDays before; true when written. */
    public static boolean addCalendarEvent(Context context, String title, String description, Long time, int previousDays) {
        long calendar = calendarId(context);
        if (calendar < 0) return false;
        long start = time;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendar);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + 60 * 1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) return false;
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, previousDays * 24 * 60);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    public static void deleteCalendarEvent(Context context, String title) {
        try {
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static boolean hasCalendarEvent(Context context, String title) {
        return count(context, CalendarContract.Events.TITLE + "=?", new String[]{title}) > 0;
    }

    public static boolean queryCalendarEvent(Context context, String title, String description) {
        return count(context, CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DESCRIPTION + "=?",
                new String[]{title, description}) > 0;
    }

    private static int count(Context context, String where, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID}, where, args, null)) {
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The first calendar on the device, else the app's local one, made now; -1 when neither can be had. */
    private static long calendarId(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        } catch (RuntimeException e) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        try {
            Uri made = context.getContentResolver().insert(uri, values);
            return made == null ? -1 : Long.parseLong(made.getLastPathSegment());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
