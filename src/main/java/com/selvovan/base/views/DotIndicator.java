/*
 * Draws a horizontal row of filled circles centered in the view, with one circle highlighted.
 * Styled attributes set the dot count, diameter and two colors. onMeasure records the view's
 * center, and draw lays the dots out symmetrically around it, recoloring one shared Paint for each
 * dot. setSelected changes which dot is highlighted and triggers a redraw.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.base.R;

public class DotIndicator extends View {

    /**
     * 小点数量
     */
    private int mDotCount;

    /**
     * 当前选择的坐标
     */
    private int mIndex = 0;

    /**
     * 小点直径
     */
    private int mDotSize;

    private Paint mPaint;
    private float mCy;
    private float mCenterX;
    /**
     * 选择的颜色
     */
    private int mSelected;
    /**
     * 正常的颜色
     */
    private int mNormal;

    public DotIndicator(Context context) {
        this(context, null);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DotIndicator);
        // The defaults are 2 dots, a diameter of 12 raw pixels (the getDimensionPixelSize default
        // is not scaled), white for the selected dot and gray for the others.
        mDotCount = a.getInteger(R.styleable.DotIndicator_dotCount, 2);
        mDotSize = a.getDimensionPixelSize(R.styleable.DotIndicator_dotSize, 12);
        mSelected = a.getColor(R.styleable.DotIndicator_selected, context.getResources().getColor(android.R.color.white));
        mNormal = a.getColor(R.styleable.DotIndicator_normal, Color.parseColor("#666666"));
        a.recycle();


        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // This is integer division, so an odd height of 25 gives a center of 12, not 12.5; the
        // width is handled the same way.
        mCy = height / 2;
        mCenterX = width / 2;
    }


    /**
     * Any int is accepted. An index outside 0 to count-1 leaves every dot in the normal color.
     */
    public void setSelected(int index) {
        this.mIndex = index;
        invalidate();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (int i = 0; i < mDotCount; i++) {
            // 颜色
            if (mIndex == i) {
                mPaint.setColor(mSelected);
            } else {
                mPaint.setColor(mNormal);
            }
            // Centers are 3 dot sizes apart; with 3 dots, size 12 and centerX 100 they fall at 64,
            // 100 and 136.
            float x = mCenterX - (mDotCount - 1) * mDotSize * 3 / 2f + i * mDotSize * 3;
            float y = mCy;
            // The radius uses integer division, so a size of 12 gives radius 6. With centers 36
            // apart, the gap between dot edges is 24, two diameters.
            canvas.drawCircle(x, y, mDotSize / 2, mPaint);
        }
    }
}
