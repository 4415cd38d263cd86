/*
 * Keeps the running application in a static field and starts AdManager with CalendarAdFactory when
 * the process starts.
 */
package com.project.future.calendar;

import android.app.Application;
import android.content.Context;

import com.project.future.calendar.ads.CalendarAdFactory;

import ads.core.AdManager;

/**
 * The application: keeps the running instance and starts the ads engine.
 */
public class CalendarApplication extends Application {
    private static CalendarApplication instance;

    public static CalendarApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AdManager.init so getInstance and getAppContext already work during it;
        // getAppContext throws NullPointerException before this line runs.
        instance = this;
        AdManager.getInstance().init(this, new CalendarAdFactory());
    }
}
