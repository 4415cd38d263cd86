package com.project.future.calendar;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up for a screen that opens on its own after a call: it shows over the lock screen
 * and turns the screen on.
 */
public class ActivitySetup {

    /**
     * Adds to the window's existing flags; both stay set until they are cleared.
     */
    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
