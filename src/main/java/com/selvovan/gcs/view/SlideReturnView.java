/*
 * Draws a slide-to-confirm control: a title and a description line above a background bar, with
 * arrows and end icons inside it and a button that the user drags left or right from the middle.
 * onTouch and onDraw share mDrawStatus, mSlideDistance, mMaxDistance and the button bounds, all of
 * which onDraw sets, so a drag can only start after a first draw. A release at full travel calls
 * the SlideListener, returnSlide on the right and cancelReturnSlide on the left; a shorter release
 * posts a runnable that springs the button back to the middle in 30-pixel steps.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvovan.base.utils.DensityUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.ScreenUtils;

/**
 * 自动返航滑动view
 */

public class SlideReturnView extends View implements View.OnTouchListener {
    private static final String TAG = "SlideReturnView";
    private static final int DEFAULT_TIME = 10;
    private int mStartX;
    /**
     * Signed offset of the button from its resting place, negative to the left, held within
     * ±mMaxDistance while dragging.
     */
    private int mSlideDistance = 0;
    /**
     * Resting button bounds, written only by the IDEL branch of onDraw and used by onTouch as the
     * press hit area.
     */
    private int mIconLeft, mIconTop,mIconRight,mIconBottom;
    /**
     * IDEL draws the button centred and refreshes its bounds; CHANGE draws it shifted by
     * mSlideDistance.
     */
    private static final int IDEL = 1;
    private static final int CHANGE = 2;

    private int mDrawStatus = IDEL;
    /**
     * Runs the spring-back runnables on the looper of the thread that builds the view.
     */
    private Handler mHandler = new Handler();
    private Context context;

    private String mYellowText;
    private String mGrayText;

    private int mDistance_210;
    private int mDistance_65;
    private int mDistance_35;

    private int mYellowTextSize;
    private int mGrayTextSize;


    private Bitmap mIconBitmap;
    private Bitmap mBgBitmap;
    private Bitmap mRightArrowBitmap;
    private Bitmap mLeftArrowBitmap;
    private Bitmap mRightOKBitmap;
    private Bitmap mLeftCancelBitmap;
    private Paint mYellowTextPaint;
    private Paint mGrayTextPaint;
    private Paint mBackPaint;
    private Paint mIconPaint;
    private Paint mRightArrowPaint;
    private Paint mLeftArrowPaint;
    private Paint mRightOKPaint;
    private Paint mLeftCancelPaint;

    /**设置为左/右返航时,滑动按钮距滑动距离*/
    private int mMaxDistance;
    /**
     * Parsed with Color.parseColor on every draw, so it must be in a form that method accepts.
     */
    private String mTitleTextColor;
    private SlideListener mListener;

    public SlideReturnView(Context context) {
        this(context,null);
    }

    public SlideReturnView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        /**自适应字体高*/
        ScreenUtils screenUtils = new ScreenUtils(context);
        // Each size is the screen width over 1334 times a design value, truncated: on a
        // 1920-pixel-wide screen the factor is about 1.439, giving 302 for 210, 93 for 65 and 50
        // for 35.
        mDistance_210 = (int) (((double) screenUtils.getScreenWidth() / 1334) * 210);
        mDistance_65 = (int) (((double) screenUtils.getScreenWidth() / 1334) * 65);
        mDistance_35 = (int) (((double) screenUtils.getScreenWidth() / 1334) * 35);

        // Text sizes scale the same way, so 28 becomes 40 and 26 becomes 37 at 1920 pixels;
        // initPaint below reads them, so it must run after this.
        mYellowTextSize = (int) (((double) screenUtils.getScreenWidth() / 1334) * 28);
        mGrayTextSize = (int) (((double) screenUtils.getScreenWidth() / 1334) * 26);
         /**自适应*/
        mYellowText = context.getResources().getString(R.string.auto_return_yellow_text);
        mGrayText = context.getResources().getString(R.string.auto_return_gray_text);

