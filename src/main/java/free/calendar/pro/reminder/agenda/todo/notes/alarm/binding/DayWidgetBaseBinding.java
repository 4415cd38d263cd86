/*
 * Abstract data-binding base for the day widget layout. Its constructor takes the ten views the
 * subclass pulls out of the mapped layout and hands the binding component, root view and index up
 * to ViewDataBinding.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.databinding.ViewDataBinding;

public abstract class DayWidgetBaseBinding extends ViewDataBinding {

    /**
     * The subclass passes these views by position in the alphabetical order of their ids, so the
     * parameter order here and the argument order there must change together.
     */
    protected DayWidgetBaseBinding(Object object, View view, int index,
                                   RelativeLayout dayHeader,
                                   TextView dayText,
                                   ImageView expandIcon,
                                   ViewSwitcher switcher,
                                   LinearLayout todaySection,
                                   ImageView weatherIcon,
                                   TextView weatherRange,
                                   RelativeLayout weatherSection,
                                   TextView weatherText,
                                   TextView weekdayText) {
        super(object, view, index);
    }
}
