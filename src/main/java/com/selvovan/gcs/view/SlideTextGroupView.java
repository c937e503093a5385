/*
 * Shows a fixed prompt as a horizontal row of TextViews, one per character, each 16sp and coloured
 * from R.color.white, added in string order.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.gcs.R;

/**
 * 滑动提示语
 */

public class SlideTextGroupView extends LinearLayout {

    private String words = "向右滑动屏幕确认您已清楚了解飞行规则";
    /**
     * Split so each character gets its own view; the text is fixed at construction and nothing
     * here changes it.
     */
    private char[] wordAim = words.toCharArray();

    public SlideTextGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
        int count = wordAim.length;

        for (int i = 0; i < count; i++){
            TextView textView = new TextView(context);
            textView.setText(String.valueOf(wordAim[i]));
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.white));

            addView(textView, i, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
