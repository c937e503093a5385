/*
 * Draws an 80-degree arc along the bottom of a circle with a knob on it, and lets the user drag
 * the knob to set a value from -100 at the left end through 0 at the bottom middle to 100 at the
 * right end. onSizeChanged sets the center and radius. A touch down is accepted only inside a
 * circle around the center, and each move is mapped from its x position to a progress value by
 * pointProgress, which notifies the listener and invalidates. onDraw turns the progress back into
 * a point on the circle in getPointLocation.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvovan.aircraft.R;
import com.selvovan.base.utils.DensityUtils;

public class CurveSeekBar extends View {
    /**
     * 圆弧
     **/
    private float startAngle = 50;
    /**
     * Android measures angles clockwise from the positive x axis, so 50 to 130 degrees spans the
     * bottom of the circle, symmetric about straight down at 90.
     */
    private float endAngle = 130;
    private float mAngle = endAngle - startAngle;
    /**
     * 圆弧扫描RectF
     **/
    private RectF mRectCircle;
    /**
     * 圆弧粗细
     **/
    private float mStrokeWith = 5;
    /**
     * 圆半径
     **/
    private float mRadius;
    /**
     * 圆Padding
     **/
    private float padding = 20;
    /**
     * 圆心x坐标
     **/
    private float centerX;
    /**
     * 圆心y坐标
     **/
    private float centerY;

    /**
     * 交点x坐标
     **/
    private float mPointX = -1;
    /**
     * 交点y坐标
     **/
    private float mPointY = -1;
    /**
     * 交点半径
     **/
    private float mPointRadius = mStrokeWith * 4;
    /**
     * 最大进度
     **/
    private int MaxProgress = 100;
    /**
     * 当前进度
     **/
    private int mCurrentProgress = 0;

    /**
     * 画弧线的画笔
     **/
    private Paint mArcPaint;
    /**
     * 画弧线交点的画笔
     **/
    private Paint mPointPaint;
