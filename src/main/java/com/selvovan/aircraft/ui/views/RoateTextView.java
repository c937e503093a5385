package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoateTextView extends RelativeLayout {

	Paint mPaint = null;

	String wholeText;// 需要画的全部文本
	float startX;// 控件中心X坐标
	float RightEAGE = 0;// 右边界
	float MIDDLE = 0f;// 中点
	float startY;// 起点Y坐标
	boolean isFirstDraw = true;
	float wholeTextWidth;// 全部文本的宽度

	char[] chars;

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


	float halfWidth = 0f;
	int halfHeight = 0;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// View center along X in parent coordinates; its distance from MIDDLE sets how wide and
		// opaque every character is drawn.
		startX = getX()+getWidth()/2;

		// Integer division: at width 300 each of up to six slots gets 50, while longer text
		// shrinks slots to fit, e.g. ten characters get 30.
		float charWidth = getWidth() / 6;
		if (chars.length > 6)
			charWidth = getWidth() / chars.length;

		float startXFloat = halfWidth - (chars.length * charWidth) / 2;

		for (int i = 0; i < chars.length; i++) {
			String charText = String.valueOf(chars[i]);
			float alpha = 0;

			// 越靠近中点, 缩放和透明度越大
			if (startX <= MIDDLE) {
				// Rises linearly from 0.25 at startX 0 to 1 at MIDDLE; beyond RightEAGE neither
				// branch runs and alpha stays 0.
				alpha = (0.75f * startX) / (MIDDLE) + 0.25f;
			} else if (startX > MIDDLE && startX <= RightEAGE) {
				// Falls by 0.75 per MIDDLE of distance, e.g. MIDDLE 200 and startX 300 give 0.625.
				alpha = 1 - (0.75f * (startX - MIDDLE)) / (MIDDLE);
			}
			mPaint.setTextScaleX(alpha - 0.05f);
			if (chars.length > 0) {
				float startXText = startXFloat + (1 - alpha) * charWidth * (chars.length + 1) / 2 + i * charWidth - i * charWidth * (1 - alpha);

				float startYText = halfHeight + charWidth / 2;
				// Alpha 1 gives 460, clamped to 255; alpha 0.25 gives 1+10+40=51, so off-center
				// text fades but stays visible.
				int alphaInt = (int) (260 * alpha * alpha * alpha * alpha)
						+ (int) (160 * alpha * alpha) + 40;
				if (alphaInt > 255) {
					alphaInt = 255;
				}
				mPaint.setAlpha(alphaInt);
				canvas.drawText(charText, startXText, startYText, mPaint);
				// Reset after drawing the first character, so setPaintBlue colors only the first
				// character of one draw.
				if(mPaint.getColor()==Color.BLUE){
					mPaint.setColor(Color.WHITE);
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (isFirstDraw) {
			halfWidth = getWidth() / 2;
			halfHeight = getHeight() / 2;
			// Text size works out to one fifth of the view width.
			mPaint.setTextSize(halfWidth/2.5f);
		}
	}

	public void setDrawText(String text) {
		wholeText = text;
		invalidate();
		// chars must be set before the view draws, since onDraw reads its length.
		chars = wholeText.toCharArray();
	}

	public void setLength(float length) {
		// MIDDLE is the startX where alpha peaks at 1.
		RightEAGE = length - 1;
		MIDDLE = length / 2;
	}
	
	public void setPaintBlue() {
		mPaint.setColor(Color.BLUE);
		invalidate();
	}
}
