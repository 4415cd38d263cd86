/*
 * Measures a single WeekButton labelled "M" under three spec pairs to pin its squaring rule: the
 * longer side shrinks to the shorter, except when one side measures zero.
 */
package com.project.future.calendar.recurrencepicker;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeekButtonTest {

    private WeekButton measured(int widthSpec, int heightSpec) {
        WeekButton button = new WeekButton(RuntimeEnvironment.getApplication(), null);
        button.setText("M");
        button.measure(widthSpec, heightSpec);
        return button;
    }

    @Test
    public void theLongerSideShrinksToTheShorterUnlessOneIsZero() {
        // Exact width 20 with unspecified height: the text's natural height is over 20, as the
        // last case shows, so the height shrinks to 20.
        WeekButton tall = measured(MeasureSpec.makeMeasureSpec(20, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(20, tall.getMeasuredWidth());
        assertEquals(20, tall.getMeasuredHeight());

        // Exact width 300 with height at most 30: here the width is the longer side and shrinks to
        // 30.
        WeekButton wide = measured(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(30, MeasureSpec.AT_MOST));
        assertEquals(30, wide.getMeasuredWidth());
        assertEquals(30, wide.getMeasuredHeight());

        // A zero width skips squaring, so the height keeps its natural size above 20.
        WeekButton empty = measured(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(0, empty.getMeasuredWidth());
        assertTrue(empty.getMeasuredHeight() > 20);
    }
}
