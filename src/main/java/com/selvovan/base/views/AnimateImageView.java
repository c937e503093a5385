/*
 * An ImageView that can spin its image around its center. The plain setImageResource stops any
 * spin. The four-argument overload sets the image, then builds a new one-second linear endless
 * rotation and starts it when animate is true. The last resource id set is kept for getResId.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimateImageView extends androidx.appcompat.widget.AppCompatImageView {
    private RotateAnimation rotateAnimation;
    private int resId;
    private boolean autoCancle = true;

    public IAnimationTimeOutListener mIAnimationTimeOutListener;

    /**
     * This constructor and the three-argument one never call initAnimation, so rotateAnimation
     * stays null until the animating overload creates it. The null check in setImageResource
     * covers that case.
     */
    public AnimateImageView(Context context) {
        super(context);
    }

    public AnimateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    /**
     * The pivot is 0.5 of the view's own width and height, so the image turns about its center. A
     * repeat count of -1 is Animation.INFINITE, which repeats without end.
     */
    private void initAnimation() {
        rotateAnimation = new RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(-1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public AnimateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any image change cancels and clears the running rotation, so a plain call leaves the image
     * still.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.resId = resId;
        autoCancle = false;

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        clearAnimation();
    }

    public void setImageResource(int resId, boolean animate, int duration,
                                 int elapsedTimeMax) {
        // This call stops any earlier rotation before a new one may start, so two rotations never
        // stack.
        setImageResource(resId);
        autoCancle = true;
        Log.d("000000000000", "onAnimationStart: animate = "+animate);

        if (animate) {// 需要永久播放
            // A new animation object is built on every animating call, and the repeat mode is then
            // set to RESTART, so each turn starts again from 0 degrees.
            initAnimation();
            Log.d("000000000000", "onAnimationStart: animate");
            rotateAnimation.setRepeatMode(Animation.RESTART);
            startAnimation(rotateAnimation);

            // The listener only logs. It is attached after startAnimation, but the animation's
            // first frame comes later at draw time, so the start callback still reaches it.
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    Log.d("000000000000", "onAnimationStart: animate");
                }
            });
        }
    }

    public int getResId() {
        return resId;
    }

    public void setIAnimationTimeOutListener(IAnimationTimeOutListener l) {
        this.mIAnimationTimeOutListener = l;
    }

    public static interface IAnimationTimeOutListener {
        void onAnimationTimeOut();
    }
}
