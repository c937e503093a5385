/*
 * Lets the user drag out a rectangle and draws it with two labels, "L:" near the start edge and
 * "W:" beside it, showing the values stored through setLength. onTouchEvent records start and end
 * corners and reports each stage to an optional OnMapRegionTouchListener. onDraw normalises the
 * corners with min/max, so dragging in any direction gives the same rectangle. clear(true) makes
 * the next onDraw wipe the canvas once, then drawing goes back to normal.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PaintView extends View{

    /**
     * Touch coordinates of the drag: start is set on ACTION_DOWN, end on ACTION_MOVE and
     * ACTION_UP; the setters can also place them from code.
     */
    private double startX = 0, startY = 0, endX = 0, endY = 0;
    private Paint mPaint = null;


    private Paint mLTextPaint;
    private float LtextStartX;
    private float LtextStartY;

    private Paint mWTextPaint;
    private float WtextStartX;
    private float WtextStartY;
    private int length;
    private int width;


    private float downX = 0f, downY = 0f, upX = 0f, upY = 0f;
    private static final float MOVE_DISTANCE = 40f; //滑动距离




    /**
     * One-shot flag: onDraw clears the canvas instead of drawing and resets it to false.
     */
    private boolean isClear;
    public  PaintView(Context context){
        super(context);
        init();

    }

    public PaintView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public void init(){
        mPaint = new Paint();

        mPaint.setColor(0xff5edc79);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3);

        mLTextPaint = new Paint();
        mLTextPaint.setColor(Color.parseColor("#8C8C8C"));
        mLTextPaint.setStrokeWidth(3);
        mLTextPaint.setTextSize(35);
        mLTextPaint.setAntiAlias(true);

        mWTextPaint = new Paint();
        mWTextPaint.setColor(Color.parseColor("#8C8C8C"));
        mWTextPaint.setStrokeWidth(3);
        mWTextPaint.setTextSize(35);
        mWTextPaint.setAntiAlias(true);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Math.min/max order the corners so a drag up or to the left still produces a valid RectF.
        if(!isClear){
            canvas.drawRect(new RectF((float)Math.min(startX, endX), (float)Math.min(startY, endY),
                    (float)Math.max(startX, endX), (float)Math.max(startY, endY)), mPaint);
            drawText(canvas);

        }else{
            Paint paint = new Paint();
            // CLEAR mode wipes every pixel to transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            isClear = false;
        }




    }

    /**
     * Only stores the label values; they appear on the next redraw, since nothing is invalidated
     * here.
     */
    public void setLength(int len,int wid) {
        this.length = len;
        this.width=wid;
    }
    private OnMapRegionTouchListener onMapRegionTouchListener;


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning true below consumes ACTION_DOWN, which is what lets this view keep receiving
        // the MOVE and UP events of the same gesture.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                startX = event.getX();
                startY = event.getY();
                if (onMapRegionTouchListener != null) {
                    onMapRegionTouchListener.onActionDown(startX,startY);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                endX = event.getX();
                endY = event.getY();
                // Redraws on every move so the rectangle follows the finger.
                invalidate();
                if (onMapRegionTouchListener != null) {
                    onMapRegionTouchListener.onActionMove(endX,endY);
                }
                break;
            case MotionEvent.ACTION_UP:

                endX = event.getX();
                endY = event.getY();
                final RectF rectF = new RectF((float)Math.min(startX, endX), (float)Math.min(startY, endY),
                        (float)Math.max(startX, endX), (float)Math.max(startY, endY));

                invalidate();

                if (onMapRegionTouchListener != null) {
                    onMapRegionTouchListener.onActionUp(endX,endY);
                }

                break;
        }


        return true;
    }

    /**
     * "L:" is centered on the horizontal midpoint of the drag, just below startY. With startX 100,
     * endX 300 and text width 60 it starts at x 170, and at y startY plus text height plus 15.
     * "W:" sits 25 px right of startX, centered on the vertical midpoint.
     */
    private void drawText(Canvas canvas){

        String lText = "L:"+String.valueOf(length);
        String wText = "W:"+String.valueOf(width);
        Rect bound = new Rect();
        mLTextPaint.getTextBounds(lText, 0, lText.length(), bound);
        int tWidth = bound.width();
        LtextStartX = (float) (Math.abs(startX + endX) / 2 - tWidth / 2);
        LtextStartY = (float) (startY+bound.height()+15);

        Rect boundw = new Rect();
        mWTextPaint.getTextBounds(wText, 0, wText.length(), boundw);
        int tHeight = boundw.height();

        WtextStartX =(float) (startX+25);
        WtextStartY = (float) (Math.abs(endY + startY) / 2 +tHeight / 2);




        canvas.drawText(wText,
                WtextStartX, WtextStartY, mWTextPaint);
        canvas.drawText(lText,
                LtextStartX, LtextStartY, mLTextPaint);

    }

    /**
     * Also zeroes the corners, so with isClear false the next onDraw draws an empty rectangle at
     * the origin.
     */
    public void clear(boolean isClear) {
        this.isClear = isClear;
        this.startX = 0;
        this.startY = 0;
        this.endX = 0;
        this.endY = 0;
        invalidate();
    }

    public double getStartX() {
        return startX;
    }

    public double getStartY() {
        return startY;
    }

    public double getEndX() {
        return endX;
    }

    public double getEndY() {
        return endY;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public void setEndX(double endX) {
        this.endX = endX;
    }

    public void setEndY(double endY) {
        this.endY = endY;
    }

    /**
     * Receives view-local coordinates for the start, each move and the end of a drag.
     */
    public interface OnMapRegionTouchListener{

        void onActionUp(double endX, double endY);

        void onActionDown(double startX, double startY);

        void onActionMove(double endX, double endY);
    }

    public OnMapRegionTouchListener getOnMapRegionTouchListener() {
        return onMapRegionTouchListener;
    }

    public void setOnMapRegionTouchListener(OnMapRegionTouchListener onMapRegionTouchListener){
        this.onMapRegionTouchListener = onMapRegionTouchListener;
    }
}
