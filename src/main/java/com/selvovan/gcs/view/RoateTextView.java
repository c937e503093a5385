/*
 * Draws a string one character at a time, squeezing and fading the characters by how far the
 * view's centre sits from the middle of a base width given to setLength. setDrawText supplies the
 * characters, and onLayout sizes the paint from the view width.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoateTextView extends RelativeLayout {

    char[] chars = null;
    Paint mPaint = null;
    float RightEAGE = 0;
    float MIDDLE = 0;
    float startX, startY;
    String wholeText;
    float wholeTextWidth;
    boolean isFirstDraw = true;
    float halfWidth = 0;
    int halfHeight = 0;

    public RoateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initpiant();
    }

    private void initpiant() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        startX = getX() + getWidth() / 2;

        float textContentWidth;
        // Cell width per character uses int division. When there are more than six characters, the
        // width is shared among them; otherwise each cell is a sixth of the width. For example, a
        // width of 300 with 4 characters gives 50.
        if(chars.length>6){
            textContentWidth = getWidth()/chars.length;
        }else {
            textContentWidth = getWidth()/6;
        }


        float leftWidth = halfWidth - chars.length*textContentWidth/2;

        for (int i = 0; i < chars.length; i++) {
            String value = String.valueOf(chars[i]);
            float scale = 0;
            //计算放缩比例
            if (startX <= MIDDLE) {
                scale = 0.25f + startX * 0.75f / MIDDLE;
            } else if (startX > MIDDLE && startX <= RightEAGE) {
                scale = 1.0f - (startX - MIDDLE) * 0.75f / MIDDLE;
            }

            mPaint.setTextScaleX(scale - 0.05f);
            if (chars.length > 0) {
                //实现字体逐渐缩放效果
                float absScale = 1.0f - scale;
                float itemLeftWidth = textContentWidth * absScale * (chars.length+1) / 2 + leftWidth;
                float itemValueWidth = i * textContentWidth;
                // This equals itemLeftWidth + i*w*scale, so the spacing shrinks with scale; at
                // scale 1 it is leftWidth + i*w.
                float x = itemLeftWidth + itemValueWidth - itemValueWidth * absScale;
                float y = (float) (halfHeight);
                // At scale 0.625 this gives 39 + 62 + 40 = 141; at scale 1 it reaches 460 and is
                // clamped to 255.
                int alpha = (int) (scale * scale * scale * scale * 260) + (int) (160 * scale * scale) + 40;
                if (alpha > 255) {
                    alpha = 255;
                }
                mPaint.setAlpha(alpha);
                canvas.drawText(value, x, y + textContentWidth / 2, mPaint);
                // setAlpha has just changed the paint's ARGB value, so it equals Color.BLUE only
                // when alpha is 255, and only then does the colour go back to white.
                if (mPaint.getColor() == Color.BLUE) {
                    mPaint.setColor(Color.WHITE);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(isFirstDraw){
            halfWidth = getWidth()/2;
            halfHeight = getHeight()/2;
            // For example, a width of 300 gives halfWidth 150 and text size 60.
            mPaint.setTextSize(halfWidth / 2.5f);
        }

    }

    public void setDrawText(String text) {
        wholeText = text;
        invalidate();
        chars = text.toCharArray();
    }

    public void setLength(float baseWidth) {
        this.RightEAGE = baseWidth - 1;
        this.MIDDLE = baseWidth / 2;
    }

    public void setPaintBlue() {
        mPaint.setColor(Color.BLUE);
        invalidate();
    }
}
