package com.project.future.calendar;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.project.future.calendar.tracking.AnalyticsLogger;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

/**
 * Reports a screen's creation and each return to the front to analytics, as "<Screen>_create" and
 * "<Screen>_resume".
 */
public class LifecycleTracker {

    /**
     * Follows the activity's lifecycle, so its creation and resumes are reported without further
     * calls.
     */
    public void attach(final Activity activity) {
        // Activities that are not LifecycleOwners are not tracked.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_CREATE) {
                    onActivityCreate(activity);
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    onActivityResume(activity);
                }
            });
        }
    }

    public void onActivityCreate(Activity activity) {
        // Uses the simple class name, so renaming an activity changes its event names.
        AnalyticsLogger.logEvent(activity.getClass().getSimpleName() + "_create");
    }

    public void onActivityResume(Activity activity) {
        AnalyticsLogger.logEvent(activity.getClass().getSimpleName() + "_resume");
    }

    /**
     * The colour resource of the theme's primary colour, or theme_color when the theme gives none.
     */
    public static int getThemeColorRes(Context context) {
        TypedValue value = new TypedValue();
        // resourceId is 0 when the attribute holds a literal colour rather than a resource; that
        // case falls back too.
        if (context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return R.color.theme_color;
    }
}
