/*
 * Draws a bitmap clipped to an oval that fills the drawable's bounds, using the bitmap as a shader
 * on an anti-aliased paint. The bounds are copied whenever they change and the oval is drawn into
 * them. The paint holds the alpha, dither, filter and color-filter settings passed in from
 * outside.
 */
package com.project.future.calendar.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {

    private final Paint paint;
    private final Bitmap bitmap;
    private final RectF bounds;
    private final int width;
    private final int height;

    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bounds = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // With no shader matrix, bitmap pixels map from the canvas origin unscaled, and CLAMP
        // repeats the edge pixels wherever the oval extends past the bitmap.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // The oval is a circle only when the bounds are square; bounds of 100 by 60 give an
        // ellipse.
        canvas.drawOval(bounds, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Invalidating only on a real change avoids a needless redraw when the same alpha is set
        // again.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            this.invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        this.invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        this.invalidateSelf();
    }


}
