/*
 * Draws a horizontal range selector with two bitmap handles, dark masks outside the selected
 * range, and two frame lines joining the handles along the top and bottom edges. mLeftEdgePosition
 * is the outer left edge of the left handle and mRightEdgePosition is the outer right edge of the
 * right handle. The gap between their inner edges is mCropLength. Touch events move one handle
 * while keeping a minimum gap and the view bounds, then redraw. During drags and on release, the
 * registered OnSeekChangeListener receives the left position and the right position less two
 * handle widths.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvavio.edit.R;
import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.DensityUtils;

/**
 * 功能：截取左右拖动的进度条
 */
public class RangeSeekBar extends View {

    /**
     * Results of isWhoBorder; NONE_BORDER is also the only border value passed to the listener.
     */
    private static final int NONE_BORDER = -3;
    private static final int LEFT_BORDER = -1;
    private static final int RIGHT_BORDER = -2;

    /**
     * Stays 0 in the shown code, so handles may reach both view edges.
     */
    private int mMargin = 0; //外部容器左/右两边与左/右手柄之间的边距

    private Bitmap mLeftBitmap; // 左手柄
    private Bitmap mRightBitmap; // 右手柄
    /**
     * Handle size in pixels after scaling, from the 15dp by 55dp defaults below; every position
     * calculation uses this width.
     */
    private int mBitmapWidth;
    private int mBitmapHeight;

    private Paint mMaskPaint; // 底部的灰色阴影
    private Paint mBitmapPaint; // 手柄，存放手柄的画笔
    private Paint mFramePaint; // 画笔 手柄框

    private Rect mLeftMaskRect;
    private Rect mRightMaskRect;

    /**
     * Outer left edge of the left handle, in view pixels; the handle occupies [left, left +
     * mBitmapWidth].
     */
    private float mLeftEdgePosition; //左手柄的位置
    private float mRightEdgePosition; //右手柄的位置

    private boolean isTouchLeft; //手柄触摸点是否在左边拖动
    private boolean isTouchRight; //手柄触摸点是否在右边拖动

    /**
     * Minimum inner gap between the handles, in pixels, enforced during ACTION_MOVE.
     */
    private float mDefaultMinLength = 0.1f; //左右两个手柄之间最小的距离
    private static float mDefaultBlockHeight = 55; // 系统默认 手柄高度
    private static float mDefaultBlockWidth = 15; // 系统默认 手柄宽度
    /**
     * Inner gap between the handles, equal to right - left - 2 * mBitmapWidth after a drag.
     */
    private float mCropLength;

