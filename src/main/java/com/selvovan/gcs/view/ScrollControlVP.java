/*
 * A ViewPager whose paging can be switched off. While the flag is false, touches are consumed
 * without effect and scrollTo calls are dropped, so neither swipes nor page changes that scroll
 * through scrollTo move the content.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollControlVP extends ViewPager {
    /**
     * Starts true, so the pager behaves normally until setIsCanScroll(false) is called.
     */
    private boolean isCanScroll = true;

    public ScrollControlVP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        } else {
            // 不响应事件
            return true;
        }
    }

    //滚动之前会调用 scrollTo方法，这里是控制滚动的地方
    @Override
    public void scrollTo(int x, int y) {
        if (isCanScroll) {
            super.scrollTo(x, y);
        }

    }

    public void setIsCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

}
