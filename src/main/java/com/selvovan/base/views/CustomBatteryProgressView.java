/*
 * A one-line battery bar drawn along the bottom edge, with an aircraft icon at its left end. The
 * used share is gray on the left. The rest is split into three equal thirds of the width: green,
 * then yellow, then red. The third that holds the gray end sets which colors still show and which
 * icon color is drawn. setBatteryProgress stores the level, onMeasure stores the geometry, and
 * onDraw turns both into line ends on each draw.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.base.R;
import com.selvovan.base.utils.DensityUtils;

public class CustomBatteryProgressView extends View {
    /**
     * This starts at 100, so the bar draws full before any update, and a first call with 100
     * returns early.
     */
    private float mLastBattery = 100f;

    private Paint mGreenPaint;
    private Paint mYellowPaint;
    private Paint mRedPaint;
    private Paint mGrayPaint;
    private Paint mAircraftPaint;
    private int mViewHeight;
    private int mViewWidth;
    private float mFixedLength;
    /** 当前长度 **/
    private float mGreenLength;
    private float mYellowLength;
    private float mRedLength;
    private float mGrayLength;
    private float mEndRedX;
    private float mStartGreenX;
    private float mStartYellowX;
    private float mStartRedX;
    private float mEndGreenX;
    private float mEndYellowX;
    private float mEndGrayX;

    private int mGreenColor;
    private int mYellowColor;
    private int mRedColor;
    private Bitmap mGreenAircraft;
    private Bitmap mYellowAircraft;
    private Bitmap mRedAircraft;

    private Bitmap mCurrentAircraft;
    /** 动力条上显示的无人机的宽高 **/
    private int mAircraftHeight;
    private int mAircraftWidth;

    public CustomBatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mGreenColor = context.getResources().getColor(R.color.green);
        mYellowColor = context.getResources().getColor(R.color.yellow);
        mRedColor = context.getResources().getColor(R.color.red);

        mGreenAircraft = BitmapFactory.decodeResource(context.getResources(), R.mipmap.aircraft_icon_green);
        mYellowAircraft = BitmapFactory.decodeResource(context.getResources(), R.mipmap.aircraft_icon_yellow);
        mRedAircraft = BitmapFactory.decodeResource(context.getResources(), R.mipmap.aircraft_icon_red);

        mCurrentAircraft = mGreenAircraft;
        // The icon size is taken from the green bitmap only and used for all three icon colors.
        mAircraftHeight = mCurrentAircraft.getHeight();
        mAircraftWidth = mCurrentAircraft.getWidth();

        init();
    }

    public CustomBatteryProgressView(Context context) {
        this(context, null);
    }

    public CustomBatteryProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGrayPaint.setColor(Color.GRAY);
        mGrayPaint.setStrokeWidth(DensityUtils.dp2px(2f));

        mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGreenPaint.setColor(mGreenColor);
        mGreenPaint.setStrokeWidth(DensityUtils.dp2px(2f));

        mYellowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYellowPaint.setColor(mYellowColor);
        mYellowPaint.setStrokeWidth(DensityUtils.dp2px(2f));

        mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRedPaint.setColor(mRedColor);
        mRedPaint.setStrokeWidth(DensityUtils.dp2px(2f));

        mAircraftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 这个方法没有处理高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();

        // The int width is divided as an int before widening, so a width of 100 gives 33, not
        // 33.33.
        mFixedLength = mViewWidth / 3;
        mEndRedX = mViewWidth;
    }

    public void setBatteryProgress(float battery) {
        // Out-of-range values are ignored rather than clamped. setBatteryProgress(120) keeps the
        // previous level, and so does any value outside 0 to 100.
        if (mLastBattery == battery) {
            return;
        }
        if (battery > 100 || battery < 0){
            return;
        }
        mLastBattery = battery;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算当前长度
        mEndGrayX = mViewWidth - mViewWidth * mLastBattery / 100;

        // With a width of 300: at gray end 60, green runs 60 to 100, yellow 100 to 200, red 200 to
        // 300. At 150, yellow runs 150 to 200 and red 200 to 300. At 240, only red shows, from 240
        // to 300. Unused segments collapse to zero-length lines at x=0.
        if (mEndGrayX <= mFixedLength) {
            mStartGreenX = mEndGrayX;
            mEndGreenX = mFixedLength;
            mStartYellowX = mFixedLength;
            mEndYellowX = mFixedLength * 2;
            mStartRedX = mFixedLength * 2;
            mCurrentAircraft = mGreenAircraft;
        } else if (mEndGrayX > mFixedLength && mEndGrayX <= mFixedLength * 2) {
            mStartGreenX = 0f;
            mEndGreenX = 0f;
            mStartYellowX = mEndGrayX;
            mEndYellowX = mFixedLength * 2;
            mStartRedX = mFixedLength * 2;
            mCurrentAircraft = mYellowAircraft;
        } else {
            mStartGreenX = 0f;
            mEndGreenX = 0f;
            mStartYellowX = 0f;
            mEndYellowX = 0f;
            mStartRedX = mEndGrayX;
            mEndRedX = mViewWidth;
            mCurrentAircraft = mRedAircraft;
        }

        // 开始绘制
        canvas.drawLine(0, mViewHeight, mEndGrayX, mViewHeight, mGrayPaint);
        canvas.drawLine(mStartGreenX, mViewHeight, mEndGreenX, mViewHeight, mGreenPaint);
        canvas.drawLine(mStartYellowX, mViewHeight, mEndYellowX, mViewHeight, mYellowPaint);
        canvas.drawLine(mStartRedX, mViewHeight, mEndRedX, mViewHeight, mRedPaint);
        // The icon's right edge follows the gray end. When the gray end is less than the icon
        // width, the icon is pinned to x=0 so it never starts left of the view.
        if (mEndGrayX < mAircraftWidth) {
            canvas.drawBitmap(mCurrentAircraft, 0, mViewHeight - mAircraftHeight, mAircraftPaint);
        } else {
            canvas.drawBitmap(mCurrentAircraft, mEndGrayX - mAircraftWidth, mViewHeight - mAircraftHeight, mAircraftPaint);
        }

    }
}
