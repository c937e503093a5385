/*
 * Draws a grey full ring, then a blue arc over it that sweeps clockwise from the top in proportion
 * to the progress, with the percentage centred in the view. setProgress clamps the value and
 * requests a redraw. Geometry is taken from the view bounds on every draw.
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
 * A ring that fills clockwise from the top with the progress (0..100) and shows it as a number.
 */
public class CircleProgressBar extends View {
    private final Paint mTrack = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTrack.setStyle(Paint.Style.STROKE);
        mTrack.setStrokeWidth(4 * density);
        mTrack.setColor(Color.LTGRAY);
        mArc.setStyle(Paint.Style.STROKE);
        mArc.setStrokeWidth(4 * density);
        mArc.setColor(Color.parseColor("#1E88E5"));
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(16 * density);
        mText.setColor(Color.BLACK);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 130 shows as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mArc.getStrokeWidth();
        // The stroke is centred on the oval's edge, so insetting by the stroke width keeps it
        // inside the view.
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(mOval, 0, 360, false, mTrack);
        // -90 degrees is the top; a progress of 45 sweeps 360 * 45 / 100 = 162 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mArc);
        // Moving the baseline by half of ascent plus descent centres the text vertically.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f - (mText.ascent() + mText.descent()) / 2, mText);
    }
}
