package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of the photo preview; swiping can be switched off like its parent's.
 */
public class PhotoPrViewPager extends ScrollControlVP {

    public PhotoPrViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