    private OnSeekChangeListener mSeekChangeListener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        initPaint();
        initRect();

    }

    private void init() {
        //初始化手柄图片
        mLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit_left_crop_border);
        mRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.edit_right_crop_border);

        // Both handle bitmaps are scaled with the left bitmap's size, so the right bitmap is
        // assumed to have the same dimensions.
        int bitmapWidth = mLeftBitmap.getWidth();
        int bitmapHeight = mLeftBitmap.getHeight();
        mBitmapWidth = DensityUtils.dp2px(mDefaultBlockWidth);
        mBitmapHeight = DensityUtils.dp2px(mDefaultBlockHeight);
        // This runs from the constructor before layout, when getWidth() returns 0, so the crop
        // length starts at 0 and the right handle sits directly after the left one until
        // setBlockPosition is called.
        mCropLength = getWidth() - mMargin * 2;

        float scaleW = mBitmapWidth * 1f / bitmapWidth;
        float scaleH = mBitmapHeight * 1f / bitmapHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH);

        mLeftBitmap = Bitmap.createBitmap(mLeftBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        mRightBitmap = Bitmap.createBitmap(mRightBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        //初始化左手柄位置
        mLeftEdgePosition = mMargin;
        //初始化右手柄位置
        mRightEdgePosition = mMargin + mBitmapWidth * 2 + mCropLength;

    }

    private void initPaint() {
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFramePaint.setStrokeWidth(DensityUtils.dp2px(2));
        mFramePaint.setColor(Color.parseColor("#3A75F2"));

        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setColor(Color.parseColor("#CC000000"));
    }

    private void initRect() {
        mLeftMaskRect = new Rect();
        mRightMaskRect = new Rect();
    }

    /**
     * 设置左右手柄之间的最小距离
     *
     * @param durationTime(视频时长)
     * @param auxTime(辅助视频的时长)
     * @return void
     */
    public void setDefaultMinLength(long durationTime, int auxTime) {
        // The division is done on longs before conversion to float, so fractions are dropped:
        // auxTime 3 and durationTime 2000 give 3000 / 2000 = 1.
        float defaultMinLength = auxTime * 1000 / durationTime;
        mDefaultMinLength = defaultMinLength;
    }

    /**
     * 设置左右手柄的位置初始化
     *
     * @param edgePosition
     * @param cropLength
     * @return void
     */
    public void setBlockPosition(float edgePosition, float cropLength) {
        // Stores edgePosition as the minimum gap, then places the left handle at the margin and
        // the right handle cropLength pixels past the inner edge of the left handle.
        mDefaultMinLength = edgePosition;
        mCropLength = cropLength;
        //初始化左手柄位置
        mLeftEdgePosition = mMargin;
        //初始化右手柄位置
        mRightEdgePosition = mMargin + mBitmapWidth * 2 + mCropLength;
        invalidate();
    }

    /**
     * 左右手柄在跟随滑动的时候的移动
     *
     * @param edgePosition
     * @return void
     */
    public void setBlockPosition(float edgePosition) {
        // Resets the left handle to the margin and sets the inner gap to edgePosition, so with
        // 40px handles and edgePosition 300 the right edge lands at 380.
        mCropLength = edgePosition;
        mLeftEdgePosition = mMargin;
        //初始化右手柄位置
        mRightEdgePosition = mMargin + mCropLength + mBitmapWidth * 2;
        Logger.e("==" + mRightEdgePosition);
        invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to 300 by 120 pixels only when the parent leaves a dimension UNSPECIFIED;
        // otherwise the given size is taken as is.
        int widthSize = 300;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }

        int widthSizeHeight = 120;
        int widthModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (widthModeHeight != MeasureSpec.UNSPECIFIED) {
            widthSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(widthSize, widthSizeHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景阴影
        int leftWidth = (int) mLeftEdgePosition;
        // The left mask spans from the margin to the left handle and is skipped when the handle
        // sits at the margin.
        if (leftWidth - mMargin > 0) {
            mLeftMaskRect.setEmpty();
            mLeftMaskRect.set(mMargin, 0, leftWidth, mBitmapHeight);
            canvas.drawRect(mLeftMaskRect, mMaskPaint);
        }

        //画左手柄
        canvas.drawBitmap(mLeftBitmap, mLeftEdgePosition, 0, mBitmapPaint);
        int rightWidth = (int) mRightEdgePosition;

        // The right mask runs from the right handle's outer edge to the width less the margin; the
        // right bitmap is drawn one handle width to the left of mRightEdgePosition.
        int selfWidth = getWidth() - mMargin;
        if (selfWidth - rightWidth > 0) {
            //画右阴影布局
            mRightMaskRect.setEmpty();
            mRightMaskRect.set(rightWidth, 0, selfWidth, mBitmapHeight);
            canvas.drawRect(mRightMaskRect, mMaskPaint);
        }

        canvas.drawBitmap(mRightBitmap, mRightEdgePosition - mBitmapWidth, 0, mBitmapPaint);

        //画上方手柄框
        canvas.drawLine(mLeftEdgePosition + mBitmapWidth, DensityUtils.dp2px(1), mRightEdgePosition - mBitmapWidth, DensityUtils.dp2px(1), mFramePaint);

        //画下方手柄框
        canvas.drawLine(mLeftEdgePosition + mBitmapWidth, mBitmapHeight - DensityUtils.dp2px(1), mRightEdgePosition - mBitmapWidth, mBitmapHeight - DensityUtils.dp2px(1), mFramePaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press that lands on a handle starts a drag; a press elsewhere clears both
                // flags.
                if (isWhoBorder(touchX) == LEFT_BORDER) {
                    isTouchLeft = true;
                } else if (isWhoBorder(touchX) == RIGHT_BORDER) {
                    isTouchRight = true;
                } else {
                    isTouchLeft = false;
                    isTouchRight = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouchLeft) {
                    mLeftEdgePosition = event.getX();
                    // The minimum-gap clamp runs before the bounds clamp, so the bounds win.
                    // Example with 40px handles, right at 500 and minimum 0.1: dragging left to
                    // 430 gives 500 - 430 - 80 = -10, so left becomes 419.9.
                    if (mRightEdgePosition - mLeftEdgePosition - mBitmapWidth * 2 <= mDefaultMinLength) {
                        mLeftEdgePosition = mRightEdgePosition - mBitmapWidth * 2 - mDefaultMinLength;
                    }

                    if (mLeftEdgePosition < mMargin) {
                        mLeftEdgePosition = mMargin;
                    }

                    invalidate();
                } else if (isTouchRight) {
                    mRightEdgePosition = event.getX();
                    if (mRightEdgePosition - mLeftEdgePosition - mBitmapWidth * 2 <= mDefaultMinLength) {
                        mRightEdgePosition = mLeftEdgePosition + mBitmapWidth * 2 + mDefaultMinLength;
                    }

                    // The right edge is capped at the width less the margin, which keeps the right
                    // bitmap inside the view.
                    if (mRightEdgePosition >= getWidth() - mMargin) {
                        mRightEdgePosition = getWidth() - mMargin;
                    }
                    invalidate();
                }

                // Recomputed on every move, including moves that start outside a handle, where it
                // only re-derives the current gap.
                mCropLength = mRightEdgePosition - mLeftEdgePosition - mBitmapWidth * 2;
                if (mSeekChangeListener != null) {
                    // The last argument is 2 for a move and 1 for release; the right value is the
                    // inner edge of the left handle plus the crop length.
                    mSeekChangeListener.seekChange(NONE_BORDER, mLeftEdgePosition, mRightEdgePosition - mBitmapWidth * 2, 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouchLeft = false;
                isTouchRight = false;
                if (mSeekChangeListener != null) {
                    mSeekChangeListener.seekChange(NONE_BORDER, mLeftEdgePosition, mRightEdgePosition - mBitmapWidth * 2, 1);
                }
                break;
            default:
                break;
        }

        // The event is consumed only while a handle is held; otherwise the default View handling
        // decides.
        if (isTouchLeft || isTouchRight) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    private int isWhoBorder(float touchX) {

        // The left handle is tested first, so a touch where both handle areas overlap grabs the
        // left one.
        if (touchX >= mLeftEdgePosition && touchX <= mLeftEdgePosition + mBitmapWidth) {
            return LEFT_BORDER;
        } else if (touchX >= (mRightEdgePosition - mBitmapWidth) && touchX <= mRightEdgePosition) {
            return RIGHT_BORDER;
        }
        return NONE_BORDER;
    }

    public interface OnSeekChangeListener {
        void seekChange(int border, float curLeftValue, float curRightValue, int action);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mSeekChangeListener = listener;
    }

}
