/*
 * Hosts one smart-function content fragment in the activity's smart_view_container and routes live
 * data to whichever one is on screen. A caller stores mode values through the setters, then calls
 * initFragments with an index from 0 to 3. The chosen fragment is created once and cached in its
 * field, given the stored modes as Bundle arguments, and then added or shown. Later selections
 * hide the previous fragment rather than remove it, so earlier instances stay attached until
 * resetAll removes the current one. The update methods forward surround telemetry and tracking
 * boxes only when the matching fragment is mCurrentFragment.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.fragment.DelayCaptureControlFragment;
import com.selvovan.aircraft.ui.fragment.PointSurroundFragment;
import com.selvovan.aircraft.ui.fragment.SmartClipsFragment;
import com.selvovan.aircraft.ui.fragment.SmartFollowFragment;

import java.util.List;

public class SmartFunctionContentView extends FrameLayout {

    /**
     * Set by casting the view's context, so the view must be created with an
     * AirCraftControlActivity context or every constructor throws ClassCastException.
     */
    private AirCraftControlActivity mActivity;

    private PointSurroundFragment mPointSurroundFragment;
    private SmartFollowFragment mSmartFollowFragment;
    private SmartClipsFragment mSmartClipsFragment;
    private DelayCaptureControlFragment delayCaptureControlFragment;

    /**
     * The fragment now displayed in the container. It is null before the first initFragments and
     * after resetAll, and that nullness chooses between the first-show path and the switch path.
     */
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;

    /**
     * Index values for initFragments; only the delayed-capture index is a static constant
     * reachable from other classes.
     */
    int TAG_CONTENT_POINT_SURROUND = 0;
    int TAG_CONTENT_SMART_FOLLOW = 1;
    int TAG_CONTENT_ONE_CLIPS = 2;
    public static final int TAG_CONTENT_DELAYED_CAPTURE = 3;

    /**
     * mFollowMode, mFollowSubMode, mClipsMode and mDelayMode are copied into fragment arguments
     * each time their fragment is selected, so the setters must run before initFragments for a new
     * value to be seen; -1 means never set.
     */
    private int mSurroundMode = -1;
    private int mFollowMode = -1;
    private int mFollowSubMode = -1;
    private int mClipsMode = -1;
    private int mDelayMode = -1;

    private boolean updateHeight = false;

    public SmartFunctionContentView(Context context) {
        super(context);
        this.initViews();
    }

    public SmartFunctionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public SmartFunctionContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    private void initViews() {
        mActivity = (AirCraftControlActivity) getContext();
        mFragmentManager = mActivity.getSupportFragmentManager();
    }

    public void initFragments(int index){
        // The first call, or the first after resetAll, takes the reset path. For example,
        // initFragments(1) adds the follow fragment, and a following initFragments(2) hides it and
        // adds the clips fragment.
        initFragmentByIndex(index, mCurrentFragment == null);
    }

    /**
     * 根据下标加载或切换内容Fragment
     *
     * @param index 需要切换到的Fragment下标
     * @param reset 当前是否没有Fragment
     */
    private void initFragmentByIndex(int index, boolean reset) {
        // This transaction is committed only on the reset path; the switch path opens its own
        // transaction in switchContentFragment.
        FragmentTransaction mFT = mFragmentManager.beginTransaction();
        if (index == TAG_CONTENT_POINT_SURROUND) {
            if (mPointSurroundFragment == null) {
                mPointSurroundFragment = new PointSurroundFragment();
            }
            if (reset) {
                mCurrentFragment = mPointSurroundFragment;
                // If the cached instance is still attached, it is shown rather than added into the
                // container a second time.
                if (mCurrentFragment.isAdded()) {
                    mFT.show(mCurrentFragment).commit();
                } else {
                    mFT.add(R.id.smart_view_container, mCurrentFragment).commit();
                }
            } else {
                this.switchContentFragment(mCurrentFragment, mPointSurroundFragment);
            }

        } else if (index == TAG_CONTENT_SMART_FOLLOW) {
            if (mSmartFollowFragment == null) {
                mSmartFollowFragment = new SmartFollowFragment();
            }
            // Arguments are rebuilt on every selection so the fragment receives the latest follow
            // mode and sub mode.
            Bundle bundle = new Bundle();
            bundle.putInt("mode_tag", mFollowMode);
            bundle.putInt("subMode_tag", mFollowSubMode);
            mSmartFollowFragment.setArguments(bundle);
            if (reset) {
                mCurrentFragment = mSmartFollowFragment;
                if (mCurrentFragment.isAdded()) {
                    mFT.show(mCurrentFragment).commit();
                } else {
                    mFT.add(R.id.smart_view_container, mCurrentFragment).commit();
                }
            } else {
                this.switchContentFragment(mCurrentFragment, mSmartFollowFragment);
            }
        }else if (index == TAG_CONTENT_ONE_CLIPS){
            if (mSmartClipsFragment == null) {
                mSmartClipsFragment = new SmartClipsFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("mode_clips", mClipsMode);
            mSmartClipsFragment.setArguments(bundle);
            if (reset) {
                mCurrentFragment = mSmartClipsFragment;
                if (mCurrentFragment.isAdded()) {
                    mFT.show(mCurrentFragment).commit();
                } else {
                    mFT.add(R.id.smart_view_container, mCurrentFragment).commit();
                }
            } else {
                this.switchContentFragment(mCurrentFragment, mSmartClipsFragment);
            }
        }else if (index == TAG_CONTENT_DELAYED_CAPTURE){
            if (delayCaptureControlFragment == null) {
                delayCaptureControlFragment = new DelayCaptureControlFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("mode_delay", mDelayMode);
            delayCaptureControlFragment.setArguments(bundle);
            if (reset) {
                mCurrentFragment = delayCaptureControlFragment;
                if (mCurrentFragment.isAdded()) {
                    mFT.show(mCurrentFragment).commit();
                } else {
                    mFT.add(R.id.smart_view_container, mCurrentFragment).commit();
                }
            } else {
                this.switchContentFragment(mCurrentFragment, delayCaptureControlFragment);
            }
        }

    }

    /**
     * 当前Fragment切换
     *
     * @param from 原Fragment
     * @param to   当前Fragment
     */
    public void switchContentFragment(Fragment from, Fragment to) {
        // Selecting the fragment that is already shown does nothing, so repeating initFragments
        // with the same index skips the transaction.
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            // The previous fragment is hidden, not removed, so its view and state survive for a
            // later switch back. A newly added fragment is tagged with its class's simple name.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from)
                        .add(R.id.smart_view_container, to, mCurrentFragment.getClass().getSimpleName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * 重置
     */
    public void resetAll() {
        // Only the displayed fragment is removed: fragments hidden by earlier switches stay
        // attached, and every cached instance is kept for reuse. mSurroundMode goes back to -1
        // only when a fragment was showing, and the other mode fields keep their values.
        setVisibility(GONE);
        if (mCurrentFragment != null) {
            mFragmentManager.beginTransaction().remove(mCurrentFragment).commit();
            mCurrentFragment = null;
            mSurroundMode = -1;
        }
    }

    public void setSurroundMode(int mode){
        this.mSurroundMode = mode;
    }

    public void setFollowMode(int mode, int subMode){
        this.mFollowMode = mode;
        this.mFollowSubMode = subMode;
    }

    public void setClipsMode(int mode){
        this.mClipsMode = mode;
    }

    public void setDelayMode(int mode){ this.mDelayMode = mode; }

    public void updateSurroundParmas(float speed, float height){
        // Both null checks matter, because with both fields null the identity test alone would be
        // true and the call would go to a null reference.
        if (mPointSurroundFragment != null && mCurrentFragment != null && mPointSurroundFragment == mCurrentFragment){
            mPointSurroundFragment.updateHeightAndSpeed(speed,height);
        }
    }

    public void updateSurroundLatLon(int name, int lon){
        if (mPointSurroundFragment != null && mCurrentFragment != null && mCurrentFragment == mPointSurroundFragment){
            mPointSurroundFragment.setDeviceLatLon(name, lon);
        }
    }

    public void updateTouchView(long timestamp, float[] x, final float[] y, final float[] width, final float[] height, float[] confidence, short[] sort, int size) {
        // All four box arrays must be non-null. confidence and sort are passed through
        // unchecked.
        if (x == null || y == null || width == null || height == null)
            return;

        // Boxes go to the follow fragment when it is displayed, otherwise to the clips fragment
        // when that one is displayed; with any other fragment in front the data is dropped.
        if (mSmartFollowFragment != null && mCurrentFragment != null && mCurrentFragment == mSmartFollowFragment) {
            mSmartFollowFragment.updateTouchRectangleView(timestamp, x, y, width, height, confidence, sort, size);
        }else if (mSmartClipsFragment != null && mCurrentFragment != null && mCurrentFragment == mSmartClipsFragment){
            mSmartClipsFragment.updateTouchRectangleView(timestamp, x, y, width, height, confidence, sort, size);
        }
    }

    public void setTouchViewTrack(List<Float> list) {
        // An empty track list is ignored before routing, and routing uses the same
        // follow-then-clips choice as updateTouchView.
        if (list.isEmpty()) {
            return;
        }

        if (mSmartFollowFragment != null && mCurrentFragment != null && mCurrentFragment == mSmartFollowFragment) {
            mSmartFollowFragment.updateTouchRectangleViewTrack(list);
        }else if (mSmartClipsFragment != null && mCurrentFragment != null && mCurrentFragment == mSmartClipsFragment){
            mSmartClipsFragment.updateTouchRectangleViewTrack(list);
        }
    }

    public void updateSmartFollowViewSize(){
        // Unlike the data updates, size changes are forwarded whenever the fragment has been
        // created, even when it is hidden.
        if (mSmartFollowFragment != null){
            mSmartFollowFragment.changeTouchViewSize();
        }
    }

    public void updateSmartClipsViewSize(){
        if (mSmartClipsFragment != null){
            mSmartClipsFragment.changeTouchViewSize();
        }
    }
}
