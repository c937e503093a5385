/*
 * Provides a camera settings panel: a three-page pager (basic, photo or recording, general) kept
 * in step with a RadioGroup tab strip, and, in the non-handheld layout, a side menu that switches
 * photo/record mode, triggers capture, opens the media library and shows a timed-capture
 * countdown. Camera results arrive through listeners registered with the CameraManager singleton;
 * they only post a code to the SettingHandler, and handleMessage then applies icon changes, sounds
 * and bus events. RxBus subscriptions update the photo-mode icon and countdown text. isPhoto
 * decides which fragment sits at index 1, resId keeps the last mode icon, and mIndex keeps the
 * selected page. Listener and bus registration made during construction is undone in
 * onDetachedFromWindow.
 */
package com.selvovan.camera.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.views.NoScrollViewPager;
import com.selvovan.camera.camera.CameraConstant;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.ui.fragment.CameraBasicSettingFragment;
import com.selvovan.camera.ui.fragment.CameraGeneralSettingFragment;
import com.selvovan.camera.ui.fragment.CameraPhotoSettingFragment;
import com.selvovan.camera.ui.fragment.CameraRecordingSettingFragment;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.camera.utils.RxCountDown;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.sdk.Ap03Manager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CameraControllListener so CameraManager can report mode switches, photo and recording
 * results and state changes back to this view.
 */
public class CameraSettingView extends RelativeLayout implements View.OnClickListener, CameraListener.CameraControllListener {
    private static final String TAG = "CameraSettingView";
    private List<Fragment> mFragmentList;
    private ViewPagerAdapter mPagerAdapter;
    //menu control
    private View mEmptyView;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioCamera;
    private ImageView mRecordSelect;
    private ImageView mCameraImage;
    private ImageView mCameraSetting;
    private ImageView mMediaLib;

    private ConstraintLayout mRightLayout;
    private NoScrollViewPager mViewPager;
    private AppCompatActivity mActivity;
    private CameraBasicSettingFragment mBasicSettingFragment;
    private CameraPhotoSettingFragment mPhotoSettingFragment;
    private CameraRecordingSettingFragment mRecordingSettingFragment;
    private CameraGeneralSettingFragment mGeneralSettingFragment;
    private ImageView mPhotoModeIcon;
    private TextView mTextTimer;
    /**
     * Chooses the middle pager page: true puts the photo settings fragment at index 1, false the
     * recording one; switchCamerMenuStatus flips it to match the camera and rebuilds the pager.
     */
    private boolean isPhoto = false;
    /**
     * Selected page, 0 to 2; seeded from the constructor's type argument and reused by
     * initViewPager so a rebuild reopens the same page.
     */
    private int mIndex = 0;
    private boolean isHandHeld;
    /**
     * Last photo-mode icon received over RxBus; 0 means no icon, which hides mPhotoModeIcon, and
     * resetCapture restores this icon once a countdown ends.
     */
    private int resId;

    /**
     * Message codes carried in Message.what; handleMessage tells them apart by value, so each must
     * stay distinct.
     */
    private int ACTION_CODE_SWITCH_MENU = 0; // 切换控制状态
    private int ACTION_CODE_SWITCH_RECORD = 1;
    private int ACTION_CODE_SWITCH_PHOTO = 2;
    private int ACTION_CODE_START_RECORD = 3;
    private int ACTION_CODE_STOP_RECORD = 4;
    private int ACTION_CODE_TAKE_PHOTO = 5;
    private int ACTION_CODE_SHOW_TOAST = 6;
    private int ACTION_CODE_START_TIME_CAPTURE = 7;
    private int ACTION_CODE_TIME_CAPTURE_SUCCESS = 8;
    private int ACTION_CODE_TIME_CAPTURE_FAIL = 9;
    private int ACTION_CODE_TIME_CAPTURE_CANCEL = 10;

