/*
 * A horizontal seek bar View that draws a rounded track, a filled segment, a circular thumb and a
 * value label. In normal mode the fill grows from the left edge; in center mode it grows both ways
 * from the middle and progress may be negative. A press that lands near the thumb animates the
 * thumb radius up. Moves then map the finger's X through clamp into progress and notify a listener
 * at most every 50 ms. Release shrinks the thumb again and reports the final value. onDraw
 * computes progressPosition and the hit test reads it, so the thumb must be drawn before a press
 * can be matched to it.
 */
package com.galvavio.edit.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.galvavio.edit.R;

public class EditCenterSeekBarView extends View {


    /**
     * 拖拽感应宽度
     */
    private static final int DEFAULT_TOUCH_TARGET_SIZE = 40;

    /**
     * Gray thumb color used while setProgressEnable(false) is in effect.
     */
    private static final int DEFAULT_THUMB_COLOR = 0xff888888;

    /**
     * Pixel spacing between the pressed thumb and the label, and inside the label's background
     * box.
     */
    private static final int DEFAULT_TEXT_PADDING = 10;


    /**
     * In center mode setProgress accepts minProgress - maxProgress up to maxProgress, so 0..100
     * allows -100..100.
     */
    private int minProgress = 0;
    private int maxProgress = 100;
    private int progressBackColor = Color.BLACK;
    private float progressBackHeight = 10f;

    private int progressFrameColor = Color.WHITE;
    private float progressFrameHeight = 3;

    private int progressColor = Color.GREEN;
    private float progressHeight = 20f;
    /**
     * Sign matters in center mode: negative values put the thumb left of center.
     */
    private int progress = 50;

    /**
     * Keep these two radii different, because the label alpha in onDraw divides by their
     * difference.
     */
    private float mThumbNormalRadius = 14;
    private float mThumbPressedRadius = 24;
    private int mThumbColor = DEFAULT_THUMB_COLOR;


    /**
     * 1 draws "progress%" in a rounded box above the thumb, 2 draws the absolute value as plain
     * text, and any other value draws no label.
     */
    private float mTextLocation = 2;
    private float mTextSize = 40f;
    private int mTextColor = Color.WHITE;
    private int mTextBackColor = 0x7dd2d3d4;
    private float mTextBackRadius = 10f;


    private boolean mIsCenterState = false;


    /**
     * Current radius, changed by the animator through setMThumbRadius.
     */
    private float mThumbRadius = mThumbNormalRadius;
    /**
     * Time of the last throttled redraw and progress callback during a drag.
     */
    private long mLastTime;
    /**
     * Set by the hit test on ACTION_DOWN, and gates the handling of MOVE and UP for the rest of
     * the gesture.
     */
    private boolean isTouchLegal = false;
    /**
     * X of the thumb center from the last onDraw, in view-local pixels.
     */
    private float progressPosition;
    private int mThumbDrawColor = DEFAULT_THUMB_COLOR;


    private final Paint paint = new Paint();
    /**
     * Replaced on every press and release; the old one is cancelled first so two radius animations
     * never run at once.
     */
    private ObjectAnimator mAnimator;
    private RectF mProgressRect;
    private RectF mTextRect;
    private RectF mBackRect;

    public EditCenterSeekBarView(Context context) {
        this(context, null);
    }

