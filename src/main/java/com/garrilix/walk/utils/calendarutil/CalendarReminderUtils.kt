/*
 * Each read or write first resolves a calendar id through calendarId, which takes the first
 * calendar the provider lists and inserts a local one only when the list is empty. Adding writes
 * the event row, then a reminder row keyed by the id taken from the returned event URI; a failed
 * step makes the method stop quietly without an error. Lookups and deletes match exact titles, and
 * descriptions, across all calendars, so they reach every event with that text, not only rows
 * written here. All calls go through the calendar provider, which needs the calendar read and
 * write permissions.
 */
package com.garrilix.walk.utils.calendarutil

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import java.util.TimeZone

/**
 * The app's events in the system calendar, found by title: a local calendar account is made when
 * the phone has none, each event lasts ten minutes and alerts the given minutes before it starts.
 */
object CalendarReminderUtils {
    /**
     * Used as the new calendar's name, display name, owner and account name, and again in the
     * sync-adapter URI, which must name the same account.
     */
    private const val ACCOUNT_NAME = "walk"
    /**
     * At 60,000 ms per minute, the end time is the start plus 600,000 ms.
     */
    private const val EVENT_MINUTES = 10L

    /** True when no calendar can be found or made, so no event can be written. */
    fun isCalendarUnavailable(context: Context): Boolean = calendarId(context) < 0

    /**
     * startMillis is epoch milliseconds and previousMinutes is the alert lead time; for example,
     * 30 alerts half an hour before the start.
     */
    fun addCalendarEvent(context: Context, title: String, description: String, startMillis: Long, previousMinutes: Int) {
        val calendarId = calendarId(context)
        if (calendarId < 0) return
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.DTSTART, startMillis)
            put(CalendarContract.Events.DTEND, startMillis + EVENT_MINUTES * 60_000)
            put(CalendarContract.Events.HAS_ALARM, 1)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        // A null URI means the insert failed, and no reminder is written.
        val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return
        val reminder = ContentValues().apply {
            // The new event id is the last URI segment, so .../events/42 gives 42; if it is not a
            // number, the return inside apply leaves addCalendarEvent with the event kept but no
            // reminder.
            put(CalendarContract.Reminders.EVENT_ID, uri.lastPathSegment?.toLongOrNull() ?: return)
            put(CalendarContract.Reminders.MINUTES, previousMinutes)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
    }

    /**
     * Deletes every event in every calendar whose title is exactly equal; the deleted-row count is
     * ignored.
     */
    fun deleteCalendarEvent(context: Context, title: String) {
        context.contentResolver.delete(
            CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(title)
        )
    }

    /**
     * Searches all calendars, not only the one calendarId picks.
     */
    fun hasCalendarEvent(context: Context, title: String): Boolean =
        count(context, "${CalendarContract.Events.TITLE} = ?", arrayOf(title)) > 0

    /** True when an event with this title and description is in the calendar. */
    fun queryCalendarEvent(context: Context, title: String, description: String): Boolean = count(
        context, "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DESCRIPTION} = ?",
        arrayOf(title, description)
    ) > 0

    /**
     * Asks only for _ID and counts the cursor rows; a null cursor counts as 0, and use closes the
     * cursor.
     */
    private fun count(context: Context, selection: String, args: Array<String>): Int =
        context.contentResolver.query(
            CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID), selection, args, null
        )?.use { it.count } ?: 0

    /**
     * Returns -1 when the insert or the second lookup fails. Because isCalendarUnavailable also
     * calls this, checking availability can itself create the local calendar.
     */
    private fun calendarId(context: Context): Long {
        findCalendar(context)?.let { return it }
        val account = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // Calendar rows can be inserted only as a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER and the same account name and type as the row.
        val asSyncAdapter: Uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        context.contentResolver.insert(asSyncAdapter, account) ?: return -1
        // The id is read back by listing the calendars again, not from the insert URI.
        return findCalendar(context) ?: -1
    }

    /**
     * Takes the first row of an unfiltered, unsorted query, so with several calendars the result
     * is whichever one the provider lists first; null when there is no row or no cursor.
     */
    private fun findCalendar(context: Context): Long? =
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null }
}
