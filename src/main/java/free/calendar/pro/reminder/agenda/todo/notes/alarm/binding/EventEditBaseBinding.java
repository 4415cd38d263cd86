/*
 * Abstract data-binding base for the event edit layout that exposes ten of its views as public
 * final fields, such as the title field and the save button. The subclass extracts every view from
 * the mapped layout and passes all thirty-nine positionally through the constructor. The
 * constructor forwards the binding component, root and index to ViewDataBinding and stores the
 * exposed views.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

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

public abstract class EventEditBaseBinding extends ViewDataBinding {

    /**
     * Each field is set once in the constructor and never reassigned, so callers can hold a
     * reference for the binding's lifetime; the subclass also reads rootLayout to clear its tag.
     */
    public final LinearLayout allDayRow;
    public final ImageView changeColorNewEvent;
    public final View divider;
    public final LinearLayout fromRow;
    public final LinearLayout rootLayout;
    public final Button saveEvent;
    public final LinearLayout timezoneButtonRow;
    public final EditText title;
    public final LinearLayout toRow;
    public final LinearLayout whereRow;

    /**
     * Parameters follow the alphabetical order of the view ids, and the subclass supplies them by
     * position. Many neighbours share a type, such as the runs of TextView, so swapping two of
     * them still compiles but wires the wrong view into each field.
     */
    protected EventEditBaseBinding(Object object, View view, int index,
                                  LinearLayout allDayRow,
                                  LinearLayout calendarGroup,
                                  ImageView calendarIcon,
                                  ImageView calendarIconExisting,
                                  LinearLayout calendarSelectorGroup,
                                  TextView calendarTextview,
                                  TextView calendarTextviewSecondary,
                                  AppCompatSpinner calendarsSpinner,
                                  ImageView changeColorExistingEvent,
                                  ImageView changeColorNewEvent,
                                  View divider,
                                  TextView endDate,
                                  TextView endDateHomeTz,
                                  TextView endTime,
                                  TextView endTimeHomeTz,
                                  TextView fromLabel,
                                  LinearLayout fromRow,
                                  LinearLayout fromRowHomeTz,
                                  CheckBox isAllDay,
                                  TextView isAllDayLabel,
                                  AutoCompleteTextView location,
                                  LinearLayout rootLayout,
                                  Button saveEvent,
                                  TextView startDate,
                                  TextView startDateHomeTz,
                                  TextView startTime,
                                  TextView startTimeHomeTz,
                                  TextView timezoneButton,
                                  LinearLayout timezoneButtonRow,
                                  TextView timezoneTextView,
                                  LinearLayout timezoneTextviewRow,
                                  EditText title,
                                  TextView toLabel,
                                  LinearLayout toRow,
                                  LinearLayout toRowHomeTz,
                                  TextView when,
                                  TextView whenLabel,
                                  LinearLayout whenRow,
                                  LinearLayout whereRow) {
        super(object, view, index);
        this.allDayRow = allDayRow;
        this.changeColorNewEvent = changeColorNewEvent;
        this.divider = divider;
        this.fromRow = fromRow;
        // rootLayout receives the view from slot 0, the root LinearLayout of the layout.
        this.rootLayout = rootLayout;
        this.saveEvent = saveEvent;
        this.timezoneButtonRow = timezoneButtonRow;
        // title is the EditText that the subclass takes from slot 12.
        this.title = title;
        this.toRow = toRow;
        this.whereRow = whereRow;
    }
}
