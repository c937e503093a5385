/*
 * Drives the activity's smart_menu_container, the top area that shows the smart-function menu and
 * the guide or mode screen for each function. initFragments and initFollowFragments choose a
 * screen by index. Several indexes post an RxBus event instead of showing a fragment, depending on
 * stored reminder preferences or on the follow mode kept in localFollowMode. initClipGuildFragment
 * handles the one-key clips guide and the timed capture guide, and checks the camera status when
 * the clips guide has already been seen. Switching removes the previous fragment and commits
 * synchronously, and resetAll clears the current fragment and hides the view.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.ui.fragment.DelayPhotoGuideFragment;
import com.selvovan.aircraft.ui.fragment.DelayedPhotoFragment;
import com.selvovan.aircraft.ui.fragment.OneClipsGuideFragment;
import com.selvovan.aircraft.ui.fragment.PointSurroundGuideFragment;
import com.selvovan.aircraft.ui.fragment.PointSurroundModeFragment;
import com.selvovan.aircraft.ui.fragment.SmartFollowGuideFragment;
import com.selvovan.aircraft.ui.fragment.SmartFollowModeFragment;
import com.selvovan.aircraft.ui.fragment.SmartFunctionMenuFragment;
import com.selvovan.aircraft.ui.fragment.SmartOneKeyClipsModeFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraManager;

public class SmartTopFuncitonView extends FrameLayout {

    /**
     * Set from the view's context, which must be an AirCraftControlActivity; the activity also
     * receives menu item clicks.
     */
    private AirCraftControlActivity mActivity;
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;
    SmartFunctionMenuFragment mSmartMenuFragment;
    PointSurroundGuideFragment mPointSurroundGuideFragment;
    PointSurroundModeFragment mPointSurroundModeFragment;
    OneClipsGuideFragment mOneClipsGuideFragment;
    SmartFollowGuideFragment mSmartFollowGuideFragment;
    SmartFollowModeFragment mSmartFollowModeFragment;
    SmartOneKeyClipsModeFragment mSmartOneKeyClipsFragment;
    /**
     * Index values for the screen-choosing methods: 0 to 5 and 7 are handled by
     * initFragmentByIndex, and 6 and 7 by initClipGuildFragment.
     */
    private final int TAG_CONTENT_MENU = 0;
    public static final int TAG_CONTENT_GUDIE = 1;
    public static final int TAG_CONTENT_SURROUND_MODE = 2;
    public static final int TAG_CONTENT_FOLLOW_GUDIE = 3;
    public static final int TAG_CONTENT_FOLLOW_MODE = 4;
    public static final int TAG_ONE_KEY_CLIPS = 5;//一键短片
    public static final int TAG_ONE_KEY_CLIPS_GUILD = 6;//一键短片引导
    public static final int TAG_TIME_CAPTURE = 7;//延时摄影

    /**
     * Follow mode from the latest initFollowFragments call. initFragments stores -1, which matches
     * neither follow branch, so TAG_CONTENT_FOLLOW_MODE then shows nothing and
     * TAG_CONTENT_FOLLOW_GUDIE posts -1.
     */
    private int localFollowMode;
    private SparseArray<Object> mode = new SparseArray<>(1);

    public SmartTopFuncitonView(Context context) {
        super(context);
        this.initViews();
    }

    public SmartTopFuncitonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public SmartTopFuncitonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    private void initViews() {
        mActivity = (AirCraftControlActivity) getContext();
        mFragmentManager = mActivity.getSupportFragmentManager();
        preferencesUtils=SharedPreferencesUtils.getInstance();
    }

    public void initFragments(int index) {
        initFollowFragments(index, -1);
    }

    public void initFollowFragments(int index,int followMode) {
        this.localFollowMode = followMode;
        // The first call after construction or after resetAll adds the fragment directly; later
        // calls go through switchContentFragment.
        initFragmentByIndex(index, mCurrentFragment == null);
    }

    /**
     * 根据下标加载或切换Fragment
     *
     * @param index 当前需要切换到的Fragment下标；
     */
    private void initFragmentByIndex(int index, boolean reset) {
        FragmentTransaction mFT = mFragmentManager.beginTransaction();
        if (index == TAG_CONTENT_MENU) {
            if (mSmartMenuFragment == null) {
                mSmartMenuFragment = new SmartFunctionMenuFragment();
            }
            // The listener is set again each time the menu is selected, including when the cached
            // instance is reused.
            mSmartMenuFragment.setMenuItemClickListener(mActivity);

            if (reset) {
                mCurrentFragment = mSmartMenuFragment;
                if (mCurrentFragment.isAdded()) {
                    mFT.show(mCurrentFragment).commit();
                } else {
                    mFT.add(R.id.smart_menu_container, mCurrentFragment).commit();
                }
            } else {
                this.switchContentFragment(mCurrentFragment, mSmartMenuFragment);
            }
        } else if (index == TAG_CONTENT_GUDIE) {//环绕引导界面
            // Once the stored surround reminder flag is true, the guide is skipped and
            // CLICK_SURROUND_GUIDE_OK is posted instead, and the current fragment stays unchanged.
            boolean surround_re = preferencesUtils.getBoolean("INTEREST_REMINDER", false);
            if (surround_re) {
                RxBus.get().post(RxBusConstant.CLICK_SURROUND_GUIDE_OK);
            } else {
                if (mPointSurroundGuideFragment == null) {
                    mPointSurroundGuideFragment = new PointSurroundGuideFragment();
                }
                // Unlike the menu branch, these reset branches add without an isAdded check.
                // resetAll and switchContentFragment both remove fragments synchronously, so a
                // cached instance reached here is already detached.
                if (reset) {
                    mCurrentFragment = mPointSurroundGuideFragment;
                    mFT.add(R.id.smart_menu_container, mCurrentFragment).commit();
                } else {
                    this.switchContentFragment(mCurrentFragment, mPointSurroundGuideFragment);
                }
            }
        } else if (index == TAG_CONTENT_SURROUND_MODE) {//环绕设置界面
            if (mPointSurroundModeFragment == null) {
                mPointSurroundModeFragment = new PointSurroundModeFragment();
            }
            if (reset) {
                mCurrentFragment = mPointSurroundModeFragment;
                mFT.add(R.id.smart_menu_container, mCurrentFragment).commit();
            } else {
                this.switchContentFragment(mCurrentFragment, mPointSurroundModeFragment);
            }
        } else if (index == TAG_CONTENT_FOLLOW_GUDIE) {
            // No fragment is shown here; the follow mode is posted under key 0 to subscribers of
            // ACTION_SMART_FOLLOW.
            SparseArray<Object> array = new SparseArray<>(1);
            array.put(0, localFollowMode);
            RxBus.get().post(RxBusConstant.ACTION_SMART_FOLLOW, array);
        } else if (index == TAG_CONTENT_FOLLOW_MODE) {
            // Mode 0 shows the follow mode fragment, mode 1 posts ACTION_WATER_FOLLOW_DIRECTLY
            // with a fixed pair under keys 0 and 1, and any other mode does nothing.
            if (localFollowMode == 0) {
                if (mSmartFollowModeFragment == null) {
                    mSmartFollowModeFragment = new SmartFollowModeFragment(mFragmentManager);
                }
                Log.d("SmartTopView", "initFragmentByIndex: "+reset);
                if (reset) {
                    mCurrentFragment = mSmartFollowModeFragment;
                    mFT.add(R.id.smart_menu_container, mCurrentFragment).commit();
                } else {
                    this.switchContentFragment(mCurrentFragment, mSmartFollowModeFragment);
                }
                // Called after the transaction; the flag passed here is always 0 because only mode
                // 0 reaches this branch.
                mSmartFollowModeFragment.setFollowModeFlag(localFollowMode);
            } else if (localFollowMode == 1) {
                //水中
                Log.d("SmartTopView", "initFragmentByIndex: boolean = "+preferencesUtils.getBoolean("SMART_FOLLOW_REMINDER_WATER", false));
                SparseIntArray sparseIntArray = new SparseIntArray(2);
                sparseIntArray.put(0, 4);
                sparseIntArray.put(1, 11);
                RxBus.get().post(RxBusConstant.ACTION_WATER_FOLLOW_DIRECTLY, sparseIntArray);
            }
        }else if (index == TAG_ONE_KEY_CLIPS){
            if (mSmartOneKeyClipsFragment == null){
                mSmartOneKeyClipsFragment = new SmartOneKeyClipsModeFragment();
            }
            if (reset) {
                mCurrentFragment = mSmartOneKeyClipsFragment;
                mFT.add(R.id.smart_menu_container, mCurrentFragment).commit();
            } else {
                this.switchContentFragment(mCurrentFragment, mSmartOneKeyClipsFragment);
            }
        }else if (index == TAG_TIME_CAPTURE){
            if (delayedPhotoFragment==null){
                delayedPhotoFragment=new DelayedPhotoFragment();
            }
            if (reset) {
                mCurrentFragment = delayedPhotoFragment;
                mFT.add(R.id.smart_menu_container, mCurrentFragment).commit();
            } else {
                this.switchContentFragment(mCurrentFragment, delayedPhotoFragment);
            }
        }

    }

    /**
     * The direct-add path here is chosen by mCurrentFragment being null, not by a reset argument.
     * type serves both as the isRemind index and as the mode stored in the guide's arguments.
     */
    public void initClipGuildFragment(int index,int type){
        FragmentTransaction mFT = mFragmentManager.beginTransaction();
        if (index == TAG_ONE_KEY_CLIPS_GUILD){
            //判断是否已提示过引导界面

            if (isRemind(type)) {
                //是否正在录像
                int cameraStatus = CameraManager.getInstance().getCameraCurrentStatus();
                // The guide for this type has already been seen. During recording the type is
                // posted under key 0 as ONE_CLIPS_FUNCTION_MENU; otherwise the camera is only
                // switched to record mode, and no event is posted on this call.
                if (cameraStatus == CameraConstant.STATUS_CAMERA_RECORD){
                    SparseIntArray sparseIntArray = new SparseIntArray();
                    sparseIntArray.put(0,type);
                    RxBus.get().post(RxBusConstant.ONE_CLIPS_FUNCTION_MENU, sparseIntArray);
                }else {
                    CameraManager.getInstance().switchToRecordMode();

                }

            } else {
                //弹出引导界面
                LogUtils.d("changeContentViewStatus = mOneClipsGuideFragment == null");
                // A new guide instance is made on every call, so setArguments never runs on an
                // attached fragment.
                mOneClipsGuideFragment = new OneClipsGuideFragment();
                Bundle bundle=new Bundle();
                bundle.putInt("clips_mode",type);
                mOneClipsGuideFragment.setArguments(bundle);
                if (mCurrentFragment == null ){
                    mCurrentFragment = mOneClipsGuideFragment;
                    mFT.add(R.id.smart_menu_container, mCurrentFragment).commit();
                } else {
                    this.switchContentFragment(mCurrentFragment, mOneClipsGuideFragment);
                }
            }
        } else if (index == TAG_TIME_CAPTURE) {
            //弹出引导界面
            if (delayPhotoGuideFragment==null){
                // The timed capture guide is cached and reused, and its delay_mode argument is
                // refreshed from type on each call.
                delayPhotoGuideFragment=new DelayPhotoGuideFragment();
            }
            Bundle bundle=new Bundle();
            bundle.putInt("delay_mode",type);
            delayPhotoGuideFragment.setArguments(bundle);
            if (mCurrentFragment==null){
                mCurrentFragment=delayPhotoGuideFragment;
                mFT.add(R.id.smart_menu_container, mCurrentFragment).commit();
            }else{
                this.switchContentFragment(mCurrentFragment,delayPhotoGuideFragment);
            }
        }
    }


    /**
     * Created on first use by initClipGuildFragment and kept across resetAll.
     */
    private DelayPhotoGuideFragment delayPhotoGuideFragment;

    /**
     * Shared by the TAG_TIME_CAPTURE screen and changeToDelayFragment.
     */
    private DelayedPhotoFragment delayedPhotoFragment;
    /**
     * Assigned in initViews and read for the surround reminder flag in initFragmentByIndex.
     */
    private SharedPreferencesUtils preferencesUtils;
    private SmartFollowGuideFragment smartFollowGuideFragment;
    /**
     * 当前Fragment切换
     *
     * @param from 原Fragment
     * @param to   当前Fragment
     */
    public void switchContentFragment(Fragment from, Fragment to) {
        // mCurrentFragment is updated before the transaction, so the new fragment is tagged with
        // its own class's simple name.
        if (mCurrentFragment != to) {
            mCurrentFragment = to;
            Log.d("SmartTopView", "switchContentFragment: "+"mFragmentManager = "+(mFragmentManager!=null));
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            Log.d("SmartTopView", "switchContentFragment: "+"fromFragment = "+from);
            if (!to.isAdded()) { // 先判断是否被add过
                // from is removed rather than hidden. commitNow applies the change before
                // returning, so to.isAdded and the container are already up to date when the next
                // call checks them.
                transaction.remove(from)
                        .add(R.id.smart_menu_container, to, mCurrentFragment.getClass().getSimpleName()).commitNow(); // 移除当前的fragment，add下一个到Activity中
            } else {
                transaction.remove(from).show(to).commitNow(); // 移除当前的fragment，显示下一个
            }
        }
    }

    /**
     * 重置
     */
    public void resetAll() {
        Log.d("SmartTopView", "resetAll: ");
        setVisibility(GONE);
        if (mCurrentFragment != null) {
            // Removal is synchronous, so a following initFragments finds the old instance detached
            // and can add it again.
            mFragmentManager.beginTransaction().remove(mCurrentFragment).commitNow();
            mCurrentFragment = null;
        }
        // This fragment is also removed separately in case it remains in the container.
        // It is nulled so that a new instance is created next
        // time.
        if (delayedPhotoFragment!=null){
            mFragmentManager.beginTransaction().remove(delayedPhotoFragment).commitNow();
            delayedPhotoFragment=null;
        }
    }



    /**
     * Does not go through switchContentFragment, so it works whether or not a screen is currently
     * set.
     */
    public void changeToDelayFragment(){
        if (delayedPhotoFragment==null){
            delayedPhotoFragment=new DelayedPhotoFragment();
        }
        // replace removes every fragment in the container before adding this one. mCurrentFragment
        // then points at this fragment.
        mFragmentManager.beginTransaction().replace(R.id.smart_menu_container,delayedPhotoFragment).commitNow();
        mCurrentFragment = delayedPhotoFragment;
    }

    /**
     *
     * @param index 是否显示过引导界面下标;
     * */
    private boolean isRemind(int index){
        // Maps a clip type from 0 to 4 to its own stored reminder flag and returns that flag, or
        // false when nothing has been saved under the key.
        String name = "";
        if (index == 0){
            name = "JIAN_YUAN_REMINDER";
        }else if (index == 1){
            name = "HUAN_RAO_REMINDER";
        }else if (index == 2){
            name = "LUO_XUAN_REMINDER";
        }else if (index == 3){
            name = "CHONG_TIAN_REMINDER";
        }else if (index == 4){
            name = "TUO_YUAN_REMINDER";
        }
        return SharedPreferencesUtils.getInstance().getBoolean(name, false);
    }


}
