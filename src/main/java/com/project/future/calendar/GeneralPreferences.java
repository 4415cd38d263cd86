package com.project.future.calendar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, shared by the settings and the weather cache.
 */
public class GeneralPreferences {

    public static SharedPreferences getPreferences(Context context) {
        // Same file name that the default shared preferences use, so both read one file.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
