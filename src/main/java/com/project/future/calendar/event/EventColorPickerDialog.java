/*
 * newInstance fills the fields, and onCreateDialog builds a GridLayout of fixed-size swatches from
 * them, marking the swatch whose colour equals the selected one. A tapped swatch and the neutral
 * button both go through onColorSelected, which tells the listener, if one is set, and then
 * dismisses. The listener must be set separately with setOnColorSelectedListener.
 */
package com.project.future.calendar.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.GridLayout;

import com.android.colorpicker.ColorPickerSwatch;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

/**
 * Shows the event colours as a grid of swatches, with a button for the calendar's own colour,
 * and reports the choice to the listener.
 */
public class EventColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {

    private int[] colors;
    private int selectedColor;
    private int calendarColor;
    private int columns;
    private ColorPickerSwatch.OnColorSelectedListener listener;

    public static EventColorPickerDialog newInstance(int[] colors, int selectedColor, int calendarColor,
                                                     boolean isTablet) {
        EventColorPickerDialog dialog = new EventColorPickerDialog();
        // Five columns on tablets, four elsewhere.
        dialog.columns = isTablet ? 5 : 4;
        dialog.setColors(colors, selectedColor);
        dialog.setCalendarColor(calendarColor);
        return dialog;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public void setCalendarColor(int calendarColor) {
        this.calendarColor = calendarColor;
    }

    public void setColors(int[] colors, int selectedColor) {
        this.colors = colors;
        this.selectedColor = selectedColor;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        // Each swatch is a square of this size.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.call_color_swatch_size);
        // Half a swatch of padding on the left and right.
        grid.setPadding(size / 2, 0, size / 2, 0);
        // With null colours the grid stays empty and only the default button offers a choice.
        if (colors != null) {
            for (int color : colors) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                // Each swatch equal to the selected colour is marked, so a palette that repeats it
                // shows more than one mark.
                grid.addView(new ColorPickerSwatch(activity, color, color == selectedColor, this), params);
            }
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.call_color_title)
                .setView(grid)
                .setNeutralButton(R.string.call_color_default, (d, which) -> onColorSelected(calendarColor))
                .create();
    }

    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
        // Dismisses even when no listener is set.
        dismiss();
    }
}
