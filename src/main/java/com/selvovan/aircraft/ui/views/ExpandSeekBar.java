/*
 * Draws a seek bar that can be horizontal or vertical, with an optional center mode where values
 * run from the middle in either direction, and lets the user drag its thumb to change an integer
 * progress. onDraw centers a bar of the configured width and height in the view. It first draws
 * the dashed lead-in line and end labels, then the background, the progress fill, the end dots,
 * the thumb and, while pressed, a value bubble. Drawing stores the thumb's pixel position, and the
 * next touch-down tests against it. A drag then maps screen coordinates back to progress through
 * getProgress and reports to whichever listener is set.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvovan.aircraft.R;

/**
 * 风格：进度条
 */
public class ExpandSeekBar extends View {

    /**
     * Extra space on each side of the text in the value bubble, so the horizontal bubble is 2 *
     * (mTextSize + 10) wide.
     */
    private final int DEFAULT_TEXT_PADDING = 10;
    /**
     * Half-width, in pixels, of the hit window around the thumb, measured only along the bar's
     * axis: a press is accepted within 40 px before or after progressPosition.
     */
    private static final int DEFAULT_TOUCH_TARGET_SIZE = 40;
    /**
     * Thumb color used while setProgressEnable(false) is in effect.
     */
    private final int DEFAULT_THUMB_COLOR = Color.BLACK;

    private Paint paint;
    /**
     * 进度条的总宽,高
     */
    private float width = 300f;
    /**
     * width is the bar's extent when horizontal and height is its extent when vertical. Both are
     * centered in the view, so they may be smaller than the view itself.
     */
    private float height = 300f;
    /**
     * 最小、最大进度
     */
    private int minProgress = 0;
    private int maxProgress = 100;
    /**
     * 进度条背景颜色
     */
    private int progressBackColor = Color.BLACK;
    /**
     * 进度条背景高度
     */
    private float progressBackHeight = 20;

    /**
     * 进度条背景边框颜色
     */
    private int progressFrameColor = Color.WHITE;
    /**
     * 进度条背景边框高度
     */
    private float progressFrameHeight = 3;
    /**
     * 进度颜色
     */
    private int progressColor = Color.GREEN;
    /**
     * 进度高度
     */
    private float progressHeight = 20;

    /**
     * Fill color for negative progress, which only center mode allows.
     */
    private int progressMinusColor = Color.RED;
    /**
     * 当前进度
     */
    private int progress = 50;

    /**
     * 当前进度位置
     */
    private float progressPosition;

    /**
     * Point radius when not pressed. The lead-in line and the "0" label are also placed at offsets
     * built from this radius.
     */
    private float mThumbNormalRadius = 15;
    /**
     * Point radius while a drag is in progress. The bubble is also placed this far above or beside
     * the point.
     */
    private float mThumbPressedRadius = 24;

    private int mThumbColor = Color.BLACK;
    /*1为上*/
    private float mTextLocation = 1;
    private float mTextSize = 40f;
    private int mTextColor = Color.WHITE;
    private int mTextBackColor = Color.BLACK;
    /**
     * Also used as the corner radius of the bar background, its frame and the progress fill, not
     * just the value bubble.
     */
    private float mTextBackRadius = 10;
    /**
     * 是否按下
     */
    boolean isTouchDown = false;
    /**
     * In center mode progress runs from -maxProgress to maxProgress, with zero at the middle of
     * the bar.
     */
    private boolean mIsCenterState = false;
    /**
     * Package-visible switch that controls drawUnusedLines. Nothing in this class changes it.
     */
    boolean showOthers = true;
    /**
     * Radius of the unpressed fallback circle. Half of it gives the radius of the end dots and the
     * gap between the dashed line and the bar.
     */
    private float mThumbRadius =15;
    //手指是否按下Seek Bar的某个特定的点
    private boolean isTouchOrderly = false;

    /**
     * Color actually painted for the fallback thumb. setProgressEnable switches it between
     * mThumbColor and DEFAULT_THUMB_COLOR.
     */
    private int mThumbDrawColor = Color.BLACK;

    /**
     * Bar orientation. Without XML attributes the bar stays horizontal, while with attributes it
     * defaults to vertical.
     */
    private boolean isHonrizontal =true;
    /**
     * Text drawn beyond the bar's max end. An empty or null value suppresses the label.
     */
    private String mMaxValue = "80";

    private RectF mTextRectF;
    private RectF mBackRectF;
    private RectF mProgressRectF;

