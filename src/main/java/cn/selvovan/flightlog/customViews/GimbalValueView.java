/*
 * Draws a point bitmap inside a layout at a vertical offset chosen by a percent value. XML
 * attributes supply the bitmap, which is scaled once to the marker size. Each size change
 * recomputes the pixel limits and the size of one percent step. setValue stores the percent and
 * requests a redraw, in which the bitmap's top edge is placed at the computed offset.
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
import android.widget.RelativeLayout;

import cn.selvovan.flightlog.R;

import com.selvovan.base.utils.ScreenUtils;

public class GimbalValueView extends RelativeLayout {
    private Bitmap mPointBitmap;

    /**
     * Marker width and height in dp, converted to pixels both when the bitmap is scaled and when
     * the vertical limits are computed.
     */
    private int maxWidth = 13;
    private int mPointHeight = 5;


    private int maxHeight = 100;
    /**
     * Percents from 1 up to this bound map onto the height; any other value falls back to the
     * minHeightPercent offset.
     */
    private int maxPercent = 90;
    private int currentPercent = 0;
    private int pointColor = Color.BLUE;

    private Context context;

    private Paint mPointPaint;
    private int centerX;
    private int centerY;


    private int maxheighPercent;  // 高度100%
    private int minHeightPercent; // 高度0%
    private int onePercent;   // 1%的情况


    public GimbalValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GimbalValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Stored first because initTypedArray and intParams convert dp with this context.
        this.context = context;
        initTypedArray(attrs);
        intParams();
        initPaint();
        // A layout skips onDraw unless told it draws, and the point marker is drawn there.
        setWillNotDraw(false);
    }

    private void initTypedArray(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlightlogGimbalValueView, 0, 0);
        Drawable pointbg = a.getDrawable(R.styleable.FlightlogGimbalValueView_flightlog_point_background);
        if (pointbg != null && pointbg instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) pointbg).getBitmap();
            mPointBitmap = Bitmap.createScaledBitmap(bitmap, ScreenUtils.dpToPx(context, maxWidth), ScreenUtils.dpToPx(context, mPointHeight), true);
        }
        a.recycle();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The call in init ran before layout with zero size; this recomputes the limits once the
        // real height is known.
        intParams();
    }

    private void intParams() {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        maxheighPercent = getHeight() - ScreenUtils.dpToPx(context, mPointHeight) / 2;
        minHeightPercent = ScreenUtils.dpToPx(context, mPointHeight) / 2;
        // Integer division: a 200 px tall view with a 10 px converted marker gives limits 195 and
        // 5, so one step is 190 / 90 = 2 px.
        onePercent = (maxheighPercent - minHeightPercent) / maxPercent;
    }

    private void initPaint() {
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setColor(pointColor);
        mPointPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawViews(canvas);
    }

    private void drawViews(Canvas canvas) {
        if (mPointBitmap != null) {
            canvas.drawBitmap(mPointBitmap, 0, getPointValue(currentPercent), mPointPaint);
        }
    }

    private int getPointValue(int percent) {
        // Canvas y grows downward, so a larger percent moves the marker lower; with the 2 px step
        // above, 45 percent gives an offset of 90.
        if (percent > 0 && percent <= maxPercent) {
            return onePercent * percent;
        }
        if (percent == 0) {

            return minHeightPercent;
        }

        return minHeightPercent;
    }

    /**
     * Out-of-range percents are stored as given, and getPointValue treats them like zero.
     */
    public void setValue(int percent) {
        this.currentPercent = percent;
        invalidate();
    }
}
