/*
 * Static helpers that animate views. Most of them toggle a view's visibility and attach a 300 ms
 * slide whose offsets are fractions of the view's own size, built by translateAnimation or
 * translateAlphaAnimation. Others run a circular reveal, spin a view a full turn around its
 * centre, play an alpha animation loaded from a resource, or build a FrameAnimation from an array
 * resource read by getAnimationResources. The helpers keep no state, and each call acts only on
 * the view it is given.
 */
package com.selvovan.base.utils;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.selvovan.base.R;
import com.selvovan.base.base.BaseApplication;

public final class AnimUtils {

    /**
     * 自定义动画
     *
     * @param v
     * @param i
     */
    public static void startAnimation(View v, int i) {
        // Loads animation resource i through the application context and attaches it with
        // setAnimation rather than startAnimation, unlike playRotateAnimation and
        // showAlphaAnimation.
        v.setAnimation(android.view.animation.AnimationUtils.loadAnimation(BaseApplication.getInstanceApp(), i));
    }

    // 自定义圆形切换动画
    public static void startCircleAnimation(View v, int centerX, int centerY, float start, float end) {
        // centerX and centerY give the reveal's centre in the view's own pixel coordinates, and
        // start and end are the clip circle's radii, so start 0 with end equal to the view's
        // diagonal reveals the whole view; it lasts 800 ms, speeding up and then slowing down.
        Animator anim = ViewAnimationUtils.createCircularReveal(v, centerX, centerY, start, end);
        anim.setDuration(800);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
    }

