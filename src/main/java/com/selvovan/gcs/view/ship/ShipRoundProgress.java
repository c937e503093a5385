/*
 * Draws a stroked ring in two passes: the full grey circle, then a coloured arc over it whose
 * sweep is the progress share of 360 degrees, starting at the top.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress ring: a grey ring with the done part (0..100) drawn clockwise from the top.
 */
public class ShipRoundProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int roundColor = Color.GRAY;
    private int roundProgressColor = Color.parseColor("#2F8CFF");
    private float roundWidth;
    private int progress;

    public ShipRoundProgress(Context context) {
        this(context, null);
    }

    public ShipRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundWidth = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Values are clamped, so 150 draws a full ring and -5 an empty one; postInvalidate lets
        // this be called off the UI thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = roundWidth / 2;
        // Inset by half the stroke so the outer edge of the ring stays inside the view.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setColor(roundColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(roundProgressColor);
        // -90 degrees is the top; progress 25 sweeps 90 degrees clockwise to the right side.
        canvas.drawArc(mOval, -90, 360 * progress / 100f, false, mPaint);
    }
}
