/*
 * Draws a horizontal strip of text items with the selected item at the center and a small triangle
 * marker at the bottom center. Neighboring items are spaced by their text widths plus a gap and
 * fade with distance from the center. setData supplies the list and starting index. onMeasure
 * fixes the width and a vertically centered baseline, and onDraw lays items outward from the
 * center, shifted by the drag offset. When isAuto is false, a drag moves the offset and steps the
 * selection by one each time it passes a threshold, reporting through OnScrollListener. mTemPaint
 * picks which paint draws the center item.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class HPickerView extends View {

    private final static String TAG = "HPickerView";

    private Context context;
    private List<String> mData = new ArrayList<>();

    private float mSpaceBetweenText;
    private float mTextSize;
    private Paint mTextPaint;
    private Paint mSelectPaint;
    private Paint mTemPaint;
    private Paint mTrianglePaint;
    /**
     * onDraw draws no text while this index is outside mData.
     */
    private int mSelectIndex;
    private float mBaseline;

    private float mDownX;
    /**
     * The horizontal drag distance since mDownX, added to every item's x. It resets to 0 when the
     * selection steps or the gesture ends.
     */
    private float mOffset;
    private float mViewWidth;
    private float mViewHeight;

    /**
     * Bounds for the item alpha: mMaxAlpha at the center, falling to mMinAlpha at half the view
     * width away.
     */
    private int mMaxAlpha = 255;
    private int mMinAlpha = 55;

    private OnScrollListener mOnScrollListener;

    public HPickerView(Context context) {
        this(context, null);
    }

    public HPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        mSpaceBetweenText = dp2px(25);
        mTextSize = sp2px(15);

        mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectPaint.setStyle(Paint.Style.FILL);
        mSelectPaint.setTextAlign(Paint.Align.CENTER);
        mSelectPaint.setTextSize(mTextSize);
        mSelectPaint.setColor(Color.parseColor("#3A75F2"));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(Color.WHITE);

        mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrianglePaint.setStyle(Paint.Style.FILL);
        mTrianglePaint.setColor(Color.WHITE);
        // Starts as the plain paint. setCallBackResult switches it to the selected paint, and the
        // next touch switches it back.
        mTemPaint = mTextPaint;
    }

    public void setSelectPaintColor(int color) {
        // Takes a color resource id, not a color value. The same holds for setUnSelectPaintColor.
        mSelectPaint.setColor(ContextCompat.getColor(context, color));
    }

    public void setUnSelectPaintColor(int color) {
        mTextPaint.setColor(ContextCompat.getColor(context, color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        float viewCenterY = mViewHeight / 2;

        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
        // top is negative and bottom positive, so half their sum is the offset from the baseline
        // to the text's middle. For example, top -40 and bottom 10 give -15, so a height of 100
        // gives baseline 65.
        int halfHeight = (fontMetricsInt.top / 2 + fontMetricsInt.bottom / 2);
        mBaseline = viewCenterY - halfHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The triangle is drawn even when there is no data.
        drawTriangle(canvas);

        if (mData.size() == 0 || mSelectIndex >= mData.size()) {
            return;
        }

        //中间文字位置
        float x = mViewWidth / 2 + mOffset;
        // The center item is always fully opaque. When mTemPaint is mTextPaint, the loops below
        // then overwrite this alpha for the neighbors.
        mTemPaint.setAlpha(255 * (1));
        canvas.drawText(mData.get(mSelectIndex), x, mBaseline, mTemPaint);

        float openTextWidth = mTemPaint.measureText(mData.get(mSelectIndex));
        float rightTextX = mViewWidth / 2;

        for (int i = mSelectIndex + 1; i < mData.size(); i++) {
            // Each step adds half the previous item's width, then the gap, then half this item's
            // width, so neighboring text edges sit exactly mSpaceBetweenText apart.
            rightTextX = rightTextX + mTextPaint.measureText(mData.get(i - 1)) / 2 + mSpaceBetweenText + mTextPaint.measureText(mData.get(i)) / 2;
            Logger.t("pickview").d("x1= " + rightTextX);
            // parabola gives 1 at the center and 0 at half the width. For example, with width 400,
            // an item 100 px out gives 1-(100/200)^2=0.75, so alpha is 55+200*0.75=205.
            mTextPaint.setAlpha((int) (mMinAlpha + (mMaxAlpha - mMinAlpha) * parabola(mViewWidth / 2, rightTextX - mViewWidth / 2 + mOffset)));
            canvas.drawText(mData.get(i), rightTextX + mOffset, mBaseline, mTextPaint);
        }

        float leftTextX = mViewWidth / 2;

        for (int i = mSelectIndex - 1; i >= 0; i--) {
            // Mirrors the right-hand loop, walking leftward from the center item.
            leftTextX = leftTextX - mTextPaint.measureText(mData.get(i + 1)) / 2 - mSpaceBetweenText - mTextPaint.measureText(mData.get(i)) / 2;
            Logger.t("pickview").d("x2= " + leftTextX);
            mTextPaint.setAlpha((int) (mMinAlpha + (mMaxAlpha - mMinAlpha) * parabola(mViewWidth / 2, leftTextX - mViewWidth / 2 - mOffset)));
            canvas.drawText(mData.get(i), leftTextX + mOffset, mBaseline, mTextPaint);

        }
    }

    private void drawTriangle(Canvas canvas) {
        Path path = new Path();
        // The triangle's apex sits 5dp above the bottom edge, and its base runs 10dp wide along
        // the bottom.
        path.moveTo(mViewWidth / 2, mViewHeight - dp2px(5));
        path.lineTo(mViewWidth / 2f - dp2px(5), mViewHeight);
        path.lineTo(mViewWidth / 2f + dp2px(5), mViewHeight);
        path.close();
        canvas.drawPath(path, mTrianglePaint);
    }

    /**
     * While this is true, every touch is consumed and ignored, so the selection changes only
     * through setters.
     */
    boolean isAuto = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAuto) {
            return true;
        }
        // Any touch reverts the center item to the plain paint.
        mTemPaint = mTextPaint;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                mOffset = x - mDownX;
                String openStatusText = mData.get(mSelectIndex);
                float openTextWidth = mTextPaint.measureText(openStatusText);

                // The threshold is half of the current item's width plus the gap. For example,
                // width 60 and gap 25 give 42.5 px. Dragging right past it selects the previous
                // item.
                if (mOffset > (openTextWidth + mSpaceBetweenText) / 2) {
                    if (mSelectIndex > 0) {
                        mOffset = 0f;
                        mSelectIndex--;
                        // Re-anchors the drag at the current finger x, clamped at 0, so the offset
                        // restarts from zero for the next step.
                        mDownX = (x < 0) ? 0 : x;
                        if (mOnScrollListener != null) {
                            mOnScrollListener.onSelect(mData.get(mSelectIndex), 2);
                        }
                    }
                }
                // Dragging left past the same threshold selects the next item, unless the current
                // item is the last one.
                if (mOffset < -(openTextWidth + mSpaceBetweenText) / 2) {

                    if (mSelectIndex < mData.size() - 1) {
                        mOffset = 0f;
                        mSelectIndex++;
                        mDownX = (x > mViewWidth) ? mViewWidth : x;
                        if (mOnScrollListener != null) {
                            mOnScrollListener.onSelect(mData.get(mSelectIndex), 2);
                        }
                    }
                }
                invalidate();
                break;
            // Up, cancel and any other action report the final item with code 1, unlike the code 2
            // sent during moves. The offset then snaps back to 0.
            default:
                if (mOnScrollListener != null) {
                    mOnScrollListener.onSelect(mData.get(mSelectIndex), 1);
                }
                mOffset = 0f;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Passing false does nothing, and the selected paint stays in use until the next touch.
     */
    public void setCallBackResult(boolean isResult) {
        if (isResult) {
            mTemPaint = mSelectPaint;
            postInvalidate();
        }
    }

    public void setData(List<String> data) {
        // An empty list is ignored. A non-empty list is kept by reference, not copied, and the
        // selection resets to 0.
        if (data.size() > 0) {
            mData = data;
            mSelectIndex = 0;
            invalidate();
        }
    }

    public void setData(List<String> data, int index) {
        if (data.size() > 0) {
            mData = data;
            mSelectIndex = index;
            invalidate();
        }
    }

    public List<String> getData() {
        return mData;
    }

    public void setMargin(int margin) {
        // The margin is taken in dp and converted, and no redraw is triggered here.
        this.mSpaceBetweenText = dp2px(margin);
    }

    public void setTextSize(float textSize) {
        // mBaseline is recomputed only in onMeasure, so vertical centering follows the new size
        // only after the next measure.
        this.mTextSize = sp2px(textSize);
        mSelectPaint.setTextSize(mTextSize);
        mTextPaint.setTextSize(mTextSize);
    }

    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values. For
        // example, 25dp at density 2.75 is 68.75, which becomes 69.
        return (int) (dpValue * scale + 0.5f);
    }

    private int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * The maximum alpha comes first, then the minimum. Neither change redraws the view.
     */
    public void setAlpha(int maxAlpha, int minAlpha) {
        this.mMinAlpha = minAlpha;
        this.mMaxAlpha = maxAlpha;
    }

    private float parabola(float zero, float x) {
        // Squared distance as a fraction of zero, subtracted from 1 and clamped at 0 beyond that
        // distance.
        float y = (float) (1 - Math.pow(x / zero, 2));
        return y < 0 ? 0 : y;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        /**
         * fun is 2 when a drag steps onto an item and 1 when the gesture ends.
         */
        void onSelect(String result, int fun);
    }


    public void setIsAuto(boolean is) {
        this.isAuto = is;
    }


    /**
     * Out-of-range indexes are ignored. postInvalidate lets callers change the selection from a
     * non-UI thread.
     */
    public void setSclollSelectIndex(int selectIndex) {
        if (selectIndex < 0 || selectIndex >= mData.size()) {
            return;
        }
        mSelectIndex = selectIndex;
        postInvalidate();
    }

    public int getCurrentIndex() {
        return mSelectIndex;
    }

    public String getCurrentItem() {
        // Throws when mData is empty.
        return mData.get(mSelectIndex);
    }
}