    /**
     * Every camera callback funnels through this handler, which forwards each message to
     * handleMessage.
     */
    private SettingHandler handler = new SettingHandler(this);
    private AlertDialog alertDialog;
    /**
     * Delayed-photo result: only the exact text "timer_snap_success" counts as success; any other
     * text is treated as failure. Both paths end in cancelTimer, and success also plays the
     * shutter sound and posts the capture animation.
     */
    private PowerCamCallBack.CameraNotifyOnDelayPhoto cameraNotifyOnDelayPhoto = new PowerCamCallBack.CameraNotifyOnDelayPhoto() {
        @Override
        public void onDelayPhoto(String result) {
            LogUtils.d("cameraNotifyOnDelayPhoto result = " + result);
            if (result.equals("timer_snap_success")) {
                sendMsg(ACTION_CODE_TIME_CAPTURE_SUCCESS, "");
            } else {
                sendMsg(ACTION_CODE_TIME_CAPTURE_FAIL, "");
            }
        }
    };
    /**
     * Only type "0" is acted on: it stops the RxCountDown countdown and resets the timer UI; other
     * values are just logged.
     */
    private CameraListener.CameraNotifyStopDelayTimePhotoListener cameraNotifyStopDelayTimePhotoListener = new CameraListener.CameraNotifyStopDelayTimePhotoListener() {
        @Override
        public void stopDelayTimePhoto(String type) {
            LogUtils.d("stopDelayTimePhoto = " + type);
            if (type.equals("0")) {
                //取消延时摄影
                RxCountDown.getInstance().cancelCount();
                sendMsg(ACTION_CODE_TIME_CAPTURE_CANCEL, "");
            }
        }
    };
    /**
     * A value of -1 posts the toast code; any other value is handled like a single successful
     * photo (sound and analytics event).
     */
    private PowerCamCallBack.CameraNotifyOnMultiplePhotoListener cameraNotifyOnMultiplePhotoListener = new PowerCamCallBack.CameraNotifyOnMultiplePhotoListener() {
        @Override
        public void onMultiplePhoto(int type) {
            if (type == -1) {// 连拍出错
                sendMsg(ACTION_CODE_SHOW_TOAST, "拍照失败");
            } else {
                sendMsg(ACTION_CODE_TAKE_PHOTO, "拍照成功");
            }
        }
    };


    /**
     * Layout-inflation constructor: inflates nothing and never calls initView, so views, fragments
     * and listeners stay unset; only the four-argument constructor builds the panel.
     */
    public CameraSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * @param context 上下文
     * @param isPhoto 是否拍照功能
     */
    public CameraSettingView(Context context, boolean isPhoto, int type, boolean isHandHeld) {
        super(context, null);
        this.isPhoto = isPhoto;
        this.mIndex = type;
        this.isHandHeld = isHandHeld;
        // Registration with RxBus pairs with unRegister in onDetachedFromWindow.
        RxBus.get().register(this);
        // The context must be an AppCompatActivity, otherwise the cast throws; its support
        // FragmentManager hosts the pager fragments and its instance is used for dialogs and
        // analytics.
        mActivity = (AppCompatActivity) context;
        mFragmentList = new ArrayList<>();
        // The handheld layout has no side menu, so the menu fields and mTextTimer remain null in
        // that mode.
        if (isHandHeld) {
            inflate(context, R.layout.camera_setting_view_handheld, this);
        } else {
            inflate(context, R.layout.aircraft_camera_setting_view, this);
        }

        initView();
    }


    /**
     * Order matters: fragments must exist before initViewPager adds them to the list, and
     * setListener expects the menu views to be looked up already.
     */
    private void initView() {
        mEmptyView = findViewById(R.id.camera_setting_empty_view);
        mRadioGroup = findViewById(R.id.camera_group);
        mRadioCamera = findViewById(R.id.radio_camera);
        mViewPager = findViewById(R.id.viewPager);
        mPhotoModeIcon = findViewById(R.id.photo_mode_icon);
        // mTextTimer exists only in the aircraft layout, which is why cancelTimer and the
        // START_TIME_CAPTURE branch check it for null.
        if (!isHandHeld) {
            mTextTimer = findViewById(R.id.photo_mode_text);
            initCameraMenu();
        }
        initFragment();
        initViewPager();
        setListener();

    }

    /**
     * 初始化相机 开关按钮等控制组件
     */
    private void initCameraMenu() {
        mRecordSelect = findViewById(R.id.photo_record_select);
        mCameraImage = findViewById(R.id.camera_image);
        mCameraSetting = findViewById(R.id.camera_setting);
        mMediaLib = findViewById(R.id.media_library);
        mRightLayout = findViewById(R.id.placeholder_camera_menu);
        // Sets the menu icons and photo/record page from the camera's current state as soon as the
        // menu views are found.
        switchCamerMenuStatus();
    }