    public EditCenterSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCenterSeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditCenterSeekBarView, 0, 0);

            maxProgress = typedArray.getInteger(R.styleable.EditCenterSeekBarView_editMaxProgress, 100);
            minProgress = typedArray.getInteger(R.styleable.EditCenterSeekBarView_editMinProgress, 0);
            mIsCenterState = typedArray.getBoolean(R.styleable.EditCenterSeekBarView_editCenterState, false);
            progressBackColor = typedArray.getColor(R.styleable.EditCenterSeekBarView_editBackColor, Color.BLACK);
            progressBackHeight = typedArray.getDimension(R.styleable.EditCenterSeekBarView_editBackHeight, 10f);
            progressFrameColor = typedArray.getColor(R.styleable.EditCenterSeekBarView_editBackFrameColor, Color.WHITE);
            progressFrameHeight = typedArray.getDimension(R.styleable.EditCenterSeekBarView_editBackFrameSize, 3);
            progressColor = typedArray.getColor(R.styleable.EditCenterSeekBarView_editProgressColor, Color.GREEN);
            // Defaults to progressBackHeight, so that attribute has to be read first.
            progressHeight = typedArray.getDimension(R.styleable.EditCenterSeekBarView_editProgressHeight, progressBackHeight);
            progress = typedArray.getInteger(R.styleable.EditCenterSeekBarView_editProgress, 50);
            mThumbNormalRadius = typedArray.getDimension(R.styleable.EditCenterSeekBarView_editThumbNormalRadius, 16f);
            mThumbPressedRadius = typedArray.getDimension(R.styleable.EditCenterSeekBarView_editThumbPressRadius, 18f);
            mThumbColor = typedArray.getColor(R.styleable.EditCenterSeekBarView_editThumbColor, 0xffffffff);
            progressColor = typedArray.getColor(R.styleable.EditCenterSeekBarView_editProgressColor, Color.BLUE);
            mTextColor = typedArray.getColor(R.styleable.EditCenterSeekBarView_editTextColor, 0xffffffff);
            mTextSize = typedArray.getDimension(R.styleable.EditCenterSeekBarView_editTextSize, 32f);
            mTextBackColor = typedArray.getColor(R.styleable.EditCenterSeekBarView_editTextBackColor, 0x7dd2d3d4);
            mTextBackRadius = typedArray.getDimension(R.styleable.EditCenterSeekBarView_editTextBackRadius, 10f);
            typedArray.recycle();
        }
        // Runs after the attributes are read, so the thumb starts at the configured normal radius
        // rather than the field initializer's 14.
        mThumbRadius = mThumbNormalRadius;
        mThumbDrawColor = mThumbColor;
        // Created from the normal radius to the normal radius and never started; it only lets the
        // first press call cancel() on a non-null animator.
        mAnimator = getTargetAnimator(false);
        mTextRect = new RectF();
        mBackRect = new RectF();
        mProgressRect = new RectF();
    }

    /**
     * 设置中心模式
     *
     * @param enable 可用状态
     * @return 当前对象（链式调用）
     */
    public EditCenterSeekBarView setCenterModeEnable(boolean enable) {
        // A negative center-mode value is flipped when leaving center mode, for example -30
        // becomes 30, so it stays inside the normal-mode range.
        if (mIsCenterState && !enable && progress < 0) {
            progress = -progress;
        }
        mIsCenterState = enable;
        invalidate();
        return this;
    }

    /**
     * 设置当前进度
     */
    public EditCenterSeekBarView setProgress(int progress) {
        // Out-of-range values reset to minProgress instead of being clamped, so with 0..100, 150
        // becomes 0 and not 100.
        if (mIsCenterState) {
            if (progress <= maxProgress && progress >= minProgress - maxProgress) {
                this.progress = progress;
            } else {
                this.progress = minProgress;
            }
        } else {
            if (progress <= maxProgress && progress >= minProgress) {
                this.progress = progress;
            } else {
                this.progress = minProgress;
            }
        }
        invalidate();
        return this;
    }

    /**
     * Disabling also zeroes progress and grays the thumb. Enabling restores the thumb color but
     * not the old progress.
     */
    public EditCenterSeekBarView setProgressEnable(boolean enable) {
        if (enable) {
            setEnabled(true);
            mThumbDrawColor = mThumbColor;
        } else {
            setEnabled(false);
            this.progress = 0;
            mThumbDrawColor = DEFAULT_THUMB_COLOR;
        }
        invalidate();
        return this;
    }

    /**
     * 获取当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置回调监听
     *
     * @return 当前对象（链式调用）
     */
    public EditCenterSeekBarView setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        // When this combined listener is set, onTouchEvent calls it instead of the separate
        // progress and finished listeners.
        mOnSeekBarChangeListener = listener;
        return this;
    }

    /**
     * 设置进度拖动监听
     *
     * @return 当前对象（链式调用）
     */
    public EditCenterSeekBarView setOnSeekBarProgressListener(OnSeekBarProgressListener listener) {
        this.mOnSeekBarProgressListener = listener;
        return this;
    }

    /**
     * 设置手指抬起监听
     *
     * @return 当前对象（链式调用）
     */
    public EditCenterSeekBarView setOnSeekBarFinishedListener(OnSeekBarFinishedListener listener) {
        this.mOnSeekBarFinishedListener = listener;
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // Track width is the view width minus horizontal padding, centered on cx; progressWidth /
        // 2 below is integer division.
        int progressWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float progressBegin = cx - progressWidth / 2;
        paint.setColor(progressBackColor);
        paint.setStrokeWidth(progressBackHeight);
        paint.setStyle(Paint.Style.FILL);
        mBackRect.left = progressBegin;
        // The track's bottom edge sits on the vertical center and it extends progressBackHeight
        // upward.
        mBackRect.top = cy - progressBackHeight;
        mBackRect.right = progressBegin + progressWidth;
        mBackRect.bottom = cy;
        canvas.drawRoundRect(mBackRect, mTextBackRadius, mTextBackRadius, paint);

        paint.setColor(progressFrameColor);
        paint.setStrokeWidth(progressFrameHeight);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(mBackRect, mTextBackRadius, mTextBackRadius, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressHeight);
        paint.setColor(progressColor);

        if (mIsCenterState) {
            progressBegin = cx;
            // The value is scaled over half the width: with width 400 and range 0..100, progress
            // -50 gives 200 * -50 / 100 = -100, so the thumb sits at cx - 100.
            progressPosition = progressBegin + (int) (progressWidth / 2f * progress / (maxProgress - minProgress));
        } else {
            // Integer arithmetic: with width 400, range 0..100 and progress 25, this gives 400 *
            // 25 / 100 = 100 px past progressBegin.
            progressPosition = progressBegin + progressWidth * (progress - minProgress) / (maxProgress - minProgress);
        }
        // Uses the track height, not progressHeight, so the fill lines up exactly with the track.
        mProgressRect.top = cy - progressBackHeight;
        mProgressRect.bottom = cy;
        // For negative values the edges swap so that left stays below right, and the fill runs
        // from the thumb back to the center.
        if (progress > 0) {
            mProgressRect.left = progressBegin;
            mProgressRect.right = progressPosition;
        } else {
            mProgressRect.left = progressPosition;
            mProgressRect.right = progressBegin;
        }
        canvas.drawRoundRect(mProgressRect, mTextBackRadius, mTextBackRadius, paint);


        paint.setColor(mThumbDrawColor);
        canvas.drawCircle(progressPosition, cy - progressBackHeight / 2f, mThumbRadius, paint);

        // 0 at the normal radius and 255 at the pressed radius, so the label fades in during the
        // press animation. For example, radii 16 and 18 with a current radius of 17 give 127.
        int alpha = (int) (255 * (mThumbRadius - mThumbNormalRadius) / (mThumbPressedRadius - mThumbNormalRadius));

        if (mTextLocation == 1) {
            paint.setColor(mTextBackColor);
            paint.setAlpha(alpha);
            // Placed above the pressed radius rather than the current one, so the box stays still
            // while the thumb animates.
            mTextRect.bottom = cy - mThumbPressedRadius - DEFAULT_TEXT_PADDING;
            mTextRect.right = progressPosition + mTextSize + DEFAULT_TEXT_PADDING;
            mTextRect.top = mTextRect.bottom - mTextSize - DEFAULT_TEXT_PADDING * 3;
            mTextRect.left = progressPosition - mTextSize - DEFAULT_TEXT_PADDING;
            canvas.drawRoundRect(mTextRect, mTextBackRadius, mTextBackRadius, paint);

            paint.setTextSize(mTextSize);
            paint.setColor(mTextColor);
            paint.setAlpha(alpha);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(progress + "%", progressPosition, mTextRect.bottom - DEFAULT_TEXT_PADDING * 2, paint);
        } else if (mTextLocation == 2) {
            paint.setTextSize(mTextSize);
            paint.setColor(mTextColor);
            paint.setAlpha(alpha);
            paint.setTextAlign(Paint.Align.CENTER);
            // The absolute value is shown, so center-mode values left of center appear without a
            // minus sign.
            canvas.drawText(Math.abs(progress) + "", progressPosition, cy - mThumbPressedRadius - DEFAULT_TEXT_PADDING * 1.5f, paint);
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the events unconsumed while the view is disabled.
        if (!isEnabled()) return false;
        OnSeekBarChangeListener listener = mOnSeekBarChangeListener;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                checkTouchingTarget(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // clamp returns a float, and the cast truncates it toward zero.
                if (isTouchLegal) {
                    // The event's X is already view-local.
                    progress = (int) clamp((int) event.getX());
                    long currentTime = System.currentTimeMillis();
                    // progress changes on every move, but redraws and callbacks happen at most
                    // once per 50 ms. The UP branch's invalidate draws whatever value was skipped
                    // last.
                    if (currentTime - mLastTime >= 50) {
                        mLastTime = currentTime;
                        invalidate();
                        if (listener != null) {
                            listener.onProgress(progress);
                        } else {
                            if (mOnSeekBarProgressListener != null) {
                                mOnSeekBarProgressListener.onProgress(progress);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                invalidate();
                if (isTouchLegal) {
                    // The shrink animation starts from whatever radius the grow animation had
                    // reached.
                    mAnimator.cancel();
                    mAnimator = getTargetAnimator(false);
                    mAnimator.start();
                    if (listener != null) {
                        listener.onFinished(progress);
                    } else {
                        if (mOnSeekBarFinishedListener != null) {
                            mOnSeekBarFinishedListener.onFinished(progress);
                        }
                    }
                }
                break;
        }
        // Consuming ACTION_DOWN, even on a miss, makes the view receive the rest of the gesture.
        return true;
    }

    /**
     * Only a hit enlarges the thumb; a miss leaves isTouchLegal false, so the rest of that gesture
     * changes nothing.
     */
    private void checkTouchingTarget(MotionEvent event) {
        if (isTouchingTarget(event)) {
            mAnimator.cancel();
            mAnimator = getTargetAnimator(true);
            mAnimator.start();
        }
    }

    /**
     * Only X is tested, so a touch at any height within the view can grab the thumb.
     */
    private boolean isTouchingTarget(MotionEvent event) {
        // Hit test in view-local coordinates, 40 px either side of the thumb center. It also
        // stores the result in isTouchLegal, which later MOVE and UP events read.
        isTouchLegal = event.getX() > (progressPosition - DEFAULT_TOUCH_TARGET_SIZE)
                && event.getX() < (progressPosition + DEFAULT_TOUCH_TARGET_SIZE);
        return isTouchLegal;
    }

    /**
     * Animates from the current radius to the pressed or normal radius and redraws on every frame.
     * The end listener then detaches both listeners from this animator.
     */
    private ObjectAnimator getTargetAnimator(boolean toBig) {
        // The property name "mThumbRadius" is resolved reflectively to setMThumbRadius, so
        // renaming that setter would silently stop the animation.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "mThumbRadius", mThumbRadius, toBig ? mThumbPressedRadius : mThumbNormalRadius);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                anim.removeAllListeners();
            }
        });
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    @SuppressWarnings("unused")
    public void setMThumbRadius(float mThumbRadius) {
        this.mThumbRadius = mThumbRadius;
    }


    /**
     * Maps a view-local X to a progress value, saturating at the track ends; the caller truncates
     * the float it returns.
     */
    private float clamp(int pos) {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mIsCenterState) {
            int cx = getWidth() / 2;
            float min = cx - availableWidth / 2;
            float max = cx + availableWidth / 2;
            if (pos > cx) {
                if (pos >= max) {
                    return maxProgress;
                }
                // Right half: with width 400, no padding and range 0..100, X = 300 gives 100 * 100
                // / 200 = 50.
                return (int) ((maxProgress - minProgress) * (pos - cx) / (availableWidth / 2f));
            } else {
                // Within this branch pos can only be >= cx when it equals cx, which maps to
                // minProgress.
                if (pos >= cx) {
                    return minProgress;
                } else if (pos <= min) {
                    return -maxProgress;
                } else {
                    // Left half mirrors the right: X = 100 gives 100 * -100 / 200 = -50.
                    return (int) ((maxProgress - minProgress) * (pos - cx) / (availableWidth / 2f));
                }
            }
        } else {
            int cx = getWidth() / 2;
            float min = cx - availableWidth / 2;
            float max = cx + availableWidth / 2;
            if (pos >= max) {
                return maxProgress;
            }
            if (pos <= min) {
                return minProgress;
            }
            // Linear across the whole track: with width 400, no padding and range 0..100, X = 100
            // gives 0 + 100 * 100 / 400 = 25.0.
            return minProgress + (float) (maxProgress - minProgress) * (pos - min) / availableWidth;
        }
    }

    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private OnSeekBarProgressListener mOnSeekBarProgressListener;
    private OnSeekBarFinishedListener mOnSeekBarFinishedListener;

    /**
     * Lets a single object take both callbacks; setting it overrides the two separate listeners.
     */
    public interface OnSeekBarChangeListener extends OnSeekBarProgressListener, OnSeekBarFinishedListener {

    }

    public interface OnSeekBarProgressListener {
        void onProgress(int progress);
    }

    public interface OnSeekBarFinishedListener {
        void onFinished(int progress);
    }


}
