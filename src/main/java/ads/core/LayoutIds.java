package ads.core;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

/**
 * Holds the resource id of the native ad's side margin.
 */
public final class LayoutIds {

    public static final int adNativeMarginId = R.dimen.ad_native_margin;
}
