// Stand-in for PhotoView (com.github.chrisbanes.photoview), not served by any registry: an ImageView whose picture fits the view and can be zoomed (pinch, double tap) and dragged.
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private float mMaxScale = 3f;
    private float mScale = 1f;
    private final Matrix mBase = new Matrix();
    private final Matrix mSupp = new Matrix();
    private final Matrix mDraw = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mSupp.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between one zoom level and 1 here: below halfway to the
                // maximum it goes to 2.5 or the maximum, whichever is smaller, and otherwise back
                // to 1. The library instead steps through minimum, medium and maximum scale in
                // turn and animates the change, where this stub jumps at once.
                float target = mScale < (1f + mMaxScale) / 2f ? Math.min(2.5f, mMaxScale) : 1f;
                zoomBy(target / mScale, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        // A value below 1 is raised to 1 here. The library checks it against the medium scale and
        // throws IllegalArgumentException when it is not larger.
        mMaxScale = Math.max(1f, maximumScale);
    }

    public float getScale() {
        return mScale;
    }

    private void zoomBy(float factor, float fx, float fy) {
        float target = Math.max(1f, Math.min(mMaxScale, mScale * factor));
        factor = target / mScale;
        mScale = target;
        mSupp.postScale(factor, factor, fx, fy);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Fits the picture into the view, centred, and drops any zoom. */
    private void fit() {
        Drawable d = getDrawable();
        mSupp.reset();
        mScale = 1f;
        mBase.reset();
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBase.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the picture on screen: centred where smaller than the view, edge to edge otherwise. */
    private void apply() {
        Drawable d = getDrawable();
        mDraw.set(mBase);
        mDraw.postConcat(mSupp);
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDraw.mapRect(r);
            float dx = 0, dy = 0;
            if (r.width() <= getWidth()) {
                dx = (getWidth() - r.width()) / 2f - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < getWidth()) {
                dx = getWidth() - r.right;
            }
            if (r.height() <= getHeight()) {
                dy = (getHeight() - r.height()) / 2f - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < getHeight()) {
                dy = getHeight() - r.bottom;
            }
            mSupp.postTranslate(dx, dy);
            mDraw.set(mBase);
            mDraw.postConcat(mSupp);
        }
        setImageMatrix(mDraw);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
