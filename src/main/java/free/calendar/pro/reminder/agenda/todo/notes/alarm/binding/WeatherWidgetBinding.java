/*
 * Concrete binding for a weather layout. A static map gives 74 view ids the slots 1 to 74, and the
 * public constructor has mapBindings fill a 75-slot array from the root view. The private
 * constructor casts slots 1 to 74 into the DayFragmentBinding constructor and keeps slot 0, the
 * root ConstraintLayout, in its own field. As in the other bindings, invalidateAll sets a dirty
 * flag and requests a rebind, and executeBindings only clears that flag.
 */
package free.calendar.pro.reminder.agenda.todo.notes.alarm.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import free.calendar.pro.reminder.agenda.todo.notes.alarm.R;

/**
 * The superclass is DayFragmentBinding, so the super call below must match that class's parameter
 * list rather than any base binding shown here.
 */
public class WeatherWidgetBinding extends DayFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Header and reading views take slots 1 to 31, with title and value pairs on consecutive
        // slots from 11 to 26.
        VIEW_ID_MAP.put(R.id.headerSection, 1);
        VIEW_ID_MAP.put(R.id.timeLocation, 2);
        VIEW_ID_MAP.put(R.id.closeIcon, 3);
        VIEW_ID_MAP.put(R.id.weatherDate, 4);
        VIEW_ID_MAP.put(R.id.weatherLocation, 5);
        VIEW_ID_MAP.put(R.id.selectWeatherIcon, 6);
        VIEW_ID_MAP.put(R.id.currentDegree, 7);
        VIEW_ID_MAP.put(R.id.currentWeather, 8);
        VIEW_ID_MAP.put(R.id.headerDivider, 9);
        VIEW_ID_MAP.put(R.id.extroInfoContainer, 10);
        VIEW_ID_MAP.put(R.id.sunriseTitle, 11);
        VIEW_ID_MAP.put(R.id.sunriseValue, 12);
        VIEW_ID_MAP.put(R.id.sunsetTitle, 13);
        VIEW_ID_MAP.put(R.id.sunsetValue, 14);
        VIEW_ID_MAP.put(R.id.lowestTitle, 15);
        VIEW_ID_MAP.put(R.id.lowestValue, 16);
        VIEW_ID_MAP.put(R.id.highestTitle, 17);
        VIEW_ID_MAP.put(R.id.highestValue, 18);
        VIEW_ID_MAP.put(R.id.windTitle, 19);
        VIEW_ID_MAP.put(R.id.windValue, 20);
        VIEW_ID_MAP.put(R.id.humidityTitle, 21);
        VIEW_ID_MAP.put(R.id.humidityValue, 22);
        VIEW_ID_MAP.put(R.id.visibilityTitle, 23);
        VIEW_ID_MAP.put(R.id.visibilityValue, 24);
        VIEW_ID_MAP.put(R.id.pressureTitle, 25);
        VIEW_ID_MAP.put(R.id.pressureValue, 26);
        VIEW_ID_MAP.put(R.id.indicatorContainer, 27);
        VIEW_ID_MAP.put(R.id.indicatorOne, 28);
        VIEW_ID_MAP.put(R.id.indicatorTwo, 29);
        VIEW_ID_MAP.put(R.id.backgroundAnchor, 30);
        VIEW_ID_MAP.put(R.id.weekWeatherContainer, 31);
        // Each of the seven days takes six consecutive slots in the same order (container, Icon,
        // divider, Week, Month, Dot), so day n starts at 32 + 6(n - 1). For example, day seven
        // starts at 68 and its Dot lands on 73.
        VIEW_ID_MAP.put(R.id.dayOne, 32);
        VIEW_ID_MAP.put(R.id.dayOneIcon, 33);
        VIEW_ID_MAP.put(R.id.dividerOne, 34);
        VIEW_ID_MAP.put(R.id.dayOneWeek, 35);
        VIEW_ID_MAP.put(R.id.dayOneMonth, 36);
        VIEW_ID_MAP.put(R.id.dayOneDot, 37);
        VIEW_ID_MAP.put(R.id.dayTwo, 38);
        VIEW_ID_MAP.put(R.id.dayTwoIcon, 39);
        VIEW_ID_MAP.put(R.id.dividerTwo, 40);
        VIEW_ID_MAP.put(R.id.dayTwoWeek, 41);
        VIEW_ID_MAP.put(R.id.dayTwoMonth, 42);
        VIEW_ID_MAP.put(R.id.dayTwoDot, 43);
        VIEW_ID_MAP.put(R.id.dayThree, 44);
        VIEW_ID_MAP.put(R.id.dayThreeIcon, 45);
        VIEW_ID_MAP.put(R.id.dividerThree, 46);
        VIEW_ID_MAP.put(R.id.dayThreeWeek, 47);
        VIEW_ID_MAP.put(R.id.dayThreeMonth, 48);
        VIEW_ID_MAP.put(R.id.dayThreeDot, 49);
        VIEW_ID_MAP.put(R.id.dayFour, 50);
        VIEW_ID_MAP.put(R.id.dayFourIcon, 51);
        VIEW_ID_MAP.put(R.id.dividerFour, 52);
        VIEW_ID_MAP.put(R.id.dayFourWeek, 53);
        VIEW_ID_MAP.put(R.id.dayFourMonth, 54);
        VIEW_ID_MAP.put(R.id.dayFourDot, 55);
        VIEW_ID_MAP.put(R.id.dayFive, 56);
        VIEW_ID_MAP.put(R.id.dayFiveIcon, 57);
        VIEW_ID_MAP.put(R.id.dividerFive, 58);
        VIEW_ID_MAP.put(R.id.dayFiveWeek, 59);
        VIEW_ID_MAP.put(R.id.dayFiveMonth, 60);
        VIEW_ID_MAP.put(R.id.dayFiveDot, 61);
        VIEW_ID_MAP.put(R.id.daySix, 62);
        VIEW_ID_MAP.put(R.id.daySixIcon, 63);
        VIEW_ID_MAP.put(R.id.dividerSix, 64);
        VIEW_ID_MAP.put(R.id.daySixWeek, 65);
        VIEW_ID_MAP.put(R.id.daySixMonth, 66);
        VIEW_ID_MAP.put(R.id.daySixDot, 67);
        VIEW_ID_MAP.put(R.id.daySeven, 68);
        VIEW_ID_MAP.put(R.id.daySevenIcon, 69);
        VIEW_ID_MAP.put(R.id.dividerSeven, 70);
        VIEW_ID_MAP.put(R.id.daySevenWeek, 71);
        VIEW_ID_MAP.put(R.id.daySevenMonth, 72);
        VIEW_ID_MAP.put(R.id.daySevenDot, 73);
        // adContent takes the last slot, 74, which is why the array below has 75 entries.
        VIEW_ID_MAP.put(R.id.adContent, 74);
    }

    /**
     * Holds slot 0 here, because the super call receives only slots 1 to 74.
     */
    private final ConstraintLayout rootLayout;
    /**
     * -1 marks the binding dirty from construction, and any nonzero value means a rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public WeatherWidgetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 75 slots are the root at 0 and the 74 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 75, INCLUDES, VIEW_ID_MAP));
    }

    private WeatherWidgetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the view ids, not slot order: adContent (74)
        // comes first, then backgroundAnchor (30). The day groups therefore arrive as five, four,
        // one, seven, six, three, two, each as container, Dot, Icon, Month, Week, and the seven
        // dividers follow in that same day order.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[74], (View) bindings[30], (AppCompatImageView) bindings[3], (TextView) bindings[7],
                (TextView) bindings[8], (LinearLayout) bindings[56], (View) bindings[61], (ImageView) bindings[57],
                (TextView) bindings[60], (TextView) bindings[59], (LinearLayout) bindings[50], (View) bindings[55],
                (ImageView) bindings[51], (TextView) bindings[54], (TextView) bindings[53], (LinearLayout) bindings[32],
                (View) bindings[37], (ImageView) bindings[33], (TextView) bindings[36], (TextView) bindings[35],
                (LinearLayout) bindings[68], (View) bindings[73], (ImageView) bindings[69], (TextView) bindings[72],
                (TextView) bindings[71], (LinearLayout) bindings[62], (View) bindings[67], (ImageView) bindings[63],
                (TextView) bindings[66], (TextView) bindings[65], (LinearLayout) bindings[44], (View) bindings[49],
                (ImageView) bindings[45], (TextView) bindings[48], (TextView) bindings[47], (LinearLayout) bindings[38],
                (View) bindings[43], (ImageView) bindings[39], (TextView) bindings[42], (TextView) bindings[41],
                (View) bindings[58], (View) bindings[52], (View) bindings[34], (View) bindings[70],
                (View) bindings[64], (View) bindings[46], (View) bindings[40], (ViewFlipper) bindings[10],
                (View) bindings[9], (RelativeLayout) bindings[1], (TextView) bindings[17],
                (TextView) bindings[18], (TextView) bindings[21], (TextView) bindings[22],
                (LinearLayout) bindings[27], (View) bindings[28], (View) bindings[29],
                (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[25],
                (TextView) bindings[26], (ImageView) bindings[6], (TextView) bindings[11],
                (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14],
                (RelativeLayout) bindings[2], (TextView) bindings[23], (TextView) bindings[24],
                (TextView) bindings[4], (TextView) bindings[5], (ConstraintLayout) bindings[31],
                (TextView) bindings[19], (TextView) bindings[20]
        );
        // Slot 0 is cast to ConstraintLayout, so a different root type in the layout throws
        // ClassCastException here.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the executeBindings pass that sets it back to 0.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables bound, clearing the flag is the whole binding pass.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock that invalidateAll and executeBindings use when they write
            // the flag.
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
        // Requested outside the synchronized block, after the flag is set.
        requestRebind();
    }
}
