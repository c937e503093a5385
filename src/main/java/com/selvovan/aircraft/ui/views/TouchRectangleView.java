/*
 * Custom view laid over a camera picture that draws three kinds of overlay and turns touches into
 * target rectangles for listeners. Callers push a tracked box through getVisionTrackInfo as a list
 * of pixel edges, and detected targets through getVisionDetectInfo as proportional x/y/w/h arrays.
 * Both methods store the data and request a redraw, and onDraw uses each once, then clears or
 * resets it. A finger drag is kept in mRect and drawn with corner marks while the finger is down.
 * On release, a short drag counts as a click that selects the detected box under the finger; a
 * longer drag is either reported as drawn (status 0) or matched against the detected boxes (status
 * 1), and results go to each registered ThouchGuideListener only when left is above zero.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.selvovan.aircraft.R;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.camera.camera.CameraManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * mScreenWidth and mScreenHeight must match the coordinate space the detect proportions refer to,
 * or the marker icons and hit tests land in the wrong place.
 */
public class TouchRectangleView extends View {
    /**
     * Outline color for the drag, track and click boxes. It is set only from XML attributes, so a
     * view built with null attrs keeps 0, which is fully transparent.
     */
    private int mRectangleLineColor;
    private int mAideLineColor = Color.BLUE;   //辅助线颜色
    private int mContentColor = Color.GRAY;  //跟踪框中填充的颜色

    private Paint mPaint;
    private Paint mContentPaint;
    private Paint mAidePaint;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Default stroke width, replaced by the XML dimension (default 5dp) when attributes are
     * present, with mHalfStrokeWidth recomputed to match. The outline paint uses half of it and
     * the corner paint all of it.
     */
    private int mStrokeWidth = 10;
    /**
     * Half the stroke width, used to push corner marks past the box edge so the two arms of a
     * corner overlap.
     */
    private int mHalfStrokeWidth = 10 >> 1;

    private Bitmap mCompassBitmap;
    private Paint mCompassPaint;
    private int pointIconWidth,  pointIconHeight;
    /**
     * Tracked box from getVisionTrackInfo: indices 0 to 3 are left, top, right, bottom in pixels,
     * and index 4 decides whether it is drawn. It is the caller's own list object, cleared after
     * each draw.
     */
    private List<Float> followList;
    /**
     * Number of detect entries to draw; reset to 0 after one draw pass.
     */
    private int count;
    /**
     * Pixel box {left, top, right, bottom} of the detected target hit by the last click; drawn
     * once, then set back to null.
     */
    private float[] mClickCoordinate;

    /**
     * 点击屏幕出现矩形大小的阈值，超过阈值画线，否则标记点击位置
     */
    private int offset = 30;
    /**
     * Length in pixels of each corner-mark arm. With offset at 30, a drag under 30 px in both axes
     * counts as a click, and one under 30 px in either axis gets no corner marks.
     */
    private int offsetLong = 20;

    /**
     * 可移动的矩形跟踪框
     */
    private Rect mRect = new Rect(0, 0, 0, 0);
    /**
     * Normalized copy of mRect used for drawing, so that left <= right and top <= bottom whichever
     * way the finger moved.
     */
    private Rect mShadowRect = new Rect(0, 0, 0, 0);
    /**
     * True from ACTION_DOWN to ACTION_UP; while it is set, onDraw draws the drag rectangle.
     */
    boolean isTouch;

    /**
     * 跟踪框
     */
    private RectF rectF;

    /**
     * When true, onTouchEvent ignores every gesture but still consumes it.
     */
    public boolean isNeedTouch;
    /**
     * Chooses what a drag reports on release: 0 reports the drawn rectangle, 1 reports the first
     * detected box it intersects, and any other value reports nothing.
     */
    private int status;//控制是否点击画点

    /**
     * Detect boxes as proportions of mScreenWidth/mScreenHeight: x,y is the top-left corner and
     * w,h the size. E.g. width 1920, x 0.25 and w 0.1 give left 480 and right 480 + 192 = 672.
     */
    private float[] xArray;
    private float[] yArray;
    private float[] wArray;
    private float[] hArray;

