/*
 * Runs the smart-follow screen: mode icons, distance/height/speed panels and a touch-selection
 * overlay over the camera preview, with taps turned into SmartFollowManager commands (type 4
 * switches mode, type 5 starts or stops, types 1 and 0 carry distance and height). Manager
 * confirmations become SmartFollowHandler messages, and dealWithMessage applies them by redrawing
 * icons and flipping the started and touch flags. modeCode, subModeCode, followStatus, isClickMode
 * and barrierFlag are the state those paths share. The MPC_AVOI_ON avoidance flag is downloaded at
 * start, cached in barrierFlag and rewritten from AvoidanceDialog; setListener needs initData to
 * have created that dialog first.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.smart.SmartFollowManager;
import com.selvovan.aircraft.ui.fragment.dialog.WaterModeNoticeDialog;
import com.selvovan.aircraft.ui.views.MiddleSeekBar;
import com.selvovan.aircraft.ui.views.ScollSelectView;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.base.dialog.AvoidanceDialog;
import com.selvovan.base.dialog.CommonDialog;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.LogTestStuf;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.NoFastClickUtil;
import com.selvovan.base.utils.NumUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.warning.HoverMessage;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03CurrentModeListener;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as listener for its views, SmartFollowManager and Ap03Manager. onDestroy
 * removes the SmartFollowManager, touch-view and both Ap03Manager registrations, and onDestroyView
 * unregisters from RxBus, pairing with the register call in initView.
 */
