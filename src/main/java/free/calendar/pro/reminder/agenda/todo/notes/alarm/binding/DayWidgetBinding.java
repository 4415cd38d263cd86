/*
 * Concrete binding for the day widget layout. The static map ties each view id to an array slot,
 * the public constructor has mapBindings fill an 11-slot array from the root view, and the private
 * constructor casts those slots into the base class and marks the binding dirty. With no variables
 * bound, executeBindings only clears the flag that invalidateAll sets.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

public class DayWidgetBinding extends DayWidgetBaseBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slot numbers run 1 to 10, and slot 0 is kept for the root layout.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(R.id.dayHeader, 1);
        VIEW_ID_MAP.put(R.id.todaySection, 2);
        VIEW_ID_MAP.put(R.id.dayText, 3);
        VIEW_ID_MAP.put(R.id.weekdayText, 4);
        VIEW_ID_MAP.put(R.id.weatherSection, 5);
        VIEW_ID_MAP.put(R.id.weatherIcon, 6);
        VIEW_ID_MAP.put(R.id.weatherRange, 7);
        VIEW_ID_MAP.put(R.id.expandIcon, 8);
        VIEW_ID_MAP.put(R.id.weatherText, 9);
        VIEW_ID_MAP.put(R.id.switcher, 10);
    }

    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, so hasPendingBindings reports true even before invalidateAll runs; any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public DayWidgetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 11 slots are the root at 0 plus the ten mapped ids, so this count must stay one
        // above the highest slot in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_ID_MAP));
    }

    private DayWidgetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[1], (TextView) bindings[3], (ImageView) bindings[8], (ViewSwitcher) bindings[10],
                (LinearLayout) bindings[2], (ImageView) bindings[6], (TextView) bindings[7], (RelativeLayout) bindings[5],
                (TextView) bindings[9], (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout now that the view has been mapped.
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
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
        // requestRebind schedules executeBindings, which sets the flag back to 0.
        requestRebind();
    }
}