    /**
     * 通过全局变量给控件赋值
     */
    private void switchCamerMenuStatus() {
        Boolean cameraConnectionStatus = CameraManager.getInstance().getCameraConnect();
        int i = CameraManager.getInstance().getCameraCurrentStatus();
        LogUtils.d(TAG, "cameraConnectionStatus = " + cameraConnectionStatus + " i = " + i);
        // When the camera is not connected nothing is changed and the icons keep whatever they
        // showed before.
        if (cameraConnectionStatus) {
            // Both the record-ready and recording states force the recording settings page,
            // rebuilding the pager only if isPhoto was still true, and hide the mode icon and
            // timer.
            if (CameraConstant.STATUS_CAMERA_RECORD == i) {
                mCameraImage.setImageResource(R.mipmap.flight_icon_record);
                mRecordSelect.setImageResource(R.mipmap.icon_recording_switch);
                if (isPhoto) {
                    isPhoto = false;
                    resetViewPager();
                }
                mPhotoModeIcon.setVisibility(GONE);
                mTextTimer.setVisibility(GONE);
            } else if (CameraConstant.STATUS_CAMERA_RECORDING == i) {
                mCameraImage.setImageResource(R.mipmap.flight_icon_recording);
                mRecordSelect.setImageResource(R.mipmap.icon_recording_switch);
                if (isPhoto) {
                    isPhoto = false;
                    resetViewPager();
                }
                mPhotoModeIcon.setVisibility(GONE);
                mTextTimer.setVisibility(GONE);
            } else {
                // In photo state the capture button shows the delay icon only when the device mode
                // is exactly "DELAY_SHOOT".
                if (Ap03Manager.getInstance().getCurrentMode().equals("DELAY_SHOOT")) {
                    mCameraImage.setImageResource(R.mipmap.icon_delay_photo);
                } else {
                    mCameraImage.setImageResource(R.mipmap.icon_capture);
                }
                mRecordSelect.setImageResource(R.mipmap.icon_photo_switch);
                // The pager is rebuilt only when isPhoto actually flips, so repeated state
                // notifications in the same mode leave the pages alone.
                if (!isPhoto) {
                    isPhoto = true;
                    resetViewPager();
                }
                //相机为拍照状态，重置延时摄影icon
                cancelTimer();
            }
        }
    }


