package com.selvovan.base.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ship module's ViewPager whose swiping can be switched off, under the name the media screens
 * use.
 */
public class ScrollControlVP extends com.selvovan.gcs.view.ScrollControlVP {
    public ScrollControlVP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