    private Context context;

    private boolean isDrawFrame = true;

    /**
     * 回调数据变量标注
     */
    int weith , height,weith1 , height1=0;

    public TouchRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TouchRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes must be read before initPaint, because the paints copy the colors and stroke
     * width when created. The screen size defaults to the camera's local size until
     * setWidthAndHeight replaces it.
     */
    private void init(Context context, AttributeSet attrs) {
        initTypedArray(attrs);
        this.context = context;
        mScreenWidth = CameraManager.getInstance().getLocalHScreenWidth();
        mScreenHeight = CameraManager.getInstance().getLocalHScreenHeight();
        initPaint();
    }

    /**
     * Sets the drag mode that is read on ACTION_UP; see status.
     */
    public void isWaterOrNormal(int status) {
        this.status = status;
    }

    /**
     * 接收从上层传进来的宽高值
     * @param width
     * @param height
     */
    public void setWidthAndHeight(int width, int height) {
        // Changes the scale used for detect boxes in both drawing and hit testing, from the next
        // draw or touch on.
        mScreenWidth = width;
        mScreenHeight = height;
        Logger.t("rectangle").w("width= "+ mScreenWidth + " height= "+ mScreenHeight);
    }

    /**
     * 获取跟踪框数据
     * @param visionTrackInfo
     */
    public void getVisionTrackInfo(List<Float> visionTrackInfo) {
        // Keeps a reference to the caller's list rather than a copy. postInvalidate allows this to
        // be called from a thread other than the UI thread.
        followList = visionTrackInfo;
        postInvalidate();
    }

    /**
     * 实时接收目标比例值(数组形式)
     * @param xArr
     * @param yArr
     * @param wArr
     * @param hArr
     */
    public void getVisionDetectInfo(float[] xArr, float[] yArr, float[] wArr, float[] hArr, int num) {
        // Null arrays keep the previous ones, but count is still replaced. onDrawDetect reads
        // indices 0 to count-1, so num must not exceed the arrays' length.
        if (xArr != null && yArr != null && wArr != null && hArr != null) {
            xArray = xArr;
            yArray = yArr;
            wArray = wArr;
            hArray = hArr;
        }
        count = num;
        postInvalidate();
    }

