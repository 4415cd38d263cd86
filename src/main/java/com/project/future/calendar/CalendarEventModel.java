/*
 * Holds the edited event as public fields that EventEditor reads and writes directly. A new model
 * starts with the device's time zone, one default alert reminder and the intent's title, if any.
 * The event colour falls back to the calendar colour until setEventColor is called, and the
 * palette and key lookups go through an EventColorCache that the caller sets on mEventColorCache.
 */
package com.project.future.calendar;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.project.future.calendar.event.EventColorCache;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * The event being edited: its times, calendar, colour, texts and reminders.
 */
public class CalendarEventModel {

    /** A reminder: minutes before the start and the delivery method. */
    public static class ReminderEntry implements Comparable<ReminderEntry> {
        public final int minutes;
        public final int method;

        public ReminderEntry(int minutes, int method) {
            this.minutes = minutes;
            this.method = method;
        }

        /**
         * Orders by minutes, then by method, and is 0 only when both match; the TreeSet in
         * normalizeReminders relies on this to drop duplicates, so 10 alert and 10 email both
         * stay.
         */
        @Override
        public int compareTo(ReminderEntry other) {
            return minutes != other.minutes ? Integer.compare(minutes, other.minutes)
                    : Integer.compare(method, other.method);
        }
    }

    /**
     * Used for the reminder every new model starts with.
     */
    public static final int DEFAULT_REMINDER_MINUTES = 10;

    public String mUri = null;
    /**
     * The ids and times below use -1 for not yet set.
     */
    public long mId = -1;
    public long mCalendarId = -1;
    public String mCalendarAccountName;
    public String mCalendarAccountType;
    public String mTitle;
    public String mLocation;
    public boolean mAllDay;
    public String mTimezone;
    public long mStart = -1;
    public long mOriginalStart = -1;
    public long mEnd = -1;
    public long mOriginalEnd = -1;
    public int mSelfAttendeeStatus;
    public final ArrayList<String> mAttendeesList = new ArrayList<>();
    public ArrayList<ReminderEntry> mReminders = new ArrayList<>();
    public EventColorCache mEventColorCache;

    private int mCalendarColor;
    private int mEventColor;
    private boolean mEventColorInitialized;

    public CalendarEventModel(Context context, Intent intent) {
        mTimezone = java.util.TimeZone.getDefault().getID();
        // Every new model starts with this one alert reminder.
        mReminders.add(new ReminderEntry(DEFAULT_REMINDER_MINUTES, Reminders.METHOD_ALERT));
        if (intent != null) {
            // A missing extra leaves the title null.
            mTitle = intent.getStringExtra(Events.TITLE);
        }
    }

    /** Empty when title and location hold no text. */
    public boolean isEmpty() {
        return isBlank(mTitle) && isBlank(mLocation);
    }

    private static boolean isBlank(String s) {
        // Whitespace-only text counts as blank, so a title of only spaces and a null location make
        // the model empty.
        return s == null || TextUtils.isEmpty(s.trim());
    }

    /** Sorts the reminders and drops duplicates. */
    public boolean normalizeReminders() {
        // Example: [30 alert, 10 alert, 30 alert] becomes [10 alert, 30 alert]. The list is
        // replaced, not sorted in place, and the result is always true.
        mReminders = new ArrayList<>(new TreeSet<>(mReminders));
        return true;
    }

    /** The event colours of the calendar's account, or null when none are known. */
    public int[] getCalendarEventColors() {
        // Also null when the cache is set but the account has no palette.
        return mEventColorCache == null ? null
                : mEventColorCache.getColorArray(mCalendarAccountName, mCalendarAccountType);
    }

    /** The event's colour key in its account's palette, or null. */
    public String getEventColorKey() {
        return mEventColorCache == null ? null
                : mEventColorCache.getColorKey(mCalendarAccountName, mCalendarAccountType, mEventColor);
    }

    public int getCalendarColor() {
        return mCalendarColor;
    }

    public void setCalendarColor(int color) {
        mCalendarColor = color;
    }

    public int getEventColor() {
        // Until setEventColor runs, this follows the calendar colour, including later
        // setCalendarColor calls.
        return mEventColorInitialized ? mEventColor : mCalendarColor;
    }

    public void setEventColor(int color) {
        mEventColor = color;
        // Nothing clears this flag, so once set the event colour no longer follows the calendar
        // colour.
        mEventColorInitialized = true;
    }

    public boolean isEventColorInitialized() {
        return mEventColorInitialized;
    }
}
