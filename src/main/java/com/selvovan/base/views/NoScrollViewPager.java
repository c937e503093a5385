/*
 * A ViewPager whose user swiping stays off until setScroll(true); changing pages from code is not
 * blocked by these overrides.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {


	// true if paging is enabled, false if paging is disabled
	private boolean isScroll = false;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isScroll) {
			return super.onTouchEvent(ev);
		}
		// Returning false in both handlers means the pager neither pages nor intercepts, so child
		// views still receive their own touches.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isScroll) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}

	public void setScroll(boolean scroll) {
		isScroll = scroll;

	}
}
