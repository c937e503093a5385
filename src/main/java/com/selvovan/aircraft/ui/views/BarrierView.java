/*
 * Draws a row of four obstacle-warning images whose colour is chosen from four distance values. A
 * caller stores the distances with getDistanceData. Each onDraw pass first resets all four images
 * to their red versions through initBitmapView. drawArc then swaps each image for a green or
 * yellow one when its distance falls in a matching range, and paints the four side by side along
 * the top edge. Because onDraw ends by calling invalidate, the view keeps redrawing, so new
 * distances show on the next frame without any further call.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.aircraft.R;

public class BarrierView extends View {
    private Paint mArcPaint;
    private Paint mArcPaint1;
    private Paint mArcPaint2;
    private Paint mArcPaint3;

    private Paint mTextPaint;

    private Paint mBackPaint;

    private float startAngle = 210;
    private float endAngle = 45;
    private float mAngle = 120;

    private float mIncludedAngle = 0;
    private float mStrokeWith = 20;
    private float mBackWith = 12;

    /**
     * Distances read by drawArc in image order from left to right: distance1 picks the left image,
     * distance2 left2, distance3 right2 and distance4 right. All four are 0 until getDistanceData
     * is called, which falls in the red range.
     */
    private float distance1, distance2, distance3, distance4;

    /**
     * All four are decoded again on every frame, first by initBitmapView and then possibly again
     * by drawArc. Their widths set the x positions of the images that follow them.
     */
    private Bitmap mLeftBitmap, mRightBitmap, mLeft2Bitmap, mRight2Bitmap;

    public BarrierView(Context context) {
        super(context);
    }

    public BarrierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the four values and does not invalidate. The redraw loop started by onDraw picks
     * them up on the next frame.
     */
    public void getDistanceData(float dis1, float dis2, float dis3, float dis4) {
        distance1 = dis1;
        distance2 = dis2;
        distance3 = dis3;
        distance4 = dis4;
    }

    /**
     * Sets each image to its red version and replaces the four paints with plain anti-aliased
     * paints. Any paint settings made earlier are lost. drawArc relies on running after this,
     * because every distance that matches none of its ranges keeps the red image set here.
     */
    private void initBitmapView() {
        mLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left_red);
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLeft2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left2_red);
        mArcPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRight2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right2_red);
        mArcPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right_red);
        mArcPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void initView() {
        //抗锯齿
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setColor(Color.parseColor("#EC1328"));
        mArcPaint.setAlpha(200);
        mArcPaint.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(dp2px(mStrokeWith));

        mArcPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint1.setAntiAlias(true);
        mArcPaint1.setColor(Color.parseColor("#EC1328"));
        mArcPaint1.setAlpha(200);
        mArcPaint1.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint1.setStyle(Paint.Style.STROKE);
        mArcPaint1.setStrokeWidth(dp2px(mStrokeWith));

        mArcPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint2.setAntiAlias(true);
        mArcPaint2.setColor(Color.parseColor("#EC1328"));
        mArcPaint2.setAlpha(200);
        mArcPaint2.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint2.setStyle(Paint.Style.STROKE);
        mArcPaint2.setStrokeWidth(dp2px(mStrokeWith));

        mArcPaint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint3.setAntiAlias(true);
        mArcPaint3.setColor(Color.parseColor("#EC1328"));
        mArcPaint3.setAlpha(200);
        mArcPaint3.setStrokeJoin(Paint.Join.ROUND);
        mArcPaint3.setStyle(Paint.Style.STROKE);
        mArcPaint3.setStrokeWidth(dp2px(mStrokeWith));

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setColor(Color.parseColor("#FFFFFF"));
        mBackPaint.setAlpha(255);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(dp2px(mBackWith));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initBitmapView();
        drawArc(canvas);
        invalidate();
    }

    private void drawArc(Canvas canvas) {
        // The bounds are strict, so 3, 6, 8, 30 and anything from 30 up match no branch and keep
        // the red image from initBitmapView. For example, 8 gives red, 7 and 4 give yellow, 10
        // gives green and a negative value gives red. The same ranges are repeated for each of the
        // other three distances.
        if (distance1 > 8 && distance1 < 30) {
            mLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left_green);
        } else if (distance1 > 6 && distance1 < 8) {
            mLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left_yellow);
        } else if (distance1 > 3 && distance1 < 6) {
            mLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left_yellow);
        } else if (distance1 < 3) {
            mLeftBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left_red);
        }
        // The left image starts 50 px from the left edge, and every image is drawn at y = 0.
        canvas.drawBitmap(mLeftBitmap, 50f, 0f, mArcPaint);

        if (distance2 > 8 && distance2 < 30) {
            mLeft2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left2_green);
        } else if (distance2 > 6 && distance2 < 8) {
            mLeft2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left2_yellow);
        } else if (distance2 > 3 && distance2 < 6) {
            mLeft2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left2_yellow);
        } else if (distance2 < 3) {
            mLeft2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_left2_red);
        }
        // Each later x is the sum of the earlier widths plus 50 and 5 px per earlier image, which
        // leaves a 5 px gap between neighbours. With widths of 40 px each, the x positions are 50,
        // 95, 140 and 185.
        canvas.drawBitmap(mLeft2Bitmap, mLeftBitmap.getWidth() + 55, 0f, mArcPaint1);

        if (distance3 > 8 && distance3 < 30) {
            mRight2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right2_green);
        } else if (distance3 > 6 && distance3 < 8) {
            mRight2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right2_yellow);
        } else if (distance3 > 3 && distance3 < 6) {
            mRight2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right2_yellow);
        } else if (distance3 < 3) {
            mRight2Bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right2_red);
        }
        canvas.drawBitmap(mRight2Bitmap, mLeftBitmap.getWidth() + mLeft2Bitmap.getWidth() + 60, 0f, mArcPaint2);

        if (distance4 > 8 && distance4 < 30) {
            mRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right_green);
        } else if (distance4 > 6 && distance4 < 8) {
            mRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right_yellow);
        } else if (distance4 > 3 && distance4 < 6) {
            mRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right_yellow);
        } else if (distance4 < 3) {
            mRightBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.aircraft_barrier_right_red);
        }
        canvas.drawBitmap(mRightBitmap, mLeftBitmap.getWidth() + mLeft2Bitmap.getWidth() + mRight2Bitmap.getWidth() + 65, 0f, mArcPaint3);
    }

    /**
     * Converts dp to pixels with the system display density rather than this view's own resources.
     * For example, 20 dp at density 3 gives 60 px.
     */
    public float dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return dp * scale;
    }
}
