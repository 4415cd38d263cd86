/*
 * Concrete binding for the event edit layout. A static map assigns each of 38 view ids a slot from
 * 1 to 38, the public constructor has mapBindings fill a 39-slot array from the root view, and the
 * private constructor casts every slot into the base constructor. Slot 0 is the root LinearLayout,
 * which becomes the inherited rootLayout field. After its tag is cleared and the root is
 * registered, invalidateAll marks the binding dirty, and the first executeBindings pass clears
 * that flag.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

public class EventEditBinding extends EventEditBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES = null;
        // Slots are numbered 1 through 38 with no gaps or repeats, leaving slot 0 for the root.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.calendar_selector_group, 1);
        VIEW_ID_MAP.put(R.id.calendarIcon, 2);
        VIEW_ID_MAP.put(R.id.calendars_spinner, 3);
        VIEW_ID_MAP.put(R.id.change_color_new_event, 4);
        VIEW_ID_MAP.put(R.id.saveEvent, 5);
        VIEW_ID_MAP.put(R.id.calendar_group, 6);
        VIEW_ID_MAP.put(R.id.calendarIconExisting, 7);
        VIEW_ID_MAP.put(R.id.calendar_textview, 8);
        VIEW_ID_MAP.put(R.id.calendar_textview_secondary, 9);
        VIEW_ID_MAP.put(R.id.change_color_existing_event, 10);
        VIEW_ID_MAP.put(R.id.divider, 11);
        VIEW_ID_MAP.put(R.id.title, 12);
        VIEW_ID_MAP.put(R.id.all_day_row, 13);
        VIEW_ID_MAP.put(R.id.is_all_day_label, 14);
        VIEW_ID_MAP.put(R.id.is_all_day, 15);
        VIEW_ID_MAP.put(R.id.from_row, 16);
        VIEW_ID_MAP.put(R.id.from_label, 17);
        VIEW_ID_MAP.put(R.id.start_date, 18);
        VIEW_ID_MAP.put(R.id.start_time, 19);
        VIEW_ID_MAP.put(R.id.from_row_home_tz, 20);
        VIEW_ID_MAP.put(R.id.start_date_home_tz, 21);
        VIEW_ID_MAP.put(R.id.start_time_home_tz, 22);
        VIEW_ID_MAP.put(R.id.to_row, 23);
        VIEW_ID_MAP.put(R.id.to_label, 24);
        VIEW_ID_MAP.put(R.id.end_date, 25);
        VIEW_ID_MAP.put(R.id.end_time, 26);
        VIEW_ID_MAP.put(R.id.to_row_home_tz, 27);
        VIEW_ID_MAP.put(R.id.end_date_home_tz, 28);
        VIEW_ID_MAP.put(R.id.end_time_home_tz, 29);
        VIEW_ID_MAP.put(R.id.timezone_textview_row, 30);
        VIEW_ID_MAP.put(R.id.timezone_textView, 31);
        VIEW_ID_MAP.put(R.id.timezone_button_row, 32);
        VIEW_ID_MAP.put(R.id.timezone_button, 33);
        VIEW_ID_MAP.put(R.id.where_row, 34);
        VIEW_ID_MAP.put(R.id.location, 35);
        VIEW_ID_MAP.put(R.id.when_row, 36);
        VIEW_ID_MAP.put(R.id.when_label, 37);
        VIEW_ID_MAP.put(R.id.when, 38);
    }

    /**
     * Any nonzero value means bindings are pending, and -1 makes the state dirty from
     * construction.
     */
    private long mDirtyFlags = -1L;

    public EventEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 39 is the highest slot, 38, plus one, so adding an id to the map means raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, INCLUDES, VIEW_ID_MAP));
    }

    private EventEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameter order, not slot order:
        // allDayRow comes first from slot 13, then calendarGroup from slot 6. A wrong cast throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[13], (LinearLayout) bindings[6], (ImageView) bindings[2],
                (ImageView) bindings[7], (LinearLayout) bindings[1], (TextView) bindings[8],
                (TextView) bindings[9], (AppCompatSpinner) bindings[3], (ImageView) bindings[10],
                (ImageView) bindings[4], (View) bindings[11], (TextView) bindings[25],
                (TextView) bindings[28], (TextView) bindings[26], (TextView) bindings[29],
                (TextView) bindings[17], (LinearLayout) bindings[16], (LinearLayout) bindings[20],
                (CheckBox) bindings[15], (TextView) bindings[14], (AutoCompleteTextView) bindings[35],
                (LinearLayout) bindings[0], (Button) bindings[5], (TextView) bindings[18],
                (TextView) bindings[21], (TextView) bindings[19], (TextView) bindings[22],
                (TextView) bindings[33], (LinearLayout) bindings[32], (TextView) bindings[31],
                (LinearLayout) bindings[30], (EditText) bindings[12], (TextView) bindings[24],
                (LinearLayout) bindings[23], (LinearLayout) bindings[27], (TextView) bindings[38],
                (TextView) bindings[37], (LinearLayout) bindings[36], (LinearLayout) bindings[34]
        );
        // rootLayout is the base field already set from bindings[0] in the super call, so it can
        // be used here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock the writers use, so a concurrent invalidateAll is
            // not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings, which resets the flag
        // to 0.
        requestRebind();
    }
}
