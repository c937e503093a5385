/*
 * A RadioButton that can draw a red dot near its right edge; showRedPoint and hideRedPoint toggle
 * it and redraw only when its state changes.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.selvovan.gcs.R;

public class RedPointRadioButton extends RadioButton{

    public RedPointRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // paint is always null here; field initialisers run before the constructor body, so a new
        // Paint is always created.
        if(paint==null){
            paint=new Paint();

        }
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.red_text_color));
    }

    Paint paint=null;
    boolean showRedPoint=false;

    public void showRedPoint(){
        if(!showRedPoint){
            showRedPoint=true;
            invalidate();
        }
    }

    public void hideRedPoint(){
        if(showRedPoint){
            showRedPoint=false;
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showRedPoint){
            // A radius-12 dot 15 px from the right edge and 14 px below the vertical center; on a
            // 200×60 button it is centered at (185, 44).
            canvas.drawCircle(getRight()-getLeft()-15,(getBottom()-getTop())/2+14,12,paint);
        }
    }
}