public class SmartFollowFragment extends BaseFragment implements View.OnClickListener, ScollSelectView.OnScrollSelect, TouchRectangleView.ThouchGuideListener,
        MiddleSeekBar.OnSeekChangeListener, SmartFollowManager.OnSetFollowParmasListener, SeekBar.OnSeekBarChangeListener, Ap03CurrentModeListener, Ap03SetGetParamResultListener {
    private final String TAG = "alex";
    private ImageView mBackIv, mFollowModeNormalIv, mFollowParallelModeIv, mFollowLockModeIv, mFollowStartStopIv, mFollowPhotoMedia, mShowArrowView;
    private TextView mFollowHeightValue, mFollowDistanceValue, mFollowSpeedValue;
    private boolean mFollowModeStart; // 开始与停止
    private ConstraintLayout mFollowHeightLayout, mFollowDisatanceLayout, mFollowSpeedLayout;
    private LinearLayout mFollowBottomRootLayou;
    private RelativeLayout mScrollLayout;
    private ScollSelectView mScrollValueiewDistance, mScrollValueiewHight;
    private MiddleSeekBar mMiddleSeekBar;
    private int mModeType = -1; //  0 距离 1 高度  2 速度
    private TouchRectangleView mTouchRectangleView;
    /**
     * True once a non-empty track list has arrived in updateTouchRectangleViewTrack; set false
     * again by a detection update, a stop confirmation or resetData. Starting follow from the
     * button needs it true.
     */
    private boolean isClickMode;
    /**
     * Delayed resends, resolution checks and UI updates from manager callbacks are all queued on
     * this handler and run through dealWithMessage.
     */
    private SmartFollowHandler smartFollowHandler = new SmartFollowHandler(this);
    /**
     * Message codes for dealWithMessage; they start at 100 so they never clash with the command
     * types 4 and 5 that onSetParmasResultSuccess sends as message codes.
     */
    private static final int SET_SMART_PARAMA_FAILED = 100;
    private static final int UPDATE_DIALOG_MODE = 101;
    private static final int SHOW_DIALOG = 102;
    private static final int CHECK_RESOLUTION = 103;
    private static final int POST_MSG_TO_SHOW = 104;
    /**
     * Last speed written to mMiddleSeekBar; onSmartFunctionData compares against it so the bar is
     * set only when the reported speed changes.
     */
    private float lastSpeed;
    private TextView heightTitle, followHeightUnit, speedTitle, followSpeedUnit, distanceTitle, followDistanceUnit;
    private AppCompatSeekBar appCompatSeekBar;
    private TextView minValueText, maxValueText;
    /**
     * modeCode picks which mode icon is drawn pressed (21, 22 or 23); subModeCode picks the
     * command values: 0 sends 1 to 3, 1 sends 4 to 6. Both are overwritten from fragment arguments
     * in initData, where a missing key gives -1.
     */
    int modeCode = -1;
    int subModeCode = 0;
    /**
     * Last start/stop state confirmed through onSetParmasResultSuccess for type 5; checkAndReSend
     * and dealWithMessage read it.
     */
    private int followStatus;
    /**
     * Set to 1 when a start is confirmed; the next detection update in updateTouchRectangleView
     * consumes it, resets it to 0 and switches the button back to its not-following icon.
     */
    private int isStartFollow = 0;
    /**
     * Reused payload for SET_FOLLOW_CLIPS_MODE; switchModeViews overwrites key 0 with 0, 1 or 2
     * and posts the same instance each time.
     */
    private SparseArray<Object> type = new SparseArray<>(1);

    private AvoidanceDialog avoidanceDialog;
    /**
     * Last MPC_AVOI_ON value downloaded successfully; stays -1 until the first reply reaches
     * onSetGetIntParamDate.
     */
    private int barrierFlag = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_smart_follow_setting_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subscribes to RxBus events such as the photo/record switch handled by
        // switchRecordAndPhoto; onDestroyView unregisters.
        RxBus.get().register(this);
        initBottomViews();
    }

    private void initBottomViews() {
        mBackIv = findViewById(R.id.follow_setting_arrow);
        mFollowModeNormalIv = findViewById(R.id.follow_normal_mode_iv);
        mFollowParallelModeIv = findViewById(R.id.follow_parallel_mode_iv);
        mFollowLockModeIv = findViewById(R.id.follow_lock_mode_iv);
        mFollowStartStopIv = findViewById(R.id.follow_start_stop);
        mFollowPhotoMedia = findViewById(R.id.follow_photo_media);
        mFollowHeightValue = findViewById(R.id.follow_height_value);
        mFollowDistanceValue = findViewById(R.id.follow_distance_value);
        mFollowSpeedValue = findViewById(R.id.follow_speed_value);

        mFollowHeightLayout = findViewById(R.id.follow_height_layout);
        mFollowDisatanceLayout = findViewById(R.id.follow_distance_layout);
        mFollowSpeedLayout = findViewById(R.id.follow_speed_layout);
        mFollowBottomRootLayou = findViewById(R.id.follow_bottom_root_view);

        mScrollLayout = findViewById(R.id.follow_scroll_layout);
        mScrollValueiewDistance = findViewById(R.id.value_view_distance);
        mScrollValueiewHight = findViewById(R.id.value_view_height);
        mTouchRectangleView = findViewById(R.id.follow_touch_rectangle_view);
        mMiddleSeekBar = findViewById(R.id.follow_middle_seek_bar);
        // The speed bar spans -100 to 100 centred on 0; onSeekStopped divides by 100 and
        // onSmartFunctionData multiplies by 100, so the manager works with -1.0 to 1.0.
        mMiddleSeekBar.setSeekLength(-100, 100, 0, 1.0f);
        mMiddleSeekBar.setValue(0, true);
        appCompatSeekBar = findViewById(R.id.smart_function_seekbar);
        minValueText = findViewById(R.id.min_value_tv);
        maxValueText = findViewById(R.id.max_value_tv);
        mShowArrowView = findViewById(R.id.follow_show_arrow_bt);

        heightTitle = findViewById(R.id.height_title);
        followHeightUnit = findViewById(R.id.follow_height_unit);
        speedTitle = findViewById(R.id.speed_title);
        followSpeedUnit = findViewById(R.id.follow_speed_unit);
        distanceTitle = findViewById(R.id.distance_title);
        followDistanceUnit = findViewById(R.id.follow_distance_unit);
        // Runs after the views are found because it resizes mTouchRectangleView.
        changeTouchViewSize();
    }

    @Override
    protected void initData() {
        // 根据传递过来的模式，确定选择模式图标
        if (getArguments() != null) {
            // Arguments override the field defaults; a bundle without subMode_tag leaves
            // subModeCode at -1, which matches neither the 0 nor the 1 branch in onClick, so mode
            // taps then send no command.
            modeCode = getArguments().getInt("mode_tag", -1);
            subModeCode = getArguments().getInt("subMode_tag", -1);
        }
        // Icon state and the water-mode check depend on modeCode and subModeCode, so they run only
        // after the arguments are read.
        switchModeViews();
        initScrollViewsData();
        isShowFollowMode();
        SmartFollowManager.getInstance().initSDK();
        SmartFollowManager.getInstance().setOnSetFollowParmasListener(this);
        // Requests the avoidance flag; the reply is handled in onSetGetIntParamDate, which fills
        // barrierFlag.
        PVSDK_AP03_API.getInstance().downloadParameter("MPC_AVOI_ON");
        // setListener attaches the select listener to this instance and dereferences it, so it
        // must run after this line.
        avoidanceDialog = new AvoidanceDialog(getContext());
        mTouchRectangleView.isWaterOrNormal(subModeCode);
        //是否在跟随模式下
        CameraManager.getInstance().setInNormalFollow(true);
        // Adjusts camera resolution to the current photo or record state before following starts.
        checkInWaterFollowMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: --");
    }

    /**
     * After the camera reports a photo/record switch, the resolution check runs again 500 ms later
     * on smartFollowHandler.
     */
    @Subscribe(code = RxBusConstant.CAMERA_SWITCH_PHOTO_RECORD_OK, threadMode = ThreadMode.MAIN)
    public void switchRecordAndPhoto() {
        smartFollowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkInWaterFollowMode();
            }
        }, 500);
    }

    //根据信息更换标定定位 模式
    private void switchModeViews() {
        // Code 21: all three value panels react to taps and are drawn white; the clips-mode event
        // (key 0 set to 0) is posted only when subModeCode is 0.
        if (modeCode == 21) {
            mFollowModeNormalIv.setImageResource(R.mipmap.aircraft_follow_mode_pressed);
            mFollowParallelModeIv.setImageResource(R.mipmap.aircraft_follow_mode_parallel_normal);
            mFollowLockModeIv.setImageResource(R.mipmap.aircraft_follow_mode_lock_normal);
            mFollowDisatanceLayout.setOnClickListener(this);
            mFollowHeightLayout.setOnClickListener(this);
            mFollowSpeedLayout.setOnClickListener(this);

            type.put(0, 0);
            if (subModeCode == 0) {
                RxBus.get().post(RxBusConstant.SET_FOLLOW_CLIPS_MODE, type);
            }
            // Every branch closes the scroll panel and speed bar, so no value panel stays open
            // across a mode change.
            mScrollLayout.setVisibility(View.INVISIBLE);
            mMiddleSeekBar.setVisibility(View.INVISIBLE);

            distanceTitle.setTextColor(getResources().getColor(R.color.aircraft_white));
            followDistanceUnit.setTextColor(getResources().getColor(R.color.aircraft_white));
            mFollowDistanceValue.setTextColor(getResources().getColor(R.color.aircraft_white));

            heightTitle.setTextColor(getResources().getColor(R.color.aircraft_white));
            followHeightUnit.setTextColor(getResources().getColor(R.color.aircraft_white));
            mFollowHeightValue.setTextColor(getResources().getColor(R.color.aircraft_white));

            speedTitle.setTextColor(getResources().getColor(R.color.aircraft_white));
            followSpeedUnit.setTextColor(getResources().getColor(R.color.aircraft_white));
            mFollowSpeedValue.setTextColor(getResources().getColor(R.color.aircraft_white));
        } else if (modeCode == 22) {
            // Code 22: the speed panel stops taking taps and is greyed; the clips-mode event is
            // posted with 1 whatever subModeCode is.
            mFollowModeNormalIv.setImageResource(R.mipmap.aircraft_follow_mode_normal);
            mFollowParallelModeIv.setImageResource(R.mipmap.aircraft_follow_mode_parallel_pressed);
            mFollowLockModeIv.setImageResource(R.mipmap.aircraft_follow_mode_lock_normal);
            mFollowDisatanceLayout.setOnClickListener(this);
            mFollowHeightLayout.setOnClickListener(this);
            mFollowSpeedLayout.setOnClickListener(null);

            type.put(0, 1);
            RxBus.get().post(RxBusConstant.SET_FOLLOW_CLIPS_MODE, type);
            mScrollLayout.setVisibility(View.INVISIBLE);
            mMiddleSeekBar.setVisibility(View.INVISIBLE);

            distanceTitle.setTextColor(getResources().getColor(R.color.aircraft_white));
            followDistanceUnit.setTextColor(getResources().getColor(R.color.aircraft_white));
            mFollowDistanceValue.setTextColor(getResources().getColor(R.color.aircraft_white));

            heightTitle.setTextColor(getResources().getColor(R.color.aircraft_white));
            followHeightUnit.setTextColor(getResources().getColor(R.color.aircraft_white));
            mFollowHeightValue.setTextColor(getResources().getColor(R.color.aircraft_white));

            speedTitle.setTextColor(getResources().getColor(R.color.gray_color));
            followSpeedUnit.setTextColor(getResources().getColor(R.color.gray_color));
            mFollowSpeedValue.setTextColor(getResources().getColor(R.color.gray_color));
        } else if (modeCode == 23) {
            // Code 23: no panel takes taps, all are greyed, and the clips-mode event carries 2.
            // Any other modeCode leaves every view unchanged.
            mFollowModeNormalIv.setImageResource(R.mipmap.aircraft_follow_mode_normal);
            mFollowParallelModeIv.setImageResource(R.mipmap.aircraft_follow_mode_parallel_normal);
            mFollowLockModeIv.setImageResource(R.mipmap.aircraft_follow_mode_lock_pressed);

            mFollowDisatanceLayout.setOnClickListener(null);
            mFollowHeightLayout.setOnClickListener(null);
            mFollowSpeedLayout.setOnClickListener(null);

            type.put(0, 2);
            RxBus.get().post(RxBusConstant.SET_FOLLOW_CLIPS_MODE, type);
            mScrollLayout.setVisibility(View.INVISIBLE);
            mMiddleSeekBar.setVisibility(View.INVISIBLE);

            distanceTitle.setTextColor(getResources().getColor(R.color.gray_color));
            followDistanceUnit.setTextColor(getResources().getColor(R.color.gray_color));
            mFollowDistanceValue.setTextColor(getResources().getColor(R.color.gray_color));

            heightTitle.setTextColor(getResources().getColor(R.color.gray_color));
            followHeightUnit.setTextColor(getResources().getColor(R.color.gray_color));
            mFollowHeightValue.setTextColor(getResources().getColor(R.color.gray_color));

            speedTitle.setTextColor(getResources().getColor(R.color.gray_color));
            followSpeedUnit.setTextColor(getResources().getColor(R.color.gray_color));
            mFollowSpeedValue.setTextColor(getResources().getColor(R.color.gray_color));
        }
    }

    /**
     * Only normal mode with subModeCode 1 hides all three mode icons, so modes cannot be switched
     * there, and posts a hover warning on the avoid_follow_warning bus.
     */
    private void isShowFollowMode() {
        if (modeCode == 21 && subModeCode == 1) {
            mFollowModeNormalIv.setVisibility(View.INVISIBLE);
            mFollowParallelModeIv.setVisibility(View.INVISIBLE);
            mFollowLockModeIv.setVisibility(View.INVISIBLE);

            HoverMessage hoverMessage1 = new HoverMessage(4, getString(R.string.AP03_AI_106));
            LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(hoverMessage1);

            // The notice dialog appears each time until the SMART_FOLLOW_REMINDER_WATER preference
            // turns true; false is the default when the key is absent.
            if (!SharedPreferencesUtils.getInstance().getBoolean("SMART_FOLLOW_REMINDER_WATER", false)) {
                WaterModeNoticeDialog waterModeNoticeDialog = new WaterModeNoticeDialog();
                waterModeNoticeDialog.show(getChildFragmentManager(), "");
            }

        } else {
            mFollowModeNormalIv.setVisibility(View.VISIBLE);
            mFollowParallelModeIv.setVisibility(View.VISIBLE);
            mFollowLockModeIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        mBackIv.setOnClickListener(this);
        mFollowModeNormalIv.setOnClickListener(this);
        mFollowParallelModeIv.setOnClickListener(this);
        mFollowLockModeIv.setOnClickListener(this);
        mFollowStartStopIv.setOnClickListener(this);
        mFollowPhotoMedia.setOnClickListener(this);
        mScrollValueiewDistance.setOnScrollSelect(this);
        mScrollValueiewHight.setOnScrollSelect(this);
        mTouchRectangleView.setThouchGuideListener(this);
        mShowArrowView.setOnClickListener(this);
        mMiddleSeekBar.setOnSeekChangeListener(this);
        appCompatSeekBar.setOnSeekBarChangeListener(this);
        Ap03Manager.getInstance().setCurrentModeListener(this);
        Ap03Manager.getInstance().setUpAndDownIntParamListener(this);
        // Both open and confirm rebuild the uploaded value from the cached barrierFlag, which is
        // reassigned only in onSetGetIntParamDate, not by these uploads.
        avoidanceDialog.setSelectListener(new AvoidanceDialog.ISelectListener() {
            @Override
            public void open(boolean isOpen) {
                // The dialog's selector is enabled only while the toggle is on.
                avoidanceDialog.setSelectEnable(isOpen);
                int finalBarrier = 0;
                if (isOpen) {
                    // When switched on, bit 2 of the downloaded flag word is set.
                    finalBarrier = barrierFlag | (1 << 2);
                } else {
                    // Bit 2 of the last downloaded MPC_AVOI_ON value is cleared: 6 (0b110) and
                    // 2 (0b010) both become 2.
                    finalBarrier = barrierFlag & ~(1 << 2);
                }
                PVSDK_AP03_API.getInstance().uploadIntParameter("MPC_AVOI_ON", finalBarrier);
            }

            @Override
            public void confirm(boolean isOpen) {
                // Recording above 30 fps blocks confirmation whichever way the toggle was set.
                if (CameraUtil.isRecording() && CameraUtil.isHigher30fps()) {
                    HoverMessage message = new HoverMessage(1, getString(R.string.AP03_Msg_213));
                    LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(message);
                    // While recording above 30 fps, confirming is refused with a warning, and bit
                    // 2 is cleared as in open().
                    int finalBarrier = barrierFlag & ~(1 << 2);
                    PVSDK_AP03_API.getInstance().uploadIntParameter("MPC_AVOI_ON", finalBarrier);
                } else {
                    // Turning the toggle off outside that case shows an informational dialog;
                    // turning it on needs nothing more here.
                    if (!isOpen) {
                        showCloseDialog();
                    }
                }
            }

            @Override
            public void modeSelect(int mode) {

            }
        });
    }

    /**
     * One-button dialog whose positive button only dismisses it; the negative callback does
     * nothing.
     */
    private void showCloseDialog() {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setSingle(true);
        dialog.setMessage(R.string.AP03_Msg_210);
        dialog.setDialogTitle(R.string.AP03_Msg_1);
        dialog.setPositive(R.string.AP03_Activation_6);
        dialog.setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too soon after the previous one are dropped for every button handled here.
        if (NoFastClickUtil.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.follow_setting_arrow) {    //箭头收起
            mScrollLayout.setVisibility(View.GONE);
            mFollowBottomRootLayou.setVisibility(View.GONE);
            mMiddleSeekBar.setVisibility(View.GONE);
            mShowArrowView.setVisibility(View.VISIBLE);

            // Posts 0, which equals View.VISIBLE, for the camera-setting layout;
            // showOrHideScrollLayout posts the same event with a View visibility constant.
            SparseArray<Object> array = new SparseArray<>(1);
            array.put(0, 0);
            RxBus.get().post(RxBusConstant.CLICK_HIDE_CAMERA_SETTING_LAYOUT, array);
        } else if (id == R.id.follow_show_arrow_bt) {
            // Reopens only the bottom bar; the scroll panel and speed bar stay hidden until a
            // value panel is tapped.
            mScrollLayout.setVisibility(View.GONE);
            mFollowBottomRootLayou.setVisibility(View.VISIBLE);
            mMiddleSeekBar.setVisibility(View.GONE);
            mShowArrowView.setVisibility(View.GONE);
        } else if (id == R.id.follow_normal_mode_iv) {
            // Re-tapping the normal icon while already in normal mode with avoidance on (modeCode
            // is checked before it is reassigned below) reopens the avoidance dialog and, when not
            // recording, checks the resolution with a warning.
            if (modeCode == 21 && CameraUtil.isOpen(barrierFlag, 2)) {
                avoidanceDialog.show();
                avoidanceDialog.setToggleChecked(true);
                avoidanceDialog.setSelectEnable(true);
                if (!CameraUtil.isRecording()) {
                    LogUtils.d(TAG, "recording........");
                    checkResolution(true);
                }
            }
            // The command value comes from subModeCode: 0 sends 1 and 1 sends 4; the parallel and
            // lock icons use 2/5 and 3/6 in the same way.
            if (subModeCode == 0) {
                LogTestStuf.w(TAG, "=========111111");
                SmartFollowManager.getInstance().setFollowParams(4, 1);
            } else if (subModeCode == 1) {
                LogTestStuf.w(TAG, "=========222222");
                SmartFollowManager.getInstance().setFollowParams(4, 4);
            }
            // modeCode changes at once, but icons are redrawn only when the manager confirms type
            // 4 and dealWithMessage runs switchModeViews.
            modeCode = 21;
        } else if (id == R.id.follow_parallel_mode_iv) {   //平行跟随模式
            if (subModeCode == 0) {
                LogTestStuf.w(TAG, "=========333333");
                SmartFollowManager.getInstance().setFollowParams(4, 2);
            } else if (subModeCode == 1) {
                LogTestStuf.w(TAG, "=========444444");
                SmartFollowManager.getInstance().setFollowParams(4, 5);
            }
            modeCode = 22;
        } else if (id == R.id.follow_lock_mode_iv) {       //锁定跟随模式
            if (subModeCode == 0) {
                LogTestStuf.w(TAG, "=========555555");
                SmartFollowManager.getInstance().setFollowParams(4, 3);
            } else if (subModeCode == 1) {
                LogTestStuf.w(TAG, "=========666666");
                SmartFollowManager.getInstance().setFollowParams(4, 6);
            }
            modeCode = 23;
        } else if (id == R.id.follow_start_stop) { //开始与停止
            Log.d(TAG, "onClick: mFollowModeStart = " + mFollowModeStart + ", isClickMode = " + isClickMode);
            // Starting needs a target: isClickMode is true only after a non-empty track list
            // arrived, otherwise a toast is shown. Stopping sends 0 and schedules one resend
            // check.
            if (!mFollowModeStart) {
                if (isClickMode) {
                    SmartFollowManager.getInstance().setFollowParams(5, 1);
                } else {
                    ToastUtils.shortToast(R.string.AP03_Msg_184);
                }
            } else {
                SmartFollowManager.getInstance().setFollowParams(5, 0);
                checkAndReSend(0);
            }
        } else if (id == R.id.follow_photo_media) { //媒体库
            // The media library opens only while the AP03 link reports connected; otherwise a
            // centred toast is shown.
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            ARouter.getInstance().build("/media/mediaLibActivity").navigation();
        } else if (id == R.id.follow_distance_layout) {
            showOrHideScrollLayout(0);
        } else if (id == R.id.follow_height_layout) {    //调整高度
            showOrHideScrollLayout(1);
        } else if (id == R.id.follow_speed_layout) {
            showOrHideScrollLayout(2);
        }
    }

    /**
     * Toggles which value panel is open, with mModeType as the state: tapping the open panel
     * closes it (back to -1), tapping another switches to it. For speed,
     * showScrollLayoutByIndex(2) shows the middle bar and the scroll layout is then hidden again,
     * so only the bar remains.
     */
    private void showOrHideScrollLayout(int type) {
        if (type == 0) {
            if (mModeType == -1) {
                mModeType = 0;
                showScrollLayoutByIndex(0);
            } else if (mModeType == 0) {
                mModeType = -1;
                mScrollLayout.setVisibility(View.INVISIBLE);
            } else if (mModeType == 1) {
                mModeType = 0;
                showScrollLayoutByIndex(0);
            } else if (mModeType == 2) {
                mModeType = 0;
                showScrollLayoutByIndex(0);
            }
        } else if (type == 1) {
            if (mModeType == -1) {
                mModeType = 1;
                showScrollLayoutByIndex(1);
            } else if (mModeType == 0) {
                mModeType = 1;
                showScrollLayoutByIndex(1);
            } else if (mModeType == 1) {
                mModeType = -1;
                mScrollLayout.setVisibility(View.INVISIBLE);
            } else if (mModeType == 2) {
                mModeType = 1;
                showScrollLayoutByIndex(1);
            }
        } else if (type == 2) { // speed
            if (mModeType == -1) {
                mModeType = 2;
                showScrollLayoutByIndex(2);
                mScrollLayout.setVisibility(View.INVISIBLE);
            } else if (mModeType == 0) {
                mModeType = 2;
                showScrollLayoutByIndex(2);
                mScrollLayout.setVisibility(View.INVISIBLE);
            } else if (mModeType == 1) {
                mModeType = 2;
                showScrollLayoutByIndex(2);
                mScrollLayout.setVisibility(View.INVISIBLE);
            } else if (mModeType == 2) {
                mModeType = -1;
                mScrollLayout.setVisibility(View.INVISIBLE);
                mMiddleSeekBar.setVisibility(View.INVISIBLE);
            }
        } else {
            Log.d("SmartFollowFragment", "什么都不做");
        }
        // The camera-setting layout gets VISIBLE only when nothing is open: closing the distance
        // panel leaves mModeType -1 with both views INVISIBLE, so VISIBLE is posted; opening any
        // panel posts INVISIBLE.
        SparseArray<Object> array = new SparseArray<>(1);
        int visibility = View.INVISIBLE;
        if (mMiddleSeekBar.getVisibility() == View.INVISIBLE &&
                mScrollLayout.getVisibility() == View.INVISIBLE && mModeType == -1) {
            visibility = View.VISIBLE;
            LogUtils.e(TAG, "  i==" + mModeType);
        }
        array.put(0, visibility);
        RxBus.get().post(RxBusConstant.CLICK_HIDE_CAMERA_SETTING_LAYOUT, array);
        // Highlights the panel for the new mModeType; -1 falls to the else branch and darkens all
        // three.
        setBottomItemBg(mModeType);
    }

    /**
     * Shows the scroll layout and exactly one of the distance list, height list or speed bar; any
     * other index hides all three.
     */
    private void showScrollLayoutByIndex(int index) {
        mScrollLayout.setVisibility(View.VISIBLE);
        mScrollValueiewDistance.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        mScrollValueiewHight.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        mMiddleSeekBar.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Distance lists 3 to 40 and height 3 to 120; these bounds match the +3 offset in onItemSelect
     * and the labels set in onSmartFunctionData.
     */
    private void initScrollViewsData() {
        mScrollValueiewDistance.setDatas(getScrollDataList(3, 40));
        mScrollValueiewHight.setDatas(getScrollDataList(3, 120));
    }

    /**
     * Builds min..max as strings, padded by two empty entries at each end; for 3..40 that is 38
     * values plus 4 blanks, 42 entries. min above max gives only the four blanks.
     */
    public List<String> getScrollDataList(int min, int max) {
        List<String> cityList = new ArrayList<>();
        cityList.add("");
        cityList.add("");
        for (int i = min; i <= max; i++) {
            String city = String.valueOf(i);
            cityList.add(city);
        }
        cityList.add("");
        cityList.add("");
        return cityList;
    }

    //改变跟随模式时底部条目的状态
    void setBottomItemBg(int itempos) {
        // Paints the selected panel (0 distance, 1 height, 2 speed) with the highlight colour and
        // the other two dark; any other value darkens all three.
        if (itempos == 0) {
            mFollowDisatanceLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_circle_triang_color));
            mFollowHeightLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mFollowSpeedLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
        } else if (itempos == 1) {
            mFollowDisatanceLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mFollowHeightLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_circle_triang_color));
            mFollowSpeedLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
        } else if (itempos == 2) {
            mFollowDisatanceLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mFollowHeightLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mFollowSpeedLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_circle_triang_color));
        } else {
            mFollowDisatanceLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mFollowHeightLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
            mFollowSpeedLayout.setBackgroundColor(getResources().getColor(R.color.aircraft_90_black));
        }
    }

    /**
     * Adds 3 so positions count from the list minimum: distance position 7 sends 10 as type 1,
     * height position 7 sends 10 as type 0. With no panel open (-1) or speed (2) nothing is sent.
     */
    @Override
    public void onItemSelect(int position) {  //滚动选择距离和高度
        if (mModeType == 0) {
            SmartFollowManager.getInstance().setFollowParams(1, position + 3);
        } else if (mModeType == 1) {
            SmartFollowManager.getInstance().setFollowParams(0, position + 3);
        }
    }

    @Override
    public void onSeekChanged(float seekLeftValue, float seekRightValue, MiddleSeekBar middleSeekBar) {
        // 拖动轴时，
    }

    @Override
    public void onSeekStopped(float seekleftvlaue, float seekRightValue, MiddleSeekBar middleSeekBar) {
        // 停止滑动轴时 调用的数据接口
        com.selvovan.base.utils.Log.w("onekey_follow_sam", "=======滑动轴===" + seekleftvlaue);
        // Scales the bar value to -1..1: stopping at 50 sends 0.5 as velocity type 2. Only the
        // left value is used.
        SmartFollowManager.getInstance().setFollowVelocity(2, seekleftvlaue / 100);
    }


    @Override
    public void onTouchView(int x, int y, int width, int height) {
        // Normalises the touch rectangle to the camera surface: x 480 on a 1920-wide surface gives
        // 0.25; width and height are divided the same way, so the manager receives fractions of
        // the frame.
        float start_x = (float) x / CameraManager.getInstance().getLocalSurfaceWidth();
        float start_y = (float) y / CameraManager.getInstance().getLocalSurfaceHeight();
        float end_x = (float) width / CameraManager.getInstance().getLocalSurfaceWidth();
        float end_y = (float) height / CameraManager.getInstance().getLocalSurfaceHeight();
        SmartFollowManager.getInstance().setVisionTrack(start_x, start_y, end_x, end_y);
    }

    /**
     * Takes detection results for the overlay and drops isClickMode. After a confirmed start
     * (isStartFollow 1) the first detection update resets the button icon, shows a toast, disables
     * touch, re-arms isWaterFollow and re-enables media.
     */
    public void updateTouchRectangleView(long timestamp, float[] x, float[] y, float[] w, float[] h, float[] confidence, short[] sort, int countNum) {
        if (mTouchRectangleView != null) {
            mTouchRectangleView.getVisionDetectInfo(x, y, w, h, countNum);
        }
        isClickMode = false; // 框选之后 将isClickMode 设置成false
        if (isStartFollow == 1) {
            mFollowStartStopIv.setImageResource(R.mipmap.aircraft_surround_continue);
            isStartFollow = 0;
            ToastUtils.shortToast(R.string.AP03_TakeoffAndlanding_15);
            mTouchRectangleView.isNeedTouch = false;
            isWaterFollow = true;
            RxBus.get().post(RxBusConstant.SET_WATER_FOLLOW_ENABLE_MEDIA);
        }
    }

    /**
     * Non-empty track points set isClickMode, which unlocks the start button. In water mode (21
     * with sub mode 1) the first track while isWaterFollow is true starts following with a resend
     * check, then clears the flag until updateTouchRectangleView re-arms it.
     */
    public void updateTouchRectangleViewTrack(List<Float> xPoints) {
        if (mTouchRectangleView != null) {
            mTouchRectangleView.getVisionTrackInfo(xPoints);
        }
        if (!xPoints.isEmpty()) {
            isClickMode = true;
        }

        //水面跟随模式下收到跟踪目标后自动开始跟随
        if (isWaterFollow){
            if (modeCode == 21 && subModeCode == 1) {
                SmartFollowManager.getInstance().setFollowParams(5, 1);
                checkAndReSend(1);
                isWaterFollow = false;
            }
        }
    }

    /**
     * Waits 500 ms on the fragment handler and resends the start/stop command once. It
     * resends only if followStatus, set by onSetParmasResultSuccess, has not reached the requested
     * status by then.
     */
    private void checkAndReSend(final int status) {
        smartFollowHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Compares against the latest confirmed status, so a confirmation arriving within
                // the 500 ms cancels the resend.
                if (followStatus != status) {
                    SmartFollowManager.getInstance().setFollowParams(5, status);
                }
            }
        }, 500);
    }

    /**
     * Type 4 and 5 confirmations are forwarded as message codes 4 and 5; followStatus is written
     * before the message is sent so dealWithMessage sees the new value. Other types are ignored.
     */
    @Override
    public void onSetParmasResultSuccess(int mode, int followState) {
        Log.d(TAG, "onSetParmasResultSuccess: type = " + mode + ", status = " + followState);
        if (mode == 4) {  // switch mode
            smartFollowHandler.sendEmptyMessage(mode);
        } else if (mode == 5) { //start and stop
            this.followStatus = followState;
            smartFollowHandler.sendEmptyMessage(mode);
        }
    }

    @Override
    public void onSetParmasResultFailed(int mode, int followState) {
        // Any failed command becomes SET_SMART_PARAMA_FAILED, whatever its type and state.
        smartFollowHandler.sendEmptyMessage(SET_SMART_PARAMA_FAILED);
    }

    /**
     * Follow data from the manager: returns early when detached, then updates views on the UI
     * thread. Only the visible panel is refreshed; distanceT drives the distance list position (10
     * becomes item 7) and hight the height list, while distanceF fills the distance text.
     */
    @Override
    public void onSmartFunctionData(float speed, float hight, float distanceF, float distanceT, int type) {
        if (getActivity() == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            if (mScrollValueiewDistance.getVisibility() == View.VISIBLE && mScrollValueiewDistance != null && mScrollLayout.getVisibility() == View.VISIBLE) {
                minValueText.setText(String.valueOf(3));
                maxValueText.setText(String.valueOf(40));
                mScrollValueiewDistance.setCurrentItem((int) distanceT - 3);
            }
            if (mScrollValueiewHight.getVisibility() == View.VISIBLE && mScrollValueiewHight != null && mScrollLayout.getVisibility() == View.VISIBLE) {
                minValueText.setText(String.valueOf(3));
                maxValueText.setText(String.valueOf(120));
                mScrollValueiewHight.setCurrentItem((int) hight - 3);
            }
            if (mMiddleSeekBar.getVisibility() == View.VISIBLE && mMiddleSeekBar != null) {
                com.selvovan.base.utils.Log.w("onekey_follow_sam", "=======滑动轴赋值===" + speed);
                // A speed of 0.35 sets the bar to 35; an unchanged speed skips setValue.
                if (speed != lastSpeed) {
                    mMiddleSeekBar.setValue(speed * 100, true);
                    lastSpeed = speed;
                }
            }

            if (mFollowDistanceValue != null) {
                // distanceF is passed through NumUtil.scaleFloor with one digit before display.
                mFollowDistanceValue.setText(String.valueOf(NumUtil.scaleFloor(distanceF, 1)));
            }
        });
    }

    /**
     * Shows the reported actual height, passed through NumUtil.scaleFloor with one digit, on the
     * UI thread.
     */
    @Override
    public void onSmartFunctionActuaHight(float actuahight) {
        requireActivity().runOnUiThread(() -> {
            if (mFollowHeightValue != null) {
                mFollowHeightValue.setText(String.valueOf(NumUtil.scaleFloor(actuahight, 1)));
            }
        });
    }

    /**
     * Same path as the height callback, for the actual speed text.
     */
    @Override
    public void onSmartFunctionActuaSpeed(float actuaspeed) {
        requireActivity().runOnUiThread(() -> {
            if (mFollowSpeedValue != null) {
                mFollowSpeedValue.setText(String.valueOf(NumUtil.scaleFloor(actuaspeed, 1)));
            }
        });
    }

    /**
     * Passes each message, together with the fragment handed to BaseHandleReference, to
     * dealWithMessage.
     */
    private static class SmartFollowHandler extends BaseHandleReference<SmartFollowFragment> {

        public SmartFollowHandler(SmartFollowFragment activity) {
            super(activity);
        }

        @Override
        public void referenceHandleMessage(SmartFollowFragment activity, Message msg) {
            activity.dealWithMessage(msg);
        }
    }

    /**
     * Codes 4 and 5 come from onSetParmasResultSuccess; CHECK_RESOLUTION from
     * onSetGetIntParamDate; POST_MSG_TO_SHOW from checkResolution.
     */
    private void dealWithMessage(Message msg) {
        switch (msg.what) {
            case 4:
                switchModeViews();
                break;
            case 5:
                Log.d(TAG, "dealWithMessage: followStatus = " + followStatus);
                // Media is enabled when stopped (0) and disabled when following (1); any other
                // status changes nothing in this case.
                if (followStatus == 0){
                    RxBus.get().post(RxBusConstant.SET_WATER_FOLLOW_ENABLE_MEDIA);
                }else if (followStatus == 1){
                    RxBus.get().post(RxBusConstant.SET_WATER_FOLLOW_DISABLE_MEDIA);
                }
                // Stopped: play icon, a new track is needed before the next start, and the overlay
                // stops taking touches.
                if (followStatus == 0) {
                    mFollowStartStopIv.setImageResource(R.mipmap.aircraft_surround_continue);
                    mFollowModeStart = false;
                    mTouchRectangleView.setVisibility(View.VISIBLE);
                    isClickMode = false;
                    mTouchRectangleView.isNeedTouch = false;
                } else if (followStatus == 1) {
                    // Following: stop icon, touch enabled, and isStartFollow 1 so the next
                    // detection update reverts the button; an analytics event named after modeCode
                    // is sent through MobclickAgent.
                    mFollowStartStopIv.setImageResource(R.mipmap.aircraft_surround_stop);
                    mFollowModeStart = true;
                    mTouchRectangleView.setVisibility(View.VISIBLE);
                    isStartFollow = 1;
                    mTouchRectangleView.isNeedTouch = true;
                    if (modeCode == 21){
                        MobclickAgent.onEvent(getContext(), "AP03_D_AI_Trace", UmengUtils.getLogBpHookMap("AP03_D_AI_Trace", "", "", ""));
                    } else if (modeCode == 22){
                        MobclickAgent.onEvent(getContext(), "AP03_D_AI_Parallel", UmengUtils.getLogBpHookMap("AP03_D_AI_Parallel", "", "", ""));
                    } else if (modeCode == 23){
                        MobclickAgent.onEvent(getContext(), "AP03_D_AI_Spotlight", UmengUtils.getLogBpHookMap("AP03_D_AI_Spotlight", "", "", ""));
                    }
                }
                break;

            case UPDATE_DIALOG_MODE:
                // arg1 holds the selection for the avoidance dialog, applied only while it is
                // showing.
                int barrierTag = msg.arg1;
                if (avoidanceDialog != null && avoidanceDialog.isShowing()) {
                    avoidanceDialog.setSelect(barrierTag);
                }
                break;

            case SHOW_DIALOG:
                // Shows the dialog with the toggle on and the selector enabled, as the normal-icon
                // tap does.
                avoidanceDialog.show();
                avoidanceDialog.setToggleChecked(true);
                avoidanceDialog.setSelectEnable(true);
                break;

            case CHECK_RESOLUTION:
                checkResolution(true);
                break;

            case POST_MSG_TO_SHOW:
                // obj must be a HoverMessage; checkResolution builds the message this way.
                HoverMessage obj = (HoverMessage) msg.obj;
                LiveDataBusX.getInstance().with("avoid_follow_warning", HoverMessage.class).postValue(obj);
                break;

            default:
                break;
        }
    }

    /**
     * Clears the camera's in-follow flag set in initData, resets the start and target flags and
     * unregisters from RxBus before the views go.
     */
    @Override
    public void onDestroyView() {
        LogUtils.d(TAG, "onDestroyView: ");
        CameraManager.getInstance().setInNormalFollow(false);
        resetData();
        RxBus.get().unRegister(this);
        super.onDestroyView();
    }

    private void resetData() {
        mFollowModeStart = false;
        isClickMode = false;
    }

    /**
     * Handles only MPC_AVOI_ON replies with SUCCESS. The value is cached even while recording, but
     * the resolution check is then skipped; otherwise avoidance on in normal non-water mode posts
     * CHECK_RESOLUTION so checkResolution runs on the handler.
     */
    @Override
    public void onSetGetIntParamDate(String cmd, String accpt, String paramKey, int paramValue) {
        if (paramKey.equals("MPC_AVOI_ON") && accpt.equals("SUCCESS")) {
            barrierFlag = paramValue;
            Log.d(TAG, "onSetGetIntParamDate: " + barrierFlag);
            if (CameraUtil.isRecording()) {
                Log.d(TAG, "CameraUtil.isRecording(): " + CameraUtil.isRecording());
                return;
            }
            Log.d(TAG, "onSetGetIntParamDate: " + barrierFlag + " ，跟随避障开启 = " + CameraUtil.isOpen(barrierFlag, 2));

            //跟随避障开启时检查分辨率
            if (CameraUtil.isOpen(barrierFlag, 2) && subModeCode == 0 && modeCode == 21) {
                smartFollowHandler.sendEmptyMessage(CHECK_RESOLUTION);
            }
        }
    }

    @Override
    public void onSetGetLongParamDate(String cmd, String accpt, String paramKey, long paramValue) {

    }

    @Override
    public void onSetGetFloatParamDate(String cmd, String accpt, String paramKey, float paramValue) {

    }

    /**
     * Sizes the touch overlay to the camera surface size reported by CameraManager and centres it
     * horizontally in the root ConstraintLayout; does nothing when mTouchRectangleView is null.
     */
    public void changeTouchViewSize() {
        int localSurfaceWidth = CameraManager.getInstance().getLocalSurfaceWidth();
        int localSurfaceHeight = CameraManager.getInstance().getLocalSurfaceHeight();
        if (mTouchRectangleView != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTouchRectangleView.getLayoutParams();
            layoutParams.width = localSurfaceWidth;
            layoutParams.height = localSurfaceHeight;
            mTouchRectangleView.setLayoutParams(layoutParams);
            mTouchRectangleView.setWidthAndHeight(localSurfaceWidth, localSurfaceHeight);
            ConstraintLayout layout = findViewById(R.id.root);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(layout);
            constraintSet.centerHorizontally(mTouchRectangleView.getId(), ConstraintSet.PARENT_ID);
            constraintSet.applyTo(layout);

        }
    }

    /**
     * Replaces specific current resolution codes: 10, 9 or 1 become 0, and 25, 26 or 21 become 22;
     * any other code is left alone. With isSend, a hover warning is queued through
     * POST_MSG_TO_SHOW before the switch.
     */
    private void checkResolution(boolean isSend) {
        int currentPhotoOrVideo = CameraManager.getInstance().getCameraCurrentResolution();
        if (currentPhotoOrVideo == 10 || currentPhotoOrVideo == 9 || currentPhotoOrVideo == 1) {
            //切换到跟随可用的录像分辨率
            if (isSend) {
                HoverMessage hoverMessage1 = new HoverMessage(4, getString(R.string.AP03_Msg_212));
                Message obtain = smartFollowHandler.obtainMessage();
                obtain.obj = hoverMessage1;
                obtain.what = POST_MSG_TO_SHOW;
                smartFollowHandler.sendMessage(obtain);
            }
            CameraManager.getInstance().setVedioResolution(0);
        } else if (currentPhotoOrVideo == 25 || currentPhotoOrVideo == 26 || currentPhotoOrVideo == 21) {
            //切换到跟随可用的录像分辨率
            if (isSend) {
                HoverMessage hoverMessage1 = new HoverMessage(4, getString(R.string.AP03_Msg_212));
                Message obtain = smartFollowHandler.obtainMessage();
                obtain.obj = hoverMessage1;
                obtain.what = POST_MSG_TO_SHOW;
                smartFollowHandler.sendMessage(obtain);
            }
            CameraManager.getInstance().setVedioResolution(22);
        }
    }

    /**
     * Starts true so the first track in water mode can auto-start follow;
     * updateTouchRectangleViewTrack clears it and updateTouchRectangleView sets it again.
     */
    private boolean isWaterFollow = true;
    /**
     * Branches on the camera status code: 2 calls CameraUtil.canInFollow, 1 applies the resolution
     * from checkResolutionAndChange30 unless it returns -1, and 0 with photo size 0 sets photo
     * resolution 1.
     */
    private void checkInWaterFollowMode() {
        // 根据相机当前状态调整分辨率
        int cameraCurrentStatus = CameraManager.getInstance().getCameraCurrentStatus();
        if (cameraCurrentStatus == 2) {
            //是否可以切换 跟随模式
            CameraUtil.canInFollow();
        }
        if (cameraCurrentStatus == 1) { //录像状态 判断不同分辨率的状态 auto切换
            int resolution = CameraUtil.checkResolutionAndChange30();
            if (resolution != -1) {
                CameraManager.getInstance().setVedioResolution(resolution);
            }
        }
        if (cameraCurrentStatus == 0 && CameraManager.getInstance().getCameraPhotoSize() == 0) {
            CameraManager.getInstance().setPhotoResolution(1);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * A flight-mode report of POSCTL, TRIPLE or FAST posts RESET_NORAML_FOLLOW_MODE; any other
     * mode posts nothing.
     */
    @Override
    public void setCurrentMode(String currentMode,String assistedFlightModeStr) {
        if (currentMode.equals("POSCTL") || currentMode.equals("TRIPLE") || currentMode.equals("FAST")){
            RxBus.get().post(RxBusConstant.RESET_NORAML_FOLLOW_MODE);
        }
    }

    /**
     * Removes the manager, overlay and Ap03Manager listeners registered in initData and
     * setListener.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: SmartFollow");
        SmartFollowManager.getInstance().removeListener(this);
        mTouchRectangleView.removeListener(this);
        Ap03Manager.getInstance().removeCurrentModeListener(this);
        Ap03Manager.getInstance().removeUpAndDownIntParamListener(this);
        super.onDestroy();
    }

}
