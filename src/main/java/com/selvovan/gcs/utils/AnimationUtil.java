/*
 * Builds the two 300 ms slide animations a view uses to leave downward and to come back; each call
 * returns a new animation measured in the view's own height.
 */
package com.selvovan.gcs.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view down out of its place, or back up into it.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    public static TranslateAnimation moveToViewBottom() {
        // Y moves from 0 to 1.0 of the view's own height, so the view ends one full height below
        // where it sits.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