//==========================================分割线===========================================

    /**
     * 圆弧颜色
     **/
    private int circleLineColor = Color.RED;
    /**
     * 进度点颜色
     **/
    private int pointColor = Color.BLUE;

    /**
     * 代表一个 点
     */
    private Bitmap mPointBitmap;
    /**
     * 代表圆心
     */
    private Bitmap mCenterPointBitmap;


    public CurveSeekBar(Context context) {
        this(context, null);
    }

    public CurveSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before the paints are built, because the paints take their colors and
     * stroke width from them.
     */
    public CurveSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypedArray(attrs);
        intParams();
        initPaint();
    }

    private void initTypedArray(AttributeSet attrs) {
        if (attrs != null) {
            // Defaults chain: the point radius falls back to four times the stroke width, and
            // padding to the point radius, so by default the arc is inset by the knob's radius.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AircraftCurveSeekBar, 0, 0);
            /**当前进度**/
            mCurrentProgress = typedArray.getInteger(R.styleable.AircraftCurveSeekBar_aircraft_curve_progress, 0);
            /**圆弧颜色**/
            circleLineColor = typedArray.getColor(R.styleable.AircraftCurveSeekBar_aircraft_curve_line_color, Color.RED);
            /**圆弧粗细**/
            mStrokeWith = typedArray.getDimension(R.styleable.AircraftCurveSeekBar_aircraft_curve_line_width, 5);
            /**进度半径**/
            mPointRadius = typedArray.getDimension(R.styleable.AircraftCurveSeekBar_aircraft_curve_point_radius, mStrokeWith * 4);
            /**画圆Padding**/
            padding = typedArray.getDimension(R.styleable.AircraftCurveSeekBar_aircraft_curve_radius_padding, mPointRadius);
            /**进度点颜色**/
            pointColor = typedArray.getColor(R.styleable.AircraftCurveSeekBar_aircraft_curve_point_color, Color.BLUE);

            Drawable drawable = typedArray.getDrawable(R.styleable.AircraftCurveSeekBar_aircraft_curve_point_bitmap);
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmapOrg = ((BitmapDrawable) drawable).getBitmap();
                // The radius is cast to int before doubling, so a radius of 20.7 gives a 40 px
                // image.
                mPointBitmap = Bitmap.createScaledBitmap(bitmapOrg, (int) mPointRadius * 2, (int) mPointRadius * 2, true);
            }

            Drawable drawable2 = typedArray.getDrawable(R.styleable.AircraftCurveSeekBar_aircraft_curve_center_point_bitmap);
            if (drawable2 != null && drawable2 instanceof BitmapDrawable) {
                Bitmap bitmapOrg = ((BitmapDrawable) drawable2).getBitmap();
                // Integer math: a radius of 20 gives a 30 px image.
                mCenterPointBitmap = Bitmap.createScaledBitmap(bitmapOrg, (int) mPointRadius * 3 / 2, (int) mPointRadius * 3 / 2, true);
            }
            typedArray.recycle();
        }
    }

    private void intParams() {
        centerX = getWidth() / 2;// 获取圆心的x坐标
        centerY = getHeight() / 2;
        // 圆弧
        mRectCircle = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
    }

    private void initPaint() {
        //初始化画笔
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setAlpha(100);
        mArcPaint.setColor(circleLineColor);
        mArcPaint.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(DensityUtils.dp2px(mStrokeWith));

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setColor(pointColor);
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returning false on a down outside the circle means the view gets no further events for that
     * gesture. Up and other actions are consumed without changing the value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 获取按下时的坐标，检验按下的位置有效性
                // 检验是否在圆内
                if (!isValidateTouch(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkTouchingArea(x, y);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画圆弧
        drawArc(canvas);
    }

    /**
     * The bounds are those last written into mRectCircle by drawArc; intParams ran before the view
     * had a size, so its values hold only until the first draw.
     */
    private void checkTouchingArea(float x, float y) {
        float minX = mRectCircle.left;
        float maxX = mRectCircle.right;
        Float minY = mRectCircle.bottom;
        if (x >= minX && x <= maxX && y <= minY + padding) {
            this.pointProgress(x, y);
        }
    }

    /**
     * Only x sets the value; y is used only to ignore the upper half. x is clamped to the arc's
     * ends, then scaled by the distance from the center to that end. With a 400 px square, padding
     * 20 and radius 180, the ends lie at 200 ± 115.7 (180 × cos 50°), so x = 250 gives 43 and x =
     * 100 gives -86; the int cast truncates toward zero.
     */
    private void pointProgress(float x, float y) {
        if (y <= centerY) {
            return;
        }
        boolean isLeft = false;
        if (x - centerX < 0) {
            isLeft = true;
        }
        float maxX = getMaxX() + centerX;
        float minX = getMinX();
        //计算出坐标在控件内
        if (x < minX) {
            x = minX;
        } else if (x > maxX) {
            x = maxX;
        }
        if (isLeft) {
            mCurrentProgress = (int) -((centerX - x) / (centerX - minX) * MaxProgress);
        } else {
            mCurrentProgress = (int) ((x - centerX) / (maxX - centerX) * MaxProgress);
        }
        if (mCircleSeekViewChangeListener != null) {
            mCircleSeekViewChangeListener.onSeekViewChange(mCurrentProgress);
        }
        //刷新视图
        invalidate();
    }

    /**
     * Example: 400 × 400 with no view padding and padding 20 gives a radius of 200 - 20 = 180.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 圆心位置
        centerX = w / 2;
        centerY = h / 2;
        // 半径
        mRadius = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) / 2 - padding;
    }

    /**
     * 判断是否有效的触摸
     */
    private boolean isValidateTouch(float x, float y) {

        // Compares squared distances, so no square root is needed. A down is accepted inside the
        // circle of radius centerY centered at (centerX, centerY).
        float inCircle = (float) (Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2));
        if ((float) (centerY * centerY) >= inCircle) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 画弧
     */
    private void drawArc(Canvas canvas) {
        //画弧
        mRectCircle.left = mStrokeWith + padding;
        mRectCircle.top = mStrokeWith + padding;
        // Reset every frame from the current size; left and top also subtract the stroke width,
        // but right and bottom do not.
        mRectCircle.right = getWidth() - padding;
        mRectCircle.bottom = getHeight() - padding;
        canvas.drawArc(mRectCircle, startAngle, mAngle, false, mArcPaint);

        //画圆心图
        if (mCenterPointBitmap != null) {
            // Placed padding above the bottom edge, where the knob rests at progress 0.
            canvas.drawBitmap(mCenterPointBitmap, centerX - (mCenterPointBitmap.getWidth() / 2), getHeight() - padding - (mCenterPointBitmap.getHeight() / 2), mPointPaint);
        }
        //画交点
        getPointLocation();
        if (mPointBitmap == null) {
            canvas.drawCircle(mPointX, mPointY, mPointRadius, mPointPaint);
        } else {
            canvas.drawBitmap(mPointBitmap, mPointX - (mPointBitmap.getWidth() / 2), mPointY - (mPointBitmap.getHeight() / 2), mPointPaint);
        }
    }

    /**
     * For positive values the knob moves right by that share of the right end's offset, and y is
     * the lower root of the circle equation: progress 43 with radius 180 gives dx ≈ 49.8 and y =
     * 200 + √(180² − 49.8²) ≈ 373.
     */
    private void getPointLocation() {
        if (mCurrentProgress == 0) {
            mPointX = getWidth() / 2;
            mPointY = getHeight() - padding;
        } else if (mCurrentProgress > 0) {
            float maxX = getMaxX() / MaxProgress * mCurrentProgress;
            mPointY = (float) (centerY + Math.sqrt(Math.pow(mRadius, 2) - Math.pow(maxX, 2)));
            mPointX = maxX + centerX;
        } else {
            float minX = getMinX();
            mPointX = centerX - (centerX - minX) / MaxProgress * Math.abs(mCurrentProgress);
            mPointY = (float) (centerY + Math.sqrt(Math.pow(mRadius, 2) - Math.pow(centerX - mPointX, 2)));
        }
    }

    /**
     * Offset of the right end from the center, not a position; callers add centerX.
     */
    private float getMaxX() {
        return (float) (Math.cos(startAngle * Math.PI / 180) * mRadius);

    }

    /**
     * Absolute x of the left end, which is why callers use it without adding centerX.
     */
    private float getMinX() {
        double x = Math.cos(endAngle * Math.PI / 180);
        return Math.abs((float) (centerX + x * mRadius));
    }

    /**
     * 获取当前进度
     *
     * @return mCurrentProgress 当前进度
     */
    public int getProgress() {
        return mCurrentProgress;
    }

    /**
     * 设置当前进度
     *
     * @param progress 设置进度
     */
    public void setProgress(int progress) {
        // Unlike a drag, this does not call the listener.
        if (Math.abs(progress) > MaxProgress) {
            throw new IllegalArgumentException("progress error ... the value must in  -100~100");
        }
        this.mCurrentProgress = progress;
        invalidate();
    }

    private CircleSeekViewChangeListener mCircleSeekViewChangeListener = null;

    /**
     * 设置视图更新监听器
     */
    public void setCircleSeekViewChangeListener(CircleSeekViewChangeListener circleSeekViewChangeListener) {
        mCircleSeekViewChangeListener = circleSeekViewChangeListener;
    }

    public interface CircleSeekViewChangeListener {
        void onSeekViewChange(int progress);
    }
}
