/*
 * A LinearLayout that, before measuring its children, hands one seventh of its available width to
 * WeekButton as a suggested width.
 */
package com.project.future.calendar.recurrencepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutWithMaxWidth extends LinearLayout {

    public LinearLayoutWithMaxWidth(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LinearLayoutWithMaxWidth(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The size is read whatever the spec mode is; a 700-pixel spec gives 100.
        int suggestedMinimumWidth = parentWidth / 7;
        WeekButton.setSuggestedWidth(suggestedMinimumWidth);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
