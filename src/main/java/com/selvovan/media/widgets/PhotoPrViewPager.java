package com.selvovan.media.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo preview's pager; a zoom gesture inside a page that makes the pager throw is ignored.
 */
public class PhotoPrViewPager extends ViewPager {

    public PhotoPrViewPager(Context context) {
        super(context);
    }

    public PhotoPrViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
