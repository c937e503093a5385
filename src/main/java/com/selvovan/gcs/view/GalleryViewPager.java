package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager of the image viewer; swiping can be switched off like its parent's.
 */
public class GalleryViewPager extends ScrollControlVP {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