    private Bitmap mTextBackBitmap;
    private Bitmap mPointBitmap;
    private Bitmap mPointPressedBitmap;
    /**
     * 不可拖动辅助线
     */
    private Paint mOutPaint;
    private Path mOutPath;
    private Paint mSideLinePaint;

    public ExpandSeekBar(Context context) {
        this(context, null);
        init(null);
    }

    public ExpandSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(attrs);
    }

    /**
     * Every constructor chain reaches this one, which applies the XML attributes through init.
     */
    public ExpandSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Sets up the paint, attributes, rectangles and dashed paints. The dashed paints are created
     * after the attributes so that they pick up the configured progressHeight.
     */
    private void init(AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        initTypedArray(attrs);
        mTextRectF = new RectF();
        mBackRectF = new RectF();
        mProgressRectF = new RectF();

        initOutLinePaint();
        // Allocated here because isTouchingTarget fills it on each press and
        // getProgress(MotionEvent) reads it during the drag that follows.
        locations = new int[2];
    }

    public void setMaxValue(String value){
        this.mMaxValue = value;
    }

    /**
     * Builds the white dashed stroke as thick as progressHeight, with 15 px dashes and 5 px gaps,
     * plus a solid white stroke half as thick for the short end tick.
     */
    private void initOutLinePaint() {
        mOutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOutPaint.setColor(Color.WHITE);
        mOutPaint.setStrokeWidth(progressHeight);
        mOutPaint.setStyle(Paint.Style.STROKE);
        //设置画笔的效果为虚线效果
        DashPathEffect effect = new DashPathEffect(new float[]{15,5}, 0);
        mOutPaint.setPathEffect(effect);
        mOutPath = new Path();

        mSideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSideLinePaint.setColor(Color.WHITE);
        mSideLinePaint.setStrokeWidth(progressHeight /2.0f);
        mSideLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * With null attrs nothing is read, so the field initializers stand: the bar is horizontal with
     * progress 50, a black thumb and no bitmaps.
     */
    private void initTypedArray(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs, R.styleable.AircraftExpSeekBar, 0, 0);
            // The defaults given here differ from the field initializers. A view inflated with
            // attributes but without this flag is vertical, and its starting progress is 0 unless
            // set.
            isHonrizontal = typedArray.getBoolean(R.styleable.AircraftExpSeekBar_aircraft_honrizontal_mode,false);

            maxProgress = typedArray.getInteger(R.styleable.AircraftExpSeekBar_aircraft_maxProgress, 100);
            minProgress = typedArray.getInteger(R.styleable.AircraftExpSeekBar_aircraft_minProgress, 0);
            width = typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_width, 300);
            height = typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_height, 300);

            mIsCenterState= typedArray.getBoolean(R.styleable.AircraftExpSeekBar_aircraft_centerState,false);
            progressBackColor = typedArray.getColor(R.styleable.AircraftExpSeekBar_aircraft_backColor, Color.BLACK);
            progressBackHeight = typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_backBarHeight, 10);

            progressFrameColor = typedArray.getColor(R.styleable.AircraftExpSeekBar_aircraft_backFrameColor, Color.BLUE);
            progressFrameHeight = typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_backFrameSize, 3);

            progressColor = typedArray.getColor(R.styleable.AircraftExpSeekBar_aircraft_progressColor, Color.BLUE);
            // If no progress height is given, it falls back to the background height just read, so
            // the line order matters.
            progressHeight = typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_progressHeight, progressBackHeight);

            progressMinusColor = typedArray.getColor(R.styleable.AircraftExpSeekBar_aircraft_progressMinusColor, Color.RED);
            progress = typedArray.getInteger(R.styleable.AircraftExpSeekBar_aircraft_progress, 0);

            mThumbNormalRadius =  typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_thumbNormalRadius,15);

            mThumbPressedRadius =  typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_thumbPressRadius,24);

            mThumbColor = typedArray.getColor(R.styleable.AircraftExpSeekBar_aircraft_thumbColor, Color.WHITE);

            mTextLocation = typedArray.getInteger(R.styleable.AircraftExpSeekBar_aircraft_textLocation, 1);

            mTextColor = typedArray.getColor(R.styleable.AircraftExpSeekBar_aircraft_textColor, Color.WHITE);
            mTextSize = typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_textSize, 40);

            mTextBackColor = typedArray.getColor(R.styleable.AircraftExpSeekBar_aircraft_textBackColor, Color.BLACK);

            mTextBackRadius = typedArray.getDimension(R.styleable.AircraftExpSeekBar_aircraft_textBackRadius, 10);

            disable = typedArray.getBoolean(R.styleable.AircraftExpSeekBar_aircraft_disable, false);

            //获取bitmap
            Drawable textDrawable = typedArray.getDrawable(R.styleable.AircraftExpSeekBar_aircraft_textBackBitmap);
            // Only BitmapDrawable resources are kept. Any other drawable type leaves the bitmap
            // null, and drawing then falls back to a rounded rect or circle.
            if(textDrawable!=null && textDrawable instanceof BitmapDrawable){
                mTextBackBitmap = ((BitmapDrawable)textDrawable).getBitmap();
            }

            Drawable drawable = typedArray.getDrawable(R.styleable.AircraftExpSeekBar_aircraft_pointBitmap);
            if(drawable!=null && drawable instanceof BitmapDrawable){
                mPointBitmap = ((BitmapDrawable)drawable).getBitmap();
            }

            Drawable pressedDrawable = typedArray.getDrawable(R.styleable.AircraftExpSeekBar_aircraft_pointPressedBitmap);
            if(pressedDrawable!=null && pressedDrawable instanceof BitmapDrawable){
                mPointPressedBitmap = ((BitmapDrawable)pressedDrawable).getBitmap();
            }

            // The current radius and draw color start from the configured normal values, and touch
            // and enable changes later switch them.
            mThumbRadius = mThumbNormalRadius;
            mThumbDrawColor = mThumbColor;
            typedArray.recycle();

        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halves of the view size. With a 400 x 400 view and a width of 300, the bar runs
        // from x 50 to 350.
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        // left, right, top and bottom bound the bar box. The horizontal branches use only left and
        // right, and the vertical branches use only top and bottom.
        float left = centerX - width / 2f;
        float right = centerX + width / 2f;

        float top = centerY - height / 2f;
        float bottom = centerY + height / 2f;
        //底层虚线绘制
        drawUnusedLines(canvas, centerX, centerY, left, bottom, top);
        //中间第一层绘制
        drawSeekBar(canvas, centerX, centerY, left, right, bottom, top);
    }

    /**
     * Paints the bar layers in order: background, frame, then fill, or just a dashed line when
     * disabled. It then draws the end dots, the point and, while pressed, the value bubble. It
     * also computes progressPosition, the thumb coordinate that touch hit-testing reads.
     */
    private void drawSeekBar(Canvas canvas, int centerX, int centerY, float left, float right, float bottom, float top) {
        paint.setColor(progressBackColor);
        paint.setStrokeWidth(progressBackHeight);
        paint.setStyle(Paint.Style.FILL);
        if (isHonrizontal) {
            //背景设置

            mBackRectF.left = left;
            // The background is progressBackHeight thick and centered on the view's middle line.
            mBackRectF.top = centerY - progressBackHeight/2.0f;
            mBackRectF.right =  width + left ;
            mBackRectF.bottom = centerY + progressBackHeight/2.0f;

            // When disabled, a dashed line replaces the background and fill. The position is still
            // computed so that the point can be drawn in its place.
            if(disable){
                mOutPath.moveTo(left,centerY);
                mOutPath.lineTo(right,centerY);
                canvas.drawPath(mOutPath, mOutPaint);
                progressPosition = left + (progress - minProgress) * width / (maxProgress - minProgress);
            }else {
                //背景绘制
                canvas.drawRoundRect(mBackRectF, mTextBackRadius,  mTextBackRadius, paint);
                //背景边框
                paint.setColor(progressFrameColor);
                // Same rectangle redrawn as a stroke to add the frame over the filled background.
                paint.setStrokeWidth(progressFrameHeight);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(mBackRectF, mTextBackRadius,  mTextBackRadius, paint);
                paint.setStyle(Paint.Style.FILL);

                //进度绘制
                paint.setColor(progressColor);
                paint.setStrokeWidth(progressHeight);
                paint.setColor(progressColor);
                // Center mode starts the fill at the middle, with the color chosen by sign.
                if (mIsCenterState) {
                    if (progress < 0) {
                        paint.setColor(progressMinusColor);
                    }
                    // 中心模式下进度从中心点开始
                    left = centerX;
                    // Half the width covers the full range. With width 300, min 0, max 100 and
                    // progress -40, the point sits (int)(-40 * 150 / 100) = -60 px from center.
                    progressPosition = left + (int) (progress * (width / 2) / (maxProgress - minProgress));
                } else {
                    // Linear map from [min, max] onto [left, left + width]. With left 50, width
                    // 300, min 0, max 100 and progress 50, this gives 200.
                    progressPosition = left + (progress - minProgress) * width / (maxProgress - minProgress);
                }

                // The fill's thickness comes from progressBackHeight, so it matches the
                // background. progressHeight only sets the stroke width, which a FILL draw does
                // not use.
                this.mProgressRectF.top = centerY-progressBackHeight/2.0f;
                this.mProgressRectF.bottom = centerY+progressBackHeight/2.0f;

                // The fill spans from the start to the point for positive values and from the
                // point back to the start otherwise. At exactly 0 outside center mode, both edges
                // sit at left.
                if(progress>0){
                    this.mProgressRectF.left = left;
                    this.mProgressRectF.right = progressPosition;

                }else {
                    this.mProgressRectF.left = progressPosition;
                    this.mProgressRectF.right = left;
                }

                canvas.drawRoundRect(mProgressRectF, mTextBackRadius,  mTextBackRadius, paint);
            }

            // In center mode left has already been replaced by centerX, so one dot marks the
            // middle instead of the bar start.
            drawCenterPoint(isHonrizontal, canvas, centerX, centerY, left, right, bottom, top, paint);

            drowTouchPoint(canvas, centerX, centerY);

            // The value bubble appears only during an accepted drag.
            if (isTouchDown) {
                drawThumb(canvas, centerX, centerY);
            }
        } else {
            //背景
            mBackRectF.left = centerX - progressBackHeight/2.0f;
            mBackRectF.top = top;
            mBackRectF.right =  centerX + progressBackHeight/2.0f ;
            mBackRectF.bottom = bottom ;

            if(disable){
                mOutPath.moveTo(centerX,bottom);
                mOutPath.lineTo(centerX,top);
                canvas.drawPath(mOutPath, mOutPaint);
                // Vertical bars grow upward: min maps to bottom and max maps to bottom - height.
                progressPosition = bottom - (progress - minProgress) * height / (maxProgress - minProgress);
            }else {
                canvas.drawRoundRect(mBackRectF, mTextBackRadius,  mTextBackRadius, paint);

                // 背景边框
                paint.setColor(progressFrameColor);
                paint.setStrokeWidth(progressFrameHeight);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(mBackRectF, mTextBackRadius,  mTextBackRadius, paint);
                paint.setStyle(Paint.Style.FILL);

                //进度绘制
                paint.setColor(progressColor);
                paint.setStrokeWidth(progressHeight);
                paint.setColor(progressColor);

                // In vertical center mode a positive value places the point below the middle. This
                // matches getProgress, where a touch below center yields a positive value.
                if (mIsCenterState) {
                    if (progress < 0) {
                        paint.setColor(progressMinusColor);
                    }
                    // 中心模式下进度从中心点开始
                    bottom = centerY;
                    progressPosition = bottom + (int) (progress * (height / 2) / (maxProgress - minProgress));
                } else {
                    progressPosition = bottom - (progress - minProgress) * height / (maxProgress - minProgress);
                }

                this.mProgressRectF.left = centerX-progressBackHeight/2.0f;
                this.mProgressRectF.right = centerX+progressBackHeight/2.0f;
                if(progress>0){
                    this.mProgressRectF.top = progressPosition;
                    this.mProgressRectF.bottom = bottom;
                }else {
                    this.mProgressRectF.top = bottom;
                    this.mProgressRectF.bottom = progressPosition;
                }

                canvas.drawRoundRect(mProgressRectF, mTextBackRadius,  mTextBackRadius, paint);
            }

            // As in the horizontal branch, bottom may have been moved to centerY here.
            drawCenterPoint(isHonrizontal, canvas, centerX, centerY, left, right, bottom, top, paint);

            drowTouchPoint(canvas, centerX, centerY);

            if (isTouchDown) {
                drawThumb(canvas, centerX, centerY);
            }
        }
    }

    /**
     * Without both point bitmaps, as in a view built without attributes, the point is a circle in
     * the thumb color.
     */
    private void drowTouchPoint(Canvas canvas, int centerX, int centerY) {

        // Both bitmaps are needed for the bitmap path, and either one missing selects the circle.
        if(mPointPressedBitmap==null||mPointBitmap==null){
            paint.setColor(mThumbDrawColor);
            float radius = isTouchDown ? mThumbPressedRadius : mThumbRadius;
            // The circle sits on the bar's center line at progressPosition along the axis.
            canvas.drawCircle(isHonrizontal ? progressPosition : centerX, isHonrizontal ? centerY : progressPosition, radius, paint);
            return;
        }

        if (isHonrizontal) {
            Bitmap drawBitmap = isTouchDown?mPointPressedBitmap:mPointBitmap;
            // Integer halves of the bitmap size center the image on the point.
            canvas.drawBitmap(drawBitmap,progressPosition - drawBitmap.getWidth()/2,centerY - drawBitmap.getHeight()/2,paint);
        } else {
            Bitmap drawBitmap = isTouchDown?mPointPressedBitmap:mPointBitmap;
            canvas.drawBitmap(drawBitmap,centerX - drawBitmap.getWidth()/2,progressPosition - drawBitmap.getHeight()/2,paint);
        }

    }

    /**
     * Draws white dots of radius mThumbRadius / 2 at the two ends it receives. It reuses the
     * shared paint, so the fill or stroke style is whatever the caller left.
     */
    private void drawCenterPoint(boolean isHonrizontal, Canvas canvas, int centerX, int centerY, float left, float right, float bottom, float top, Paint paint) {
        paint.setColor(Color.WHITE);
        if (isHonrizontal) {

            // Horizontal ends are left and right on the center line.
            canvas.drawCircle(left, centerY, mThumbRadius / 2.0f, paint);
            canvas.drawCircle(right, centerY, mThumbRadius / 2.0f, paint);
        } else {
            canvas.drawCircle(centerX ,bottom,  mThumbRadius / 2.0f, paint);
            canvas.drawCircle(centerX, top, mThumbRadius / 2.0f, paint);
        }
    }

    /**
     * Draws the "0" label, the max label, a dashed line from a fixed margin up to the bar start,
     * and a short solid tick at the line's far end.
     */
    private void drawUnusedLines(Canvas canvas, int centerX, int centerY, float left, float bottom, float top) {
        if (showOthers) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(progressBackHeight);
            paint.setStyle(Paint.Style.FILL);
            // These text settings stay on the shared paint. drawThumb later sets its own text size
            // before drawing text.
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(40);
            paint.setFakeBoldText(true);
            if (isHonrizontal) {
                 // With a normal radius of 15, the "0" is centered at x 45 and the dashed line and
                 // tick start at x 60, regardless of where the bar begins.
                 float zeroX = 30 +mThumbNormalRadius;
                canvas.drawText("0", zeroX, centerY+15, paint);
                if (!TextUtils.isEmpty(mMaxValue)) {
                    canvas.drawText(mMaxValue, left+width+mThumbNormalRadius*3, centerY+15, paint);
                }
                // The line stops half a thumb radius before the bar's left end, clear of the end
                // dot.
                mOutPath.moveTo(30+ mThumbNormalRadius*2, centerY);
                mOutPath.lineTo(left -mThumbRadius / 2.0f, centerY);
                canvas.drawPath(mOutPath, mOutPaint);
                // The tick is 40 px tall and centered on the bar line.
                canvas.drawLine(30+ mThumbNormalRadius*2, centerY+20, 30+ mThumbNormalRadius*2, centerY-20, mSideLinePaint);

            } else {
                float zeroX = centerX;
                // Vertical layout mirrors the horizontal one from the view's bottom edge: "0" sits
                // 15 + r above it and the line starts 30 + 2r above it.
                canvas.drawText("0", zeroX, getHeight() -15 - mThumbNormalRadius, paint);
                if (!TextUtils.isEmpty(mMaxValue)) {
                    canvas.drawText(mMaxValue, centerX, top - mThumbNormalRadius*2, paint);
                }
                // The line runs up to just below the bar's bottom end.
                mOutPath.moveTo(centerX, getHeight()-30 - mThumbNormalRadius*2);
                mOutPath.lineTo( centerX,bottom + mThumbRadius / 2.0f);
                canvas.drawPath(mOutPath, mOutPaint);
                canvas.drawLine(centerX+20, getHeight()-(30+ mThumbNormalRadius*2), centerX-20, getHeight()-(30+ mThumbNormalRadius*2), mSideLinePaint);
            }
        }
    }

    /**
     * Draws the value bubble next to the point and prints progress followed by "%". Only
     * mTextLocation 1 produces anything.
     */
    private void drawThumb(Canvas canvas, int centerX, int centerY) {

        // mTextLocation comes from an integer attribute stored as float, and the comparison with 1
        // is exact.
        if (mTextLocation == 1) {
            // The stored background color is replaced by this fixed green on every pressed draw,
            // so the configured textBackColor does not show here.
            mTextBackColor = 0xFF00FF00;
            paint.setColor(0xFF00FF00);
            if (isHonrizontal) {
                // The bubble sits above the pressed point. With centerY 200, radius 24 and text
                // 40, its bottom is 146 and its top is 46.
                this.mTextRectF.bottom = centerY -mThumbPressedRadius - 30;
                this.mTextRectF.top = this.mTextRectF.bottom -mTextSize - 60;

                // Horizontally it is centered on the point, 2 * (40 + 10) = 100 px wide for a text
                // size of 40.
                this.mTextRectF.right = progressPosition + mTextSize + DEFAULT_TEXT_PADDING;
                this.mTextRectF.left = progressPosition - mTextSize -  DEFAULT_TEXT_PADDING;
            } else {

                this.mTextRectF.right =centerX-mThumbPressedRadius -30;
                this.mTextRectF.left = this.mTextRectF.right - mTextSize- 60;

                this.mTextRectF.top = progressPosition +mTextSize+DEFAULT_TEXT_PADDING ;
                // Vertically the bubble is to the left of the point and extends mTextSize + 10
                // above and below it.
                this.mTextRectF.bottom =progressPosition -mTextSize - DEFAULT_TEXT_PADDING;

            }
            // The configured bitmap, if any, is stretched to fill the bubble rectangle.
            if(mTextBackBitmap==null){
                canvas.drawRoundRect(mTextRectF, mTextBackRadius,  mTextBackRadius, paint);
            }else{
                canvas.drawBitmap(mTextBackBitmap,null,mTextRectF,paint);
            }

            paint.setTextSize(mTextSize);
            paint.setColor(mTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            if (isHonrizontal) {
                paint.setTextAlign(Paint.Align.CENTER);
                // The baseline is 30 px above the bubble bottom, at x = progressPosition, which is
                // centered because of the CENTER alignment.
                canvas.drawText(progress+"%", progressPosition, mTextRectF.bottom-30, paint);
            } else {
                // In the vertical layout the text is centered half a text size left of the
                // bubble's right edge minus 30, and 10 px below the point.
                canvas.drawText(progress+"%", mTextRectF.right-30 - mTextSize/2.0f, progressPosition + 10, paint);
            }
        }
    }

    /**
     * Set from XML or setDisable. It changes drawing to the dashed style and makes onTouchEvent
     * ignore all input.
     */
    private boolean disable;

    /**
     * Time of the last redraw and callback during a drag. It starts at 0, so the first move always
     * passes the 50 ms check.
     */
    private long mLastTime;


    /**
     * Reset to -1 when a gesture ends.
     */
    private int mLastProgress = -1;
    /**
     * The view's screen position, captured on each press. Index 0 is x and index 1 is y.
     */
    private int[] locations ;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the touch go to other views. Both setEnabled(false) and the
        // disable flag cause it.
        if (!isEnabled() || disable) {
            return false;
        }

        int action = event.getAction();
        switch (action) {
            // Decides whether this gesture grabbed the thumb, and records the view's screen
            // position for the move steps.
            case MotionEvent.ACTION_DOWN:
                checkTouchingTarget(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // Ending or cancelling a gesture always clears the pressed look, even if the press
                // missed the thumb.
                isTouchDown = false;
                invalidate();
                mLastProgress = -1;
                // Only a gesture that started on the thumb reports a final value. The combined
                // listener wins, so a separately set finished listener is then ignored.
                if (isTouchOrderly) {
                    if (mOnExpSeekBarChangeListener != null) {
                        mOnExpSeekBarChangeListener.onFinished(progress);
                    } else if (mOnExpSeekBarFinishedListener != null) {
                        mOnExpSeekBarFinishedListener.onFinished(progress);
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // Moves are ignored unless the press began within the thumb's hit window.
                if (!isTouchOrderly) {
                    break;
                }
                getProgress(event);
                if (mLastProgress != progress) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Progress is updated on every move, but a redraw and callback happen at most
                    // once per 50 ms. A faster move changes the value silently until a later move
                    // or the final onFinished reports it.
                    if (currentTimeMillis - mLastTime >= 50) {
                        mLastTime = currentTimeMillis;
                        invalidate();
                        doCallBack();
                    }
                }

                break;
        }
        // Every action is consumed once enabled, including presses that missed the thumb.
        return true;
    }

    /**
     * Only one listener hears each change: the combined one if set, otherwise the progress-only
     * one.
     */
    public void doCallBack() {
        if (mOnExpSeekBarChangeListener != null) {
            mOnExpSeekBarChangeListener.onProgress(progress);
        } else if (mOnExpSeekBarProgressListener != null) {
            mOnExpSeekBarProgressListener.onProgress(progress);
        }
    }

    /**
     * Raw screen coordinates minus the view's screen origin from the last press give a
     * view-relative value. The mapped result is truncated to int.
     */
    public void getProgress(MotionEvent event) {
        if (isHonrizontal) {
            progress = (int) getProgress((int) event.getRawX() - locations[0]);
        } else {
            progress = (int) getProgress((int) event.getRawY() - locations[1]);
        }
    }

    /**
     * On a hit, the pressed state is redrawn right away so that the point enlarges before any
     * move.
     */
    private void checkTouchingTarget(MotionEvent event) {
        if (isTouchingTarget(event)) {
            isTouchDown = true;
            invalidate();
        } else {
            isTouchDown = false;
        }
    }

    /**
     * Tests the press against the thumb position from the last draw. Only the coordinate along the
     * bar is checked, so a press anywhere across the bar's thickness counts.
     */
    private boolean isTouchingTarget(MotionEvent event) {
        float progressXY;
        // Fills locations, which getProgress(MotionEvent) later reads.
        getLocationOnScreen(locations);
        if (isHonrizontal) {
            // Converts the view-local thumb coordinate to screen space to match getRawX.
            progressXY = progressPosition + locations[0];

            boolean xFlag = event.getRawX() > progressXY - DEFAULT_TOUCH_TARGET_SIZE
                    && event.getRawX() < progressXY + DEFAULT_TOUCH_TARGET_SIZE;

            isTouchOrderly = xFlag;
        } else {
            progressXY = progressPosition + locations[1];

            boolean yFlag = event.getRawY() > progressXY - DEFAULT_TOUCH_TARGET_SIZE
                    && event.getRawY() < progressXY + DEFAULT_TOUCH_TARGET_SIZE;

            isTouchOrderly = yFlag;
        }
        return isTouchOrderly;
    }

    /**
     * Maps a touch coordinate to a progress value. Outside center mode the bar ends clamp to max
     * and min. Center mode measures along the bar's own axis, using its view size and span.
     */
    private float getProgress(int rawValue) {
        if (!mIsCenterState) {
            if (isHonrizontal) {
                float startX = getWidth() / 2 - width / 2.0f;
                float endX = getWidth() / 2 + width / 2.0f;
                if (rawValue >= endX) {
                    return maxProgress;
                } else if (rawValue <= startX) {
                    return minProgress;
                } else {
                    // The result is offset by minProgress. With a view 400 wide, width 300 and
                    // min 0, startX is 50, and raw 200 gives 0 + 100 * 150 / 300 =
                    // 50.
                    return minProgress + (float)(maxProgress - minProgress) * (float) (rawValue - startX) / (float) width;
                }
            } else {
                // Vertical bars grow upward: the bottom edge is min and the top edge is max. With
                // min 0, a view 400 high and height 300, raw 125 gives 0 + 100 * (350 - 125) / 300
                // = 75.
                float startY = getHeight() / 2 + height / 2.0f;
                float endY = getHeight() / 2 - height / 2.0f;
                if (rawValue >= startY) {
                    return minProgress;
                } else if (rawValue <= endY) {
                    return maxProgress;
                } else {
                    return minProgress + (float)(maxProgress - minProgress) * (float) (startY - rawValue) / (float) height;
                }
            }

        } else {

            // In center mode the same arithmetic serves both orientations: center, span and raw
            // value are all taken along the bar's axis.
            int centerX = isHonrizontal ? getWidth() / 2 : getHeight() / 2;
            float span = isHonrizontal ? width : height;
            float startX = centerX - span / 2.0f;
            float endX = centerX + span / 2.0f;
            // Beyond the far end the value clamps to maxProgress.
            if (rawValue > centerX) {
                if (rawValue >= endX) {
                    return maxProgress;
                } else {
                    // The int product (max - min) * offset is divided by half the span. With span
                    // 300, center 200, min 0 and max 100, raw 275 gives 7500 / 150 = 50.
                    return (int) ((maxProgress - minProgress) * (rawValue - centerX) / (span / 2));
                }
            } else {
                // Within this branch the value is at most center, so only an exact hit on the
                // center returns minProgress.
                if (rawValue >= centerX) {
                    return minProgress;
                } else if (rawValue <= startX) {
                    // Before the start the value clamps to -maxProgress. Inside, raw 125 with the
                    // same numbers gives -7500 / 150 = -50.
                    return -maxProgress;
                } else {
                    return (int) ((maxProgress - minProgress) * (rawValue - centerX) / (span / 2));
                }
            }


        }
    }

    /**
     * The new radius takes effect on the next draw, resizing the unpressed fallback circle, the
     * end dots and the gap before the dashed line.
     */
    public void setMThumbRadius(float mThumbRadius) {
        this.mThumbRadius = mThumbRadius;
    }

    /**
     * 设置进度条背景是否有效
     */
    public ExpandSeekBar setProgressEnable(boolean seekBarEnable) {
        // This uses the View enabled flag, which onTouchEvent checks, and is separate from the
        // disable field.
        if (seekBarEnable) {
            setEnabled(true);
            mThumbDrawColor = mThumbColor;
        } else {
            setEnabled(false);
            // Disabling also resets progress to 0 without notifying any listener.
            progress = 0;
            mThumbDrawColor = DEFAULT_THUMB_COLOR;
        }
        invalidate();
        return this;
    }

    /*
    设置是否有中心值：默认没有中心的实心样式，没有中心值*/
    public ExpandSeekBar setCenterModeEnable(boolean havecenter) {
        // Leaving center mode flips a negative value to its magnitude, so -30 becomes 30. Entering
        // center mode keeps the value as it is.
        if (mIsCenterState && !havecenter && progress < 0) {
            progress = -progress;
        }
        this.mIsCenterState = havecenter;
        invalidate();
        return this;
    }

    /**
     * Sets the value from code and redraws. No listener is called.
     */
    public ExpandSeekBar setProgress(int valueProgress) {
        if (mIsCenterState) {
            // Center mode accepts min - max through max. An out-of-range value is reset to
            // minProgress rather than clamped, so with min 0 and max 100, 120 becomes 0.
            if (valueProgress > maxProgress || valueProgress < minProgress - maxProgress) {
                progress = minProgress;
            } else {
                progress = valueProgress;
            }
        } else {
            // Outside center mode the value is clamped: with a range of 0 to 100, 120 becomes 100
            // and -5 becomes 0.
            if (valueProgress > maxProgress) {
                progress = maxProgress;
            } else if (valueProgress < minProgress) {
                progress = minProgress;
            } else {
                progress = valueProgress;
            }
        }

        invalidate();
        return this;
    }

    public boolean isDisable() {
        return disable;
    }

    /**
     * The drawing style changes on the next draw, and touch handling changes on the next event.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
        invalidate();
    }

    /**
     * When set, this listener receives both progress and finish events, and the two single-purpose
     * listeners are ignored.
     */
    private OnExpSeekBarChangeListener mOnExpSeekBarChangeListener;

    /**
     * Setters return this so calls can be chained.
     */
    public ExpandSeekBar setOnExpSeekBarChangeListener(OnExpSeekBarChangeListener mOnExpSeekBarChangeListener) {
        this.mOnExpSeekBarChangeListener = mOnExpSeekBarChangeListener;
        return this;
    }

    private OnExpSeekBarProgressListener mOnExpSeekBarProgressListener;

    /**
     * Used for move updates only while no combined listener is set.
     */
    public ExpandSeekBar setOnExpSeekBarProgressListener(OnExpSeekBarProgressListener mOnExpSeekBarProgressListener) {
        this.mOnExpSeekBarProgressListener = mOnExpSeekBarProgressListener;
        return this;
    }

    private OnExpSeekBarFinishedListener mOnExpSeekBarFinishedListener;

    /**
     * Used for the end-of-drag value only while no combined listener is set.
     */
    public ExpandSeekBar setOnExpSeekBarFinishedListener(OnExpSeekBarFinishedListener mOnExpSeekBarFinishedListener) {
        this.mOnExpSeekBarFinishedListener = mOnExpSeekBarFinishedListener;
        return this;
    }


    /**
     * Combines both callbacks, so a single object can receive move updates and the final value.
     */
    public interface OnExpSeekBarChangeListener extends OnExpSeekBarProgressListener, OnExpSeekBarFinishedListener {
    }


    public interface OnExpSeekBarProgressListener {
        void onProgress(int progress);
    }

    public interface OnExpSeekBarFinishedListener {
        void onFinished(int progress);
    }

}
