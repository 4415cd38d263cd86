package com.project.future.calendar.event;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Colors;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.format.DateUtils;

import com.project.future.calendar.CalendarEventModel;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Reads calendars into an event model and writes new events with their reminders to the
 * calendar provider.
 */
public class EventHelper {

    /** Run by the editor's owner to save; flags: bit 2 save, bit 1 finish after saving. */
    public interface SaveCallback extends Runnable {
        void setFlags(int flags);
    }

    public static final String[] CALENDAR_PROJECTION = new String[]{
            Calendars._ID,
            Calendars.CALENDAR_DISPLAY_NAME,
            Calendars.ACCOUNT_NAME,
            Calendars.ACCOUNT_TYPE,
            Calendars.CALENDAR_COLOR,
    };
    /**
     * Indexes into CALENDAR_PROJECTION. They must follow its order, with _ID at 0.
     */
    static final int CALENDAR_INDEX_ACCOUNT_NAME = 2;
    static final int CALENDAR_INDEX_ACCOUNT_TYPE = 3;
    static final int CALENDAR_INDEX_COLOR = 4;

    // The colour rows are read by index: account name 1, account type 2, colour 3, key 4.
    public static final String[] COLOR_PROJECTION = new String[]{
            Colors._ID,
            Colors.ACCOUNT_NAME,
            Colors.ACCOUNT_TYPE,
            Colors.COLOR,
            Colors.COLOR_KEY,
    };

    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private final Context context;

    /** The model argument is not kept: every event saved here is a new one. */
    public EventHelper(Context context, CalendarEventModel model) {
        this.context = context;
    }

    /** The next full hour after now. */
    public long getDefaultStartMillis(long now) {
        // Uses the device's default time zone, so the full hour is local. 10:20 gives 11:00, and
        // exactly 10:00 also gives 11:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTimeInMillis();
    }

    /** One hour after the start. */
    public long getDefaultEndMillis(long startMillis) {
        return startMillis + DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * Account types are compared as exact text, so a model whose type is null is neither local nor
     * Google.
     */
    public static boolean isLocalCalendar(CalendarEventModel model) {
        return CalendarContract.ACCOUNT_TYPE_LOCAL.equals(model.mCalendarAccountType);
    }

    public static boolean isGoogleCalendar(CalendarEventModel model) {
        return GOOGLE_ACCOUNT_TYPE.equals(model.mCalendarAccountType);
    }

    /** Copies the row of the model's calendar (CALENDAR_PROJECTION) into the model. */
    public static void loadEventModel(CalendarEventModel model, Cursor cursor) {
        // Starts before the first row, so the whole cursor is searched wherever it stood. Column 0
        // is _ID. With no matching row the model is left unchanged.
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            if (cursor.getLong(0) == model.mCalendarId) {
                model.mCalendarAccountName = cursor.getString(CALENDAR_INDEX_ACCOUNT_NAME);
                model.mCalendarAccountType = cursor.getString(CALENDAR_INDEX_ACCOUNT_TYPE);
                model.setCalendarColor(cursor.getInt(CALENDAR_INDEX_COLOR));
                return;
            }
        }
    }

    /**
     * Inserts the model as a new event, then its reminders. The original model and the
     * modification kind only matter for existing events, which this app does not edit.
     */
    public boolean saveEventModel(CalendarEventModel model, CalendarEventModel originalModel, int modifyWhich) {
        long start = model.mStart;
        long end = model.mEnd;
        String timezone = model.mTimezone;
        if (model.mAllDay) {
            // all-day events are stored at UTC midnight
            start = utcMidnight(start);
            // Keeps at least one whole day. A start and end on 5 March give 5 March to 6 March,
            // both at 00:00 UTC.
            end = Math.max(utcMidnight(end), start + DateUtils.DAY_IN_MILLIS);
            timezone = "UTC";
        }
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, model.mCalendarId);
        values.put(Events.TITLE, model.mTitle);
        values.put(Events.EVENT_LOCATION, model.mLocation);
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, end);
        values.put(Events.ALL_DAY, model.mAllDay ? 1 : 0);
        values.put(Events.EVENT_TIMEZONE, timezone);
        // Set from the list before any reminder is written. An empty list adds no reminder rows.
        values.put(Events.HAS_ALARM, model.mReminders.isEmpty() ? 0 : 1);
        // With no colour chosen, the key is left out of the row.
        if (model.isEventColorInitialized()) {
            values.put(Events.EVENT_COLOR_KEY, model.getEventColorKey());
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(Events.CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        // The new row's id ends the returned URI, and each reminder links to the event through it.
        long eventId = ContentUris.parseId(uri);
        for (CalendarEventModel.ReminderEntry reminder : model.mReminders) {
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(Reminders.EVENT_ID, eventId);
            reminderValues.put(Reminders.MINUTES, reminder.minutes);
            reminderValues.put(Reminders.METHOD, reminder.method);
            resolver.insert(Reminders.CONTENT_URI, reminderValues);
        }
        return true;
    }

    /**
     * Keeps the local calendar date and drops the time. 23:30 local on 5 March, in any zone, gives
     * 5 March 00:00 UTC.
     */
    private static long utcMidnight(long millis) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the hour and smaller fields before only the date is set.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }
}
