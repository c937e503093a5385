/*
 * Custom view that draws one bitmap in its top-right corner, inset 5 pixels from the right edge
 * and 10 from the top. The image comes from the imageSrc attribute of the bigArea styleable when
 * inflated from XML, or from setImageResource. onLayout caches the view's size for onDraw to
 * position the bitmap.
 */
package com.selvovan.media.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.media.R;

public class CheckedImageView extends View {

    Bitmap bitmap;
    int width = 0, height = 0;
    int bitmapHeight = 0, bitmapWidth = 0;
    int resId = 0;
    Paint mPaint;

    public CheckedImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CheckedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor reads attributes; the others show no bitmap until setImageResource is
     * called.
     */
    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.bigArea);
        if (ta != null) {
            resId = ta.getResourceId(R.styleable.bigArea_imageSrc, 0);
            ta.recycle();
        }
        if (resId != 0) {
            setImageResource(resId);
        }
    }

    public CheckedImageView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Zero sizes are skipped, so a previously cached size survives.
        if (getWidth() != 0) {
            width = getWidth();
        }
        if (getHeight() != 0) {
            height = getHeight();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setAntiAlias(true);
            }
            // With a width of 100 and a 24-pixel bitmap, the left edge lands at 100 - 24 - 5 = 71.
            canvas.drawBitmap(bitmap, width - bitmapWidth - 5, 10, mPaint);
        }
    }

    /**
     * Records the decoded bitmap's size before invalidate triggers the redraw that uses it.
     */
    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        invalidate();
    }
}