    private void setRadioButtonDrawable() {
        // The middle tab's icon follows isPhoto so it matches whichever fragment currently sits at
        // index 1.
        Drawable drawable = isPhoto ? getResources().getDrawable(R.drawable.camera_shoot_setting_selector, null) : getResources().getDrawable(R.drawable.camera_recording_setting_selector, null);
        mRadioCamera.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * List order fixes page meaning (0 basic, 1 photo or recording, 2 general), which getCheckedId
     * mirrors; each call creates a fresh adapter over the shared list, and an offscreen limit of 2
     * keeps all three pages alive.
     */
    private void initViewPager() {
        mFragmentList.add(mBasicSettingFragment);
        mFragmentList.add(isPhoto ? mPhotoSettingFragment : mRecordingSettingFragment);
        mFragmentList.add(mGeneralSettingFragment);
        mPagerAdapter = new ViewPagerAdapter(mActivity.getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(mIndex, true);
        setRadioButtonDrawable();
        mRadioGroup.check(getCheckedId(mIndex));
    }

    /**
     * Empties the shared list and drops the pager's child views before initViewPager refills the
     * list and attaches a new adapter.
     */
    public void resetViewPager() {
        mFragmentList.clear();
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        initViewPager();
    }


    private void setListener() {
        mEmptyView.setOnClickListener(this);
        // Tabs 1 and 2 are refused while getCameraCurrentStatus returns 2: the pager snaps to page
        // 0 and checking radio_basic re-enters this listener, which then sets mIndex to 0.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_basic) {
                mIndex = 0;
            } else if (checkedId == R.id.radio_camera) {
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                    mViewPager.setCurrentItem(0, true);
                    mRadioGroup.check(getCheckedId(0));
                    return;
                }
                mIndex = 1;
            } else {
                if (CameraManager.getInstance().getCameraCurrentStatus() == 2) {
                    mViewPager.setCurrentItem(0, true);
                    mRadioGroup.check(getCheckedId(0));
                    return;
                }
                mIndex = 2;
            }
            // Storing mIndex first lets a later resetViewPager reopen this page.
            mViewPager.setCurrentItem(mIndex, true);
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching tab, which fires the checked listener above; with
                // status 2 a swipe to page 1 or 2 is therefore also pushed back to page 0.
                mRadioGroup.check(getCheckedId(position));
                LogUtils.d("p_camera", " onPageSelected ... position=" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only the aircraft layout has these buttons; in handheld mode they are null and stay
        // without listeners.
        if (!this.isHandHeld) {
            mRecordSelect.setOnClickListener(this);
            mCameraImage.setOnClickListener(this);
            mCameraSetting.setOnClickListener(this);
            mMediaLib.setOnClickListener(this);
            mMediaLib.setOnClickListener(this);
            mTextTimer.setOnClickListener(this);
        }
        // Camera listeners are added last so any callback finds the views and pager already built.
        initCameraListener();
    }

    /**
     * 初始化相机的监听
     */
    private void initCameraListener() {
        // The same field instances must be passed to removeCameraListener so unregistering matches
        // these registrations.
        CameraManager.getInstance().addCameraControllListener(this);
        CameraManager.getInstance().addCameraNotifyOnDelayPhoto(cameraNotifyOnDelayPhoto);
        CameraManager.getInstance().addCameraNotifyStopDelayTimePhotoListener(cameraNotifyStopDelayTimePhotoListener);
    }

    /**
     * 移除相机的监听
     */
    private void removeCameraListener() {
        // Called from onDetachedFromWindow so CameraManager stops calling into a detached view.
        CameraManager.getInstance().removeCameraControllListener(this);
        CameraManager.getInstance().removeCameraNotifyOnDelayPhoto(cameraNotifyOnDelayPhoto);
        CameraManager.getInstance().removeCameraNotifyStopDelayTimePhotoListener(cameraNotifyStopDelayTimePhotoListener);
    }

    /**
     * 拍照模式图标
     *
     * @param intArray 图标ID
     */
    @Subscribe(code = RxBusConstant.PHOTO_MODE_CHANGE_SUCCESS, threadMode = ThreadMode.MAIN)
    public void updatePhotoModeIcon(SparseIntArray intArray) {
        // The icon resource is read from key 0; SparseIntArray.get yields 0 for a missing key, so
        // an absent key hides the icon the same way an explicit 0 does.
        if (intArray != null) {
            resId = intArray.get(0);
            Logger.e("photo mode resId= " + resId);
            if (resId != 0) {
                mPhotoModeIcon.setImageResource(resId);
            }
            mPhotoModeIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
        }
    }

    /**
     * @param index viewPager
     * @return R.id 根据viewPager 滑动位置匹配RadioGroup选中的大小
     */
    private int getCheckedId(int index) {
        // Any index other than 0 or 1 maps to the general tab, e.g. 2, -1 or 5 all return
        // radio_general.
        if (index == 0) {
            return R.id.radio_basic;
        } else if (index == 1) {
            return R.id.radio_camera;
        } else {
            return R.id.radio_general;
        }
    }

    /**
     * Both middle fragments are created up front so resetViewPager can swap photo and recording
     * pages without new instances; the recording fragment always gets true, the others get
     * isHandHeld.
     */
    private void initFragment() {
        mBasicSettingFragment = CameraBasicSettingFragment.getInstance();
        mPhotoSettingFragment = CameraPhotoSettingFragment.getInstance(isHandHeld);
        mRecordingSettingFragment = CameraRecordingSettingFragment.getInstance(true);
        mGeneralSettingFragment = CameraGeneralSettingFragment.getInstance(isHandHeld);
    }

    /**
     * 控件的监听事件
     *
     * @param v 触发点击事件的View
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before dispatch, so a double tap cannot start or stop the
        // camera twice.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.photo_record_select) {
            //拍照录像切换
            doClickCameraSwitch();
        } else if (id == R.id.camera_image) {
            //拍照录像点击类型
            doClickCameraView();
        } else if (id == R.id.camera_setting) {
            // The settings button and the empty area both post the close event for bus
            // subscribers; this view does not hide itself.
            RxBus.get().post(RxBusConstant.CAMERA_SETTING_CLICK_CLOSE);
        } else if (id == R.id.media_library) {
            //媒体库
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getContext().getString(R.string.AP03_Home_2));
                return;
            }
            if (CameraManager.getInstance().getCameraCurrentStatus() == CameraConstant.STATUS_CAMERA_RECORDING) {
                return;
            }
            if (CameraManager.getInstance().takingPhoto() || RxCountDown.getInstance().isCounting()) {
                return;
            }
            ARouter.getInstance().build("/media/mediaLibActivity").navigation();
        } else if (id == R.id.camera_setting_empty_view) {
            RxBus.get().post(RxBusConstant.CAMERA_SETTING_CLICK_CLOSE);
        } else if (id == R.id.photo_mode_text) {
            // Asks the camera to stop the delayed photo; the reply comes back through
            // stopDelayTimePhoto, where "0" cancels the countdown.
            CameraManager.getInstance().stopDelayTimePhoto();
        }
    }

    /**
     * 拍照录像点击类型
     */
    private void doClickCameraView() {
        CameraManager.getInstance().getCameraConnect();
        // Acts on the current state: record-ready starts recording after storage, slow-card and
        // underwater checks, recording stops, and photo mode runs exposure checks before shooting.
        // Any early return keeps the panel open; otherwise the close event is posted for every
        // state.
        int cameraState = CameraManager.getInstance().getCameraCurrentStatus();

        if (cameraState == CameraConstant.STATUS_CAMERA_RECORD) {
            // Storage is only checked while connected; a disconnected camera skips straight to the
            // card-speed check.
            if (CameraManager.getInstance().getCameraConnect() && !CameraUtil.checkStorageAvailiable()) {
                ToastUtils.shortToast(getContext().getString(R.string.AP03_CameraSetting_66));
                return;
            }
            // Each check returns true once its dialog is showing, so the order is storage, then
            // slow card, then underwater mode.
            if (checkSdCardLowSpeed())
                return;
            if (checkWaterModeDisableRecord()) {
                return;
            }
            CameraManager.getInstance().startRecordVideo();
        } else if (cameraState == CameraConstant.STATUS_CAMERA_RECORDING) {
            CameraManager.getInstance().stopRecordVideo();
        } else if (cameraState == CameraConstant.STATUS_CAMERA_PHOTO) {
            // With status 0 and exposure mode 1, photograph types 1 and 3 are refused with a toast
            // before any storage check.
            if (CameraManager.getInstance().getCameraCurrentStatus() == 0 && CameraManager.getInstance().getExposureMode() == 1 &&
                    (CameraManager.getInstance().getPhotoGraphType() == 1 || CameraManager.getInstance().getPhotoGraphType() == 3)) {
                ToastUtils.shortToast(getContext().getString(R.string.AP03_DV_Msg_24_2));//当前模式不支持多拍和定时拍照功能
                return;
            }

            // Type 2 under the same status and exposure mode is refused when the exposure time
            // value is 7 or lower; e.g. 7 shows the toast, 8 continues.
            if (CameraManager.getInstance().getCameraCurrentStatus() == 0 && CameraManager.getInstance().getExposureMode() == 1 &&
                    CameraManager.getInstance().getPhotoGraphType() == 2 && CameraManager.getInstance().getExptimeValue() <= 7) {
                ToastUtils.shortToast(getContext().getString(R.string.AP03_DV_Msg_24_3));//当前快门速度下不支持包围曝光拍照
                return;
            }

            if (CameraManager.getInstance().getCameraConnect() && !CameraUtil.checkStorageAvailiable()) {
                ToastUtils.shortToast(getContext().getString(R.string.AP03_CameraSetting_66));
                return;
            }
            // Types 0 to 3 all call the no-argument doStartPhoto; type 4 passes getTimingTime as
            // the count; any other type starts nothing but still closes the panel.
            int type = CameraManager.getInstance().getPhotoGraphType();
            LogUtils.d("type = " + type + "  CameraManager.getInstance().getTimingTime()" + CameraManager.getInstance().getTimingTime());
            if (type == 0) {//设置单拍拍照
                CameraManager.getInstance().doStartPhoto();
            } else if (type == 1) {//设置连拍拍照
                CameraManager.getInstance().doStartPhoto();
            } else if (type == 2) {//设置包围曝光拍照
                CameraManager.getInstance().doStartPhoto();
            } else if (type == 3) {//设置定时拍照
                CameraManager.getInstance().doStartPhoto();
            } else if (type == 4) {//设置延时摄影拍照
                int count = CameraManager.getInstance().getTimingTime();
                CameraManager.getInstance().doStartPhoto(count);
            }
        }
        RxBus.get().post(RxBusConstant.CAMERA_SETTING_CLICK_CLOSE);
    }


    /**
     * 延时摄影计时器
     */
    @Subscribe(code = RxBusConstant.CAPTURE_COUNT_DOWM, threadMode = ThreadMode.MAIN)
    public void showTimer_(SparseArray<Integer> sparseArray) {
        // Expects Integer values under keys 0 and 1, since comparing a missing value against an
        // int would throw; key 1 equal to 1 cancels, otherwise key 0 is the remaining count.
        LogUtils.d(TAG, "sparseArray.get(0) = " + sparseArray.get(0));
        if (sparseArray.get(1) == 1) {
            cancelTimer();
            return;
        }
        // A count of 0 ends the countdown and restores the mode icon; e.g. 5 hides the icon and
        // shows "5" in the aircraft layout.
        if (sparseArray.get(0) == 0) {
            cancelTimer();
        } else {
            mPhotoModeIcon.setVisibility(GONE);
            // Handheld mode has no timer text, so there the icon is only hidden.
            if (!isHandHeld) {
                mTextTimer.setVisibility(VISIBLE);
                mTextTimer.setText(String.valueOf(sparseArray.get(0)));
            }
        }
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        // 手持模式下没有计时文本
        if (mTextTimer != null) {
            // Also called when the camera reports photo state, so a stale countdown never stays on
            // screen after a mode change.
            mTextTimer.setText("");
            mTextTimer.setVisibility(GONE);
        }
        resetCapture();
    }

    /**
     * 重置界面的Capture为初始状态
     */
    private void resetCapture() {
        // Restores the icon saved in resId, or hides it when resId is 0, undoing the hiding done
        // while a countdown runs.
        if (resId != 0) {
            mPhotoModeIcon.setImageResource(resId);
        }
        mPhotoModeIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }


    /**
     * 拍照录像切换
     */
    private void doClickCameraSwitch() {
        // Refuses to switch while recording; record-ready asks for snap mode, photo mode asks for
        // record mode unless a countdown is running. The outcome arrives later through
        // onSwitchRecordMode or onSwitchPhotographMode.
        CameraManager.getInstance().getCameraConnect();
        int cameraState = CameraManager.getInstance().getCameraCurrentStatus();
        if (cameraState == CameraConstant.STATUS_CAMERA_RECORDING) {
            ToastUtils.shortToast(getContext().getResources().getString(R.string.AP03_Msg_186));
            return;
        } else if (cameraState == CameraConstant.STATUS_CAMERA_RECORD) {
            CameraManager.getInstance().switchToSnapMode();
        } else if (cameraState == CameraConstant.STATUS_CAMERA_PHOTO) {
            // A non-zero count means a timed capture is still running, so leaving photo mode is
            // refused with a toast.
            if (RxCountDown.getInstance().getCount() != 0) {
                ToastUtils.shortToast(R.string.AP03_HomePage_21);
            } else {
                CameraManager.getInstance().switchToRecordMode();
            }

        }
    }


    @Override
    public void onSwitchRecordMode(String type) {//切换为录影回调
        // A result counts as success when it contains '0' but not "0x": e.g. "0" and "10" pass,
        // "0x01" and "-1" fail; the other result callbacks use the same rule.
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_SWITCH_RECORD, "切换录像成功");
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "切换录像失败");
        }
        LogUtils.d("settingView", " onSwitchRecordMode   ..结果 .type=" + type);
    }

    @Override
    public void onSwitchPhotographMode(String type) {//切换为拍照回调
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_SWITCH_PHOTO, "切换拍照成功");
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "切换拍照失败");
        }
        LogUtils.d("settingView", " onSwitchPhotographMode   ..结果 .type=" + type);
    }

    @Override
    public void onPhotograph(String type) {//单次拍照回调
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_TAKE_PHOTO, "拍照成功");
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "拍照失败");
        }
        LogUtils.d("settingView", " onPhotograph   ..结果 .type=" + type);
    }

    @Override
    public void onMultipleShotsStart() {//连拍
    }

    @Override
    public void onHDRMultiplePhotoStart() {
    }

    @Override
    public void onAEBMultiplePhotoStart() {
    }

    @Override
    public void onTimingStart() {//开始定时拍照
        // Starts the local countdown with the configured timing time, then shows the timer view
        // through the handler.
        RxCountDown.getInstance().countdown(CameraManager.getInstance().getTimingTime());
        sendMsg(ACTION_CODE_START_TIME_CAPTURE, "");
    }

    @Override
    public void onStartRecordVideo(String type) {//开始录像
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_START_RECORD, "开始录像成功");
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "开始录像失败");
        }
        LogUtils.d("settingView", " onStartRecordVideo   ..结果 .type=" + type);
    }

    @Override
    public void onStopRecordVideo(String type) {//停止录像
        if (type.contains("0") && !type.contains("0x")) {
            sendMsg(ACTION_CODE_STOP_RECORD, "停止录像成功");
        } else {
            sendMsg(ACTION_CODE_SHOW_TOAST, "停止录像失败");
        }
        LogUtils.d("settingView", " onStopRecordVideo   ..结果 .type=" + type);
    }

    @Override
    public void onStorageFull(String name, int i) {

    }

    @Override
    public void fail(String error) {

    }

    /**
     * 由私有的handle来发送消息
     *
     * @param type 类型
     * @param msg  消息
     */
    private void sendMsg(int type, String msg) {
        // Wraps the code in what and the text in obj; SettingHandler passes the message to
        // handleMessage.
        Message m = new Message();
        m.what = type;
        m.obj = msg;
        handler.sendMessage(m);
    }


    /**
     * 相机状态变化回调
     *
     * @param cameraState 相机回调状态
     */
    @Override
    public void onCameraStateChange(int cameraState) {
        LogUtils.d("settingView", " ...getCameraWorkState  结果     cameraState=" + cameraState);
        //相机连接状态改变，切换相机控制状态
        handler.sendEmptyMessage(ACTION_CODE_SWITCH_MENU);
    }

    /**
     * 设置右侧的view的偏移量
     *
     * @param paddingValue 横坐标 距离右侧的距离
     */
    public void setRightPadding(int paddingValue) {

        // Widens the menu by the padding and pads its right side by the same amount, so content
        // keeps 80dp; e.g. padding 24px gives width dp2px(80)+24. mRightLayout exists only in the
        // aircraft layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRightLayout.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(80) + paddingValue;
        mRightLayout.setLayoutParams(layoutParams);
        mRightLayout.setPadding(0, 0, paddingValue, 0);
    }


    /**
     * Static nested handler that delivers each message to the referenced view's handleMessage.
     */
    private static class SettingHandler extends BaseHandleReference<CameraSettingView> {

        public SettingHandler(CameraSettingView reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(CameraSettingView reference, Message msg) {
            reference.handleMessage(msg);
        }
    }


    /**
     * Dispatches on msg.what; menu icon changes are skipped in handheld mode, and sounds (1 for
     * photo, 2 for record start, 3 for record stop) play only when getCameraAudioState is not 1.
     */
    public void handleMessage(Message msg) {
        if (msg.what == ACTION_CODE_SWITCH_MENU) {
            if (!isHandHeld) {
                switchCamerMenuStatus();
            }
        } else if (msg.what == ACTION_CODE_SWITCH_RECORD) {// 切換录像成功
            if (!isHandHeld) {
                mRecordSelect.setImageResource(R.mipmap.icon_recording_switch);
                mCameraImage.setImageResource(R.mipmap.flight_icon_record);
                switchCamerMenuStatus();
            }
        } else if (msg.what == ACTION_CODE_SWITCH_PHOTO) {//切换拍照成功
            if (!isHandHeld) {
                mRecordSelect.setImageResource(R.mipmap.icon_photo_switch);
                mCameraImage.setImageResource(R.mipmap.icon_capture);
                // In single-shot type 0 the saved mode icon is dropped, so resetCapture hides it.
                if (CameraManager.getInstance().getPhotoGraphType() == 0)//单拍模式切换状态需要重置图标
                {
                    resId = 0;
                    resetCapture();
                }
                // Re-reads camera state so icons and the pager page match what the camera reports
                // after the switch.
                switchCamerMenuStatus();
            }
        } else if (msg.what == ACTION_CODE_TAKE_PHOTO) {//拍照
            BaseApplication baseApplication = BaseApplication.getInstanceApp();
            if (CameraManager.getInstance().getCameraAudioState() != 1) {
                baseApplication.getAudioUtilInstance().playAudio(1);
            }
            MobclickAgent.onEvent(mActivity, "ap03_start_take_photo", UmengUtils.getHookMap());//umeng开始拍照
        } else if (msg.what == ACTION_CODE_START_RECORD) { // 开始录像
            if (CameraManager.getInstance().getCameraAudioState() != 1) {
                BaseApplication.getInstanceApp().getAudioUtilInstance().playAudio(2);
            }
            if (!isHandHeld) {
                mCameraImage.setImageResource(R.mipmap.flight_icon_recording);
            }
            MobclickAgent.onEvent(mActivity, "ap03_start_recording", UmengUtils.getHookMap());//umeng开始录像
            // Bus events announce recording start and stop for other subscribers.
            RxBus.get().post(RxBusConstant.CAMERA_RECORDING_RECORDING_START);
        } else if (msg.what == ACTION_CODE_STOP_RECORD) {  // 停止录影
            if (CameraManager.getInstance().getCameraAudioState() != 1) {
                BaseApplication.getInstanceApp().getAudioUtilInstance().playAudio(3);
            }
            if (!isHandHeld) {
                mCameraImage.setImageResource(R.mipmap.flight_icon_record);
            }
            RxBus.get().post(RxBusConstant.CAMERA_RECORDING_RECORDING_STOP);
        } else if (msg.what == ACTION_CODE_SHOW_TOAST) {
            String msg_ = (String) msg.obj;
        } else if (msg.what == ACTION_CODE_START_TIME_CAPTURE) {
            if (mTextTimer != null) {
                mTextTimer.setVisibility(VISIBLE);
            }
            mPhotoModeIcon.setVisibility(GONE);
        } else if (msg.what == ACTION_CODE_TIME_CAPTURE_SUCCESS) {
            // A finished timed capture resets the timer, posts the capture animation and plays the
            // shutter sound unless audio state is 1.
            cancelTimer();
            // Requires the application object to be a BaseApplication, otherwise the cast throws.
            BaseApplication baseApplication = (BaseApplication) mActivity.getApplicationContext();
            LogUtils.d(TAG, "CameraManager.getInstance().getMultipleShotsNum() = " + CameraManager.getInstance().getMultipleShotsNum());
            RxBus.get().post(RxBusConstant.CAPTURE_ANIMATION);
            if (CameraManager.getInstance().getCameraAudioState() != 1)
                baseApplication.getAudioUtilInstance().playAudio(1);
        } else if (msg.what == ACTION_CODE_TIME_CAPTURE_FAIL) {
            cancelTimer();
        } else if (msg.what == ACTION_CODE_TIME_CAPTURE_CANCEL) {
            cancelTimer();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Fragments are removed from the activity's FragmentManager first, because release walks
        // mFragmentList and would find nothing once the list is cleared below.
        mPagerAdapter.release();
        LogUtils.d(TAG, " aircraft.contorl....onDetachedFromWindow");
        removeCameraListener();
        RxBus.get().unRegister(this);
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        super.onDetachedFromWindow();
    }


    /**
     * Reads the outer mFragmentList on each call, so clearing or refilling that list changes what
     * the pager shows.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager mFragmentManager;

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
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
         * Removes every current fragment in one transaction; commitAllowingStateLoss lets this run
         * even after the activity has saved its state.
         */
        public void release() {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            for (int i = 0; i < mFragmentList.size(); i++) {
                Fragment fragment = mFragmentList.get(i);
                transaction.remove(fragment);
            }

            transaction.commitAllowingStateLoss();
        }


    }

    /**
     * Guarded because the fragment is null until initFragment runs.
     */
    public void updateGeneralAdapter() {
        if (mGeneralSettingFragment != null) {
            mGeneralSettingFragment.notifyAdapter();
        }
    }

    /**
     * Guarded because the fragment is null until initFragment runs.
     */
    public void updateBasicFragmentAdapter() {
        if (mBasicSettingFragment != null) {
            mBasicSettingFragment.notifyAdapter();
        }
    }

    /**
     * Blocks recording on a slow card only when the current storage is the SD card; an already
     * showing dialog is kept and still blocks, so repeated taps do not stack dialogs.
     */
    private boolean checkSdCardLowSpeed() {
        if (CameraManager.getInstance().isSlowSpeedCard() && CameraManager.getInstance().getDeviceCurrentStorageTypeSD()) {

            if (alertDialog != null && alertDialog.isShowing()) {

                return true;
            }
            alertDialog = DialogUtils.defaultDialog(mActivity, null, mActivity.getString(R.string.AP03_CameraSetting_69), mActivity.getString(R.string.AP03_ConnectGuide_47), null);
            alertDialog.show();

            return true;
        }
        return false;
    }

    private boolean checkWaterModeDisableRecord() {
        if (CameraManager.getInstance().getWaterModeTag() == 1) {
            //水下模式：禁止录像
            int reso = CameraManager.getInstance().getCameraCurrentResolution();
            // With water mode tag 1, resolution values 10, 9 and 1 block recording; this shares
            // alertDialog with the slow-card check, so only one of the two dialogs shows at a
            // time.
            if (reso == 10 || reso == 9 || reso == 1) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    return true;
                }
                alertDialog = DialogUtils.defaultDialog(mActivity, null, mActivity.getString(R.string.AP03_waterproof_8), mActivity.getString(R.string.AP03_ConnectGuide_47), null);
                alertDialog.show();

                return true;
            }
        }
        return false;
    }
}
