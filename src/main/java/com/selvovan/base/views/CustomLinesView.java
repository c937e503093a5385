/*
 * An overlay that draws white guide lines: a rule-of-thirds grid and, in some modes, the two
 * diagonals. Which lines appear depends on two settings. setLineWorkMode picks one of two mode
 * tables, and setLineMode picks the entry in that table. isOnTouchRocker gates the grid in one
 * work-mode entry. onLayout caches the size used by all the drawing.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomLinesView extends View {

    boolean isOnTouchRocker = false;
    /**
     * These are -1 until the first onLayout, and all line coordinates are built from them.
     */
    private int Height = -1;
    private int Width = -1;
    private Paint linePaint = new Paint();
    private int mLineMode = 0;
    private boolean workMode;

    public CustomLinesView(Context context) {
        super(context);

        initView();
    }


    public CustomLinesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomLinesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    public void setOnTouchRocker(boolean isOnTouchRocker) {
        this.isOnTouchRocker = isOnTouchRocker;
        postInvalidate();
    }
    /**
     * Unlike the other setters, this does not invalidate, so the switch shows only at the next
     * redraw.
     */
    public void setLineWorkMode(boolean work) {
        workMode = work;

    }

    private void initView() {
        initPaint();
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Height = getHeight();
        Width = getWidth();

    }
    private void drawGridLines(Canvas canvas) {
        // 横分
        canvas.drawLine(0, Height / 3, Width, Height / 3, linePaint);
        canvas.drawLine(0, Height * 2 / 3, Width, Height * 2 / 3, linePaint);
        // 竖分
        canvas.drawLine(Width / 3, 0, Width / 3, Height, linePaint);
        canvas.drawLine(Width * 2 / 3, 0, Width * 2 / 3, Height, linePaint);
    }

    private void drawDiagonalLines(Canvas canvas) {
        // 对角线
        canvas.drawLine(0, 0, Width, Height, linePaint);
        canvas.drawLine(0, Height, Width, 0, linePaint);
    }

    public void setLineMode(int mode) {
        // Any mode outside 0 to 3 falls back to 0, which draws nothing.
        if (mode > 3 || mode < 0) {
            mode = 0;
        }
        mLineMode = mode;

        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Mode numbers mean different things in each table. For example, 2 draws the grid plus
        // diagonals when workMode is false, but only the grid when it is true. Mode 3 draws
        // nothing when workMode is false.
        if(!workMode){
            drawAircraftLines(canvas);

        }else {
            drawDvLines(canvas);
        }


    }

    private void drawDvLines(Canvas canvas) {
        switch (mLineMode) {
            case 0:
                break;
            case 1:
                // In work mode, mode 1 shows the grid only while isOnTouchRocker is true.
                // setOnTouchRocker redraws so the grid appears and disappears with it.
                if (isOnTouchRocker) {
                    drawGridLines(canvas);
                }
                break;
            case 2:
                drawGridLines(canvas);
                break;
            case 3:
                drawGridLines(canvas);
                drawDiagonalLines(canvas);
                break;

            default:
                break;
        }
    }

    private void drawAircraftLines(Canvas canvas) {
        switch (mLineMode) {
            case 0:
                break;
            case 1:
                drawGridLines(canvas);

                break;
            case 2:
                drawGridLines(canvas);
                drawDiagonalLines(canvas);
                break;
            default:
                break;
        }
    }
}
