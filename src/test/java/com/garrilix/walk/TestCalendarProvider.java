/*
 * Serves calendar queries, inserts and deletes from an in-memory SQLite database. Each request
 * goes to the table named by its URI's first path segment. install registers the provider under
 * CalendarContract.AUTHORITY, and Robolectric then calls onCreate to build the calendars, events
 * and reminders tables. The query, insert and delete methods are synchronized on the provider, so
 * calls from several threads take turns on the one database.
 */
package com.garrilix.walk;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * The phone's calendar for tests (Robolectric has none): its calendars, events and reminders as
 * tables named by the URI's first path segment, each row with an _id.
 */
public class TestCalendarProvider extends ContentProvider {
    /**
     * Created in onCreate and used by every request afterwards.
     */
    private SQLiteDatabase db;

    /** Registers a new, empty calendar under the system calendar's authority. */
    public static void install() {
        // Each call registers a provider with a new, empty database, so earlier data does not
        // carry over.
        org.robolectric.Robolectric.setupContentProvider(TestCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that exists only for the life of this provider.
        db = SQLiteDatabase.create(null);
        // Columns other than _id carry no declared type, which SQLite accepts, so any value fits
        // in them.
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, calendar_displayName,"
                + " visible, calendar_access_level, ownerAccount, sync_events, calendar_timezone)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, description, dtstart, dtend, hasAlarm, eventTimezone)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, which is reported as a null URI.
        long id = db.insert(uri.getPathSegments().get(0), null, values);
        // Any query part is dropped so the result is the table URI plus the new id; for example,
        // events?x=1 with id 5 becomes events/5.
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        return db.delete(uri.getPathSegments().get(0), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // No row is ever changed; callers always get zero back.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
