/*
 * Measures a row of seven equally weighted WeekButtons in a LinearLayoutWithMaxWidth and checks
 * that each comes out square and no wider than its seventh of the row.
 */
package com.project.future.calendar.recurrencepicker;

import android.content.Context;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LinearLayoutWithMaxWidthTest {

    @Test
    public void aWeekRowGivesEachDayASquareWithinItsSeventh() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayoutWithMaxWidth row = new LinearLayoutWithMaxWidth(context, null);
        for (int day = 0; day < 7; day++) {
            WeekButton button = new WeekButton(context, null);
            button.setText("M");
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // An exact width of 700 gives each of the seven weighted buttons up to 700 / 7 = 100, the
        // bound checked below; the height may be at most 70.
        row.measure(MeasureSpec.makeMeasureSpec(700, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(70, MeasureSpec.AT_MOST));
        assertEquals(700, row.getMeasuredWidth());
        for (int day = 0; day < 7; day++) {
            int width = row.getChildAt(day).getMeasuredWidth();
            // Each button must be square, whatever size the row leaves it.
            assertEquals(row.getChildAt(day).getMeasuredHeight(), width);
            assertEquals(true, width > 0 && width <= 100);
        }
    }
}
