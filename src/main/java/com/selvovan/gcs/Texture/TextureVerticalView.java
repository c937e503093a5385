/*
 * Draws a sonar signal trace on a TextureView as a filled, mirrored outline. Each byte sample is
 * plotted left of the vertical centre line going down, then the same samples are plotted right of
 * centre coming back up. Callers push samples through setRawSigBytes and set rawSigNewDatas to 1.
 * A background thread, started when the surface becomes available, redraws only when that flag is
 * 1 and then clears it. setScale or setManualDeep fix the vertical pixels per sample (unitY),
 * measurePath joins the points with cubic curves before drawing, and the misCandraw lock is shared
 * by the render thread, surface teardown and clear().
 */
package com.selvovan.gcs.Texture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.selvovan.gcs.utils.SonarStateHelper;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.view.Point;

import java.util.ArrayList;
import java.util.List;

public class TextureVerticalView extends TextureView implements TextureView.SurfaceTextureListener, Runnable {

    /**
     * Keeps the render thread's loop running; it is set when the surface appears and cleared when
     * the surface is destroyed.
     */
    private boolean mIsDrawing;
    private Canvas mCanvas;
    private Paint mPaint = new Paint();
    private List<Point> mPointList;
    private Path mPath, mAssistPath;
    private PathMeasure mPathMeasure;
    private float lineSmoothness = 0.2f;
    private float drawScale = 1;
    /**
     * Serves both as the lock object and as the flag saying the surface may be drawn on.
     */
    private Boolean misCandraw = false;
    private float scaleY = 1;

    private int viewHeight = 0;
    //view 宽度的一半
    int rawSigNewDatas = 0, startX = 0;
    /**
     * Horizontal pixels per signal unit, computed as width / 200, so a sample of 100 reaches the
     * view edge from the centre; a 400-px view gives 2.
     */
    float xRate = 1;
    /**
     * Vertical pixels per sample index; it stays 0 until setScale or setManualDeep runs, and until
     * then every point sits on the top row.
     */
    private float unitY;
    private int lastMetersSetVal = 500;
    private boolean manualScale = false;
    /**
     * Number of samples in the current array (500 or 1000), set again on each draw.
     */
    private int dataLimate = 1000;
    private int gourdDataLenght = 40;
    /**
     * Last index of the doubled loop, 2 * dataLimate - 1; mapping loop index i to dataLimatem2M1 -
     * i walks the array backwards for the right-hand side.
     */
    private int dataLimatem2M1 = 1999;

