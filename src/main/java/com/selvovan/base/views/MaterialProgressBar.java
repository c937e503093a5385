/*
 * Draws a 270-degree blue arc. While the view is visible, each draw advances the start angle by 10
 * degrees and posts the next frame about 16 ms later, so the arc keeps turning.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An endless spinning arc, shown while a task runs.
 */
public class MaterialProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mStart;

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#1E88E5"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(mOval, mStart, 270, false, mPaint);
        // A hidden view posts no new frame, so the spin stops and starts again when the view is
        // next drawn while visible.
        if (getVisibility() == VISIBLE) {
            // The modulo keeps the angle in 0..350: 350 + 10 becomes 0.
            mStart = (mStart + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