        initPaint();
        /*读取图片id*/
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideReturnView);
        // An unset attribute yields 0, which leaves the matching bitmap null below.
        int iconId = typedArray.getResourceId(R.styleable.SlideReturnView_re_icon, 0);
        int bgId = typedArray.getResourceId(R.styleable.SlideReturnView_re_bg, 0);
        int rightArrowId = typedArray.getResourceId(R.styleable.SlideReturnView_re_right_arrow_icon, 0);
        int leftArrowId = typedArray.getResourceId(R.styleable.SlideReturnView_re_left_arrow_icon, 0);
        int rightOKId = typedArray.getResourceId(R.styleable.SlideReturnView_re_right_ok_icon, 0);
        int leftCancelId = typedArray.getResourceId(R.styleable.SlideReturnView_re_left_cancel_icon, 0);

        // The layout's re_title and re_desc values, when set, replace the resource strings loaded above.
        if (typedArray.hasValue(R.styleable.SlideReturnView_re_title)) {
            mYellowText = typedArray.getString(R.styleable.SlideReturnView_re_title);
        }
        if (typedArray.hasValue(R.styleable.SlideReturnView_re_desc)) {
            mGrayText = typedArray.getString(R.styleable.SlideReturnView_re_desc);
        }
        mTitleTextColor = typedArray.getString(R.styleable.SlideReturnView_re_title_color);

        // The ids are already copied out, so the array can be recycled before the bitmaps load;
        // each referenced drawable must be a BitmapDrawable for the casts below.
        typedArray.recycle();
        if (iconId != 0) {
            mIconBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), iconId)).getBitmap();
        }
        if (bgId != 0) {
            mBgBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), bgId)).getBitmap();
        }
        if (rightArrowId != 0) {
            mRightArrowBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), rightArrowId)).getBitmap();
        }
        if (leftArrowId != 0) {
            mLeftArrowBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), leftArrowId)).getBitmap();
        }
        if (rightOKId != 0) {
            mRightOKBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), rightOKId)).getBitmap();
        }
        if (leftCancelId != 0) {
            mLeftCancelBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), leftCancelId)).getBitmap();
        }

        setOnTouchListener(this);
    }

    private void resetDistance() {
        mSlideDistance = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super is replaced: each side falls back to 600 by 140 pixels unless the
        // parent decides otherwise.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth = 600;
        int defaultHeight = 140;
        int realWidth = measureDimension(defaultWidth, widthMeasureSpec);
        int realHeight = measureDimension(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(realWidth, realHeight);
    }


    /**
     * EXACTLY takes the spec size, AT_MOST the smaller of default and limit, UNSPECIFIED keeps the
     * default; wrap_content inside 400 pixels gives AT_MOST 400, so a width becomes min(600, 400)
     * = 400.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY)
            result = specSize;
        else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the press lies strictly inside the resting bounds from
                // the last idle draw, so a button still springing back is hit-tested at its
                // centred place.
                mStartX = (int) event.getX();
                /*确定点击范围*/
                int y = (int) event.getY();
                if((mStartX > mIconLeft && mStartX < mIconRight)
                        && ( y > mIconTop && y < mIconBottom)) {

                    // Stopping pending spring-backs keeps the runnables from moving the button
                    // while the finger holds it.
                    mHandler.removeCallbacks(mLeftResetRunnable);
                    mHandler.removeCallbacks(mRightResetRunnable);

                    mDrawStatus = CHANGE;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mDrawStatus == CHANGE) {


                    // The offset is measured from this gesture's press point and clamped to
                    // ±mMaxDistance. Past the right limit the value is pinned, the view redraws
                    // and the method returns.
                    mSlideDistance = (int) (event.getX() - mStartX);
                    if (mSlideDistance > mMaxDistance) {
                        mSlideDistance = mMaxDistance;
                        invalidate();
                        return true;
                    }
                    if (mSlideDistance < -mMaxDistance) {
                        mSlideDistance = -mMaxDistance;
                    }
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:

                Log.d(TAG, "onTouch: mSlideDistance = "+mSlideDistance+"  mMaxDistance = "+mMaxDistance);

                // Release acts on sign and travel: short of the limit the button springs back, at
                // the limit the listener is told; with mMaxDistance 240, -100 springs back and
                // -240 cancels the return.
                if (mSlideDistance < 0) {
                    if (mSlideDistance > -mMaxDistance) {
                        mHandler.post(mLeftResetRunnable);
                    } else {

                        if (mListener != null) {
                            mListener.cancelReturnSlide();
                            resetDistance();
                        }

                        mDrawStatus = IDEL;
                    }
                }else if(mSlideDistance > 0){
                    //execute right status


                    if (mSlideDistance < mMaxDistance) {
                        mHandler.post(mRightResetRunnable);
                    } else {
                        mDrawStatus = IDEL;
                        if (mListener != null) {
                            mListener.returnSlide();
                            resetDistance();
                        }
                    }

                } else {
                    // A release with no net movement only returns to idle.
                    mDrawStatus = IDEL;
                }


                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture goes straight to idle with no spring-back, and its offset is
                // cleared so the next release does not act on it.
                mSlideDistance = 0;
                mDrawStatus = IDEL;
                invalidate();
                break;
        }
        // Every event is consumed, so the view keeps getting the rest of each gesture.
        return true;
    }

    /**
     * Moves a left-shifted button 30 pixels toward the middle per run and reposts itself until it
     * reaches zero: from -95 it passes -65, -35, -5, then clamps +25 to 0 and goes idle. Each step
     * sets CHANGE so onDraw keeps applying the offset.
     */
    private Runnable mLeftResetRunnable = new Runnable() {
        @Override
        public void run() {
            mSlideDistance += 30;
            if (mSlideDistance >= 0) {
                mSlideDistance = 0;
                mDrawStatus = IDEL;
            } else {
                mDrawStatus = CHANGE;
                mHandler.post(this);
            }
            invalidate();
        }
    };

    /**
     * Mirror of the left reset, stepping down by 30: 95 goes to 65, 35, 5, then -25 is clamped to
     * 0.
     */
    private Runnable mRightResetRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "run: mSlideDistance === "+mSlideDistance);

            mSlideDistance -= 30;
            if (mSlideDistance <= 0) {
                mSlideDistance = 0;
                mDrawStatus = IDEL;
            } else {
                Log.d(TAG, "run: mSlideDistance = "+mSlideDistance);
                mDrawStatus = CHANGE;
                mHandler.post(this);
            }
            invalidate();
        }
    };




    public void setReTitle(String text){
        mYellowText = text;
        invalidate();
    }

    public void setReDesc(String text){
        mGrayText = text;
        invalidate();
    }

    public void setOkBitmap(final Bitmap bitmap) {
        mRightOKBitmap = bitmap;
        invalidate();
    }

    /**
     * Uses the context kept by the constructor; the drawable must be a BitmapDrawable.
     */
    public void setOkDrawable(int drawable) {
        Bitmap rightOk = ((BitmapDrawable) ContextCompat.getDrawable(context, drawable)).getBitmap();
        setOkBitmap( rightOk );
    }

    /**
     * Each element gets its own anti-aliased fill paint; text paints take the scaled sizes here,
     * while colour and alignment are set in onDraw.
     */
    private void initPaint() {
        mYellowTextPaint = new Paint();
        mYellowTextPaint.setTextSize(mYellowTextSize);
        mYellowTextPaint.setAntiAlias(true);
        mYellowTextPaint.setStyle(Paint.Style.FILL);

        mGrayTextPaint = new Paint();
        mGrayTextPaint.setTextSize(mGrayTextSize);
        mGrayTextPaint.setAntiAlias(true);
        mGrayTextPaint.setStyle(Paint.Style.FILL);


        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);

        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);
        mIconPaint.setStyle(Paint.Style.FILL);

        mRightArrowPaint = new Paint();
        mRightArrowPaint.setAntiAlias(true);
        mRightArrowPaint.setStyle(Paint.Style.FILL);

        mLeftArrowPaint = new Paint();
        mLeftArrowPaint.setAntiAlias(true);
        mLeftArrowPaint.setStyle(Paint.Style.FILL);

        mRightOKPaint = new Paint();
        mRightOKPaint.setAntiAlias(true);
        mRightOKPaint.setStyle(Paint.Style.FILL);

        mLeftCancelPaint = new Paint();
        mLeftCancelPaint.setAntiAlias(true);
        mLeftCancelPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        // All six bitmaps are read here, so each must be set by attribute or setter before the
        // first draw.
        int bgWidth = mBgBitmap.getWidth();
        int bgHeight = mBgBitmap.getHeight();

        int iconWidth = mIconBitmap.getWidth();
        int arrowHeight = mRightArrowBitmap.getHeight();

        int okWidth = mRightOKBitmap.getWidth();

        int leftArrowWidth = mLeftArrowBitmap.getWidth();
        int leftArrowHeight = mLeftArrowBitmap.getHeight();

        // The travel limit set next brings the button's edge to the bar's edge: a 600-pixel bar
        // and a 120-pixel button give 300 - 60 = 240.
        int leftCancelWidth = mLeftCancelBitmap.getWidth();

        /*左右最大滑动距离*/
        mMaxDistance = bgWidth/2  - iconWidth/2;

        /**背景框上面文字*/

        RectF rectFTitle = new RectF(0 , mDistance_210, width , mDistance_210 + mYellowTextSize);

        // The band is painted fully transparent before the title colour is applied; the title is
        // then centred across the whole view width.
        mYellowTextPaint.setColor(Color.parseColor("#00000000"));
        canvas.drawRect(rectFTitle, mYellowTextPaint);
        mYellowTextPaint.setColor(Color.parseColor(mTitleTextColor));
        Paint.FontMetricsInt fmTitle = mYellowTextPaint.getFontMetricsInt();
        // Centres text vertically: rectangle from 302 to 342, font top -42 and bottom 11 give (644
        // - 11 + 42) / 2 = 337.
        int baselineTitle = (int) ((rectFTitle.bottom + rectFTitle.top - fmTitle.bottom - fmTitle.top) / 2);
        mYellowTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mYellowText, rectFTitle.centerX(), baselineTitle, mYellowTextPaint);

        /**背景框下面文字*/
        RectF rectFDesc = new RectF(0 , mDistance_210 + mYellowTextSize + mDistance_35, width ,  mDistance_210 + mYellowTextSize + mDistance_35 + mGrayTextSize);
        // The description band sits mDistance_35 below the title, drawn in fixed gray with the
        // same centring.
        mGrayTextPaint.setColor(Color.parseColor("#00000000"));
        canvas.drawRect(rectFDesc, mGrayTextPaint);
        mGrayTextPaint.setColor(Color.parseColor("#c2c2c2"));
        Paint.FontMetricsInt fmDesc = mGrayTextPaint.getFontMetricsInt();
        int baselineDesc = (int) ((rectFDesc.bottom + rectFDesc.top - fmDesc.bottom - fmDesc.top) / 2);
        mGrayTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mGrayText, rectFDesc.centerX(), baselineDesc , mGrayTextPaint);


        /*正式绘制框*/
        int top = mDistance_210 + mYellowTextSize + mDistance_35 + mGrayTextSize + mDistance_65;
        // The bar starts mDistance_65 below the description, centred horizontally; every icon
        // below is placed from this top.
        canvas.drawBitmap(mBgBitmap, (width - bgWidth) / 2, top, mBackPaint);

        /*右侧指示箭头*/
        int rightArrowLeft = (width + iconWidth) / 2 + mDistance_35;
        // The right arrow starts mDistance_35 past the resting button's right edge, centred in the
        // bar's height.
        int rightArrowTop = top + (bgHeight - arrowHeight)/2;
        canvas.drawBitmap(mRightArrowBitmap,rightArrowLeft,rightArrowTop,mRightArrowPaint);
        /*右侧确认*/
        int rightOkLeft = (bgWidth + width) / 2 - okWidth - DensityUtils.dp2px(10);
        // The OK icon is inset DensityUtils.dp2px(10) from the bar's right end and centred
        // vertically by its width, as if square.
        int rightOkTop = top + (bgHeight - okWidth)/2;
        canvas.drawBitmap(mRightOKBitmap, rightOkLeft, rightOkTop, mRightOKPaint);
        /*左侧指示箭头*/
        int leftArrowLeft =  (width - iconWidth) / 2  - leftArrowWidth  - mDistance_35;
        // The left arrow mirrors the right one, ending mDistance_35 before the resting button's
        // left edge.
        int leftArrowTop = top + (bgHeight - leftArrowHeight)/2;
        canvas.drawBitmap(mLeftArrowBitmap,leftArrowLeft,leftArrowTop,mLeftArrowPaint);
        /*左侧取消*/
        int leftCancelLeft = (width - bgWidth) / 2 + DensityUtils.dp2px(10);
        // The cancel icon mirrors the OK icon at the bar's left end.
        int leftCancelTop = top + (bgHeight - leftCancelWidth)/2;
        canvas.drawBitmap(mLeftCancelBitmap,leftCancelLeft, leftCancelTop,mLeftCancelPaint);





        /**正式绘制滑动按钮框*/
        switch (mDrawStatus) {

            /**在条框上拖动*/
            case CHANGE:
                // The stored bounds stay at rest; only the drawn position adds the offset.
                int left = mIconLeft;
                canvas.drawBitmap(mIconBitmap, left + mSlideDistance, mIconTop, mIconPaint);
                break;

            /**不拖动的情况下*/
            case IDEL:

                /*滑动大按钮*/
                mIconLeft = (width - iconWidth) / 2 ;
                // Centred in view and bar, with a square hit area of side iconWidth.
                mIconTop = top + (bgHeight - iconWidth)/2;
                mIconRight = mIconLeft + iconWidth;
                mIconBottom = mIconTop + iconWidth;

                canvas.drawBitmap(mIconBitmap, mIconLeft, mIconTop, mIconPaint);
                break;
        }

    }

    /**
     * One listener is kept; a later call replaces it and null turns the callbacks off.
     */
    public void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    /**
     * returnSlide fires on release at the right limit, cancelReturnSlide at the left limit; the
     * offset is reset to zero after each.
     */
    public interface SlideListener {
        void returnSlide();

        void cancelReturnSlide();

    }
}
