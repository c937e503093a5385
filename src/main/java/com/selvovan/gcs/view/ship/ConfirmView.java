/*
 * Draws a dashed white outer circle, a blue pill-shaped track from the top edge down past the
 * centre, and a bitmap knob that slides up the track by a pixel offset. setYPosition is the main
 * input: it clamps the offset, turns it into a 0 to 1 fraction, redraws and tells the optional
 * listener. onDraw recomputes the travel limit from the measured width on every pass, so that
 * limit is 0 until the first draw.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.Utils;

public class ConfirmView extends View {

    private static final String TAG = "ConfirmView";

    /**
     * Fraction of travel: setYPosition keeps it in 0 to 1, while setDistance writes distance/100
     * directly.
     */
    private float percent = 0;
    private int padding = 0; // 内圆与外圆的边框像素
    private int centerInsideRadius = 0;

    private Bitmap bitmap;
    Context context;

    private Paint paintInside = new Paint();

    public ConfirmView(Context context) {
        super(context, null);
        init();
    }

    public ConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Paint paint = new Paint();
    private Paint trackPaint = new Paint();

    private int defalutSize;

    private Rect src = new Rect();
    private Rect dst = new Rect();

    /**
     * Sizes are converted from dp once, and the knob bitmap is decoded once and reused on every
     * draw.
     */
    private void init() {
        padding = Utils.dipToPx(4);
        centerInsideRadius = Utils.dipToPx(20);
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.point);
        initPaint();
        initTrackPaint();
    }

    private void initPaint() {
        paintInside.setFilterBitmap(true);
        paint.setStyle(Paint.Style.STROKE); //空心圆
        paint.setAntiAlias(true); //抗锯齿
        paint.setColor(Color.WHITE); //画笔颜色
        paint.setStrokeWidth(1);
        // Dash intervals make the outer circle alternate 12px of stroke with 12px of gap.
        paint.setPathEffect(new DashPathEffect(new float[]{12, 12}, 0));
    }

    private void initTrackPaint() {
        trackPaint.setStyle(Paint.Style.STROKE); //空心圆
        trackPaint.setAntiAlias(true); //抗锯齿
        trackPaint.setColor(Color.parseColor("#3A75F2")); //画笔颜色
        trackPaint.setStrokeWidth(1);
    }

    private float mRadius;

    /**
     * 移动中心一块点的最大距离
     */
    private float mMaxDistance;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width alone gives the centre on both axes, so the drawing assumes a square view: a 200px
        // view has its centre at (100, 100).
        float center = getMeasuredWidth() / 2f;

        //外部边框大小
        mRadius = center - padding;
        // With padding 4px and centerInsideRadius 20px on a 200px view, mRadius is 96 and
        // mMaxDistance is 96 - 10 = 86.
        mMaxDistance = mRadius - centerInsideRadius / 2f;

        //外部走边框
        canvas.drawCircle(center, center, mRadius, paint);

        //画中心点
        int outR = centerInsideRadius;
        // The track is outR wide and runs from the top padding to outR/2 below the centre.
        canvas.drawRoundRect(center - outR / 2f, padding,
                center + outR / 2f, center + outR / 2f,
                outR, outR, trackPaint);

        src.left = 0;
        src.top = 0;
        src.right = bitmap.getWidth();
        src.bottom = bitmap.getHeight();

        // The knob is a square twice centerInsideRadius on a side, raised by distance: at distance
        // 86 in the example its centre sits at y 14.
        dst.left = (int) (center - centerInsideRadius);
        dst.right = (int) (center + centerInsideRadius);
        dst.top = (int) (center - centerInsideRadius - distance);
        dst.bottom = (int) (center + centerInsideRadius - distance);
        canvas.drawBitmap(bitmap, src, dst, paintInside);
    }

    /**
     * Only percent changes here (50 gives 0.5). The knob offset and the listener are untouched.
     */
    public void setDistance(float distance) {
        percent = distance / 100f;
        postInvalidate();
    }

    private float distance = 0;

    public float startDistance() {
        return distance;
    }

    /**
     * The clamp uses the limit from the last draw. With a limit of 86, 43 gives 0.5, 120 gives 1
     * and -5 gives 0.
     */
    public void setYPosition(float position) {
        distance = position;
        //限制在 0 到最大距离之间
        distance = Math.min(mMaxDistance, distance);
        distance = Math.max(0, distance);

        // The guard avoids a division by zero before the first draw.
        percent = mMaxDistance > 0 ? Math.abs(distance / mMaxDistance) : 0;
        postInvalidate();

        if (ObjectUtils.nonNull(mListener)) {
            mListener.onPercentChanged(percent);
        }
    }

    public float getPercent() {
        return percent;
    }

    private OnConfirmViewListener mListener;

    public void setListener(OnConfirmViewListener listener) {
        this.mListener = listener;
    }

    public interface OnConfirmViewListener {
        void onPercentChanged(float percent);
    }
}
