/*
 * A RelativeLayout that, when isCycle is on, clips the drawing of its children to a circle based
 * on its height. isCycle comes from the isCycle XML attribute and defaults to true. onDraw draws a
 * text label only in the layout editor.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvovan.base.R;

public class CircleRelativeLayout extends RelativeLayout {

    private Paint mPaint;

    /**
     * isCycle is read in dispatchDraw each time the children are drawn.
     */
    private boolean isCycle;/** 记录是否是圆形 **/

    public CircleRelativeLayout(Context context) {
        this(context, null);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleRelativeLayout);
        isCycle = a.getBoolean(R.styleable.CircleRelativeLayout_isCycle, true);
        a.recycle();

        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(6);
        // This paint is used only for the edit-mode label in onDraw.
        mPaint.setTextSize(16);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.RED);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isCycle) {
            Path path = new Path();

            // Center and radius all come from height/2, so the circle sits at the left edge. A
            // 200x100 layout gets a circle centered at (50, 50) with radius 50, and everything
            // right of x=100 is clipped.
            path.addCircle(getMeasuredHeight() / 2, getMeasuredHeight() / 2, getMeasuredHeight() / 2, Path.Direction.CW);

            // From API 28 on, clipPath with a Region.Op other than INTERSECT or DIFFERENCE throws.
            // Newer devices therefore use the plain clipPath, which intersects.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.REPLACE);
            }

        }
        // The clip is set before the children are drawn, so they are all cut to the circle.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // This runs only when the layout draws itself, for example when it has a background; the
        // label shows in the layout editor's preview only. The text is centered at h/2 with its
        // baseline on the bottom edge.
        if (isInEditMode()) {
            canvas.drawText("Cycle", getMeasuredHeight() / 2, getMeasuredHeight(), mPaint);
        }
    }

    /**
     * This does not invalidate, so the change shows on the next redraw.
     */
    public void setIsCycle(boolean isCycle){
        this.isCycle = isCycle;
    }
}
