/*
 * A vertical slider drawn at the right edge of the view that picks a range from 0 m at the top of
 * its track to 50 m at the bottom. onLayout sizes the track, the upper image part, the lower
 * dark-blue part and the handle from the view height, and keeps the handle at the saved fraction
 * present. Dragging the handle moves the boundary between the two parts and redraws the view.
 * Lifting the finger reports the metres value to the listener.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.show.L;

import java.text.DecimalFormat;

public class GeoSetRangeView extends View implements View.OnTouchListener {

    private RectF contentRect;
    private RectF upRectf;
    private RectF downRectf;
    private RectF cursorRectf;
    private DecimalFormat decimalFormat = null;
    private Paint cursorPaint = null;
    private Paint textPaint = null;
    private float paddingVertical = 0;
    private float paddingHori = 0;
    private float wholeWidth = 0;
    private float wholeHeight = 0;
    private  float cursorPosition = 0;
    /**
     * The fraction of the track that lies above the handle, from 0 to 1. The default of 0.2 starts
     * the slider at 10 m.
     */
    private  float present = 0.2f;
    private float cursorWidth=0;
    private float cursorHeight=0;
    private float contentWidth=0;
    private float contentHeight=0;
    private Bitmap tailBp=null;
    private Bitmap upBp;
    private Paint upPaint=null;
    private Paint downPaint=null;

    public GeoSetRangeView(Context context) {
        super(context);
        init();
    }

    public GeoSetRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        decimalFormat = new DecimalFormat("#0.0");
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        upPaint= new Paint();
        upPaint.setAntiAlias(true);
        downPaint=new Paint();
        downPaint.setColor(Color.argb(255, 0, 0, 160));

        textPaint = new Paint();
        textPaint.setTextSize(30);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        tailBp= BitmapFactory.decodeResource(getResources(), R.mipmap.anniu);
        upBp= BitmapFactory.decodeResource(getResources(), R.mipmap.color);
        setOnTouchListener(this);

    }

    /**
     * For a height of 500: paddingVertical = 70, contentHeight = 360, contentWidth = 30,
     * paddingHori = 17.5, cursorWidth = 65 and cursorHeight = 32.5. The track spans y from 70 to
     * 430, with a 17.5 gap from the right edge.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        L.w("lzqRange", "onlayout");

        wholeHeight = bottom - top;
        wholeWidth = right - left;

        paddingVertical = wholeHeight * 0.14f;

        contentHeight = wholeHeight - 2 * paddingVertical;

        contentWidth = contentHeight / 12.0f;

        paddingHori = paddingVertical / 4.0f;

        cursorWidth=contentWidth+2*paddingHori;
        cursorHeight=cursorWidth/2;

        contentRect = new RectF(wholeWidth - contentWidth - paddingHori, paddingVertical, wholeWidth - paddingHori, wholeHeight - paddingVertical);

        Log.w("lzqRange", "contentRect: top:" + contentRect.top + " bottom:" + contentRect.bottom + "   height:" + contentRect.height());


        // The first layout creates the rectangles. Later layouts update them in place from
        // present, so the handle keeps its relative position after a resize.
        if (upRectf == null) {
            upRectf = new RectF(wholeWidth - contentWidth - paddingHori, paddingVertical, wholeWidth - paddingHori, contentRect.top + contentRect.height() * present);
            Log.w("lzqRange", "upRectf: top:" + upRectf.top + " bottom:" + upRectf.bottom + "   height:" + upRectf.height());

            downRectf = new RectF(wholeWidth - contentWidth - paddingHori, contentRect.top + contentRect.height() * present, wholeWidth - paddingHori, wholeHeight - paddingVertical);
            Log.w("lzqRange", "downRectf: top:" + downRectf.top + " bottom:" + downRectf.bottom + "   height:" + downRectf.height());

            cursorPosition = contentRect.top + contentRect.height() * present;


            cursorRectf = new RectF(wholeWidth- cursorWidth, cursorPosition- cursorHeight/2, wholeWidth, cursorPosition+ cursorHeight/2);
        } else {
            // The chained assignment moves both the upper part's bottom and the handle centre to
            // the saved fraction.
            upRectf.bottom=cursorPosition=paddingVertical+contentHeight*present;

            upRectf.left=wholeWidth - contentWidth - paddingHori;
            upRectf.top= paddingVertical;
            upRectf.right= wholeWidth - paddingHori;


            downRectf.top=cursorPosition;
            downRectf.left=wholeWidth - contentWidth - paddingHori;
            downRectf.right=wholeWidth - paddingHori;
            downRectf.bottom= wholeHeight - paddingVertical;

            cursorRectf.left=wholeWidth- cursorWidth;
            cursorRectf.right=wholeWidth;


            cursorRectf.top=cursorPosition- cursorHeight/2;
            cursorRectf.bottom=cursorPosition+ cursorHeight/2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(contentRect, textPaint);

        canvas.drawBitmap(upBp,null,upRectf,upPaint);

        canvas.drawRect(downRectf,downPaint);

        // Each end label is shifted left by half the difference between its sample width and the
        // track width, which roughly centres it on the track.
        float minLabelWidth=textPaint.measureText("0.0m");
        float maxLabelWidth= textPaint.measureText("50.0m");

        canvas.drawText("0m", contentRect.left - (minLabelWidth-upRectf.width())/2, contentRect.top-15, textPaint);
        canvas.drawText("50m", contentRect.left - (maxLabelWidth-upRectf.width())/2,  contentRect.bottom+textPaint.getTextSize()+4, textPaint);

        // With the numbers from onLayout, a handle at 142 gives (142-70)/360*50 = 10, shown as
        // "10.0m".
        float range=(cursorPosition - contentRect.top)/contentHeight*50;
        String rangeText=decimalFormat.format(range);
        rangeText+="m";
        canvas.drawBitmap(tailBp,null,cursorRectf,cursorPaint);


        float rangeLabelWidth= textPaint.measureText("00.0m");

        // The value is drawn to the left of the track, offset by the width of "00.0m" plus 15,
        // with its baseline half a text height below the handle centre.
        canvas.drawText(rangeText, contentRect.left - 15-rangeLabelWidth , cursorPosition+textPaint.getTextSize()/2, textPaint);
    }


    boolean focusOnCursor=false;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float xi=event.getX();
                float yi=event.getY();
                // A 35 px margin enlarges the handle's hit area on every side.
                RectF touchArea=new RectF(cursorRectf.left-35,cursorRectf.top-35,cursorRectf.right+35,cursorRectf.bottom+35);

               focusOnCursor=touchArea.contains(xi,yi);
               // A press outside the hit area returns false, so this listener does not consume
               // that touch.
               if(!focusOnCursor)return false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y=event.getY();
                if(focusOnCursor){
                    cursorPosition=y;
                    // The handle is clamped to the track, from paddingVertical to wholeHeight -
                    // paddingVertical.
                    if(cursorPosition<paddingVertical){
                        cursorPosition=paddingVertical;
                    }else if(cursorPosition>wholeHeight-paddingVertical){
                        cursorPosition=wholeHeight-paddingVertical;
                    }
                    cursorRectf.top=cursorPosition- cursorHeight/2;
                    cursorRectf.bottom=cursorPosition+ cursorHeight/2;
                    upRectf.bottom=cursorPosition;
                    downRectf.top=cursorPosition;
                    // present is saved so the next layout keeps the handle where it was dragged.
                    present=(cursorPosition-paddingVertical)/contentHeight;

                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                focusOnCursor=false;
                // contentRect.top equals paddingVertical, so a handle at 250 with the numbers from
                // onLayout reports (250-70)/360*50 = 25. The value is sent only on release, and
                // only if a listener is set.
                float real=(cursorPosition - contentRect.top)/contentHeight*50;
                if(geoSetRangeListener!=null){
                    geoSetRangeListener.setRange(real);
                }
                break;
            default:
                break;
        }
        // Every event that reaches this point is consumed, including moves that happen when no
        // drag is active.
        return true;
    }

    public void setGeoSetRangeListener(GeoSetRangeListener geoSetRangeListener) {
        this.geoSetRangeListener = geoSetRangeListener;
    }

    public GeoSetRangeListener geoSetRangeListener;
    public interface GeoSetRangeListener{
        void setRange(float range);
    }
}