    public TextureVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);// 去除锯齿影响
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        setSurfaceTextureListener(this);

    }

    /**
     * Records the geometry, paints the background once under the lock, then starts the render
     * thread; mIsDrawing must already be true here or run() would exit at once.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        mIsDrawing = true;
        viewHeight = height;
        startX = this.getWidth() / 2;
        xRate = this.getWidth() / (float) 200;
        synchronized (misCandraw) {
            misCandraw = true;
            mCanvas = lockCanvas();

            if (mCanvas != null) {
                mCanvas.drawColor(Color.parseColor("#24394E"));
                unlockCanvasAndPost(mCanvas);
            }
        }
        new Thread(this).start();
    }
 /**
  * Ignored until the surface has reported a height. Example: height 1000, metersSetVal 500 and
  * scale 1 give unitY 2, so 500 samples fill the view. It clears manualScale so later size changes
  * reuse this formula.
  */
 public void setScale(float scale, int metersSetVal){

     if (viewHeight != 0){
         L.w("lzqVer", "inside setScale " + scale);
         scaleY = scale;
         unitY = scale * ((float) viewHeight / (metersSetVal));
         lastMetersSetVal = metersSetVal;
         manualScale = false;
     }
 }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        L.w("lzqver", "change change ");

        viewHeight = height;
        startX = this.getWidth() / 2;
        // Recomputes the row scale from the last range, or from the manual depths if those were set last.
        if (manualScale) {
            setManualDeep(minDeep, MaxDeep, lastMetersSetVal);
        } else {
            unitY = scaleY * (viewHeight / (float)lastMetersSetVal);
        }
        xRate = this.getWidth() / (float) 200;
        // Forces the render thread to redraw at the new size on its next pass.
        rawSigNewDatas = 1;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        synchronized (misCandraw) {
            misCandraw = false;
        }
        mIsDrawing = false;
        // Returning true lets the TextureView release the SurfaceTexture, under the TextureView
        // listener contract.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Spins for as long as mIsDrawing is true, taking the lock on each pass and drawing only while
     * misCandraw is true.
     */
    @Override
    public void run() {

        while (mIsDrawing) {
            synchronized (misCandraw) {
                if (misCandraw) {
                    draw();
                }
            }
        }
    }

    public void setRawSigNewDatas(int rawSigNewDatas) {
        this.rawSigNewDatas = rawSigNewDatas;
    }

    int deepLen = 0;

    /**
     * Converts a depth into a sample count using the SonarStateHelper factor, truncating toward
     * zero.
     */
    public void setDeep(float deep) {

        deepLen = (int) (deep * SonarStateHelper.deepToDataAbsolute);

    }

    byte[] rawSigBytes = null;
    private float MaxDeep;
    private float minDeep;

    /**
     * Accepts null or arrays of exactly 1000 or 500 bytes; any other length is dropped and the
     * previous array stays. A 1000-byte array sets gourdDataLenght to 80, otherwise 40.
     */
    public void setRawSigBytes(byte[] rawSigBytes) {
        if (rawSigBytes == null) {
            this.rawSigBytes = rawSigBytes;


        } else if (rawSigBytes.length == 1000 || rawSigBytes.length == 500) {
            this.rawSigBytes = rawSigBytes;
            gourdDataLenght = rawSigBytes.length == 1000 ? 80 : 40;


        }
    }

    /**
     * Does nothing unless rawSigNewDatas is 1, and resets the flag first so one request yields one
     * frame. A null array still leaves the canvas filled with background, because the finally
     * block posts it.
     */
    private void draw() {
        if (rawSigNewDatas == 1) {
            rawSigNewDatas = 0;

            try {
                mCanvas = lockCanvas();
                if (mCanvas != null) {
                    mCanvas.drawColor(Color.parseColor("#24394E"));

                    if (rawSigBytes == null) {

                        L.w("lzqdraw", "== null");

                        return;
                    }

                    mPointList = new ArrayList<>();


                    if (rawSigBytes.length == 1000 || rawSigBytes.length == 500) {

                        dataLimate = rawSigBytes.length;


                        dataLimatem2M1 = dataLimate * 2 - 1;


                        // Indexes below dataLimate give the left side from top to bottom; higher
                        // indexes read the array back from its end, giving the right side from
                        // bottom to top, so the outline closes on itself.
                        for (int i = 0; i < dataLimate * 2; i++) {

                            if (i < dataLimate) {

                                if (i < deepLen) {

                                    int a = i < gourdDataLenght ? rawSigBytes[i] : rawSigBytes[i];
                                    // Masking reads the byte as unsigned 0–255. Example: a 400-px
                                    // width gives startX 200 and xRate 2, so sample 50 at index 10
                                    // with unitY 0.5 lands at (100, 5) here and at (300, 5) on the
                                    // mirrored pass.
                                    float sigF = a & 0xff;
                                    if (sigF < 0) {
                                        sigF = 0;
                                    }
                                    float ax = sigF * xRate;
                                    float ay = i * unitY;
                                    // In Auto mode every sample is kept. Otherwise, rows above
                                    // ReduceVal pixels are dropped and the rest are shifted up by
                                    // ReduceVal so the manual minimum depth sits at the top edge.
                                    if (SonarStateHelper.Auto) {
                                        mPointList.add(new Point(startX - ax, ay));
                                    } else {
                                        if (ay >= ReduceVal) {
                                            mPointList.add(new Point(startX - ax, ay - ReduceVal));
                                        }
                                    }

                                } else {

                                    float sigF = rawSigBytes[i] & 0xff;
                                    if (sigF < 0) {
                                        sigF = 0;
                                    }
                                    float ax = sigF * xRate;
                                    float ay = i * unitY;
                                    if (SonarStateHelper.Auto) {
                                        mPointList.add(new Point(startX - ax, ay));
                                    } else {
                                        if (ay >= ReduceVal) {
                                            mPointList.add(new Point(startX - ax, ay - ReduceVal));
                                        }
                                    }
                                }
                            } else {

                                if (deepLen + i > dataLimatem2M1) {
                                    // Index dataLimatem2M1 - i runs from dataLimate - 1 down to 0
                                    // as i rises.
                                    int dtemp = i > dataLimatem2M1 - gourdDataLenght ? rawSigBytes[dataLimatem2M1 - i] : rawSigBytes[dataLimatem2M1 - i];

                                    float sigF = dtemp & 0xff;
                                    if (sigF < 0) {
                                        sigF = 0;
                                    }
                                    float ax = sigF * xRate;

                                    float ay = (dataLimatem2M1 - i) * unitY;
                                    if (SonarStateHelper.Auto) {
                                        mPointList.add(new Point(startX + ax, ay));
                                    } else {
                                        if (ay >= ReduceVal) {
                                            mPointList.add(new Point(startX + ax, ay - ReduceVal));
                                        }
                                    }

                                } else {

                                    float sigF = rawSigBytes[dataLimatem2M1 - i] & 0xff;
                                    if (sigF < 0) {
                                        sigF = 0;
                                    }
                                    float ax = sigF * xRate;
                                    float ay = (dataLimatem2M1 - i) * unitY;
                                    if (SonarStateHelper.Auto) {
                                        mPointList.add(new Point(startX + ax, ay));
                                    } else {
                                        if (ay >= ReduceVal) {
                                            mPointList.add(new Point(startX + ax, ay - ReduceVal));
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // An empty point list gives a zero-length path, so getSegment returns false
                    // and only the background is posted.
                    measurePath();
                    Path dst = new Path();
                    dst.rLineTo(0, 0);
                    // A drawScale of 1 draws the whole path; a smaller value would draw only that
                    // leading fraction of its length.
                    float stop = mPathMeasure.getLength() * drawScale;

                    if (mPathMeasure.getSegment(0, stop, dst, true)) {

                        // The paint uses FILL style, so the closed outline is filled rather than
                        // stroked.
                        mCanvas.drawPath(dst, mPaint);
                        float[] points = new float[2];
                        mPathMeasure.getPosTan(stop, points, null);


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Posting in finally returns the canvas even after the early return or an
                // exception, since a locked canvas must be unlocked before the next lockCanvas
                // call.
                if (mCanvas != null)

                    unlockCanvasAndPost(mCanvas);


            }


        }
    }


    /**
     * Builds a smooth curve through mPointList in which each segment is a cubic whose control
     * points lean along the neighbouring points by lineSmoothness (0.2). Example: along a vertical
     * line with points at y 0, 10, 20 and 30, the segment ending at 20 gets controls at y 14 and
     * 16. The first and last points stand in for their own missing neighbours. mAssistPath
     * collects the control polyline, and the result is wrapped in mPathMeasure for draw().
     */
    private void measurePath() {
        mPath = new Path();
        mAssistPath = new Path(); // 辅助线
        float morex = Float.NaN;
        float morey = Float.NaN;
        float prex = Float.NaN;
        float prey = Float.NaN;
        float prepx = Float.NaN;
        float prepy = Float.NaN;
        float lastx = Float.NaN;
        float lasty = Float.NaN;
        int size = mPointList.size();
        for (int i = 0; i < size; i++) {

            if (Float.isNaN(morex)) {
                Point point = mPointList.get(i);
                morex = point.x;
                morey = point.y;
            }
            if (Float.isNaN(prex)) {
                if (i > 0) {
                    Point point = mPointList.get(i - 1);
                    prex = point.x;
                    prey = point.y;
                } else {
                    prex = morex;
                    prey = morey;
                }
            }
            if (Float.isNaN(prepx)) {
                if (i > 1) {
                    Point point = mPointList.get(i - 2);
                    prepx = point.x;
                    prepy = point.y;
                } else {
                    prepx = prex;
                    prepy = prey;
                }
            }
            if (i < size - 1) {
                Point point = mPointList.get(i + 1);
                lastx = point.x;
                lasty = point.y;
            } else {
                lastx = morex;
                lasty = morey;
            }
            if (i == 0) {
                mPath.moveTo(morex, morey);
                mAssistPath.moveTo(morex, morey);
            } else {
                float x1 = prex + (morex - prepx) * lineSmoothness;
                float y1 = prey + (morey - prepy) * lineSmoothness;
                float x2 = morex - (lastx - prex) * lineSmoothness;
                float y2 = morey - (lasty - prey) * lineSmoothness;
                mPath.cubicTo(x1, y1, x2, y2, morex, morey);
                mAssistPath.lineTo(x1, y1);
                mAssistPath.lineTo(x2, y2);
                mAssistPath.lineTo(morex, morey);
            }
            // Shifts the window by one point; morex takes the next point, which is why only the
            // first pass reads the current point from mPointList.
            prepx = prex;
            prepy = prey;
            prex = morex;
            prey = morey;
            morex = lastx;
            morey = lasty;
        }
        mPathMeasure = new PathMeasure(mPath, false);
    }

    /**
     * Pixels cut from the top in manual mode; it stays 0 until setManualDeep runs.
     */
    private float ReduceVal;

    /**
     * Fits the range minDeep to MaxDeep into the view and remembers it so size changes can redo
     * the fit. Example: height 1000, metersSetVal 500, minDeep 2 and MaxDeep 12 give unitY 2 * 50
     * / 10 = 10 and ReduceVal (int)(10 * 2 * 10) = 200.
     */
    public void setManualDeep(float minDeep, float MaxDeep, int metersSetVal) {
        this.minDeep = minDeep;
        this.MaxDeep = MaxDeep;
        unitY = ((float)viewHeight / metersSetVal) * 50 / (MaxDeep - minDeep);
        ReduceVal =(int) ((unitY * minDeep) * 10);
        lastMetersSetVal = metersSetVal;
        manualScale = true;
    }

    /**
     * Empties the points and the control path and repaints only the background, under the same
     * lock as the render thread.
     */
    public void clear() {
        synchronized (misCandraw) {
            if (mPointList != null) {
                mPointList.clear();
            }

            if (mAssistPath != null) {
                mAssistPath.reset();
            }
            mCanvas = lockCanvas();
            if (mCanvas != null) {
                mCanvas.drawColor(Color.parseColor("#24394E"));
                unlockCanvasAndPost(mCanvas);
            }
        }
    }
}
