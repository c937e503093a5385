/*
 * Settings panel that shows three tabbed setting pages in a pager and keeps a radio group in step
 * with the current page. The middle page is the photo settings fragment in photo mode and the
 * recording settings fragment otherwise. switchCamerMenuStatus reads the camera manager's state,
 * flips isPhoto and rebuilds the pager through resetViewPager when the mode changes, and updates
 * the capture icon. Clicks are turned into RxBus events or camera manager calls. The view
 * registers on the bus in the five-argument constructor, the only one that inflates and
 * initialises, and on detach it unregisters and removes its fragments through the adapter.
 */
package com.selvovan.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvavio.camera.R;
import com.orhanobut.logger.Logger;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.NoScrollViewPager;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.ui.fragment.CameraBasicSettingFragment;
import com.selvovan.camera.ui.fragment.CameraHandheldGeneralSettingFragment;
import com.selvovan.camera.ui.fragment.CameraPhotoSettingFragment;
import com.selvovan.camera.ui.fragment.CameraRecordingSettingFragment;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.gcs.usb2.GCSConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class CameraNewSettingView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "CameraSettingView";

    private Context context;
    private RadioButton mRadioCamera, mRadioSetting;
    private View mEmptyView;
    private RadioGroup mRadioGroup;
    private NoScrollViewPager      mViewPager;
    private ViewPagerAdapter       mPagerAdapter;
    private CameraBasicSettingFragment mBasicSettingFragment;
    private CameraPhotoSettingFragment mPhotoSettingFragment;
    private CameraRecordingSettingFragment mRecordingSettingFragment;
    private CameraHandheldGeneralSettingFragment mGeneralSettingFragment;
    private ImageView mPhotoModeIcon;

    private RelativeLayout mLayoutBottom;
    private RelativeLayout mLayoutLeft;

    private List<Fragment> mFragmentList;
    private AppCompatActivity mActivity;

    private boolean isPhoto;// true 是 拍照，false 是 录制
    /**
     * Current page index, 0 to 2. The radio listener writes it, and initViewPager reads it to
     * bring back the same page after a rebuild.
     */
    private int mIndex;
    private boolean isVertical;// false 是横屏


    /**
     * Passed to the photo and general fragment factories in initFragment.
     */
    private boolean isDvMode = true;


    private int ACTION_CODE_SWITCH_MENU = 0x00;//打开关闭菜单
    private int ACTION_CODE_SWITCH_RECORD = 0x01;//视频模式
    private int ACTION_CODE_SWITCH_PHOTO = 0x02;//拍照模式
    private int ACTION_CODE_START_RECORD = 0x03;//开始录制
    private int ACTION_CODE_STOP_RECORD = 0x04;//关闭录制
    private int ACTION_CODE_TAKE_PHOTO = 0x05;//拍照
    private int ACTION_CODE_SHOW_TOAST = 0x06;


    public CameraNewSettingView(Context context) {
        this(context, null);
    }

    public CameraNewSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraNewSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isDvMode = true;
    }

    /**
     * When the camera is not connected, the isPhoto argument is ignored. The context is cast to
     * AppCompatActivity, so any other context throws; its fragment manager backs the pager
     * adapter.
     */
    public CameraNewSettingView(Context context, boolean isPhoto, int index, boolean isVertical, boolean isDvMode) {
        this(context);
        if (!CameraManager.getInstance().getCameraConnect()) {
            this.isPhoto = false;// 默认展示录像模式
        } else {
            this.isPhoto = isPhoto;
        }
        mIndex = index;
        this.isVertical = isVertical;
        // Registered here and unregistered in onDetachedFromWindow, so only views built through
        // this constructor receive bus events.
        RxBus.get().register(this);
        mActivity = (AppCompatActivity) context;
        mFragmentList = new ArrayList<>();
        this.isDvMode = isDvMode;
        if (this.isVertical) {
            inflate(context, R.layout.aircraft_camera_new_setting_layout_ver, this);
        } else {
            inflate(context, R.layout.aircraft_camera_new_setting_layout_hor, this);
        }
        initView();
    }

    /**
     * The order matters: fragments must exist before initViewPager adds them to the list, and the
     * pager must be built before initCameraMenu, because switchCamerMenuStatus may call
     * resetViewPager.
     */
    private void initView() {
        mEmptyView = findViewById(R.id.view_empty_cover);
        mRadioGroup = (RadioGroup) findViewById(R.id.camera_group);
        mRadioCamera = (RadioButton) findViewById(R.id.radio_camera);

        mRadioSetting = (RadioButton) findViewById(R.id.radio_general);
        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        mLayoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        mLayoutLeft = (RelativeLayout) findViewById(R.id.layout_left);
        // Each orientation has its own capture icon id, and onClick handles both.
        if (!isVertical) {
            mLayoutBottom.setVisibility(GONE);
            mLayoutLeft.setVisibility(VISIBLE);
            mPhotoModeIcon = (ImageView) findViewById(R.id.photo_mode_icon_riht);
        } else {
            mLayoutBottom.setVisibility(VISIBLE);
            mLayoutLeft.setVisibility(GONE);
            mPhotoModeIcon = (ImageView) findViewById(R.id.photo_mode_icon);
        }
        initFragment();
        initViewPager();
        initCameraMenu();
        setListener();
    }

    private void initCameraMenu() {
        switchCamerMenuStatus();
    }

    /**
     * 这里处理一些菜单是否可以点击的状态
     *
     * @param isCameraEnable
     * @param isSettingEnable
     */
    public void setCameraSettingEnable(boolean isCameraEnable, boolean isSettingEnable) {
        mRadioCamera.setEnabled(isCameraEnable);
        mRadioSetting.setEnabled(isSettingEnable);
    }

    /**
     * 切换摄像头菜单状态
     */
    public void switchCamerMenuStatus() {
        Boolean cameraConnectionStatus = CameraManager.getInstance().getCameraConnect();

        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();

        LogUtils.d(TAG, "cameraConnectionStatus = " + cameraConnectionStatus + " i = " + cameraCurrentStatus + "  isSlowMotion = " + CameraManager.getInstance().getCameraCurrentResolution());
        // When no camera is connected, nothing changes: the icon and pages keep their last state.
        if (cameraConnectionStatus) {
            // The pager is rebuilt only when isPhoto actually flips, so repeated calls in the same
            // state do not rebuild it. Example: isPhoto is true and the status is
            // STATUS_CAMERA_RECORD, so isPhoto becomes false and the middle page is swapped for
            // the recording fragment.
            if (CameraConstant.STATUS_CAMERA_RECORD == cameraCurrentStatus) {//可以录制视频的状态
                if (isPhoto) {
                    isPhoto = false;
                    resetViewPager();
                }
                // A resolution of 4 or 7 selects the slow-motion icon; any other value uses the
                // plain record icon.
                if (CameraManager.getInstance().getCameraCurrentResolution() == 4 || CameraManager.getInstance().getCameraCurrentResolution() == 7) {
                    mPhotoModeIcon.setImageResource(R.mipmap.icon_slow_motion);
                } else {
                    mPhotoModeIcon.setImageResource(R.mipmap.icon_record);
                }
            } else if (CameraConstant.STATUS_CAMERA_RECORDING == cameraCurrentStatus) {//录制中的状态
                if (isPhoto) {
                    isPhoto = false;
                    resetViewPager();
                }
                if (CameraManager.getInstance().getCameraCurrentResolution() == 4 || CameraManager.getInstance().getCameraCurrentResolution() == 7) {
                    mPhotoModeIcon.setImageResource(R.mipmap.icon_slow_motion_pause);
                } else {
                    mPhotoModeIcon.setImageResource(R.mipmap.icon_recording);
                }
            } else {//可以拍照的状态
                if (!isPhoto) {
                    isPhoto = true;
                    resetViewPager();
                }
                int modeType = CameraManager.getInstance().getPhotoGraphType();
                if (modeType == 4) {//间隔拍照
                    // With mode type 4, the pause icon is shown only while the RxCountDown timer
                    // is counting. Types 5 and 7 share one icon, and unlisted types fall back to
                    // the plain capture icon.
                    if (RxCountDown.getInstance().isCounting()) {
                        mPhotoModeIcon.setImageResource(R.mipmap.icon_capture_pause);
                    } else {
                        mPhotoModeIcon.setImageResource(R.mipmap.icon_capture);
                    }
                } else if (modeType == 5) {//延迟拍照
                    mPhotoModeIcon.setImageResource(R.mipmap.icon_delay_photo);
                } else if (modeType == 6) {
                    mPhotoModeIcon.setImageResource(R.mipmap.icon_delay_photoing);
                } else if (modeType == 7) {
                    mPhotoModeIcon.setImageResource(R.mipmap.icon_delay_photo);
                } else {
                    mPhotoModeIcon.setImageResource(R.mipmap.icon_capture);
                }
            }
        }
    }

    /**
     * Called from initViewPager, so each mode switch also swaps the camera tab's top drawable.
     */
    private void setRadioButtonDrawable() {
        mRadioCamera.setCompoundDrawablesWithIntrinsicBounds(null, isPhoto ? getResources().getDrawable(R.drawable.camera_shoot_setting_selector, null)
                : getResources().getDrawable(R.drawable.camera_recording_setting_selector, null), null, null);
    }

    /**
     * Appends to mFragmentList, so the list must be empty when this is called. It starts empty,
     * and resetViewPager clears it first. The order basic, mode page, general matches the index
     * mapping in getCheckedId. A fresh adapter is set on every call.
     */
    private void initViewPager() {
        mFragmentList.add(mBasicSettingFragment);
        mFragmentList.add(isPhoto ? mPhotoSettingFragment : mRecordingSettingFragment);
        mFragmentList.add(mGeneralSettingFragment);
        mPagerAdapter = new ViewPagerAdapter(mActivity.getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 with three pages keeps every page alive next to the current one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(mIndex, true);
        setRadioButtonDrawable();
        mRadioGroup.check(getCheckedId(mIndex));
    }

    /**
     * 用于切换录像模式和拍照模式的时候，重置viewpager内的界面
     */
    public void resetViewPager() {
        // Clearing first keeps the list at exactly three entries once initViewPager adds them
        // again.
        mFragmentList.clear();
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        initViewPager();
    }

    private void setListener() {
        mPhotoModeIcon.setOnClickListener(this);
        mEmptyView.setOnClickListener(this);
        // Any id other than basic or camera maps to page 2, the inverse of getCheckedId.
        mRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_basic) {
                mIndex = 0;
            } else if (i == R.id.radio_camera) {
                mIndex = 1;
            } else {
                mIndex = 2;
            }
            mViewPager.setCurrentItem(mIndex, true);
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the checked tab in step when the page changes from code.
                mRadioGroup.check(getCheckedId(i));
                LogUtils.d("p_camera", " onPageSelected ... position=" + i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private int resId;


    /**
     * Delivered on the main thread. A null payload is ignored. Otherwise the value at key 0 is
     * kept in resId, and SparseIntArray returns 0 when that key is absent.
     */
    @Subscribe(code = RxBusConstant.PHOTO_MODE_CHANGE_SUCCESS, threadMode = ThreadMode.MAIN)
    public void updatePhotoModeIcon(SparseIntArray args) {
        if (args != null) {
            resId = args.get(0);
            Logger.e("photo mode resId= " + resId);
        }
    }

    /**
     * 根据页面索引返回对应 tab 的 RadioButton id
     *
     * @param i 0~2
     * @{link #mIndex}
     */
    private int getCheckedId(int i) {
        if (i == 0) {
            return R.id.radio_basic;
        } else if (i == 1) {
            return R.id.radio_camera;
        } else {
            return R.id.radio_general;
        }
    }

    /**
     * Both the photo and the recording fragments are created up front, so a mode switch only swaps
     * which one sits in the list. The recording fragment always gets false, while the photo and
     * general fragments get isDvMode.
     */
    private void initFragment() {
        mBasicSettingFragment = CameraBasicSettingFragment.getInstance();
        mPhotoSettingFragment = CameraPhotoSettingFragment.getInstance(isDvMode);
        mRecordingSettingFragment = CameraRecordingSettingFragment.getInstance(false);
        mGeneralSettingFragment = CameraHandheldGeneralSettingFragment.getInstance(isDvMode);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.photo_record_select) {
            doClickCameraSwitch();
        } else if (vId == R.id.photo_mode_icon) {//拍照模式
            RxBus.get().post(RxBusConstant.CLICK_CAPTURE);
        } else if (vId == R.id.camera_setting) {//菜单
            RxBus.get().post(RxBusConstant.CAMERA_SETTING_CLICK_CLOSE);
        } else if (vId == R.id.media_library) {//媒体库
            // Without an AP03 connection the media library route is not opened, and a centred
            // toast is shown instead.
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getContext().getString(R.string.AP03_Home_2));
                return;
            }
            ARouter.getInstance()
                    .build("/media/mediaLibActivity")
                    .navigation();
        } else if (vId == R.id.view_empty_cover) {
            RxBus.get().post(RxBusConstant.CAMERA_SETTING_CLICK_CLOSE);
        }else if (vId == R.id.photo_mode_icon_riht) {//拍照模式
            RxBus.get().post(RxBusConstant.CLICK_CAPTURE);
        }
    }

    /**
     * 切换相机
     */
    private void doClickCameraSwitch() {
        CameraManager.getInstance().getCameraConnect();

        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();



        if (cameraCurrentStatus == CameraConstant.STATUS_CAMERA_RECORDING) {//现在是录制中的状态
            ToastUtils.shortToast(getContext().getResources().getString(R.string.AP03_Msg_186));
        } else if (cameraCurrentStatus == CameraConstant.STATUS_CAMERA_RECORD) {//切换到拍照
            CameraManager.getInstance().switchToSnapMode();
        } else if (cameraCurrentStatus == CameraConstant.STATUS_CAMERA_PHOTO) {//切换到录制
            // A non-zero countdown blocks the switch to record mode, so a running timed capture is
            // not cut off.
            if (RxCountDown.getInstance().getCount() != 0) {
                ToastUtils.shortToast(R.string.AP03_HomePage_21);
            } else {
                CameraManager.getInstance().switchToRecordMode();
            }
        }


    }

    /**
     * 设置padding
     *
     * @param padding
     */
    public void setViewPaddingStart(int padding) {
        if (!isVertical) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mLayoutLeft.getLayoutParams();
            lp.width = padding + DensityUtils.dp2px(80.0F);//宽度 + 拍照按钮的80
            mLayoutLeft.setLayoutParams(lp);
        }
    }


    /**
     * Reads the outer mFragmentList on every call, so clearing or refilling the list changes what
     * the adapter reports.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager mFragmentManager;

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }


        /**
         * Removes every fragment in the list in one transaction. commitAllowingStateLoss lets this
         * commit run even after the activity has saved its state.
         */
        public void release() {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragmentList.size(); i++) {
                transaction.remove(mFragmentList.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Must run before the list is cleared below, because release walks mFragmentList to find
        // the fragments to remove.
        mPagerAdapter.release();
        Logger.t("destroy").w("onDetachedFromWindow");
        RxBus.get().unRegister(this);
        if (null != mFragmentList) {
            mFragmentList.clear();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Both methods do nothing when the fragment was never created.
     */
    public void updateHandheldGeneralAdapter() {
        if (mGeneralSettingFragment != null)
            mGeneralSettingFragment.notifyAdapter();
    }

    public void updateBasicFragmentAdapter() {
        if (mBasicSettingFragment != null)
            mBasicSettingFragment.notifyAdapter();
    }

}