    private void initTypedArray(AttributeSet attrs) {
        if (attrs != null) {
            // Style attributes override the field defaults; the TypedArray is recycled once all
            // values are read.
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.AircraftTouchRectangleView, 0, 0);
            mRectangleLineColor = arr.getColor(R.styleable.AircraftTouchRectangleView_aircraft_rec_line_color, Color.GREEN);
            mAideLineColor = arr.getColor(R.styleable.AircraftTouchRectangleView_aircraft_rec_aide_line_color, Color.BLUE);
            mStrokeWidth = (int) arr.getDimension(R.styleable.AircraftTouchRectangleView_aircraft_rec_line_width, DensityUtils.dp2px(5.0F));
            mContentColor = arr.getColor(R.styleable.AircraftTouchRectangleView_aircraft_rec_content_color, Color.GRAY);
            mHalfStrokeWidth = mStrokeWidth / 2;
            arr.recycle();
        }
    }

    void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        // The outline stroke is half the configured width; the corner marks below use the full
        // width so they stand out.
        mPaint.setStrokeWidth(mStrokeWidth >> 1);
        mPaint.setColor(mRectangleLineColor);

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        mContentPaint.setStyle(Paint.Style.FILL);
        mContentPaint.setStrokeWidth(mStrokeWidth);
        mContentPaint.setColor(mContentColor);

        mAidePaint = new Paint();
        mAidePaint.setAntiAlias(true);
        mAidePaint.setStyle(Paint.Style.STROKE);
        mAidePaint.setStrokeWidth(mStrokeWidth);
        mAidePaint.setColor(mAideLineColor);

        // Marker bitmap for detect boxes; its size is cached so it can be centered on each box.
        mCompassBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_oval_icon1);
        mCompassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointIconWidth = mCompassBitmap.getWidth();
        pointIconHeight = mCompassBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drag box is drawn only while the finger is down; after release it disappears on the
        // next redraw.
        if (isTouch) {
            //计算翻转情况
            mShadowRect.left = mRect.right > mRect.left ? mRect.left : mRect.right;
            mShadowRect.top = mRect.bottom > mRect.top ? mRect.top : mRect.bottom;

            mShadowRect.right = mRect.right > mRect.left ? mRect.right : mRect.left;
            mShadowRect.bottom = mRect.bottom > mRect.top ? mRect.bottom : mRect.top;

            // Outline first, then the fill from the content paint on top of it.
            canvas.drawRect(mShadowRect, mPaint);
            canvas.drawRect(mShadowRect, mContentPaint);
            // The raw mRect, not the normalized copy, is passed so that the corner layout can
            // follow the drag direction.
            drawAideLines(mRect, canvas);
        }

        // The track, detect and click layers each clear their own data after drawing, so each
        // update shows for one draw pass. Any later invalidate, such as one from a touch, drops
        // them until new data arrives.
        onDrawTrack(canvas);
        onDrawDetect(canvas);

        if (mClickCoordinate != null) {
            onDrawClickFrame(canvas);
        }
    }

    /**
     * Draws the clicked detect box once and then clears it.
     */
    private void onDrawClickFrame(Canvas canvas) {
        canvas.drawRect(mClickCoordinate[0], mClickCoordinate[1], mClickCoordinate[2] , mClickCoordinate[3], mPaint);
        canvas.drawRect(mClickCoordinate[0], mClickCoordinate[1], mClickCoordinate[2] , mClickCoordinate[3], mContentPaint);

        mClickCoordinate = null;
    }

    /**
     * 实时绘制跟踪框
     * @param canvas
     */
    private void onDrawTrack(Canvas canvas) {
        //确保先进行数据更新
        if (followList != null && followList.size() > 0) {
            // Requires at least five elements. The box is drawn only when the fifth value is below
            // 109.9; otherwise only a zero-size rectangle is drawn.
            if(followList.get(4).floatValue() < 109.9){
                rectF = new RectF(followList.get(0).floatValue(),
                        followList.get(1).floatValue(),
                        followList.get(2).floatValue(),
                        followList.get(3).floatValue());
                canvas.drawRect(rectF, mPaint);
                canvas.drawRect(rectF, mContentPaint);
                drawFloatAideLines(rectF, canvas);
            }else{
                canvas.drawRect(0, 0,0,0, mPaint);
            }
            // Clears the caller's list in place, so the box is not drawn again without a fresh
            // update.
            followList.clear();
        }
    }

    /**
     * 绘制目标识别框
     */
    public void onDrawDetect(Canvas canvas){
        // Centers the marker on each box: left = x*W + w*W/2 - iconW/2. With W 1920, x 0.25, w 0.1
        // and a 40 px icon this gives 480 + 96 - 20 = 556; the vertical position is worked out the
        // same way.
        if(count > 0){
            for (int i = 0; i<count; i++){
                // An entry whose four values are all zero stops the drawing. That entry and any
                // later ones are skipped, and the method returns before count is reset.
                if(xArray[i] == 0 && wArray[i] == 0 && yArray[i] == 0 && hArray[i] == 0){
                    return;
                }
                canvas.drawBitmap(mCompassBitmap, xArray[i] * mScreenWidth + wArray[i] * mScreenWidth / 2.0F - pointIconWidth / 2.0F, yArray[i] * mScreenHeight
                        + hArray[i] * mScreenHeight / 2.0F - pointIconHeight / 2.0F, mCompassPaint);
            }
            count = 0;
        }
    }

    /**
     * 绘制跟踪框的四个角
     * @param rect
     * @param canvas
     */
    private void drawAideLines(Rect rect, Canvas canvas) {
        // Picks one of four corner layouts from the signs of the width and height of the
        // unnormalized rectangle. E.g. left 100, right 200, top 300, bottom 150 gives right-left
        // 100 and top-bottom 150, both above 30, so the first branch runs. A rectangle shorter
        // than offset in either axis matches no branch and gets no marks. Each branch draws two
        // offsetLong arms at each of the four corners.
        if (rect.right - rect.left > offset && rect.top - rect.bottom > offset) {
            //第一象限
            canvas.drawLine(rect.left - mHalfStrokeWidth, rect.top, rect.left + offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.left, rect.top + mHalfStrokeWidth, rect.left, rect.top - offsetLong, mAidePaint);

            canvas.drawLine(rect.right, rect.bottom, rect.right - offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.right, rect.bottom - mHalfStrokeWidth, rect.right, rect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(rect.left - mHalfStrokeWidth, rect.bottom, rect.left + offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.left, rect.bottom + mHalfStrokeWidth, rect.left, rect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(rect.right + mHalfStrokeWidth, rect.top, rect.right + mHalfStrokeWidth - offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.right, rect.top - mHalfStrokeWidth, rect.right, rect.top - offsetLong, mAidePaint);
        } else if (rect.left - rect.right > offset && rect.top - rect.bottom > offset) {
            //second象限
            canvas.drawLine(rect.left + mHalfStrokeWidth, rect.top, rect.left - offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.left, rect.top + mHalfStrokeWidth, rect.left, rect.top - offsetLong, mAidePaint);

            canvas.drawLine(rect.left + mHalfStrokeWidth, rect.bottom, rect.left - offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.left, rect.bottom + mHalfStrokeWidth, rect.left, rect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(rect.right - mHalfStrokeWidth, rect.bottom, rect.right + offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.right, rect.bottom + mHalfStrokeWidth, rect.right, rect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(rect.right - mHalfStrokeWidth, rect.top, rect.right + offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.right, rect.top + mHalfStrokeWidth, rect.right, rect.top - offsetLong, mAidePaint);
        } else if (rect.left - rect.right > offset && rect.bottom - rect.top > offset) {
            //third象限
            canvas.drawLine(rect.left + mHalfStrokeWidth, rect.top, rect.left - offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.left, rect.top - mHalfStrokeWidth, rect.left, rect.top + offsetLong, mAidePaint);

            canvas.drawLine(rect.right - mHalfStrokeWidth, rect.top, rect.right + offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.right, rect.top - mHalfStrokeWidth, rect.right, rect.top + offsetLong, mAidePaint);

            canvas.drawLine(rect.right - mHalfStrokeWidth, rect.bottom, rect.right + offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.right, rect.bottom + mHalfStrokeWidth, rect.right, rect.bottom - offsetLong, mAidePaint);

            canvas.drawLine(rect.left + mHalfStrokeWidth, rect.bottom, rect.left - offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.left, rect.bottom + mHalfStrokeWidth, rect.left, rect.bottom - offsetLong, mAidePaint);
        } else if (rect.right - rect.left > offset && rect.bottom - rect.top > offset) {
            //fourth象限
            canvas.drawLine(rect.left - mHalfStrokeWidth, rect.top, rect.left + offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.left, rect.top - mHalfStrokeWidth, rect.left, rect.top + offsetLong, mAidePaint);

            canvas.drawLine(rect.right + mHalfStrokeWidth, rect.top, rect.right - offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.right, rect.top - mHalfStrokeWidth, rect.right, rect.top + offsetLong, mAidePaint);

            canvas.drawLine(rect.left - mHalfStrokeWidth, rect.bottom, rect.left + offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.left, rect.bottom + mHalfStrokeWidth, rect.left, rect.bottom - offsetLong, mAidePaint);

            canvas.drawLine(rect.right + mHalfStrokeWidth, rect.bottom, rect.right - offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.right, rect.bottom + mHalfStrokeWidth, rect.right, rect.bottom - offsetLong, mAidePaint);
        }
    }

    /**
     * 绘制跟踪框的四个角
     * @param rect
     * @param canvas
     */
    private void drawFloatAideLines(RectF rect, Canvas canvas) {
        // Same four-branch corner layout as drawAideLines, applied to float coordinates for the
        // tracked box.
        if (rect.right - rect.left > offset && rect.top - rect.bottom > offset) {
            //第一象限
            canvas.drawLine(rect.left - mHalfStrokeWidth, rect.top, rect.left + offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.left, rect.top + mHalfStrokeWidth, rect.left, rect.top - offsetLong, mAidePaint);

            canvas.drawLine(rect.right, rect.bottom, rect.right - offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.right, rect.bottom - mHalfStrokeWidth, rect.right, rect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(rect.left - mHalfStrokeWidth, rect.bottom, rect.left + offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.left, rect.bottom + mHalfStrokeWidth, rect.left, rect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(rect.right + mHalfStrokeWidth, rect.top, rect.right + mHalfStrokeWidth - offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.right, rect.top - mHalfStrokeWidth, rect.right, rect.top - offsetLong, mAidePaint);
        } else if (rect.left - rect.right > offset && rect.top - rect.bottom > offset) {
            //second象限
            canvas.drawLine(rect.left + mHalfStrokeWidth, rect.top, rect.left - offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.left, rect.top + mHalfStrokeWidth, rect.left, rect.top - offsetLong, mAidePaint);

            canvas.drawLine(rect.left + mHalfStrokeWidth, rect.bottom, rect.left - offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.left, rect.bottom + mHalfStrokeWidth, rect.left, rect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(rect.right - mHalfStrokeWidth, rect.bottom, rect.right + offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.right, rect.bottom + mHalfStrokeWidth, rect.right, rect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(rect.right - mHalfStrokeWidth, rect.top, rect.right + offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.right, rect.top + mHalfStrokeWidth, rect.right, rect.top - offsetLong, mAidePaint);
        } else if (rect.left - rect.right > offset && rect.bottom - rect.top > offset) {
            //third象限
            canvas.drawLine(rect.left + mHalfStrokeWidth, rect.top, rect.left - offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.left, rect.top - mHalfStrokeWidth, rect.left, rect.top + offsetLong, mAidePaint);

            canvas.drawLine(rect.right - mHalfStrokeWidth, rect.top, rect.right + offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.right, rect.top - mHalfStrokeWidth, rect.right, rect.top + offsetLong, mAidePaint);

            canvas.drawLine(rect.right - mHalfStrokeWidth, rect.bottom, rect.right + offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.right, rect.bottom + mHalfStrokeWidth, rect.right, rect.bottom - offsetLong, mAidePaint);

            canvas.drawLine(rect.left + mHalfStrokeWidth, rect.bottom, rect.left - offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.left, rect.bottom + mHalfStrokeWidth, rect.left, rect.bottom - offsetLong, mAidePaint);
        } else if (rect.right - rect.left > offset && rect.bottom - rect.top > offset) {
            //fourth象限
            canvas.drawLine(rect.left - mHalfStrokeWidth, rect.top, rect.left + offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.left, rect.top - mHalfStrokeWidth, rect.left, rect.top + offsetLong, mAidePaint);

            canvas.drawLine(rect.right + mHalfStrokeWidth, rect.top, rect.right - offsetLong, rect.top, mAidePaint);
            canvas.drawLine(rect.right, rect.top - mHalfStrokeWidth, rect.right, rect.top + offsetLong, mAidePaint);

            canvas.drawLine(rect.left - mHalfStrokeWidth, rect.bottom, rect.left + offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.left, rect.bottom + mHalfStrokeWidth, rect.left, rect.bottom - offsetLong, mAidePaint);

            canvas.drawLine(rect.right + mHalfStrokeWidth, rect.bottom, rect.right - offsetLong, rect.bottom, mAidePaint);
            canvas.drawLine(rect.right, rect.bottom + mHalfStrokeWidth, rect.right, rect.bottom - offsetLong, mAidePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true for every event, even when isNeedTouch is set, so the view keeps
        // receiving MOVE and UP after DOWN and views beneath it never get the gesture.
        if (!isNeedTouch) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouch = true;
                    // DOWN collapses mRect onto the touch point and invalidates, so each new drag
                    // starts from zero size.
                    doTouch(x, y);
                    doMove(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    doMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    isTouch = false;
                    // A release within offset of the start in both axes counts as a click. E.g.
                    // start (100,100) and end (120,125) give 20 and 25, both under 30.
                    if (checkIsClick()) {
                        //说明移动的范围在阈值之内，判断进行目标追踪还是发送动态框到界面显示
                        doClick(x, y);
                        // left stays 0 unless doClick hit a detect box, and a left of 0 suppresses
                        // the callback, so a click on empty space reports nothing. In that case
                        // weith and height keep their previous values.
                        int left = 0;
                        int top = 0;
                        if (mClickCoordinate != null) {
                            left = (int) mClickCoordinate[0];
                            top = (int) mClickCoordinate[1];
                            weith = (int) (mClickCoordinate[2] - mClickCoordinate[0]);
                            height = (int) (mClickCoordinate[3] - mClickCoordinate[1]);
                        }
                        if (left > 0 && thouchGuideListenerList != null){
                            for (ThouchGuideListener g : thouchGuideListenerList) {
                                g.onTouchView(left, top, weith, height);
                            }
                        }

                    } else {
                        // Drag path: redraw so the drag box is removed, since isTouch is now
                        // false.
                        invalidate();
                        if (status == 0) {  //不识别
                            // Normalizes the drag to a top-left corner and a positive size before
                            // reporting. E.g. from (300,200) to (100,50) gives left 100, top 50,
                            // width 200, height 150.
                            int left = Math.min(mRect.left, mRect.right);
                            int top = Math.min(mRect.top, mRect.bottom);
                            weith = Math.abs(mRect.right - mRect.left);
                            height = Math.abs(mRect.bottom - mRect.top);
                            //接口回调,将触碰的框的位置数据传给监听者
                            if (left > 0 && thouchGuideListenerList != null){
                                for (ThouchGuideListener g : thouchGuideListenerList) {
                                    g.onTouchView(left, top, weith, height);
                                }
                            }
                        } else if (status == 1) {   //特征识别
                            // Converts each detect box to pixels; here weith1 and height1 hold its
                            // right and bottom edges, not its sizes.
                            if (xArray != null && yArray != null && wArray != null && hArray != null) {
                                for (int i = 0; i < xArray.length; i++) {
                                    int left = (int) (xArray[i] * mScreenWidth);
                                    int top = (int) (yArray[i] * mScreenHeight);
                                    weith1 = (int) (wArray[i] * mScreenWidth) + left;
                                    height1 = (int) (hArray[i] * mScreenHeight) + top;
                                    // Tests the drag, from its start point to the release point,
                                    // against the box. The first box that intersects is reported
                                    // with its pixel size, and the loop stops there.
                                    if (isRectIntersect(mRect.left, x, mRect.top, y, left, weith1, top, height1)) {   //两个矩形相交了
                                        weith = (int) (wArray[i] * mScreenWidth);
                                        height = (int) (hArray[i] * mScreenHeight);
                                        //接口回调,将触碰的框的位置数据传给监听者
                                        if (left > 0 && thouchGuideListenerList != null){
                                            for (ThouchGuideListener g : thouchGuideListenerList) {
                                                g.onTouchView(left, top, weith, height);
                                            }
                                        }
                                        invalidate();
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Scratch buffers reused by isRectIntersect to sort edge coordinates without allocating on
     * each call.
     */
    int[] x_Array = new int[4];
    int[] y_Array = new int[4];

    /**
     * 判断两个矩行有无相交
     *
     * @param mX l1
     * @param mx l2
     * @param mY h1
     * @param my h2
     */
    private boolean isRectIntersect(int mX, int mx, int mY, int my, int X, int x, int Y, int y) {
        // Two intervals overlap when their lengths together cover the span from the lowest to the
        // highest coordinate, and the same test runs on both axes. E.g. x 10..50 (40) and 40..90
        // (50): the sorted span 10..90 is 80 and 40 + 50 >= 80, so they overlap on x. Because of
        // >=, edges that only touch count as intersecting. Lengths use abs, so each pair may be
        // given in either order.
        int w1 = Math.abs(mx - mX);
        int w2 = Math.abs(x - X);
        int h1 = Math.abs(my - mY);
        int h2 = Math.abs(y - Y);
        x_Array[0] = mX; x_Array[1] = mx; x_Array[2] = X; x_Array[3] = x;
        Arrays.sort(x_Array);
        y_Array[0] = mY; y_Array[1] = my; y_Array[2] = Y; y_Array[3] = y;
        Arrays.sort(y_Array);
        int w = Math.abs(x_Array[3] - x_Array[0]);
        int h = Math.abs(y_Array[3] - y_Array[0]);
        if (w1 + w2 >= w && h1 + h2 >= h) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测点击是否在了标准框内部
     * @param left
     * @param top
     */
    private void doClick(int left, int top) {
        // Hit-tests the release point, strictly inside each detect box, in array order. The first
        // hit sets mClickCoordinate and stops; a miss leaves it unchanged, and a point on a box
        // edge does not count.
        if (xArray != null && yArray != null && wArray != null && hArray != null) {
            for (int i=0; i<xArray.length; i++) {
                // The locals width and height hold the box's left and top edges in pixels, and
                // buddyWith/buddyheight hold its right and bottom edges.
                float width = xArray[i] * mScreenWidth;
                float height = yArray[i] * mScreenHeight;
                float buddyWith = wArray[i] * mScreenWidth + width;
                float buddyheight = hArray[i] * mScreenHeight + height;
                if (left > width && left < buddyWith && top > height && top < buddyheight) {
                    mClickCoordinate = new float[4];
                    mClickCoordinate[0] = width;
                    mClickCoordinate[1] = height;
                    mClickCoordinate[2] = buddyWith;
                    mClickCoordinate[3] = buddyheight;

                    invalidate();   //标注目标后重新绘制
                    return;
                }
            }
        }
    }

    private void doTouch(int x, int y) {
        // Puts both corners on the down point, so the rectangle has zero size until doMove changes
        // right and bottom.
        mRect.right += mStrokeWidth;
        mRect.bottom += mStrokeWidth;
        mRect.left = x;
        mRect.top = y;

        mRect.right = mRect.left;
        mRect.bottom = mRect.top;
    }

    private void doMove(int x, int y) {
        // Only the far corner moves; left and top stay at the down point, so width and height go
        // negative when the finger moves left or up.
        mRect.right = x;
        mRect.bottom = y;
        invalidate();
    }

    private boolean checkIsClick() {
        // The test is strictly below offset on both axes, so a 30 px move in either direction
        // makes it a drag.
        if (Math.abs(mRect.right - mRect.left) < offset && Math.abs(mRect.bottom - mRect.top) < offset)
            return true;
        return false;
    }

    /**
     * Listeners notified on release, kept unique by equals and called in the order they were
     * registered.
     */
    private List<ThouchGuideListener> thouchGuideListenerList = new ArrayList<>();

    /**
     * 向监听者传输矩形框的左上角坐标和宽高
     */
    public interface ThouchGuideListener{
        /**
         * Box in view pixels: its top-left corner plus its width and height.
         */
        void onTouchView(int left, int top, int width, int height);
    }

    /**
     * 注册监听
     * @param l
     */
    public void setThouchGuideListener(ThouchGuideListener l){
        // Registering the same listener again is ignored.
        if(!thouchGuideListenerList.contains(l)){
            thouchGuideListenerList.add(l);
        }
    }

    /**
     * 移除监听
     * @param l
     */
    public void removeListener(ThouchGuideListener l){
        // A null listener, or one that was never registered, is ignored.
        if(thouchGuideListenerList.size() > 0 && l!= null){
            thouchGuideListenerList.remove(l);
        }
    }

}
