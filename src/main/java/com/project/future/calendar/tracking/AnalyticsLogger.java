package com.project.future.calendar.tracking;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.project.future.calendar.CalendarApplication;

/**
 * Logs an app event, without parameters, through analytics.
 */
public class AnalyticsLogger {

    public static void logEvent(String event) {
        // The app context is fetched on each call, so callers need none of their own.
        FirebaseAnalytics.getInstance(CalendarApplication.getAppContext()).logEvent(event, null);
    }
}
