/*
 * Draws a check mark as two anti-aliased strokes in a fixed theme colour, with every coordinate a
 * fraction of the view width so the mark scales with the view.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.gcs.R;

public class HookView extends View {
    private Paint mPaint;
    private int strokeWidth = 5;

    public HookView(Context context) {
        super(context);
        init();
    }

    public HookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }
    
    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.main_mission_control_bg));
        mPaint.setStrokeWidth(strokeWidth);
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Check mark, scaled to the view width
        float mWidth = getWidth();
        // Both strokes end or start at this y so they meet at the bottom. With width 100, the
        // strokes run (15,44)→(37,76) and (35,76)→(78,20), so the view needs height of at least
        // 0.76 times its width.
        float bottomY = mWidth * 0.76F;

        canvas.drawLine(mWidth * 0.15F, mWidth * 0.44F, mWidth * 0.37F, bottomY, mPaint);
        canvas.drawLine(mWidth * 0.35F, bottomY, mWidth * 0.78F, mWidth * 0.2F, mPaint);
    }
}
