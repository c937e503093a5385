/*
 * Draws an overlay for target tracking and turns touches into target selections.
 * getVisionTrackInfo supplies the tracked box in pixels, drawn with corner marks and a close icon.
 * getVisionDetectInfo supplies detection boxes as fractions that are scaled by mWidth and mHeight.
 * Touches go through a GestureDetector. A long-press-drag draws a rectangle and, on release, picks
 * the detection it overlaps most. A double tap picks the detection under the finger, and a single
 * tap either hits the close icon or reports a plain click. Results go to TouchGuideListener.
 * onDraw uses the first that applies: drag rectangle, one-shot click frame, tracked frame.
 */
package com.selvovan.handheld.ui.views;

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
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.ScreenUtils;
import com.selvovan.handheld.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TouchRectangleView extends View {

    /**
     * Pixel size used to scale the fractional detection coordinates and to keep the close icon
     * inside the area. It is fitted to 16:9 in init and replaced by setWidthAndHeight.
     */
    private int mWidth, mHeight;
    //线条颜色
    private int mRectangleLineColor = Color.WHITE;

    //辅助线颜色
    private int mAideLineColor;


    /**
     * Read by index 0 to 4: left, top, right and bottom in pixels, then a value that hides the
     * frame when above 119.999.
     */
    private List<Float> followList;

    /**
     * Fractions of mWidth/mHeight for each detection. The arrays are kept by reference, not
     * copied.
     */
    private float[] x;
    private float[] y;
    private float[] w;
    private float[] h;
    private short[] labels;
    private int count;

    /**
     * Raw drag rectangle: left/top is the long-press point and right/bottom follows the finger, so
     * it may be inverted. mShadowRect holds the ordered version.
     */
    private Rect mRect;

    private Rect mShadowRect;

    /**
     * Where the close bitmap was last drawn. checkIsCloseClick tests taps against it.
     */
    private RectF mCloseRect;
    private GestureDetector mGestureDetector;
    private TouchGuideListener mTouchGuideListener;

    //边框宽度
    private int mStrokeWidth = 10;
    /**
     * Computed from the default of 10 at field initialization. initTypedArray recomputes it when
     * attributes are given.
     */
    private int mHalfStrokeWidth = mStrokeWidth / 2;
    //辅助线长度
    private int offset = 30;
    private int offsetLong = 20;

    private Paint mPaint;
    private Paint mAidePaint;

    private boolean isLongPress;

    /**
     * Cleared by a zero timestamp, a close tap or a fifth track value above 119.999. Set again by
     * a nonzero timestamp or a double tap on a detection.
     */
    private boolean isDrawFrame; //控制是否绘制跟踪框

    private boolean isLost;

    private Bitmap mCompassBitmap;
    private Paint mCompassPaint;

    private int mCloseWidth;

    /**
     * One-shot selection box. onDrawClickFrame nulls it after drawing, so it appears for a single
     * draw pass.
     */
    private float[] mClickCoordinate;

    public TouchRectangleView(Context context) {
        this(context, null);
    }

    public TouchRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRect = new Rect(0, 0, 0, 0);
        mShadowRect = new Rect(0, 0, 0, 0);
        //辅助线颜色
        mAideLineColor = Color.BLUE;

        mCloseRect = new RectF(0, 0, 0, 0);
        isLongPress = false;
        isDrawFrame = true;
        init(context, attrs);
    }

    /**
     * Fits a 16:9 area into the follow screen using integer division. E.g. portrait 1080x1920
     * gives mHeight = 9*1080/16 = 607. Landscape 2340x1080 gives mWidth = 16*1080/9 = 1920.
     */
    private void init(Context context, AttributeSet attrs) {
        initTypedArray(attrs);
        mWidth = ScreenUtils.getFollowScreenWidth(context);
        mHeight = ScreenUtils.getFollowScreenHeight(context);
        if (mWidth < mHeight) {
            mHeight = 9 * mWidth / 16;
        } else {
            mWidth = 16 * mHeight / 9;
        }
        Logger.t("rectangle").d("width 1= " + mWidth + " height= " + mHeight);
        initPaint();
        mGestureDetector = new GestureDetector(context, mSimpleGestureListener);
    }

    /**
     * Does not redraw. The new size applies from the next draw or touch.
     */
    public void setWidthAndHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
        Logger.t("rectangle").w("width= " + mWidth + " height= " + mHeight);

    }

    public void getVisionTrackInfo(List<Float> list) {
        // The list is copied, so later changes to the caller's list do not reach onDraw.
        // postInvalidate lets this be called off the UI thread, and no redraw is requested while
        // the frame is hidden.
        followList = new CopyOnWriteArrayList<>(list);
        if (isDrawFrame) {
            postInvalidate();
        }
    }

    public void getVisionDetectInfo(float[] x, float[] y, float[] w, float[] h, int count, long timestamp, short[] labels, float[] scores) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.labels = labels;

        this.count = count;
        // A zero timestamp hides the frame and redraws at once. A nonzero one re-enables it
        // without redrawing, leaving the next getVisionTrackInfo call to trigger the draw.
        if(timestamp==0){
            isDrawFrame = false;
            postInvalidate();
        }else{
            isDrawFrame = true;
        }
    }

    private void initTypedArray(AttributeSet attrs) {

        // Without attributes the field defaults stay: white lines, blue marks and a stroke of 10.
        // With attributes the fallbacks are white, green and 2dp.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HandheldTouchRectangleView, 0, 0);
            this.mRectangleLineColor = typedArray.getColor(R.styleable.HandheldTouchRectangleView_handheld_rec_line_color, Color.WHITE);
            this.mAideLineColor = typedArray.getColor(R.styleable.HandheldTouchRectangleView_handheld_rec_aide_line_color, Color.GREEN);
            this.mStrokeWidth = (int) typedArray.getDimension(R.styleable.HandheldTouchRectangleView_handheld_rec_line_width, DensityUtils.dp2px(2));
            this.mHalfStrokeWidth = mStrokeWidth / 2;
            typedArray.recycle();
        }
    }

    void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // The outline uses half the stroke width while corner and guide marks use the full width,
        // so the marks are thicker than the outline.
        mPaint.setStrokeWidth(mHalfStrokeWidth);
        mPaint.setColor(mRectangleLineColor);

        mAidePaint = new Paint();
        mAidePaint.setAntiAlias(true);
        mAidePaint.setStyle(Paint.Style.STROKE);
        mAidePaint.setStrokeWidth(mStrokeWidth);
        mAidePaint.setColor(mAideLineColor);

        mCompassBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hand_green_close);
        mCloseWidth = DensityUtils.dp2px(16);
        mCompassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // During a drag the ordered rectangle is rebuilt every pass so drawRect gets left <= right
        // and top <= bottom whatever the drag direction.
        if (isLongPress) {
            mShadowRect.left = mRect.right > mRect.left ? mRect.left : mRect.right;
            mShadowRect.top = mRect.bottom > mRect.top ? mRect.top : mRect.bottom;
            mShadowRect.right = mRect.right > mRect.left ? mRect.right : mRect.left;
            mShadowRect.bottom = mRect.bottom > mRect.top ? mRect.bottom : mRect.top;
            canvas.drawRect(mShadowRect, mPaint);
            drawAideLines(canvas);
        }else if(mClickCoordinate != null){
            onDrawClickFrame(canvas);
        }else {
            if (isDrawFrame) {
                onDrawTrack(canvas);
            }
        }
    }


    private void onDrawClickFrame(Canvas canvas) {

        // Drawn once and then cleared, so the next invalidate without a new double tap falls back
        // to the tracked frame.
        canvas.drawRect(mClickCoordinate[0], mClickCoordinate[1], mClickCoordinate[2], mClickCoordinate[3], mPaint);
        mClickCoordinate = null;
    }


    private void onDrawTrack(Canvas canvas) {

        if (followList != null) {
            // Needs at least five entries. A fifth value above 119.999 disables the frame until a
            // nonzero timestamp or double tap re-enables it, and nothing is drawn in this pass.
            if(followList.get(4) > 119.999){
                isDrawFrame = false;
            }else{
                mPaint.setColor(mRectangleLineColor);
                canvas.drawRect(followList.get(0), followList.get(1), followList.get(2), followList.get(3), mPaint);
                drawFrameCorner(canvas, followList.get(0), followList.get(1), followList.get(2), followList.get(3));
                drawClose(canvas, followList.get(0), followList.get(1), followList.get(2), followList.get(3));
            }

        }
    }

    /**
     * Each edge gets marks mCloseWidth long from both corners. If the box is shorter than that
     * along an axis, the full edge is drawn instead. E.g. at 3x density mCloseWidth is 48 px, so a
     * 40 px wide box gets full top and bottom lines.
     */
    private void drawFrameCorner(Canvas canvas, float left, float top, float right, float bottom) {
        //绘制边框四个角
        if (right - left > mCloseWidth) {
            canvas.drawLine(left, top, left + mCloseWidth, top, mAidePaint);
            canvas.drawLine(right - mCloseWidth, top, right, top, mAidePaint);

            canvas.drawLine(left, bottom, left + mCloseWidth, bottom, mAidePaint);
            canvas.drawLine(right - mCloseWidth, bottom, right, bottom, mAidePaint);
        } else {
            canvas.drawLine(left, top, right, top, mAidePaint);
            canvas.drawLine(left, bottom, right, bottom, mAidePaint);
        }
        if (bottom - top > mCloseWidth) {
            canvas.drawLine(left, top, left, top + mCloseWidth, mAidePaint);
            canvas.drawLine(left, bottom - mCloseWidth, left, bottom, mAidePaint);
            canvas.drawLine(right, top, right, top + mCloseWidth, mAidePaint);
            canvas.drawLine(right, bottom - mCloseWidth, right, bottom, mAidePaint);
        } else {
            canvas.drawLine(left, top, left, bottom, mAidePaint);
            canvas.drawLine(right, top, right, bottom, mAidePaint);
        }
    }

    private void drawClose(Canvas canvas, float left, float top, float right, float bottom) {
        // Tries corners in order: bottom-right, bottom-left, top-right, top-left. It takes the
        // first with more than mCloseWidth of room to the area's edge on both sides, centring a
        // 2*mCloseWidth square on that corner. Otherwise it puts the square inside the
        // bottom-right corner. The bitmap is placed at the square's top-left and is not scaled to
        // it.
        if (mWidth - right > mCloseWidth && mHeight - bottom > mCloseWidth) {
            mCloseRect.left = right - mCloseWidth;
            mCloseRect.top = bottom - mCloseWidth;
            mCloseRect.right = right + mCloseWidth;
            mCloseRect.bottom = bottom + mCloseWidth;
        } else if (left > mCloseWidth && mHeight - bottom > mCloseWidth) {
            mCloseRect.left = left - mCloseWidth;
            mCloseRect.top = bottom - mCloseWidth;
            mCloseRect.right = left + mCloseWidth;
            mCloseRect.bottom = bottom + mCloseWidth;
        } else if (mWidth - right > mCloseWidth && top > mCloseWidth) {
            mCloseRect.left = right - mCloseWidth;
            mCloseRect.top = top - mCloseWidth;
            mCloseRect.right = right + mCloseWidth;
            mCloseRect.bottom = top + mCloseWidth;
        } else if (left > mCloseWidth && top > mCloseWidth) {
            mCloseRect.left = left - mCloseWidth;
            mCloseRect.top = top - mCloseWidth;
            mCloseRect.right = left + mCloseWidth;
            mCloseRect.bottom = top + mCloseWidth;
        } else {
            mCloseRect.left = right - 2 * mCloseWidth;
            mCloseRect.top = bottom - 2 * mCloseWidth;
            mCloseRect.right = right;
            mCloseRect.bottom = bottom;
        }
        canvas.drawBitmap(mCompassBitmap, mCloseRect.left, mCloseRect.top, mCompassPaint);
    }

    private void drawAideLines(Canvas canvas) {
        // One branch per drag direction. Each needs both spans to exceed offset (30 px), so a drag
        // shorter than that on either axis draws no marks. Each corner gets two lines about
        // offsetLong (20 px) long, some pushed out by half the stroke.
        if (mRect.right - mRect.left > offset && mRect.top - mRect.bottom > offset) { //从左下拖向右上
            canvas.drawLine(mRect.left - mHalfStrokeWidth, mRect.top, mRect.left + offsetLong, mRect.top, mAidePaint);
            canvas.drawLine(mRect.left, mRect.top + mHalfStrokeWidth, mRect.left, mRect.top - offsetLong, mAidePaint);

            canvas.drawLine(mRect.right, mRect.bottom, mRect.right - offsetLong, mRect.bottom, mAidePaint);
            canvas.drawLine(mRect.right, mRect.bottom - mHalfStrokeWidth, mRect.right, mRect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(mRect.left - mHalfStrokeWidth, mRect.bottom, mRect.left + offsetLong, mRect.bottom, mAidePaint);
            canvas.drawLine(mRect.left, mRect.bottom + mHalfStrokeWidth, mRect.left, mRect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(mRect.right + mHalfStrokeWidth, mRect.top, mRect.right + mHalfStrokeWidth - offsetLong, mRect.top, mAidePaint);
            canvas.drawLine(mRect.right, mRect.top - mHalfStrokeWidth, mRect.right, mRect.top - offsetLong, mAidePaint);

        } else if (mRect.left - mRect.right > offset && mRect.top - mRect.bottom > offset) { //从右下拖向左上
            canvas.drawLine(mRect.left + mHalfStrokeWidth, mRect.top, mRect.left - offsetLong, mRect.top, mAidePaint);
            canvas.drawLine(mRect.left, mRect.top + mHalfStrokeWidth, mRect.left, mRect.top - offsetLong, mAidePaint);

            canvas.drawLine(mRect.left + mHalfStrokeWidth, mRect.bottom, mRect.left - offsetLong, mRect.bottom, mAidePaint);
            canvas.drawLine(mRect.left, mRect.bottom + mHalfStrokeWidth, mRect.left, mRect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(mRect.right - mHalfStrokeWidth, mRect.bottom, mRect.right + offsetLong, mRect.bottom, mAidePaint);
            canvas.drawLine(mRect.right, mRect.bottom + mHalfStrokeWidth, mRect.right, mRect.bottom + offsetLong, mAidePaint);

            canvas.drawLine(mRect.right - mHalfStrokeWidth, mRect.top, mRect.right + offsetLong, mRect.top, mAidePaint);
            canvas.drawLine(mRect.right, mRect.top + mHalfStrokeWidth, mRect.right, mRect.top - offsetLong, mAidePaint);

        } else if (mRect.left - mRect.right > offset && mRect.bottom - mRect.top > offset) { //从右上拖向左下
            canvas.drawLine(mRect.left + mHalfStrokeWidth, mRect.top, mRect.left - offsetLong, mRect.top, mAidePaint);
            canvas.drawLine(mRect.left, mRect.top - mHalfStrokeWidth, mRect.left, mRect.top + offsetLong, mAidePaint);

            canvas.drawLine(mRect.right - mHalfStrokeWidth, mRect.top, mRect.right + offsetLong, mRect.top, mAidePaint);
            canvas.drawLine(mRect.right, mRect.top - mHalfStrokeWidth, mRect.right, mRect.top + offsetLong, mAidePaint);

            canvas.drawLine(mRect.right - mHalfStrokeWidth, mRect.bottom, mRect.right + offsetLong, mRect.bottom, mAidePaint);
            canvas.drawLine(mRect.right, mRect.bottom + mHalfStrokeWidth, mRect.right, mRect.bottom - offsetLong, mAidePaint);

            canvas.drawLine(mRect.left + mHalfStrokeWidth, mRect.bottom, mRect.left - offsetLong, mRect.bottom, mAidePaint);
            canvas.drawLine(mRect.left, mRect.bottom + mHalfStrokeWidth, mRect.left, mRect.bottom - offsetLong, mAidePaint);

        } else if (mRect.right - mRect.left > offset && mRect.bottom - mRect.top > offset) { //从左上拖向右下
            canvas.drawLine(mRect.left - mHalfStrokeWidth, mRect.top, mRect.left + offsetLong, mRect.top, mAidePaint);
            canvas.drawLine(mRect.left, mRect.top - mHalfStrokeWidth, mRect.left, mRect.top + offsetLong, mAidePaint);

            canvas.drawLine(mRect.right + mHalfStrokeWidth, mRect.top, mRect.right - offsetLong, mRect.top, mAidePaint);
            canvas.drawLine(mRect.right, mRect.top - mHalfStrokeWidth, mRect.right, mRect.top + offsetLong, mAidePaint);

            canvas.drawLine(mRect.left - mHalfStrokeWidth, mRect.bottom, mRect.left + offsetLong, mRect.bottom, mAidePaint);
            canvas.drawLine(mRect.left, mRect.bottom + mHalfStrokeWidth, mRect.left, mRect.bottom - offsetLong, mAidePaint);

            canvas.drawLine(mRect.right + mHalfStrokeWidth, mRect.bottom, mRect.right - offsetLong, mRect.bottom, mAidePaint);
            canvas.drawLine(mRect.right, mRect.bottom + mHalfStrokeWidth, mRect.right, mRect.bottom - offsetLong, mAidePaint);

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //将事件传递给GestureDetector
        mGestureDetector.onTouchEvent(event);
        if (isLongPress) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    doMove(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    isLongPress = false;
                    // Orders the drag rectangle, then keeps the detection with the largest overlap
                    // area. E.g. drag (0,0,100,100) against detection (50,50,200,200) gives 50*50
                    // = 2500. On a tie the earlier one stays. The loop runs to w.length and
                    // expects x, y and h to be at least as long.
                    mShadowRect.set(Math.min(mRect.left, mRect.right), Math.min(mRect.top, mRect.bottom),
                            Math.max(mRect.left, mRect.right), Math.max(mRect.top, mRect.bottom));
                    Rect rect = null;
                    float max = 0;
                    if (mTouchGuideListener != null) {
                        for (int i = 0; w != null && i < w.length; i++) {
                            Rect r = getDetectRect(this.x[i], this.y[i], w[i], h[i]);
                            if (Rect.intersects(mShadowRect, r)) {
                                float s = (Math.min(mShadowRect.right, r.right) - Math.max(mShadowRect.left, r.left)) * (Math.min(mShadowRect.bottom, r.bottom) - Math.max(mShadowRect.top, r.top));
                                if (max < s) {
                                    Logger.t("touchV").d("面积 " + s);
                                    max = s;
                                    rect = r;
                                }

                            }
                        }
                        if (rect != null) {
                            // Reports the chosen detection in pixels as left, top, width, height.
                            // If nothing overlaps, no callback is made.
                            mTouchGuideListener.onTouchView(rect.left, rect.top, rect.right - rect.left , rect.bottom - rect.top);
                        }
                    }

                    invalidate();
                    break;
                // Any other action ends the drag without a selection.
                default:
                    isLongPress = false;
                    break;
            }
        }
        return true;
    }

    /**
     * Takes the first detection, in array order, whose box strictly contains the point. Points
     * exactly on an edge do not match.
     */
    private void doClick(float x, float y) {
        if (this.x != null && this.y != null && w != null && h != null) {
            for (int i = 0; i < this.x.length; i++) {
                float left = this.x[i] * mWidth;
                float top = this.y[i] * mHeight;
                float right = left + w[i] * mWidth;
                float bottom = top + h[i] * mHeight;

                if (x > left && x < right && y > top && y < bottom) {
                    mClickCoordinate = new float[4];
                    mClickCoordinate[0] = left;
                    mClickCoordinate[1] = top;
                    mClickCoordinate[2] = right;
                    mClickCoordinate[3] = bottom;
                    break;
                }
            }
        }
    }

    /**
     * Starts a zero-size rectangle at the press point, which doMove then stretches.
     */
    private void doTouch(int x, int y) {
        mRect.left = x;
        mRect.top = y;
        mRect.right = mRect.left;
        mRect.bottom = mRect.top;
    }

    private void doMove(int x, int y) {
        mRect.right = x;
        mRect.bottom = y;
        invalidate();
    }


    /**
     * Pads mCloseRect by mCloseWidth on every side. The 2*mCloseWidth icon square becomes a
     * 4*mCloseWidth hit square, e.g. 192 px at 48 px.
     */
    private boolean checkIsCloseClick(int x, int y) {

        if (x >= mCloseRect.left - mCloseWidth && x <= mCloseRect.right + mCloseWidth) {
            if (y >= mCloseRect.top - mCloseWidth && y <= mCloseRect.bottom + mCloseWidth) {
                return true;
            }
        }

        return false;
    }

    public void setTouchGuideListener(TouchGuideListener listener) {
        mTouchGuideListener = listener;
    }

    public interface TouchGuideListener {
        public void onClick();

        public void onTouchView(float left, float top, float width, float height);

        public void clickClose();
    }

    private GestureDetector.SimpleOnGestureListener mSimpleGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            isLongPress = true;
            int x = (int) e.getX();
            int y = (int) e.getY();
            doTouch(x, y);
            Logger.t("touch").w("onLongPress" + e.getAction());

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            // The close icon only counts while a tracked frame is shown. Any other single tap is
            // reported through onClick.
            if (isDrawFrame && followList != null && checkIsCloseClick(x, y) && mTouchGuideListener != null) {
                Logger.t("touchV").d("close 11111");
                isDrawFrame = false;
                mTouchGuideListener.clickClose();
                invalidate();
            } else {
                Logger.t("touchV").d("onClick");
                if (mTouchGuideListener != null) {
                    mTouchGuideListener.onClick();
                }
            }


            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // On a hit, re-enables the frame and reports the box as left, top, width, height. The
            // invalidate draws the one-shot selection either way.
            doClick(e.getX(), e.getY());
            if (mClickCoordinate != null) {

                if (mTouchGuideListener != null) {
                    float left = mClickCoordinate[0];
                    float top = mClickCoordinate[1];
                    float width = mClickCoordinate[2] - mClickCoordinate[0];
                    float height = mClickCoordinate[3] - mClickCoordinate[1];
                    isDrawFrame = true;
                    mTouchGuideListener.onTouchView(left, top, width, height);
                }
            }
            invalidate();

            return true;
        }


    };

    /**
     * Converts one fractional detection to pixels, truncating each edge to int.
     */
    private Rect getDetectRect(float x, float y, float w, float h) {
        Rect rect = new Rect();
        rect.left = (int) (mWidth * x);
        rect.top = (int) (mHeight * y);
        rect.right = (int) (mWidth * (x + w));
        rect.bottom = (int) (mHeight * (y + h));

        return rect;
    }
}
