/*
 * Draws a rocker stick indicator: a point bitmap offset from the view's center along the
 * horizontal axis in mode 0 or the vertical axis in mode 1, with a translucent round-capped line
 * from the center to that point. Attributes give the bitmap, line color and mode. onMeasure
 * derives the radius and onSizeChanged the center. setValue stores the value and posts a redraw,
 * so it may be called from a non-UI thread. Each draw recomputes the point from the stored value,
 * then draws the line and the bitmap on top.
 */
package cn.selvovan.flightlog.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.selvovan.flightlog.R;

import com.selvovan.base.utils.ScreenUtils;

public class RockerAmountView extends View {

    private final String Tag = "RockerAmountView";

    private int mViewWidth;
    private int mViewHeight;
    private int mRadius;

    float mPointX;
    float mPointY;

    private float mRockerCurrentValue = 0; // 摇杆当前的值
    private int mRockerMode = 0; // 摇杆模式


    private Paint mPointPaint;
    private Paint mOffsetBgPaint; // 摇杆摆动的一条线的画笔
    private int centerX;
    private int centerY;
    private Bitmap mCenterPointBitmap;

    /**
     * Point radius in px. When a bitmap attribute is present, the default 17 is replaced by half
     * the scaled bitmap size, and this value also sets the line's stroke width.
     */
    private int mPointRaddius = 17;
    /**
     * A value of this size moves the point's center mRadius minus the point radius away from the
     * center, so its edge touches the inscribed circle.
     */
    private float VALUE_UNIT = 1000;


    private int mOffsetBgColor;

    public RockerAmountView(Context context) {
        this(context, null);
    }

    public RockerAmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        // Runs after initAttrs because the paints read the color and point radius it sets.
        initPaint();
    }

    private void initPaint() {
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setColor(Color.BLUE);
        mPointPaint.setStyle(Paint.Style.FILL);

        mOffsetBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOffsetBgPaint.setFilterBitmap(true);
        mOffsetBgPaint.setStrokeWidth(mPointRaddius);
        //设置画笔末端类型
        mOffsetBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mOffsetBgPaint.setColor(mOffsetBgColor);
        // Set after setColor, which would otherwise replace the alpha with the color's own.
        mOffsetBgPaint.setAlpha(150);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlightLogRockerAmountView);
        Drawable ringbg = typedArray.getDrawable(R.styleable.FlightLogRockerAmountView_flightlog_view_rocker_center_bitmap);
        if (ringbg != null && ringbg instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ringbg).getBitmap();
            mPointRaddius = ScreenUtils.dpToPx(context, 17) / 2;
            mCenterPointBitmap = Bitmap.createScaledBitmap(bitmap, ScreenUtils.dpToPx(context, 17), ScreenUtils.dpToPx(context, 17), true);
        }

        mOffsetBgColor = typedArray.getColor(R.styleable.FlightLogRockerAmountView_flightlog_view_rocker_offset_bg,
                getResources().getColor(R.color.blue));

        mRockerMode = typedArray.getInt(R.styleable.FlightLogRockerAmountView_flightlog_view_rocker_mode, 0); // 默认为0 表现存左右

        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever the measure mode, so wrap_content fills the space the
        // parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        //半径
        mRadius = Math.min(mViewWidth, mViewHeight) / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        executeDrawView(canvas);
    }

    private void executeDrawView(Canvas canvas) {
        // Example: a 200 x 100 view gives mRadius 50; with a point radius of 17, (50 - 17) / 1000
        // = 0.033 px per unit, so in mode 0 a value of 1000 puts the point at x 133 and -500 puts
        // it at about 83.5.
        float realRaddius = (mRadius - mPointRaddius) / VALUE_UNIT;
        if (mRockerMode == 0) {
            if (mRockerCurrentValue >= 0) {
                mPointX = centerX + Math.abs(mRockerCurrentValue) * realRaddius;
            } else {
                mPointX = centerX - Math.abs(mRockerCurrentValue) * realRaddius;
            }
            mPointY = mViewHeight / 2;
        } else if (mRockerMode == 1) {
            if (mRockerCurrentValue >= 0) {
                mPointY = centerY - Math.abs(mRockerCurrentValue) * realRaddius;
            } else {
                mPointY = centerY + Math.abs(mRockerCurrentValue) * realRaddius;
            }
            mPointX = mViewWidth / 2;
        }

        getOffsetBg(canvas);

        getPoint(canvas);
    }

    private void getPoint(Canvas canvas) {
        if (mCenterPointBitmap != null) {
            // Shifts by the point radius so the bitmap is centered on the computed point.
            canvas.drawBitmap(mCenterPointBitmap, mPointX - mPointRaddius, mPointY - mPointRaddius, mPointPaint);
        }
    }

    private void getOffsetBg(Canvas canvas) {
        if (mRockerMode == 0) {
            canvas.drawLine(centerX, centerY, mPointX, centerY, mOffsetBgPaint);
        } else if (mRockerMode == 1) {
            canvas.drawLine(centerX, centerY, centerX, mPointY, mOffsetBgPaint);
        }
    }

    public void setValue(float value) {
        this.mRockerCurrentValue = value;
        postInvalidate();
    }
}
