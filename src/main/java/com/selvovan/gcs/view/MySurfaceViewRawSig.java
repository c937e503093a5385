/*
 * Renders a raw sonar signal frame as a smoothed outline mirrored about a vertical center line,
 * drawing on a background thread. Callers pass a 500- or 1000-byte frame to setRawSigBytes and set
 * the vertical scale with setScale or setManualDeep. They then call setRawSigNewDatas(1). The
 * render thread started in surfaceCreated polls under mDrawLock and draws only while that flag is
 * 1, resetting it so each frame is drawn once. draw() turns the bytes into points running down the
 * left side and back up the right, and measurePath() joins them with cubic curves before the shape
 * is filled and posted.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selvovan.gcs.utils.SonarStateHelper;

import java.util.ArrayList;
import java.util.List;

public class MySurfaceViewRawSig extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder mHolder;
    private Canvas mCanvas;

    private boolean running = false;
    private int viewHeight=0;
    private int gourdDataLenght=40;

    /**
     * Guarded by mDrawLock; surfaceDestroyed clears it so the render thread stops touching the
     * surface before it goes away.
     */
    private Boolean misCandraw=false;
    private final Object mDrawLock = new Object();


    /**
     * Latest frame of 500 or 1000 bytes; each byte is one sample, read as unsigned.
     */
    byte []rawSigBytes=null;
    /**
     * Redraw flag: draw() does work only when it is 1 and sets it back to 0.
     */
    int rawSigNewDatas=0;


    /**
     * Frames of any other length are ignored and the previous frame stays. A null array throws
     * NullPointerException on the length check.
     */
    public void setRawSigBytes(byte []bytes){

        if(bytes.length==1000||bytes.length==500){
            rawSigBytes=bytes;
            gourdDataLenght=rawSigBytes.length==1000?80:40;
        }
    }

    public void setRawSigNewDatas(int rawSigNewDatas) {
        this.rawSigNewDatas = rawSigNewDatas;
    }



    int x=0,y=400;
    private Paint mPaint = new Paint();
    private Path mPath;
    private Path mAssistPath;
    private PathMeasure mPathMeasure;
    private List<Point> mPointList;
    /**
     * Sample count of the current frame and that count times two minus one; the second maps a
     * right-side loop index back to a sample index.
     */
    private int dataLimate=1000;
    private int dataLimatem2M1=1999;

    public MySurfaceViewRawSig(Context context) {
        super(context);
        initView();
    }

    public MySurfaceViewRawSig(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MySurfaceViewRawSig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    int startX=0;
    private float scaley;
    /**
     * Pixels per unit of sample value, set to width/200 in onLayout; with width 800 a sample of 50
     * sits 200 px from the center line.
     */
    float xRate=1;
    int deepLen=0;
    /**
     * Fraction of the neighbouring point spread used to place the cubic control points in
     * measurePath.
     */
    private float lineSmoothness= 0.2f;
    private float drawScale = 1f;

    private void initView() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        //设置画笔笔刷类型
        mPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        synchronized(mDrawLock) {
            misCandraw = true;
            mCanvas = mHolder.lockCanvas();
            if (mCanvas != null) {
                mCanvas.drawColor(Color.parseColor("#24394E"));
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
        // A new render thread starts on every surface creation; the previous one ended when
        // surfaceDestroyed cleared running.
        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * Clearing running ends the run() loop of the current render thread.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag is cleared under the lock, so any draw() in progress finishes before the
        // surface is released.
        synchronized(mDrawLock) {
            misCandraw = false;
        }
        running = false;
    }

    @Override
    public void run() {
        // Loops without sleeping, taking the lock on each pass; frames are skipped inside draw()
        // unless new data was flagged.
        while (running) {
            synchronized(mDrawLock) {
                if(misCandraw){
                    draw();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight=this.getHeight();
        // The center line is taken only once, at the first layout; xRate is recomputed on every
        // layout.
        if(startX==0){
            startX =getWidth()/2;
        }
        xRate=this.getWidth()/200.0f;
        // Forces a redraw so the frame is re-laid out with the new size.
        rawSigNewDatas=1;

    }

    /**
     * Maps sample index to pixels so deepMax fills the view height scaled by deep; with height
     * 1000, deepMax 500 and deep 1, scaley is 2 px per sample.
     */
    public void setScale(float deep,int deepMax){
        scaley = (float) (deep*((float)viewHeight/deepMax));
    }

    private float MaxDeep;
    private float minDeep;
    private float ReduceVal;

    /**
     * Manual range: scaley is 50*viewHeight/deep/(max-min), and ReduceVal is the pixel offset of
     * min. With height 1000, deep 500, max 10 and min 5, scaley is 20 and ReduceVal is 5*20*10 =
     * 1000.
     */
    public void setManualDeep(float max,float min,int deep){
        minDeep=min;
        MaxDeep=max;
        scaley = (float) (50*((float)viewHeight/deep))/(max-min);
        ReduceVal=(int) (min*scaley*10);
    }


    private void draw() {
        // Skips the whole frame, including locking the canvas, unless new data was flagged.
        if(rawSigNewDatas!=1){
            return;
        }
        rawSigNewDatas=0;
        try {
            mCanvas = mHolder.lockCanvas();
            mCanvas.drawColor(Color.parseColor("#24394E"));
            // A fresh list each frame, so points never carry over from an earlier frame.
            mPointList = new ArrayList<Point>();

            if(rawSigBytes.length==1000||rawSigBytes.length==500){


                dataLimate=rawSigBytes.length;
                dataLimatem2M1=dataLimate*2-1;

                // Loops 2N times for N samples. The first N steps walk samples 0..N-1 down the
                // left of startX, and the last N walk them back from N-1 to 0 on the right,
                // tracing one continuous outline.
                for(int i=0;i<dataLimate*2;i++ ){
                    if(i<dataLimate){

                        if(i<deepLen ){
                            float valX;
                            int dataX;
                            float pointX;
                            if(i<gourdDataLenght){
                                dataX = rawSigBytes[i];
                                // Masking with 0xff reads the signed byte as 0..255, so a byte of
                                // -1 becomes 255.
                                valX=dataX&0xff;
                                if(valX<0){ valX=0;}
                                pointX=valX*xRate;
                            }else{
                                dataX= rawSigBytes[i];
                                valX=dataX&0xff;
                                if(valX<0){ valX=0;}
                                pointX=valX*xRate;

                            }
                            // Sample index times scaley gives depth in pixels; sample 0 is at the
                            // top.
                            float pointY = i * scaley;
                            if(SonarStateHelper.Auto) {
                                mPointList.add(new Point(startX-pointX, pointY));
                            }
                            else {
                                // In manual mode, points above the min depth are dropped and the
                                // rest are shifted up by ReduceVal, so min sits at the top edge.
                                if (pointY>= ReduceVal) {
                                    mPointList.add(new Point(startX - pointX, pointY - ReduceVal));
                                }
                            }

                        }else{

                            float valX;
                            int dataX=rawSigBytes[i];
                            valX=dataX&0xff;
                            if(valX<0){ valX=0;}
                            float pointX=valX*xRate;

                            float pointY = i * scaley;
                            if(SonarStateHelper.Auto) {mPointList.add(new Point(startX - pointX, pointY));}
                            else {
                                if (pointY>= ReduceVal) {
                                    mPointList.add(new Point(startX - pointX, pointY - ReduceVal));
                                }
                            }
                        }




                    }else if(deepLen+i>dataLimatem2M1){
                        float valX;
                        int dataX;
                        float pointX;
                        if(i>(dataLimatem2M1)-gourdDataLenght){
                            // Mirrors the index: with N = 500 the bound is 999, so i = 500 reads
                            // sample 499 and i = 999 reads sample 0.
                            dataX=rawSigBytes[(dataLimatem2M1)-i];
                            valX=dataX&0xff;
                            if(valX<0){ valX=0;}
                            pointX=valX*xRate;
                        }else{
                            dataX= rawSigBytes[(dataLimatem2M1)-i];
                            valX=dataX&0xff;
                            if(valX<0){ valX=0;}
                            pointX=valX*xRate;

                        }
                        // Uses the mirrored sample index for depth, so the right side lines up
                        // point for point with the left.
                        float pointY = (dataLimatem2M1-i) * scaley;
                        if(SonarStateHelper.Auto) {mPointList.add(new Point(startX+pointX,pointY));}
                        else{
                            if(pointY>=ReduceVal){
                                mPointList.add(new Point(startX+pointX,pointY-ReduceVal));
                            }
                        }

                    }else{
                        float valX;
                        int dataX= rawSigBytes[dataLimatem2M1-i];
                        valX=dataX&0xff;
                        if(valX<0){ valX=0;}
                        float pointX=valX*xRate;
                        float pointY = (dataLimatem2M1-i) * scaley;
                        if(SonarStateHelper.Auto) {mPointList.add(new Point(startX+pointX,pointY));}
                        else{
                            if(pointY>=ReduceVal){
                                mPointList.add(new Point(startX+pointX,pointY-ReduceVal));
                            }
                        }
                    }
                }
            }
            // Builds mPath and mPathMeasure from mPointList; both must exist before the segment
            // copy below.
            measurePath();
            Path mDstPath = new Path();

            mDstPath.rLineTo(0,0);
            // With drawScale at 1 the copied segment is the whole path length.
            float stopD = mPathMeasure.getLength() * drawScale;
            float[] mCurPosition = new float[2];
            boolean success = mPathMeasure.getSegment(0, stopD, mDstPath, true);
            if (success) {
                // The paint is FILL, so the area enclosed by the outline is filled rather than
                // stroked.
                mCanvas.drawPath(mDstPath, mPaint);
                mPathMeasure.getPosTan(stopD, mCurPosition, null);
            }


        } catch (Exception e) {
            // Any exception in the frame is only logged; the finally block still posts the canvas
            // if it was locked.
            e.printStackTrace();
        } finally {
            if (mCanvas != null)
                mHolder.unlockCanvasAndPost(mCanvas);
        }
    }



    /**
     * deepLen is a sample count derived from depth through SonarStateHelper.deepToDataAbsolute;
     * draw() compares loop indices against it.
     */
    public void setDeep(float deep) {
        deepLen= (int) (deep*SonarStateHelper.deepToDataAbsolute);
    }

    /**
     * Joins the points with cubic Bezier curves. The two control points of each segment come from
     * the previous, current and next points scaled by lineSmoothness.
     */
    private void measurePath() {
        mPath = new Path();
        mAssistPath = new Path();
        float x1 = Float.NaN;
        float y1 = Float.NaN;
        float x2 = Float.NaN;
        float x3 = Float.NaN;
        float y2 = Float.NaN;
        float y3 = Float.NaN;

        int size = mPointList.size();

        for (int i = 0; i < size; i++) {

            // The NaN checks only fire on the first pass; afterwards the shift at the end of the
            // loop keeps x1 as the current point, x2 as the previous and x3 as the one before.
            if (Float.isNaN(x1)) {
                x1 = mPointList.get(i).x;
                y1 = mPointList.get(i).y;
            }

            if (Float.isNaN(x2)) {
                if (i > 0) {
                    x2 = mPointList.get(i - 1).x;
                    y2 = mPointList.get(i - 1).y;
                } else {
                    x2 = x1;
                    y2 = y1;
                }
            }

            if (Float.isNaN(x3)) {
                if (i > 1) {
                    x3 = mPointList.get(i - 2).x;
                    y3 = mPointList.get(i - 2).y;
                } else {
                    x3 = x2;
                    y3 = y2;
                }
            }

            // The last point has no successor, so it is used as its own next point.
            float x4 = x1;
            float y4 = y1;
            if (i < size - 1) {
                x4 = mPointList.get(i + 1).x;
                y4 = mPointList.get(i + 1).y;
            }

            if (i == 0) {
                mPath.moveTo(x1, y1);
                mAssistPath.moveTo(x1, y1);
            } else {
                // Example with points (0,0), (10,0), (20,10) at i = 1: px1 = 0 + (10-0)*0.2 = 2
                // and py1 = 0. px2 = 10 - (20-0)*0.2 = 6 and py2 = 0 - 10*0.2 = -2, giving
                // cubicTo(2,0,6,-2,10,0).
                float px1 = x2 + (x1 - x3) * lineSmoothness;
                float py1 = y2 + (y1 - y3) * lineSmoothness;
                float px2 = x1 - (x4 - x2) * lineSmoothness;
                float py2 = y1 - (y4 - y2) * lineSmoothness;
                mPath.cubicTo(px1, py1, px2, py2, x1, y1);
                // mAssistPath records straight lines through the same control points.
                mAssistPath.lineTo(px1, py1);
                mAssistPath.lineTo(px2, py2);
                mAssistPath.lineTo(x1, y1);
            }

            x3 = x2;
            y3 = y2;
            x2 = x1;
            y2 = y1;
            x1 = x4;
            y1 = y4;
        }

        // forceClosed is false, so the measured length stops at the last point.
        mPathMeasure = new PathMeasure(mPath, false);
    }

    /**
     * Holding mDrawLock keeps the render thread out while points are dropped and the background is
     * repainted.
     */
    public void clear(){
        synchronized(mDrawLock) {
            mPointList.clear();
            mAssistPath.reset();
            mCanvas = mHolder.lockCanvas();
            if (mCanvas != null) {
                mCanvas.drawColor(Color.parseColor("#24394E"));
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }
}
