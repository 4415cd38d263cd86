// Stand-in for the device's calendar provider (not the real one): calendars, colours, events and
// reminders in SQLite, for the authority com.android.calendar. A new database holds one local
// calendar with an event palette, as a phone without accounts would.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class CalendarProvider extends ContentProvider {

    private static final List<String> TABLES = Arrays.asList("calendars", "colors", "events", "reminders");
    private static final int[] PALETTE = {0xFFD50000, 0xFFF4511E, 0xFFF6BF26, 0xFF33B679, 0xFF039BE5, 0xFF8E24AA};

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "calendar_provider.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT, calendar_displayName TEXT, calendar_color INTEGER,"
                        + " calendar_access_level INTEGER, visible INTEGER)");
                db.execSQL("CREATE TABLE colors (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT, color_type INTEGER, color INTEGER, color_index TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                        + " title TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, allDay INTEGER,"
                        + " eventTimezone TEXT, hasAlarm INTEGER, eventColor_index TEXT)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                        + " minutes INTEGER, method INTEGER)");
                ContentValues calendar = new ContentValues();
                calendar.put("account_name", "Phone");
                calendar.put("account_type", "LOCAL");
                calendar.put("calendar_displayName", "Phone");
                calendar.put("calendar_color", 0xFF3F51B5);
                calendar.put("calendar_access_level", 700);
                calendar.put("visible", 1);
                db.insert("calendars", null, calendar);
                for (int i = 0; i < PALETTE.length; i++) {
                    ContentValues color = new ContentValues();
                    color.put("account_name", "Phone");
                    color.put("account_type", "LOCAL");
                    color.put("color_type", 1);
                    color.put("color", PALETTE[i]);
                    color.put("color_index", String.valueOf(i + 1));
                    db.insert("colors", null, color);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table named by the first path segment; a second segment is a row id. */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (uri.getPathSegments().size() > 1) {
            selection = DatabaseUtils.concatenateWhere("_id = ?", selection);
            selectionArgs = DatabaseUtils.appendSelectionArgs(new String[]{uri.getPathSegments().get(1)}, selectionArgs);
        }
        Cursor cursor = helper.getReadableDatabase().query(table, projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the platform calendar provider, which names a directory
        // or item MIME type for each of its tables.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Every delete throws here, unlike the platform calendar provider, which deletes
        // calendars, events and reminders matching the URI and selection.
        throw new UnsupportedOperationException("delete");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws here, unlike the platform calendar provider, which updates the
        // matching rows of these tables.
        throw new UnsupportedOperationException("update");
    }
}
