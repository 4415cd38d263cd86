/*
 * Binds one CalendarEventModel to the edit views: setModel fills the views, and prepareForSave
 * copies title, place and all-day back. applyCalendar is the meeting point that writes the
 * spinner's calendar into the model and refreshes the colour controls; it runs from
 * setCalendarsCursor, setModel, each spinner selection and prepareForSave, and does nothing until
 * both the model and the cursor are set, so those two setters may come in either order. The colour
 * button and swatch are enabled only when the chosen account has event colours.
 */
package com.project.future.calendar.event;

import android.app.Activity;
import android.database.Cursor;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.project.future.calendar.CalendarEventModel;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

/**
 * The quick event editor over the edit_event_1 views: title, place, all-day, the writable
 * calendars and the event colour.
 */
public class EventEditor implements AdapterView.OnItemSelectedListener {

    public final boolean isMultiPane;
    public final View colorPickerButton;
    public final View colorPickerSwatch;

    private final Activity activity;
    private final View view;
    private final TextView title;
    private final TextView location;
    private final CheckBox allDay;
    private final Spinner calendarsSpinner;

    private Cursor calendarsCursor;
    private CalendarEventModel model;
    /**
     * Zero until setModification is called, and prepareForSave refuses to run while it stays zero.
     */
    private int modification;

    /** The save callback and the two picker flags are the caller's; this editor saves nothing itself. */
    public EventEditor(Activity activity, View view, EventHelper.SaveCallback done,
                       boolean timeSelectedWasStartTime, boolean dateSelectedWasStartDate) {
        this.activity = activity;
        this.view = view;
        // Multi-pane when the smallest screen width is at least 600dp; a 411dp phone gives false.
        isMultiPane = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        title = view.findViewById(R.id.title);
        location = view.findViewById(R.id.location);
        allDay = view.findViewById(R.id.is_all_day);
        calendarsSpinner = view.findViewById(R.id.calendars_spinner);
        colorPickerButton = view.findViewById(R.id.change_color_new_event);
        colorPickerSwatch = view.findViewById(R.id.calendarIcon);
    }

    /** Compact: only the rows a new event needs. */
    public void setCompactMode(boolean compact) {
        int visibility = compact ? View.GONE : View.VISIBLE;
        // These rows are hidden or shown together; each id must exist in the layout, or
        // findViewById returns null and setVisibility throws.
        for (int id : new int[]{R.id.calendar_group, R.id.from_row_home_tz, R.id.to_row_home_tz,
                R.id.timezone_textview_row, R.id.when_row}) {
            view.findViewById(id).setVisibility(visibility);
        }
    }

    public void setModification(int modification) {
        this.modification = modification;
    }

    public void setCalendarsCursor(Cursor cursor, boolean userVisible, long selectedCalendarId) {
        calendarsCursor = cursor;
        // Hiding the selector only hides it; the spinner still holds a selection that
        // applyCalendar uses.
        view.findViewById(R.id.calendar_selector_group).setVisibility(userVisible ? View.VISIBLE : View.GONE);
        // SimpleCursorAdapter needs an _id column in the cursor; the spinner shows each calendar's
        // display name.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(activity, android.R.layout.simple_spinner_item, cursor,
                new String[]{Calendars.CALENDAR_DISPLAY_NAME}, new int[]{android.R.id.text1}, 0);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        calendarsSpinner.setAdapter(adapter);
        // Column 0 is read as the calendar id; each match selects its row, so if ids repeat the
        // last match wins, and with no match the selection is left as the spinner had it.
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            if (cursor.getLong(0) == selectedCalendarId) {
                calendarsSpinner.setSelection(cursor.getPosition());
            }
        }
        // The listener is added after the selection is made; applyCalendar also runs directly
        // below so the model is updated without waiting for a selection event.
        calendarsSpinner.setOnItemSelectedListener(this);
        applyCalendar();
    }

    public void setModel(CalendarEventModel model) {
        this.model = model;
        // a title typed before the model arrived stays
        if (!TextUtils.isEmpty(model.mTitle)) {
            title.setText(model.mTitle);
        }
        location.setText(model.mLocation);
        allDay.setChecked(model.mAllDay);
        // Dates are abbreviated with the weekday; the time fields show only the time of day.
        int dateFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_ALL;
        setTime(R.id.start_date, model.mStart, dateFlags);
        setTime(R.id.start_time, model.mStart, DateUtils.FORMAT_SHOW_TIME);
        setTime(R.id.end_date, model.mEnd, dateFlags);
        setTime(R.id.end_time, model.mEnd, DateUtils.FORMAT_SHOW_TIME);
        ((TextView) view.findViewById(R.id.timezone_button)).setText(model.mTimezone);
        applyCalendar();
    }

    private void setTime(int id, long millis, int flags) {
        ((TextView) view.findViewById(id)).setText(DateUtils.formatDateTime(activity, millis, flags));
    }

    /** Puts the selected calendar into the model and shows its colours. */
    private void applyCalendar() {
        // Returns without change until the model, the cursor and a selected row all exist.
        if (model == null || calendarsCursor == null
                || calendarsSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
            return;
        }
        // With a cursor adapter the item id is the row's _id, so this is the chosen calendar's id.
        model.mCalendarId = calendarsSpinner.getSelectedItemId();
        // The colour calls below read the model after EventHelper.loadEventModel has run on it.
        EventHelper.loadEventModel(model, calendarsCursor);
        // Shows the event colour, which is the calendar colour until one is set on the model.
        updateEventColor(model, model.getEventColor());
        // A null or empty palette disables the picker.
        setColorPickerColors(model.getCalendarEventColors());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        applyCalendar();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** Copies the views into the model; false while there is no model, calendar list or mode. */
    public boolean prepareForSave() {
        // Nothing is copied when this returns false.
        if (model == null || calendarsCursor == null || modification == 0) {
            return false;
        }
        // Trimmed, so text of only spaces is saved as empty.
        model.mTitle = title.getText().toString().trim();
        model.mLocation = location.getText().toString().trim();
        model.mAllDay = allDay.isChecked();
        // The calendar saved is the one the spinner shows at save time.
        applyCalendar();
        return true;
    }

    /** Shows the colour on the swatch; the caller has already set it on the model. */
    public void updateEventColor(CalendarEventModel model, int color) {
        // Only the swatch's background changes.
        colorPickerSwatch.setBackgroundColor(color);
    }

    public void setColorPickerColors(int[] colors) {
        // Example: an array of 12 colours enables the button and swatch; null or an empty array
        // disables both.
        setColorPickerEnabled(colors != null && colors.length > 0);
    }

    public void setColorPickerEnabled(boolean enabled) {
        colorPickerButton.setEnabled(enabled);
        colorPickerSwatch.setEnabled(enabled);
    }
}
