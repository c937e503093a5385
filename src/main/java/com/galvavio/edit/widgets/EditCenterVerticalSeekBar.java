/*
 * A vertical seek bar View that draws a thin fixed track, a wider colored segment, a circular
 * thumb and a signed value label at the top. Progress runs from 0 to 100 measured from the bottom,
 * or in center mode from -100 to 100 measured from the vertical middle. ACTION_DOWN and
 * ACTION_MOVE convert the finger's Y into track-relative pixels and pass them to
 * updateProgressValue. That method stores the value, redraws and notifies the listener on each
 * such event. onDraw and the touch code both reserve a band mTextSize pixels tall above the track
 * for the label, so they share the same track geometry.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.galvavio.edit.R;

public class EditCenterVerticalSeekBar extends View {

    private OnProgressChangeListener mListener;

    /**
     * Upper bound of progress, and also the scale divisor in both drawing and touch mapping.
     */
    private static final int MAX_PROGRESS_VALUE = 100;
    private static final int MIN_PROGRESS_VALUE = 0;
    private Paint mPaint;
    /**
     * Widths and the radius are in pixels; init converts their dp or sp defaults.
     */
    private int mStillWidth;
    private int mStillColor = Color.BLACK;
    private int mSlideWidth;
    private int mSlideColor = Color.GRAY;
    private int mThumbRadius;
    private int mThumbColor = Color.BLUE;
    private int mTextSize;
    private int mTextColor = Color.BLUE;
    /**
     * When true, progress is signed around the track's middle.
     */
    private boolean mIsCenterFlag = false;
    private int mProgress = 0;
    private RectF mProgressRect;

    public EditCenterVerticalSeekBar(Context context) {
        super(context);
        init(null, 0);
    }

    public EditCenterVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EditCenterVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener){
        mListener = listener;
    }
    /**
     * Stores the value without a range check and without calling the listener.
     */
    public void setProgress(int progress){
        mProgress = progress;
        invalidate();
    }
    private void init(AttributeSet attrs, int defStyle) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mProgressRect = new RectF();

        final Resources res = getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();
        // Defaults are converted from dp and sp first, so the styled attributes read below
        // override them.
        mThumbRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);
        mSlideWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        mStillWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.EditCenterVerticalSeekBar, defStyle, 0);

            mThumbColor = a.getColor(R.styleable.EditCenterVerticalSeekBar_edit_thumb_color, mThumbColor);
            mThumbRadius = a.getDimensionPixelSize(R.styleable.EditCenterVerticalSeekBar_edit_thumb_radius, mThumbRadius);
            mSlideColor = a.getColor(R.styleable.EditCenterVerticalSeekBar_edit_progress_slide_color, mSlideColor);
            mSlideWidth = a.getDimensionPixelSize(R.styleable.EditCenterVerticalSeekBar_edit_progress_slide_width, mSlideWidth);
            mStillColor = a.getColor(R.styleable.EditCenterVerticalSeekBar_edit_progress_still_color, mStillColor);
            mStillWidth = a.getDimensionPixelSize(R.styleable.EditCenterVerticalSeekBar_edit_progress_still_width, mStillWidth);
            mIsCenterFlag = a.getBoolean(R.styleable.EditCenterVerticalSeekBar_edit_center_flag, mIsCenterFlag);
            mTextColor = a.getColor(R.styleable.EditCenterVerticalSeekBar_edit_text_color, mTextColor);
            mTextSize = a.getDimensionPixelSize(R.styleable.EditCenterVerticalSeekBar_edit_text_size, mTextSize);
            mProgress = a.getInteger(R.styleable.EditCenterVerticalSeekBar_edit_progress, mProgress);
            a.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = getSuggestedMinimumHeight();
        int height = getDefaultSize(defaultHeight, heightMeasureSpec);
        // The unconstrained width is the thumb diameter plus padding: a 6 dp radius at density 2
        // gives 12 * 2 = 24 px plus padding.
        int needWidth = getPaddingLeft() + mThumbRadius * 2 + getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthSize;
        if (widthMode == MeasureSpec.EXACTLY) {
            widthSize = width;
        } else {
            widthSize = Math.max(needWidth, getSuggestedMinimumWidth());
        }
        setMeasuredDimension(widthSize, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Only DOWN and MOVE change progress; UP and CANCEL are consumed and do nothing.
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Makes y zero at the track's top edge, which lies below the top padding and the
                // label band.
                int top = (int) Math.ceil(event.getY()) - getPaddingTop() - mTextSize;
                int progressHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mTextSize;
                updateProgressValue(top, progressHeight);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progressWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int progressHeight = getHeight() - getPaddingTop() - getPaddingBottom() - mTextSize;
        // In normal mode the segment is anchored at the track bottom; center mode moves this
        // anchor to the middle.
        int centerY = getHeight() - getPaddingBottom();
        if (mIsCenterFlag) {
            int centerYValue = progressHeight / 2;
            centerY = getPaddingTop() + mTextSize + centerYValue;
            // progressHeight now becomes the thumb's offset from the track top. With a 200 px
            // track and progress 50, that is 100 - 50 * 100 / 100 = 50, and progress -50 gives
            // 150.
            progressHeight = progressHeight / 2 - mProgress * (progressHeight / 2) / MAX_PROGRESS_VALUE;
        } else {
            // With a 200 px track and progress 50, this gives 200 - 50 * 200 / 100 = 100 px below
            // the track top.
            progressHeight = progressHeight - mProgress * (progressHeight) / MAX_PROGRESS_VALUE;
        }
        mPaint.setColor(mStillColor);
        int left = getPaddingLeft() + (progressWidth - mStillWidth) / 2;
        int top = getPaddingTop() + mTextSize;
        int right = left + mStillWidth;
        int bottom = getHeight() - getPaddingBottom();
        float radius = mStillWidth * 0.5f;
        mProgressRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mProgressRect, radius, radius, mPaint);

        //draw from progress value
        mPaint.setColor(mSlideColor);
        left = getPaddingLeft() + (progressWidth - mSlideWidth) / 2;
        right = left + mSlideWidth;
        // For negative values top and bottom swap, so the segment runs from the center down to the
        // thumb.
        if (mProgress >= 0) {
            top = getPaddingTop() + mTextSize + progressHeight;
            bottom = centerY;
        } else {
            top = centerY;
            bottom = getPaddingTop() + mTextSize + progressHeight;
        }
        radius = mSlideWidth * 0.5f;
        mProgressRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mProgressRect, radius, radius, mPaint);

        //draw round
        mPaint.setColor(mThumbColor);
        // Puts the thumb center at the horizontal middle of the padded area.
        int padding = (progressWidth - 2 * mThumbRadius) / 2;
        left = getPaddingLeft() + padding + mThumbRadius;
        top = getPaddingTop() + mTextSize + progressHeight;
        canvas.drawCircle(left, top, mThumbRadius, mPaint);

        //draw text value
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        String text = "";
        // Positive values get a "+"; zero and negative values print as they are.
        if (mProgress > 0) {
            text = "+" + mProgress;
        } else {
            text = mProgress + "";
        }
        left = getPaddingLeft() + (progressWidth - mStillWidth) / 2;
        // The text baseline sits at the track top, so the label fills the reserved band above it.
        top = getPaddingTop() + mTextSize;
        canvas.drawText(text, left, top, mPaint);
    }

    /**
     * y is measured from the track top. In center mode with a 200 px track, y 30 gives (100 - 30)
     * * 100 / 100 = 70 and y 150 gives -50. At or past the ends the value saturates to 100 or
     * -100, and y exactly 100 gives 0.
     */
    private void updateProgressValue(int y, int progressHeight) {
        if (mIsCenterFlag) {
            int halfValue = progressHeight / 2;
            int progress = (halfValue - y) * MAX_PROGRESS_VALUE / halfValue;
            if (y < halfValue) {
                //top draw center flag
                if (y <= MIN_PROGRESS_VALUE) {
                    //top
                    mProgress = MAX_PROGRESS_VALUE;
                } else {
                    mProgress = progress;
                }
            } else if (y > halfValue) {
                //bottom draw center flag
                if (y >= progressHeight) {
                    //bottom
                    mProgress = -MAX_PROGRESS_VALUE;
                } else {
                    mProgress = progress;
                }
            } else {
                mProgress = MIN_PROGRESS_VALUE;
            }
        } else {
            // Normal mode with a 200 px track: y 50 gives (200 - 50) * 100 / 200 = 75. y <= 0
            // saturates to 100 and y >= 200 to 0.
            int progress = (progressHeight - y) * MAX_PROGRESS_VALUE / progressHeight;
            if (y <= MIN_PROGRESS_VALUE) {
                //top
                mProgress = MAX_PROGRESS_VALUE;
            } else {
                if (y < progressHeight) {
                    mProgress = progress;
                } else {
                    mProgress = MIN_PROGRESS_VALUE;
                }
            }
        }
        // The listener is called on every DOWN and MOVE, even when the value hasn't changed.
        invalidate();
        if (mListener != null) {
            mListener.onProgress(mProgress);
        }
    }

    public interface OnProgressChangeListener {
        void onProgress(int value);
    }
}
