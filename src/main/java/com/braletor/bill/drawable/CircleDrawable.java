/*
 * Draws one anti-aliased paint as a rounded rectangle over whatever bounds it is given. setAlpha
 * and setColorFilter change that same paint, so they take effect on the next draw.
 */
package com.braletor.bill.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with one colour, the corners rounded by the radius in pixels.
 */
public class CircleDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRadius;

    public CircleDrawable(int color, int radius) {
        mPaint.setColor(color);
        mRadius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        // The RectF is rebuilt from the current bounds on every draw. Equal x and y radii give
        // circular corners, and a radius of 0 gives square ones.
        canvas.drawRoundRect(new RectF(getBounds()), mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
