// Stand-in for the colour picker library's colour swatch (not the real one): a round colour
// that reports a tap to its listener.
package com.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ColorPickerSwatch extends View implements View.OnClickListener {

    /** Hears the colour of a tapped swatch. */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private final int color;
    private final boolean checked;
    private final OnColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.checked = checked;
        this.listener = listener;
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // the chosen colour is a smaller dot inside a ring
        canvas.drawCircle(cx, cy, checked ? r * 0.75f : r, paint);
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.1f);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }
}
