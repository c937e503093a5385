/*
 * Removes the check box's button and background and draws one circle in onDraw: a grey outline
 * when unchecked and a filled blue dot when checked. The base check box's text is not drawn,
 * because onDraw does not call super.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box drawn as a round dot: a ring when unchecked, a filled dot when checked.
 */
public class RoundCheckBox extends AppCompatCheckBox {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundCheckBox(Context context) {
        this(context, null);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setBackground(null);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius leaves the stroke width free at the edge: a 40 px view with a 2 px stroke
        // gets a circle of radius 18.
        float r = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
        mPaint.setColor(isChecked() ? Color.parseColor("#1E88E5") : Color.GRAY);
        mPaint.setStyle(isChecked() ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
    }
}
