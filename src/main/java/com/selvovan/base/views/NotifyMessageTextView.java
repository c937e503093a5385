/*
 * A text view that also holds a HoverMessage, so code that has the view can read back the message
 * it was given.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvovan.base.warning.HoverMessage;

public class NotifyMessageTextView extends AppCompatTextView {

	private HoverMessage message;

	public NotifyMessageTextView(Context context) {
		super(context);
	}

	public NotifyMessageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyMessageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NotifyMessageTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
	}

	public HoverMessage getMessage() {
		return message;
	}

	/**
	 * Only stores the reference. The displayed text is not changed here, and the view itself never
	 * reads the message.
	 */
	public void setMessage(HoverMessage message) {
		this.message = message;
	}
}
