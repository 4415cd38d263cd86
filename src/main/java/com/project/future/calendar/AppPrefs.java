/*
 * Every get and put goes through GeneralPreferences, so all keys share one preferences file; the
 * puts use apply, which queues the write to disk and returns at once. toMatrixCursor snapshots a
 * cursor's rows, and toDisplayColor deepens a stored colour for display.
 */
package com.project.future.calendar;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;

/**
 * Reads and writes the app's preferences (the GeneralPreferences file), plus cursor and colour
 * helpers.
 */
public class AppPrefs {
    /**
     * Kept in memory only, not in preferences: each new process starts them at true.
     */
    public static boolean adsEnabled = true;
    public static boolean interstitialEnabled = true;

    /**
     * The default is returned when the key is absent.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return GeneralPreferences.getPreferences(context).getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return GeneralPreferences.getPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return GeneralPreferences.getPreferences(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        GeneralPreferences.getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        GeneralPreferences.getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        GeneralPreferences.getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Copies every row of the cursor, so the copy outlives the source once it is closed.
     */
    public static MatrixCursor toMatrixCursor(Cursor cursor) {
        String[] columns = cursor.getColumnNames();
        MatrixCursor copy = new MatrixCursor(columns, cursor.getCount());
        // Rewinds to before the first row so every row is copied even if the caller has already
        // moved the cursor; the source is left past the last row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Each cell keeps its own stored type, so a column with mixed types copies as it
                // is.
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER: row[i] = cursor.getLong(i); break;
                    case Cursor.FIELD_TYPE_FLOAT: row[i] = cursor.getDouble(i); break;
                    case Cursor.FIELD_TYPE_BLOB: row[i] = cursor.getBlob(i); break;
                    case Cursor.FIELD_TYPE_STRING: row[i] = cursor.getString(i); break;
                    // FIELD_TYPE_NULL and any other type become null.
                    default: row[i] = null;
                }
            }
            copy.addRow(row);
        }
        return copy;
    }

    /**
     * Stored colours are pale on white: the shown one is opaque, 30% more saturated (at most
     * full) and 20% darker.
     */
    public static int toDisplayColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Example: saturation 0.5 becomes 0.65, while 0.8 would be 1.04 and is capped at 1.0.
        hsv[1] = Math.min(hsv[1] * 1.3f, 1.0f);
        // Example: value 0.9 becomes 0.72.
        hsv[2] = hsv[2] * 0.8f;
        return Color.HSVToColor(hsv);
    }
}
