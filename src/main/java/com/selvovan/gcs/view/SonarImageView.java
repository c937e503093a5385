/*
 * Draws a chosen horizontal band of a stored bitmap stretched over the whole view. setImageBitmap
 * only keeps the bitmap without handing it to ImageView, setParam picks the source band, and the
 * view size tracked in onLayout is the destination; onDraw draws the band only once bitmap, both
 * rectangles and paint are present.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.selvovan.gcs.utils.show.L;

public class SonarImageView extends ImageView {

    private Bitmap oldBitmap;
	private Paint paint;
    public OnLayoutListener onLayoutListener;
    
    private int dataLenght = 0;
    private int Width = 0;
    private int height = 0;
    private Rect oldRect;
    private Rect currRect;

    public SonarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    protected void onLayout(boolean bChange, int left, int top, int right, int bottom) {
        super.onLayout(bChange, left, top, right, bottom);
        if(bChange){
            // Cached only when the layout changed; this size becomes the destination rectangle.
            Width = right - left;
            height = bottom - top;
            oldRect = new Rect(0, 0, Width, height);
        }
    }

    public void setParam(int matrixTop,int matrixHeight, int dataLenght){
        this.dataLenght = dataLenght;
        // If layout has not yet given a usable size, the view's current size is used.
        if(oldRect == null || oldRect.width() == 0 || oldRect.height() == 0) {
            if(Width == 0) Width = getWidth();
            if(height == 0) height = getHeight();
            oldRect = new Rect(0, 0, Width, height);
        }
        // Full-width source band from matrixTop down to matrixHeight, which Rect takes as the
        // bottom edge: with 100 and 400, rows 100 to 400 fill the view.
        currRect = new Rect(0, matrixTop, Width, matrixHeight);
        L.w("lzqratio","hahah "+" "+matrixHeight+"  height "+height);
    }
    
    @Override
    public void invalidate() {
        if(Width == 0)Width = getWidth();
        super.invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bt){
        oldBitmap = bt;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paint == null || currRect == null || oldRect == null || oldBitmap == null) return;
        // Bitmap filtering smooths the scaling from band to view size.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(oldBitmap, currRect, oldRect, paint);
        Log.e("sonarimageviewrect:", "" + currRect.bottom);
    }


    public void setOnLayoutListener( OnLayoutListener onLayoutListener) {
    }
    
    public interface OnLayoutListener{
        public void getMeasuresd(int width, int height);
    }

    @Override
    public void setScaleY(float scrollY) {

    }
}
