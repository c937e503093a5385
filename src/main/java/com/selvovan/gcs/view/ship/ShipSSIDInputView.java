/*
 * An edit text that draws six outlined, rounded boxes and paints each typed character centred in
 * its own box. `onTextChanged` stores the trimmed text and its length, requests a redraw and calls
 * `OnInputFinishListener` when exactly six characters remain. `onDraw` reads the stored text and
 * length to decide how many characters to paint.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ShipSSIDInputView extends AppCompatEditText {

    public interface  OnInputFinishListener{
        void onInputFinish(String ssid);
    }

    /**
     * Spacing and size are raw pixel values; `SSID_SIZE` sets the text size of the character
     * paint.
     */
    private final int SSID_SPACING = 30;
    private final int SSID_SIZE = 60;
    private final int SSID_LENGTH = 6;

    private Paint mSSIDPaint;
    private Paint mRectPaint;
    private int mWidth;
    private int mHeight;
    private RectF mRectF;
    private String text;

    private int mInputLength;

    private OnInputFinishListener mOnInputFinishListener;

    private Context mContext;

    public ShipSSIDInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSSIDPaint = new Paint();
        mSSIDPaint.setColor(Color.WHITE);
        mSSIDPaint.setStyle(Paint.Style.FILL);
        mSSIDPaint.setTextSize(SSID_SIZE);
        mSSIDPaint.setAntiAlias(true);

        mRectPaint = new Paint();
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setAntiAlias(true);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mWidth = getWidth();
        mHeight = getHeight();

        // Six boxes have five gaps between them. For example, with a width of 690 each box is (690
        // − 150) / 6 = 90 wide, so box 1 spans 120 to 210.
        int itemWidth = (mWidth - 5 * SSID_SPACING) / SSID_LENGTH;

        // One rounded box per SSID character
        for (int i = 0; i < SSID_LENGTH; i ++) {
            int left = i * (itemWidth + SSID_SPACING);
            int right = itemWidth + i * (itemWidth + SSID_SPACING);

            int top = 2;
            int bottom = mHeight - 2;
            mRectF = new RectF(left, top, right, bottom);

            canvas.drawRoundRect(mRectF, 10, 10, mRectPaint);
        }

        // Each entered character centered in its box
        for (int i = 0; i < mInputLength && i < text.length(); i ++) {
            int left = itemWidth / 2 + i * (itemWidth + SSID_SPACING);
            int top = mHeight / 2;

            // The −20/+15 offsets roughly centre a 60-pixel glyph at the box's midpoint. For
            // example, with 90-pixel boxes, character 1 is drawn at x = 45 + 120 − 20 = 145.
            canvas.drawText(text.substring(i, i + 1), left - 20, top + 15, mSSIDPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Trimming drops leading and trailing spaces, so " abc12 " counts as 5 characters and
        // draws without the spaces.
        this.text = text.toString().trim();
        mInputLength = this.text.length();

        invalidate();

        // This fires on every change that leaves exactly six characters, passing the trimmed
        // text. Seven or more characters never fire it.
        if (mInputLength == 6 && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputFinish(this.text);
        }
    }

    /**
     * Returns the trimmed length from the last text change, or 0 before any change has been seen.
     */
    public int getmInputLength() {
        if(mInputLength == 0) {
            return 0;
        }
        return mInputLength;
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.mOnInputFinishListener = listener;
    }
}
