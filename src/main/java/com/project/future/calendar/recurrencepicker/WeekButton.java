package com.project.future.calendar.recurrencepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * Class to make a ToggleButton square.
 */
public class WeekButton extends ToggleButton {
  public WeekButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Currently does nothing, so the suggested width does not affect measuring.
   */
  public static void setSuggestedWidth(int suggestedMinimumWidth) {
  }

  public WeekButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int childHeightSize = getMeasuredHeight();
    final int childWidthSize = getMeasuredWidth();

    int newWidth = childWidthSize;
    int newHeight = childHeightSize;
    // A zero dimension skips squaring, because matching it would collapse the button.
    if (childHeightSize > 0 && childWidthSize > 0) {
      // The larger side shrinks to match the smaller one, but only when that side was not measured
      // EXACTLY. For example, 40×60 becomes 40×40.
      if (childWidthSize < childHeightSize) {
        // Unless the height is fixed, shrink the height to the width.
        if (MeasureSpec.getMode(getMeasuredHeightAndState()) != MeasureSpec.EXACTLY) {
          newHeight = childWidthSize;
        }
      } else if (childHeightSize < childWidthSize
          && MeasureSpec.getMode(getMeasuredWidthAndState()) != MeasureSpec.EXACTLY) {
        // Unless the width is fixed, shrink the width to the height.
        newWidth = childHeightSize;
      }
    }
    // Otherwise keep the natural sizes.
    setMeasuredDimension(newWidth, newHeight);
  }
}
