/*
 * Draws a one-pixel grey overlay across the view: either rule-of-thirds lines or the two
 * diagonals, chosen by the value passed to setGridType. onLayout caches the size, and onDraw draws
 * from those cached values.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.aircraft.R;

public class CustomGridiView extends View {
    // 网格状态类型
    private static final int GRID = 1; // 网格状态
    private static final int DIAGONAL = 2; // 斜对角线状态
    /**
     * Selected style; the initial 0 and any value other than 1 or 2 draw nothing.
     */
    private int CURRENT = 0; // 当前状态
    private Paint linePaint; // 画笔
    /**
     * Cached by onLayout; -1 until the first layout.
     */
    private int Height = -1;
    private int Width = -1;

    public CustomGridiView(Context context) {
        super(context);
        initPaint();
    }

    public CustomGridiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    /**
     * 设置网格的类型
     *
     */
    public void setGridType(int type) {

        CURRENT = type;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 根据当前状态绘制网格样式
        switch (CURRENT) {
            case GRID:
                drawGrid(canvas);
                break;

            case DIAGONAL:
                drawDiagonal(canvas);
                break;

            default:
                break;
        }

    }


    /**
     * 画笔初始化
     */
    private void initPaint() {

        // 创建画笔
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.aircraft_camera_setting_grey)); // 设置画笔的颜色
        linePaint.setAntiAlias(true); // 设置抗锯齿
        linePaint.setStrokeWidth(1); // 设置画笔的粗细
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Height = this.getHeight();
        Width = this.getWidth();
    }

    /**
     * 画网格
     */
    private void drawGrid(Canvas canvas) {

        canvas.drawLine(0,Height/3,Width, Height/3,linePaint);
        canvas.drawLine(0,Height*2/3,Width,Height*2/3,linePaint);

        canvas.drawLine(Width/3,0,Width/3,Height,linePaint);
        canvas.drawLine(Width*2/3,0,Width*2/3,Height,linePaint);


    }

    /**
     * 画斜对角线
     */
    private void drawDiagonal(Canvas canvas) {

        canvas.drawLine(0,0,Width, Height,linePaint);
        canvas.drawLine(0,Height,Width,0,linePaint);


    }

}
