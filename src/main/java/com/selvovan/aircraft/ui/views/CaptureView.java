/*
 * A minimal custom View whose three constructors chain into init, which prepares an opaque black
 * Paint; all drawing is left to the base View.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CaptureView extends View {
    private Paint paint;
    public CaptureView(Context context) {
      this(context,null);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CaptureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAlpha(255);
        paint.setColor(Color.BLACK);

    }

    /**
     * Only the base implementation runs, so the view shows just what View itself draws, such as
     * its background.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