    public static TranslateAnimation translateAnimation(float x1, float x2, float y1, float y2) {
        // Each value is a fraction of the view's own size, so an x2 of -1.5 ends one and a half
        // widths left of where the view is laid out; the returned animation is this translation,
        // lasting 300 ms.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, x1,
                Animation.RELATIVE_TO_SELF, x2, Animation.RELATIVE_TO_SELF, y1,
                Animation.RELATIVE_TO_SELF, y2);
        AlphaAnimation aa = new AlphaAnimation(0.9f, 0.1f);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(ta);
        as.addAnimation(aa);
        as.setDuration(300);
        ta.setDuration(300);
        return ta;
    }

    /**
     * The set shares one interpolator between the slide and the fade. It plays once and lasts
     * 300 ms. a1 and a2 are alpha values from 0 to 1.
     */
    public static AnimationSet translateAlphaAnimation(float x1, float x2, float y1, float y2, float a1, float a2) {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, x1,
                Animation.RELATIVE_TO_SELF, x2, Animation.RELATIVE_TO_SELF, y1,
                Animation.RELATIVE_TO_SELF, y2);
        AlphaAnimation aa = new AlphaAnimation(a1, a2);
        AnimationSet as = new AnimationSet(true);
        as.addAnimation(ta);
        as.addAnimation(aa);
        as.setRepeatCount(0);
        as.setDuration(300);
        return as;
    }


    /**
     * Only a visible view asked to hide becomes INVISIBLE and slides up two of its own heights.
     * Every other case makes it VISIBLE and slides it down from two heights above, including a
     * hidden view asked to hide again or any state other than INVISIBLE.
     */
    public static void hideOrShowTopView(View v, int state) {
        if (v.getVisibility() == View.VISIBLE && state == View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, 0f, -2f));
        } else {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, -2.0f, 0f));
        }

    }

    /**
     * Same rule as hideOrShowTopView on the horizontal axis: hiding slides one and a half widths
     * to the left, and any other input shows the view sliding back in from there.
     */
    public static void hideOrShowLeftView(View v, int state) {
        if (v.getVisibility() == View.VISIBLE && state == View.INVISIBLE) {
            LogUtils.d("录中拍。。。");
            v.setVisibility(View.INVISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, -1.5f, 0f, 0f));
        } else {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(-1.5f, 0f, 0f, 0f));
        }

    }

    /**
     * Unlike hideOrShowLeftView, only the exact VISIBLE to INVISIBLE and INVISIBLE to VISIBLE
     * changes act. A GONE view, or a state equal to the current visibility, leaves the view and
     * its animation untouched.
     */
    public static void hideOrShowLeftViews(View v, int state) {
        if (v.getVisibility() == View.VISIBLE && state == View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, -1.5f, 0f, 0f));
        } else if (v.getVisibility() == View.INVISIBLE && state == View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(-1.5f, 0f, 0f, 0f));
        }

    }

    /**
     * Slides half a width while fading between 0.8 and 0.1. The animation from
     * translateAlphaAnimation plays once.
     */
    public static void hideOrShowAlphaLeftView(View v, int state) {
        if (v.getVisibility() == View.VISIBLE && state == View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
            v.setAnimation(AnimUtils.translateAlphaAnimation(0f, -0.5f, 0f, 0f, 0.8f, 0.1f));
        } else {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAlphaAnimation(-0.5f, 0f, 0f, 0f, 0.1f, 0.8f));
        }

    }

    /**
     * Hides by sliding down one and a half heights; every other case shows the view rising from
     * that offset.
     */
    public static void hideOrShowBottomView(View v, int state) {
        if (v.getVisibility() == View.VISIBLE && state == View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, 0f, 1.5f));
        } else {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, 1.5f, 0f));
        }

    }

    /**
     * Toggles on the current visibility alone: a visible view becomes GONE rather than INVISIBLE,
     * while an INVISIBLE or GONE view becomes VISIBLE.
     */
    public static void doHideOrShowBottomView(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, 0f, 1.5f));
        } else {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, 1.5f, 0f));
        }

    }

    /**
     * flag asks for the shown state, and only two cases act: false on a VISIBLE view, or true on a
     * GONE view. So an INVISIBLE view is never shown here, and repeating a call with the same flag
     * does nothing.
     */
    public static void doHideOrShowBottomView(boolean flag, View v) {
        if (!flag && v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, 0f, 1.5f));
        } else if (flag == true && v.getVisibility() == View.GONE) {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, 1.5f, 0f));
        }
    }

    /**
     * Mirror of hideOrShowLeftView to the right: hiding slides one and a half widths right, and
     * any other input shows the view sliding in from there.
     */
    public static void hideOrShowRightView(View v, int state) {
        if (v.getVisibility() == View.VISIBLE && state == View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 1.5f, 0f, 0f));
        } else {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(1.5f, 0f, 0f, 0f));
        }

    }

    /**
     * Acts only on the exact VISIBLE to INVISIBLE and INVISIBLE to VISIBLE changes, like
     * hideOrShowLeftViews, so GONE views are left as they are.
     */
    public static void hideOrShowRightViews(View v, int state) {
        if (v.getVisibility() == View.VISIBLE && state == View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 1.5f, 0f, 0f));
        } else if (v.getVisibility() == View.INVISIBLE && state == View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(1.5f, 0f, 0f, 0f));
        }

    }

    /**
     * customY is a distance in view heights and is negated, so a positive value works upward: 1.0
     * hides the view by sliding it one height up and shows it by sliding it down from there.
     */
    public static void hideOrShowCustomTopView(View v, int state, float customY) {
        if (v.getVisibility() == View.VISIBLE && state == View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, 0f, -customY));
        } else {
            v.setVisibility(View.VISIBLE);
            v.setAnimation(AnimUtils.translateAnimation(0f, 0f, -customY, 0f));
        }

    }

    /**
     * RotateAnimation(float fromDegrees,float toDegrees,int pivotXType, float pivotXValue, int pivotYType, float pivotYValue)
     * <p>
     * 旋转中心点为自身中心
     */

    public static void playRotateAnimation(View v, long duration, int repeatCount, int repeatMode) {
        // The rotation is wrapped in a one-member set and started at once with startAnimation.
        // repeatCount and repeatMode pass through as given, e.g. Animation.INFINITE with
        // Animation.RESTART for a continuous spin, and the decelerate interpolator slows each turn
        // toward its end.
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,

                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(repeatCount);
        rotateAnimation.setRepeatMode(repeatMode);
        rotateAnimation.setInterpolator(v.getContext(),
                android.R.anim.decelerate_interpolator);
        animationSet.addAnimation(rotateAnimation);
        v.startAnimation(animationSet);
    }

    public static void showAlphaAnimation(Context context, View view) {
        // The duration set in code replaces the one in the anim_alpha_out resource, so the fade
        // always lasts 500 ms.
        Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.anim_alpha_out);
        alphaAnim.setDuration(500);
        view.startAnimation(alphaAnim);
    }


    /**
     * 序列帧动画
     *
     * @param context    上下文
     * @param imageView  要播放的View
     * @param resourceId array资源文件
     * @param ms         播放时间间隔
     * @param isRepeat   是否重复播放
     * @return 动画
     */
    public static FrameAnimation startAnimation(Context context, ImageView imageView, int resourceId, int ms, boolean isRepeat) {
        // 读取动画资源文件
        int[] mAnimationRes = getAnimationResources(context, resourceId);
        // This overload builds the FrameAnimation without the context, whereas createAnimation
        // passes the context as well.
        return new FrameAnimation(imageView, mAnimationRes, ms, isRepeat);
    }

    /**
     * 序列帧动画
     *
     * @param context   上下文
     * @param imageView 要播放的View
     * @param ms        播放时间间隔
     * @param isRepeat  是否重复播放
     * @return 动画
     */
    public static FrameAnimation createAnimation(Context context, ImageView imageView, int resourceId, int ms, boolean isRepeat) {
        // 读取 array 资源文件
        int[] mAnimationRes = getAnimationResources(context, resourceId);
        return new FrameAnimation(context, imageView, mAnimationRes, ms, isRepeat);
    }


    /**
     * 获取 array 里面的 动画 资源文件
     *
     * @param context 上下文
     * @param id      array 资源文件
     * @return int[] 动画资源
     */
    private static int[] getAnimationResources(Context context, int id) {
        // Any entry that is not a resource reference comes back as -1, so the result keeps one
        // slot per item in resource order; an empty array resource yields a zero-length result.
        TypedArray ta = context.getResources().obtainTypedArray(id);
        int count = ta.length();
        int[] resId = new int[count];
        for (int i = 0; i < count; i++) {
            resId[i] = ta.getResourceId(i, -1);
        }
        // recycle must come after the last getResourceId call, because the TypedArray must not be
        // used once it has been released.
        ta.recycle();
        return resId;
    }

}
