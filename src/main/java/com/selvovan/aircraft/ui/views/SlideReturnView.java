/*
 * Draws a centered title, wrapped warning text and a gray description above a track bitmap, and
 * lets the user drag a center knob left to the cancel icon or right to the OK icon. onDraw lays
 * everything out from the bitmap sizes, derives mMaxDistance and records the knob's rest bounds,
 * which onTouch then reads to hit-test presses and clamp drags, so touches can only grab the knob
 * after a first draw. A release at full travel calls SlideListener; a shorter one posts a Runnable
 * that steps the knob home on mHandler. All six bitmaps, the three texts and the color string must
 * be set before drawing.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvovan.aircraft.R;
import com.selvovan.gcs.utils.ScreenUtils;

public class SlideReturnView extends View implements View.OnTouchListener {
    /**
     * IDEL draws the knob at its rest position and refreshes the stored knob bounds; CHANGE draws
     * it offset by mSlideDistance from those stored bounds.
     */
    private static final int IDEL = 1; // 默认状态
    private static final int CHANGE = 2; // 滑动标志位
    private static final int DEFAULT_TIME = 10; // 复位动画的延迟时间，同时也是每次复位的距离

    /**
     * 尺寸固定并且和屏幕大小比例一致
     */
    private int mDistance_150; // 黄色文字的y轴间距
    private int mDistance_65;
    private int mDistance_35; // 文字和箭头之间的间距
    private int mDistance_30; // 文字之间的间距
    /**
     * Text sizes are in pixels, scaled the same way as the spacings; the title size also sets the
     * height of the title band.
     */
    private int mYellowTextSize; // 大黄色文字大小
    private int mContentTextSize; // 内容大小
    private int mGrayTextSize; // 灰色文字大小

    private String mYellowText; // 黄色文字内容
    private String mContentText; // 警告文字内容
    private String mGrayText; // 灰色文字内容
    /**
     * Parsed with Color.parseColor on every draw and applied to both the title and the warning
     * text, so it must hold a color string that method accepts, such as "#RRGGBB".
     */
    private String mTitleTextColor; // 标题颜色
    private Bitmap mIconBitmap; // 中间滑块图标
    private Bitmap mBgBitmap; // 背景图
    private Bitmap mRightArrowBitmap; // 右箭头
    private Bitmap mLeftArrowBitmap; // 左箭头
    private Bitmap mRightOKBitmap; // 右确定图标
    private Bitmap mLeftCancelBitmap; // 左取消图标

    private Paint mYellowTextPaint; // 黄色文字画笔
    private TextPaint mWarnTextPaint;
    private TextPaint mGrayTextPaint; // 灰色文字画笔
    private Paint mBackPaint; // 背景画笔

    private Paint mIconPaint; // 图标画笔
    private Paint mRightArrowPaint; // 右箭头画笔
    private Paint mLeftArrowPaint; // 左箭头画笔
    private Paint mRightOKPaint; // 右确定画笔
    private Paint mLeftCancelPaint; // 左取消画笔

    private int mStartX;// 按下屏幕图片的X。用于计算手指总的移动距离
    /**
     * Signed offset of the knob from its rest position: negative toward the cancel side, positive
     * toward OK, kept within plus or minus mMaxDistance while dragging.
     */
    private int mSlideDistance;// 第一次滑动时手指移动的距离
    private int mDrawStatus = IDEL;// 默认绘制状态
    /**
     * Recomputed in every onDraw as half the track width minus half the knob width, so a fully
     * dragged knob's edge meets the track's edge.
     */
    private int mMaxDistance;// 能够滑动的最后距离(向左向右的距离)
    /**
     * Rest-position bounds, written only when onDraw runs in the IDEL state; they stay at zero
     * until the first draw, so no press can hit the knob before then.
     */
    private int mIconLeft, mIconRight, mIconTop, mIconBottom;// 滑动块的上下左右
    /**
     * Bound to the constructing thread's Looper; the reset Runnables are posted to and removed
     * from it.
     */
    private Handler mHandler = new Handler();

    private SlideListener mListener;

    public SlideReturnView(Context context) {
        this(context, null);
    }

    public SlideReturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtils screenUtils = new ScreenUtils(context);
        // Each spacing and text size scales a value designed for a 1334-pixel-wide screen; for
        // example a 1920-pixel width gives 1920 / 1334 × 150 ≈ 215.9, truncated to 215.
        mDistance_150 = (int) ((screenUtils.getScreenWidth() / 1334.0) * 150);
        mDistance_65 = (int) ((screenUtils.getScreenWidth() / 1334.0) * 65);
        mDistance_35 = (int) ((screenUtils.getScreenWidth() / 1334.0) * 35);
        mDistance_30 = (int) ((screenUtils.getScreenWidth() / 1334.0) * 30);
        mYellowTextSize = (int) ((screenUtils.getScreenWidth() / 1334.0) * 28);
        mContentTextSize = (int) ((screenUtils.getScreenWidth() / 1334.0) * 26);
        mGrayTextSize = (int) ((screenUtils.getScreenWidth() / 1334.0) * 26);
        // initPaint reads the text sizes, so it must run after they are computed.
        initPaint();

        grayRect = new Rect();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AircraftSlideReturnView);
        int icon = typedArray.getResourceId(
                R.styleable.AircraftSlideReturnView_aircraft_re_icon, 0); // 中间图标
        int bg = typedArray.getResourceId(
                R.styleable.AircraftSlideReturnView_aircraft_re_bg, 0); // 背景
        int right_arrow_icon = typedArray.getResourceId(R.styleable.AircraftSlideReturnView_aircraft_re_right_arrow_icon,
                0); // 右箭头
        int left_arrow_icon = typedArray.getResourceId(R.styleable.AircraftSlideReturnView_aircraft_re_left_arrow_icon,
                0); // 左箭头

        int right_ok_icon = typedArray.getResourceId(R.styleable.AircraftSlideReturnView_aircraft_re_right_ok_icon,
                0); // 右确定
        int left_cancel_icon = typedArray.getResourceId(R.styleable.AircraftSlideReturnView_aircraft_re_left_cancel_icon,
                0); // 左取消


        mYellowText = typedArray.getString(R.styleable.AircraftSlideReturnView_aircraft_re_title); // 黄色文字
        mContentText = typedArray.getString(R.styleable.AircraftSlideReturnView_aircraft_re_warn); // 警告内容
        mGrayText = typedArray.getString(R.styleable.AircraftSlideReturnView_aircraft_re_desc); // 灰色文字

        mTitleTextColor = typedArray.getString(R.styleable.AircraftSlideReturnView_aircraft_re_title_color);
        typedArray.recycle();

        // A zero id means the attribute was absent and the bitmap stays null; a non-zero id must
        // resolve to a BitmapDrawable or the cast throws ClassCastException.
        if (icon != 0) {
            mIconBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), icon)).getBitmap();
        }
        if (bg != 0) {
            mBgBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), bg)).getBitmap();
        }
        if (right_arrow_icon != 0) {
            mRightArrowBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), right_arrow_icon)).getBitmap();
        }
        if (left_arrow_icon != 0) {
            mLeftArrowBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), left_arrow_icon)).getBitmap();
        }
        if (right_ok_icon != 0) {
            mRightOKBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), right_ok_icon)).getBitmap();
        }
        if (left_cancel_icon != 0) {
            mLeftCancelBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), left_cancel_icon)).getBitmap();
        }
        // The view listens to its own touches, so onTouch receives every gesture on it.
        setOnTouchListener(this);
    }

    /**
     * 适配exactly 和 wrap_content两种情况。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Defaults are 600 by 140 pixels, used as is when unspecified and capped by the parent's
        // limit under AT_MOST.
        int width = measureDimension(600, widthMeasureSpec);
        int height = measureDimension(140, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 适配exactly 和 wrap_content两种情况。获取合适的尺寸
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        // Example: default 600 with AT_MOST 400 returns 400, with EXACTLY 800 returns 800, and
        // with UNSPECIFIED returns 600.
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            defaultSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, size);
        }
        return defaultSize;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 触屏按下
                // 记录按下的起始位置，用于计算移动距离
                mStartX = (int) event.getX();
                int downY = (int) event.getY();
                // The hit test uses the knob's stored rest bounds with strict inequalities, not
                // its current offset position, so a press during a reset animation must land on
                // the rest area to grab it.
                if (mStartX > mIconLeft && mStartX < mIconRight && downY > mIconTop && downY < mIconBottom) {
                    // 按在滑块上：移除复位的runnable，进入滑动状态
                    mHandler.removeCallbacks(mLeftResetRunnable);
                    mHandler.removeCallbacks(mRightResetRunnable);
                    // Once CHANGE is set, the next move measures the drag afresh from this press,
                    // so a knob caught mid-reset jumps to the new offset.
                    mDrawStatus = CHANGE;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored unless the press started on the knob. Example: with
                // mMaxDistance 160, a finger 200 pixels right of the press pins the distance at
                // 160, and one 200 pixels left pins it at -160.
                if (mDrawStatus == CHANGE) {
                    // 移动的距离
                    mSlideDistance = (int) (event.getX() - mStartX);
                    // 防止滑过头了。
                    if (mSlideDistance > mMaxDistance) {
                        mSlideDistance = mMaxDistance;
                        // Past the right limit the distance is pinned, the view redraws and the
                        // event is consumed.
                        invalidate();
                        return true;
                    } else if (mSlideDistance < -mMaxDistance) {
                        mSlideDistance = -mMaxDistance;
                    }
                    // 重新绘制
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps the knob home at once, without animation and without
                // notifying the listener.
                mSlideDistance = 0;
                mDrawStatus = IDEL;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // 如果移动的距离小于0的话。
                if (mSlideDistance < 0) {
                    // Only a release at exactly full travel counts, since moves clamp the
                    // distance; with mMaxDistance 160, -159 animates back while -160 cancels.
                    if (mSlideDistance > (-mMaxDistance)) { // 如果没有满足条件，重置
                        mHandler.post(mLeftResetRunnable);
                    } else { // 满足条件 取消返航
                        // The distance is zeroed only inside the listener check, while the state
                        // returns to IDEL either way.
                        if (mListener != null) {
                            mListener.cancelReturnSlide();
                            mSlideDistance = 0;
                        }
                        mDrawStatus = IDEL;
                    }
                    break;
                } else if (mSlideDistance > 0) { // 右轮滑
                    if (mSlideDistance < mMaxDistance) { // 如果没有满足条件，重置
                        mHandler.post(mRightResetRunnable);
                    } else { // 满足条件 确定返航
                        mDrawStatus = IDEL;
                        if (mListener != null) {
                            mListener.returnSlide();
                            mSlideDistance = 0;
                        }

                    }
                    break;
                }
                // Zero distance, as after a tap or a press off the knob, just restores the rest
                // state.
                mDrawStatus = IDEL;
                break;
        }
        // Returning true for every action keeps the view receiving the whole gesture.
        return true;
    }

    /**
     * 修改标题、文字和图标
     */
    public void modifyState(String title, String warn, String desc, int icon, int rightIcon, int leftIcon) {
        // The three resource ids are loaded without the zero check the constructor uses, so each
        // must name a BitmapDrawable resource.
        mYellowText = title;
        mContentText = warn;
        mGrayText = desc;
        mIconBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), icon)).getBitmap();
        mRightOKBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), rightIcon)).getBitmap();
        mLeftCancelBitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), leftIcon)).getBitmap();
        invalidate();
    }

    /**
     * This and the following setters only store the value; none calls invalidate, so the change
     * shows on the next redraw.
     */
    public void setReTitle(String title) {
        mYellowText = title;
    }

    public void setReTitleAndColor(String title, String color){
        mYellowText = title;
        mTitleTextColor = color;
    }

    public void setWarnContent(String warnContent) {
        mContentText = warnContent;
    }

    public void setReDesc(String desc) {
        mGrayText = desc;
    }

    public void setOkBitmap(Bitmap bitmap) {
        mRightOKBitmap = bitmap;
    }

    public void setRightArrowBitmap(Bitmap bitmap) {
        mRightArrowBitmap = bitmap;
    }

    /**
     * Only the gray paint gets a fixed color here; the title and warning paints get theirs from
     * mTitleTextColor in onDraw.
     */
    private void initPaint() {
        mYellowTextPaint = new Paint(); // 黄色文字画笔
        mYellowTextPaint.setTextSize(mYellowTextSize);
        mYellowTextPaint.setAntiAlias(true);
        mYellowTextPaint.setStyle(Paint.Style.FILL);

        mWarnTextPaint = new TextPaint();
        mWarnTextPaint.setTextSize(mContentTextSize);
        mWarnTextPaint.setAntiAlias(true);
        mWarnTextPaint.setStyle(Paint.Style.FILL);

        mGrayTextPaint = new TextPaint(); // 灰色文字画笔
        mGrayTextPaint.setAntiAlias(true);
        mGrayTextPaint.setTextSize(mGrayTextSize);
        mGrayTextPaint.setStyle(Paint.Style.FILL);
        mGrayTextPaint.setColor(Color.parseColor("#c2c2c2"));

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

    private Rect grayRect;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();

        int bgWidth = mBgBitmap.getWidth();
        int bgHeight = mBgBitmap.getHeight();
        int iconWidth = mIconBitmap.getWidth();
        // Example: a 400-pixel track and an 80-pixel knob give mMaxDistance 160, the knob's travel
        // from the center to either end.
        mMaxDistance = (bgWidth / 2) - (iconWidth / 2);

        int rightArrowHeight = mRightArrowBitmap.getHeight();
        int rightOKWidth = mRightOKBitmap.getWidth();
        int leftArrowWidth = mLeftArrowBitmap.getWidth();
        int leftArrowHeight = mLeftArrowBitmap.getHeight();

        int leftCancelWidth = mLeftCancelBitmap.getWidth();

        // The title occupies a band mYellowTextSize tall, starting mDistance_150 from the top of
        // the view.
        RectF yellowTextRect = new RectF(0, mDistance_150, viewWidth, mDistance_150 + mYellowTextSize);
        mYellowTextPaint.setColor(Color.parseColor("#00000000"));
        canvas.drawRect(yellowTextRect, mYellowTextPaint);
        mYellowTextPaint.setColor(Color.parseColor(mTitleTextColor));
        Paint.FontMetricsInt fontMetrics = mYellowTextPaint.getFontMetricsInt();
        // Centers the glyphs vertically in the band: with top 150, bottom 178, font top -30 and
        // bottom 8, (328 - 8 + 30) / 2 gives a baseline of 175.
        int yellowTextY = (int) ((yellowTextRect.bottom + yellowTextRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        mYellowTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mYellowText, yellowTextRect.centerX(), yellowTextY, mYellowTextPaint);

        mWarnTextPaint.setColor(Color.parseColor(mTitleTextColor));
        // The warning wraps at a fixed 700-pixel width and is shifted right by (viewWidth - 700) /
        // 2, so it is centered horizontally and starts mDistance_30 below the title band.
        StaticLayout staticLayout = new StaticLayout(mContentText, mWarnTextPaint, 700, Layout.Alignment.ALIGN_CENTER, 1.2f, 0.0f, true);
        canvas.save();
        canvas.translate((viewWidth - 700) / 2.0f, mDistance_150 + mYellowTextSize + mDistance_30);
        staticLayout.draw(canvas);
        canvas.restore();

        int warnTextHeight = staticLayout.getHeight();
        // warnTextY is the top of the gray text: below the warning's laid-out height plus another
        // mDistance_30 gap.
        int warnTextY = mDistance_150 + mYellowTextSize + mDistance_30 + warnTextHeight + mDistance_30;

        int grayTextBottom = warnTextY + mGrayTextSize;

        float spValue = 4;
        // 4 sp converted to pixels with the display metrics, used as extra spacing when the gray
        // text has two lines.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());

        // A newline in the gray text reserves one more line, one text size plus px, below the
        // single-line box; the track is pushed down by the same amount further on.
        if (mGrayText.contains("\n")) {
            Log.e("haha", "onDraw: contains");
            grayRect.top = warnTextY;
            grayRect.right = viewWidth;
            grayRect.bottom = grayTextBottom + mGrayTextSize + px;
            grayRect.left = 0;
        } else {
            Log.e("haha", "onDraw: not");
            grayRect.top = warnTextY;

            grayRect.right = viewWidth;
            grayRect.bottom = grayTextBottom;
            grayRect.left = 0;

        }
        // The layout wraps at the full view width but is drawn from the view's horizontal middle;
        // with the paint's center alignment each line is drawn centered on that point.
        StaticLayout grayTextLayout = new StaticLayout(mGrayText, mGrayTextPaint, grayRect.width(), Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, true);
        canvas.save();
        mGrayTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.translate((grayRect.left + grayRect.right) / 2.0f, grayRect.top);
        grayTextLayout.draw(canvas);
        canvas.restore();

        // The track sits mDistance_30 below the gray text's box and is centered horizontally.
        int bgY = grayTextBottom + mDistance_30;
        if (mGrayText.contains("\n")) {
            bgY += (mGrayTextSize + px);
        }

        canvas.drawBitmap(mBgBitmap, (viewWidth - bgWidth) / 2.0f, bgY, mBackPaint); // 背景
        // The right arrow starts mDistance_35 past the knob's centered right edge and the left
        // arrow ends mDistance_35 before mIconLeft, so both stay put while the knob slides.
        int rightArrowX = ((viewWidth + iconWidth) / 2) + mDistance_35;
        int rightArrowY = ((bgHeight - rightArrowHeight) / 2) + bgY;
        canvas.drawBitmap(mRightArrowBitmap, rightArrowX, rightArrowY, mRightArrowPaint); // 绘制右箭头

        // The OK icon is flush with the track's right end, and the cancel icon below is flush with
        // its left end.
        int rightOKX = ((bgWidth + viewWidth) / 2) - (rightOKWidth);
        // Vertical centering here, for the cancel icon and for the knob uses each bitmap's width
        // as its height, so these images are placed as if square.
        int rightOKY = ((bgHeight - rightOKWidth) / 2) + bgY;
        canvas.drawBitmap(mRightOKBitmap, rightOKX, rightOKY, mRightOKPaint); // 绘制右确定

        int leftCancelX = (viewWidth - bgWidth) / 2;
        int leftCancelY = ((bgHeight - leftCancelWidth) / 2) + bgY;
        canvas.drawBitmap(mLeftCancelBitmap, leftCancelX, leftCancelY, mLeftCancelPaint); // 绘制左取消


        switch (mDrawStatus) {
            case IDEL:// 默认状态
                // 默认情况下图标居于背景最中间。将这个坐标暂时记住，后面用于计算移动后图标的画法
                int iconX = (viewWidth - iconWidth) / 2;
                mIconLeft = iconX;
                int iconY = ((bgHeight - iconWidth) / 2) + bgY;
                mIconTop = iconY;
                mIconRight = iconX + iconWidth;
                mIconBottom = iconY + iconWidth;
                canvas.drawBitmap(mIconBitmap, iconX, iconY, mIconPaint); // 绘制图标
                break;
            // The offset is applied to the stored rest bounds, which are not refreshed in this
            // state.
            case CHANGE:// 滑动块移动了
                // 根据滑动的动态距离来绘制移动后的图标。
                canvas.drawBitmap(mIconBitmap, mIconLeft + mSlideDistance, mIconTop, mIconPaint); // 绘制图标
                break;
        }


        // Computed after the knob so that mIconLeft already holds this draw's rest position when
        // the state is IDEL.
        int leftArrowX = mIconLeft - (leftArrowWidth) - mDistance_35;
        int leftArrowY = bgY + ((bgHeight - leftArrowHeight) / 2);

        canvas.drawBitmap(mLeftArrowBitmap, leftArrowX, leftArrowY, mLeftArrowPaint); // 绘制左箭头
    }

    /*
     * 当执行此runnable，会慢慢将重置左侧图标位置
     */
    private Runnable mLeftResetRunnable = new Runnable() {
        // Each run moves the knob 10 pixels toward home and reposts itself after 10 ms until it
        // reaches zero; from -95 it runs ten times, the last step overshooting to 5 and being
        // clamped to 0.
        @Override
        public void run() {
            // 每次递增
            mSlideDistance += DEFAULT_TIME;
            // 滑回原点即结束
            if (mSlideDistance >= 0) {
                mSlideDistance = 0;
                mDrawStatus = IDEL;// 恢复默认状态
            } else {
                // 保持滑动状态并继续复位，产生移动的动画
                mDrawStatus = CHANGE;
                mHandler.postDelayed(this, DEFAULT_TIME);
            }
            // 重新绘制
            invalidate();
        }
    };

    /**
     * Mirror of the left reset for a positive offset: subtracts 10 per run and stops at zero,
     * posted from ACTION_UP and removed on the next press on the knob.
     */
    private Runnable mRightResetRunnable = new Runnable() {
        @Override
        public void run() {
            // 每次递减
            mSlideDistance -= DEFAULT_TIME;
            // 滑回原点即结束
            if (mSlideDistance <= 0) {
                mSlideDistance = 0;
                mDrawStatus = IDEL;// 恢复默认状态
            } else {
                // 保持滑动状态并继续复位，产生移动的动画
                mDrawStatus = CHANGE;
                mHandler.postDelayed(this, DEFAULT_TIME);
            }
            // 重新绘制
            invalidate();
        }
    };

    /**
     * The listener may be null; ACTION_UP checks it before either callback.
     */
    public void setSlideListener(SlideListener listener) {
        this.mListener = listener;
    }

    /**
     * 滑动监听
     */
    public interface SlideListener {

        /**
         * 确认返航
         */
        void returnSlide();

        /**
         * Called when the knob is released at the left end, the cancel side; returnSlide is its
         * counterpart for the right end.
         */
        void cancelReturnSlide();
    }
}
