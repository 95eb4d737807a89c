/*
 * Keeps one boolean and redraws from it. The click listener fitted in the constructor flips the
 * state through setCheck, then hands the new value to the listener. A setCheck call made from code
 * never reaches the listener. The style matters only while the box is checked.
 */
package com.braletor.bill.vi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

/**
 * The agreement tick: a grey outlined box when unticked, a blue box with a tick when ticked. A tap
 * toggles it and tells the listener.
 */
public class HookCheckBox extends View {

    public enum STYLE {
        /** The tick is cut out of the filled box. */
        STYLE_HOLLOW_OUT
    }

    public interface OnCheckChangeListener {
        void checkChange(boolean isCheck);
    }

    private static final int CHECKED_COLOR = 0xFF4A76D8;
    private static final int UNCHECKED_COLOR = 0xFF999999;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCheck;
    private STYLE mStyle;
    private OnCheckChangeListener mListener;

    public HookCheckBox(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheck(!mCheck);
                // The listener is optional; without one, a tap still toggles the box.
                if (mListener != null) {
                    mListener.checkChange(mCheck);
                }
            }
        });
    }

    public void setCheck(boolean check) {
        mCheck = check;
        invalidate();
    }

    public boolean isCheck() {
        return mCheck;
    }

    public void setCheckChangeListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    public void setStyle(STYLE style) {
        mStyle = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the width but never under 2 px, so a 40 px box draws 4 px
        // lines.
        float w = getWidth(), h = getHeight(), stroke = Math.max(2, w / 10);
        mPaint.setStrokeWidth(stroke);
        // The xfermode is reset on each draw because the hollow-out branch leaves CLEAR set on the
        // shared paint.
        mPaint.setXfermode(null);
        if (!mCheck) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(UNCHECKED_COLOR);
            // Insetting by half the stroke keeps the whole outline inside the view.
            canvas.drawRect(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2, mPaint);
            return;
        }
        Path tick = new Path();
        tick.moveTo(w * 0.22f, h * 0.5f);
        tick.lineTo(w * 0.43f, h * 0.7f);
        tick.lineTo(w * 0.78f, h * 0.3f);
        boolean hollowOut = mStyle == STYLE.STYLE_HOLLOW_OUT;
        // The offscreen layer lets CLEAR erase the tick only from the box just filled, so whatever
        // lies behind the view shows through the tick.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        mPaint.setColor(CHECKED_COLOR);
        // Any other style, null included, only outlines the box and strokes the tick on top in the
        // same colour.
        mPaint.setStyle(hollowOut ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawRect(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        if (hollowOut) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        canvas.drawPath(tick, mPaint);
        canvas.restoreToCount(layer);
    }
}
