/*
 * Provides a text view that always reports itself as focused, so marquee scrolling set on it keeps
 * running even when another view actually holds focus. The constructors only pass through to the
 * superclass.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true; // 这里TextView一直显示是选中状态，可以实现跑马灯效果
    }
}
