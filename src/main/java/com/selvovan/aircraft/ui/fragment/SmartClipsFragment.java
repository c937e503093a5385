/*
 * Runs the one-key smart clip screen for the aircraft camera. The user picks one of five sub-modes
 * (index 0 to 4), sets a retreat distance on a seekbar, toggles the orbit direction and draws a
 * tracking box. The start button then runs a short countdown, and only when it ends is the
 * sub-mode sent through SmartClipsManager. The manager's callbacks store values in fields such as
 * distance, oriValue, currentMode and currentSubMode, then post a message code to
 * smartClipsrHandler. dealWithMessage reads those fields back to update the views and the shared
 * flags isStartClips and isClickMode. Visibility changes for other screens go out as RxBus posts
 * that all reuse the one SparseArray in data.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.aircraft.R;
import com.selvovan.aircraft.smart.SmartClipsManager;
import com.selvovan.aircraft.ui.views.TouchRectangleView;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.base.BaseHandleReference;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.Log;
import com.selvovan.base.utils.SoundPoolUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.base.utils.WarnUtil;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03SysWarnListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description AP03智能工具箱
 */

public class SmartClipsFragment extends BaseFragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, SmartClipsManager.SmartClipsInterface, TouchRectangleView.ThouchGuideListener, Ap03SysWarnListener {

    /**
     * Message codes posted by the manager callbacks and switched on in dealWithMessage. Each
     * callback writes its field before posting, so the handler reads the value that came with that
     * callback. The codes must stay distinct.
     */
    private static final int SET_CLIPS_DISTANCE_SUCCESS = 0;
    private static final int GET_CLIPS_DISTANCE_SUCCESS = 1;
    private static final int SET_CLIPS_DISTANCE_FAILED = 2;
    private static final int GET_CURRENT_MODE_SUCCESS = 3;
    private static final int RUN_SMART_CLIPS_SUCCESS = 4;
    private static final int RUN_SMART_CLIPS_FAILED = 5;
    private static final int CANCEL_SMART_CLIPS = 6;
    private static final int GET_SURROUDN_DIRECTION_SUCCESS = 7;
    private static final int SET_SURROUDN_DIRECTION_SUCCESS = 8;
    private static final int OUT_LIMIT_CANCEL_CLIPS = 9;
    private static final int GET_CLIPS_DISTANCE_FAILED = 10;
    private static final int SET_SURROUDN_DIRECTION_FAILED = 11;
    private static final int GET_SURROUDN_DIRECTION_FAILED = 12;

    private ImageView hideMenuImg;//返回
    private ImageView clipsFunctionMenuImg;//功能选择按钮图标
    private TextView clipsFunctionMenuText;//功能选择按钮文字
    private LinearLayout clipsFunctionMenu;//功能选择按钮
    private ImageView mStartOrStopImg;//开始与停止
    private RelativeLayout mDistanceLayout;//回退距离设置
    private TextView mSetDistanceValue;//回退距离
    private RelativeLayout mClockWise;//顺时针
    private RelativeLayout mAntiClockWise;//逆时针
    private ImageView mSurroundImg;//圆周运动方向
    private TextView mSurroundText;//圆周运动方向
    private LinearLayout mFunctionMenuLayout;//功能设置
    private RelativeLayout mSmartRecessLayout;//智能 回退
    private RelativeLayout mSmartSurroundLayout;//智能 绕圈
    private RelativeLayout mSmartScrewLayout;//智能 螺旋
    private RelativeLayout mSmartEllipseLayout;//智能 椭圆
    private RelativeLayout mSmartToweringLayout;//智能 升高
    /**
     * Progress is an offset from 15 metres. Progress 0 means 15 m and progress 20 means 35 m, and
     * every read or write of the seekbar adds or subtracts that 15.
     */
    private AppCompatSeekBar scollSelectView;//滚动条
    private RelativeLayout mSeekbarLayout;//seekbar滚动条
    private TouchRectangleView mTouchRectangleView;//选框手势
    private ImageView mMediaImg;//媒体回放（相册图标）
    private RelativeLayout mClipsMenuLayout;//一键短片菜单布局
    private ImageView mShowMenu;//显示菜单按钮
    private TextView mRecessDistanceText;
    private TextView mCountDownTime;

    private SmartClipsManager smartClipsManager;
    /**
     * Sub-mode index used by setMenuViewIcon and sent by setChildMode when the countdown ends: 0
     * recess, 1 surround, 2 screw, 3 towering, 4 ellipse. It stays -1 when no "mode_clips"
     * argument is given, and setMenuViewIcon then changes no icon.
     */
    private int modeCode = -1;//子模式
    /**
     * Raw seekbar progress, without the 15 m offset. It is applied only when a drag ends, and a
     * failed distance upload resends it plus 15.
     */
    private int distanceValue;
    /**
     * Distance in metres last reported by the manager. It is written in setTiltDistance and read
     * as an int in the handler, so 35.8 shows as 35.
     */
    private float distance;
    /**
     * Orbit direction last reported by the manager: 0 shows the anti-clockwise icon and 1 the
     * clockwise one. Clicks and failed uploads send the opposite value, and any other value sends
     * nothing.
     */
    private int oriValue;
    /**
     * Height reported by getCurrentHight. The start button works only while it is above 3; it
     * stays 0 until the first report, which blocks starting.
     */
    private float currentHeight;
    private boolean isStartClips;//是否已开始一键短片
    /**
     * Ready flag for starting. It is set only when a non-empty track list arrives and cleared when
     * detection boxes arrive, when a sub-mode is reported, and when a run ends, so the start
     * button needs a fresh track.
     */
    private boolean isClickMode;//是否允许执行
    private CountDownTimer timer;
    private SoundPoolUtils mSoundUtil;
    private String currentMode;//当前主模式
    private String currentSubMode;//当前子模式
    /**
     * Sub-mode for which an analytics event was last sent, so a repeated report of the same
     * sub-mode is not logged twice. It is reset to "" when a run ends, fails or is cancelled, so
     * the next run logs again.
     */
    private String lastSubMode = "";
    /**
     * Callbacks only post codes to this handler, and dealWithMessage does all view work from it.
     */
    private SmartClipsrHandler smartClipsrHandler = new SmartClipsrHandler(this);
    /**
     * Warning value from getSysWarnInfo. The start button checks it with WarnUtil.isWarn for codes
     * 23 and 24.
     */
    private int health;
    /**
     * One array reused for every RxBus post. Key 0 and key 1 hold visibility flags, and key 2
     * holds the value for CHANGE_SUBMODE_NOTIFY. Keys are overwritten, not cleared, so a later
     * post still carries any key set by an earlier one.
     */
    private SparseArray<Object> data;


    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_smart_clips_layout;
    }


    /**
     * Binds every view by id. changeTouchViewSize runs last because it needs mTouchRectangleView
     * to be bound.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        hideMenuImg = (ImageView) findViewById(R.id.smart_clips_back);
        clipsFunctionMenu = (LinearLayout) findViewById(R.id.smart_clips_function_select_layout);
        mStartOrStopImg = (ImageView) findViewById(R.id.smart_clips_start_or_stop_img);
        mDistanceLayout = (RelativeLayout) findViewById(R.id.clips_recess_set_layout);
        mClockWise = (RelativeLayout) findViewById(R.id.clips_clockwise_layout);
        mAntiClockWise = (RelativeLayout) findViewById(R.id.clips_anti_clockwise_layout);
        mSurroundText = (TextView) findViewById(R.id.clips_surround_text);
        mSurroundImg = (ImageView) findViewById(R.id.clips_clockwise_img);
        mFunctionMenuLayout = (LinearLayout)findViewById(R.id.smart_function_set_layout);
        clipsFunctionMenuImg = (ImageView)findViewById(R.id.smart_clips_function_select_img);
        clipsFunctionMenuText = (TextView)findViewById(R.id.smart_clips_function_select_text);
        mSmartRecessLayout = (RelativeLayout)findViewById(R.id.smart_function_recess_layout);
        mSmartSurroundLayout = (RelativeLayout)findViewById(R.id.smart_function_surround_layout);
        mSmartScrewLayout = (RelativeLayout)findViewById(R.id.smart_function_screw_layout);
        mSmartEllipseLayout = (RelativeLayout)findViewById(R.id.smart_function_ellipse_layout);
        mSmartToweringLayout = (RelativeLayout)findViewById(R.id.smart_function_towering_layout);
        scollSelectView = (AppCompatSeekBar)findViewById(R.id.smart_function_seekbar);
        mSetDistanceValue = (TextView)findViewById(R.id.seekbar_set_value);
        mSeekbarLayout = (RelativeLayout)findViewById(R.id.smart_function_set_scroll_layout);
        mTouchRectangleView = (TouchRectangleView) findViewById(R.id.touch_clips_view);
        mMediaImg = (ImageView)findViewById(R.id.clips_media_img);
        mClipsMenuLayout = (RelativeLayout)findViewById(R.id.aircraft_smart_clips_menu);
        mShowMenu = (ImageView)findViewById(R.id.clips_show_arrow_bt);
        mRecessDistanceText = (TextView)findViewById(R.id.recess_distance_text);
        mCountDownTime = (TextView) findViewById(R.id.count_down_time);//设置倒计时
        changeTouchViewSize();//修改选框的宽高
    }

    /**
     * Reads the starting sub-mode from the arguments and resets the manager. It sends a 15 m
     * retreat distance to match seekbar progress 0. data is created here, and onClick and the
     * handler post it, so this must run before any click or callback arrives.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            modeCode = getArguments().getInt("mode_clips", -1);
        }
        mSoundUtil = SoundPoolUtils.getInstance(getActivity());
        android.util.Log.d("onekey_clips_nemo", "第六步 进入一键短片主页面获取角标" + modeCode);
        //设置对应的按钮图标
        setMenuViewIcon(modeCode);
        smartClipsManager = SmartClipsManager.getInstance();
        smartClipsManager.initDate();//初始化
        smartClipsManager.setTiltDistance(15);
        scollSelectView.setProgress(0);
        // One-shot java.util.Timer: after 500 ms it sends orbit direction 1, then cancels itself
        // so its background thread ends after that single run.
        final Timer roiTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                smartClipsManager.setROIParamer(1);
                roiTimer.cancel();
            }
        };
        roiTimer.schedule(task, 500);
        data = new SparseArray<>(3);
    }

    /**
     * Registers this fragment as listener for the views, the seekbar, the manager, the touch
     * overlay and system warnings. It calls smartClipsManager, so it relies on initData having
     * created it, and onDestroy undoes the non-view registrations.
     */
    @Override
    protected void setListener() {
        super.setListener();
        hideMenuImg.setOnClickListener(this);
        clipsFunctionMenu.setOnClickListener(this);
        mStartOrStopImg.setOnClickListener(this);
        mDistanceLayout.setOnClickListener(this);
        mClockWise.setOnClickListener(this);
        mAntiClockWise.setOnClickListener(this);
        mSmartRecessLayout.setOnClickListener(this);
        mSmartSurroundLayout.setOnClickListener(this);
        mSmartScrewLayout.setOnClickListener(this);
        mSmartEllipseLayout.setOnClickListener(this);
        mSmartToweringLayout.setOnClickListener(this);
        scollSelectView.setOnSeekBarChangeListener(this);
        smartClipsManager.setSmartClipsInterface(this);
        mTouchRectangleView.setThouchGuideListener(this);
        mMediaImg.setOnClickListener(this);
        hideMenuImg.setOnClickListener(this);
        mShowMenu.setOnClickListener(this);
        Ap03Manager.getInstance().addAp03SysWarnListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles every click by view id. The local Integers are the flags placed in data: 0 hide, 1
     * show, 2 invisible.
     */
    @Override
    public void onClick(View v) {
        Integer hide = 0;
        Integer show = 1;
        Integer invisible = 2;
        // Collapses the clip menu to the arrow button, closes any open sub-panel, and posts hide
        // for key 0 and invisible for key 1.
        if(v.getId() == R.id.smart_clips_back){
            mClipsMenuLayout.setVisibility(View.GONE);
            mShowMenu.setVisibility(View.VISIBLE);
            if(mSeekbarLayout.getVisibility() == View.VISIBLE){
                mSeekbarLayout.setVisibility(View.GONE);
            }
            if(mFunctionMenuLayout.getVisibility() == View.VISIBLE){
                mFunctionMenuLayout.setVisibility(View.GONE);
            }
            data.put(0, hide);
            data.put(1, invisible);
            RxBus.get().post(RxBusConstant.SHOW_HIDE_BOTTOM_PARAM, data);
        }else if(v.getId() == R.id.clips_show_arrow_bt){
            mClipsMenuLayout.setVisibility(View.VISIBLE);
            mShowMenu.setVisibility(View.GONE);
            data.put(0, show);
            data.put(1, invisible);
            RxBus.get().post(RxBusConstant.SHOW_HIDE_BOTTOM_PARAM, data);
        }else if(v.getId() == R.id.smart_clips_function_select_layout){
            if(!smartClipsManager.isClipsMode()){
                if(mFunctionMenuLayout.getVisibility() == View.GONE){
                    mFunctionMenuLayout.setVisibility(View.VISIBLE);
                    if(mSeekbarLayout.getVisibility() == View.VISIBLE){
                        mSeekbarLayout.setVisibility(View.GONE);
                    }
                }else{
                    mFunctionMenuLayout.setVisibility(View.GONE);
                }
            }else{
                ToastUtils.shortToast(R.string.AP03_Msg_183);
            }
        }else if(v.getId() == R.id.smart_clips_start_or_stop_img){
            if(currentHeight > 3){
                // Start checks run in order: warning 23, then warning 24, then free storage. The
                // first failure returns early, and each warning posts key 2 as 0 or 1 on
                // CHANGE_SUBMODE_NOTIFY.
                if(!isStartClips){
                    //开启一键短片
                    if (WarnUtil.isWarn(health, 23)) {
                        data.put(2, hide);
                        RxBus.get().post(RxBusConstant.CHANGE_SUBMODE_NOTIFY, data);
                        return;
                    }else if(WarnUtil.isWarn(health, 24)){
                        data.put(2, show);
                        RxBus.get().post(RxBusConstant.CHANGE_SUBMODE_NOTIFY, data);
                        return;
                    }else{
                        //是否有存储空间
                        if(!CameraUtil.checkStorageAvailiable()){
                            ToastUtils.shortToast(R.string.AP03_CameraSetting_66);
                            return;
                        }
                    }
                    // Only the countdown starts here. The sub-mode command is sent in the
                    // countdown's onFinish, so stopping during the countdown cancels it before
                    // anything reaches the aircraft.
                    if(isClickMode){
                        showTimeDown();
                        mStartOrStopImg.setImageResource(R.mipmap.aircraft_clips_stop_bg);
                        mMediaImg.setVisibility(View.GONE);
                        isStartClips = true;
                        mTouchRectangleView.isNeedTouch = true;
                        // The menu stays disabled until onFinish or a stop enables it again.
                        clipsFunctionMenu.setEnabled(false);
                        android.util.Log.d("onekey_clips_nemo", "执行一键短片开始");
                    }else{
                        ToastUtils.shortToast(R.string.AP03_Msg_184);
                    }
                }else{
                    //停止一键短片
                    smartClipsManager.setClipsMode();
                    mStartOrStopImg.setImageResource(R.mipmap.aircraft_clips_start_bg);
                    mMediaImg.setVisibility(View.VISIBLE);
                    hideTimeDown();
                    clipsFunctionMenu.setEnabled(true);
                    isStartClips = false;
                    mTouchRectangleView.isNeedTouch = false;
                    data.put(0, show);
                    data.put(1, show);
                    RxBus.get().post(RxBusConstant.SHOW_HIDE_BOTTOM_PARAM, data);
                    ToastUtils.shortToast(R.string.AP03_Msg_18);
                }
            }else{
                ToastUtils.shortToast(R.string.AP03_Msg_161);
            }
        }else if(v.getId() == R.id.clips_recess_set_layout){
            if(!isStartClips){
                if(mSeekbarLayout.getVisibility() == View.VISIBLE){
                    mSeekbarLayout.setVisibility(View.GONE);
                }else{
                    mSeekbarLayout.setVisibility(View.VISIBLE);
                    if(mFunctionMenuLayout.getVisibility() == View.VISIBLE){
                        mFunctionMenuLayout.setVisibility(View.GONE);
                    }
                }
            }
        }else if(v.getId() == R.id.clips_clockwise_layout){
            if(!isStartClips){
                if(oriValue == 0){
                    smartClipsManager.setROIParamer(1);
                }else if(oriValue == 1){
                    smartClipsManager.setROIParamer(0);
                }
            }
        }else if(v.getId() == R.id.smart_function_recess_layout){
            //回退
            setMenuViewIcon(0);
            modeCode = 0;
        }else if(v.getId() == R.id.smart_function_surround_layout){
            //绕圈
            setMenuViewIcon(1);
            modeCode = 1;
        }else if(v.getId() == R.id.smart_function_screw_layout){
            //螺旋
            setMenuViewIcon(2);
            modeCode = 2;
        }else if(v.getId() == R.id.smart_function_towering_layout){
            //升高
            setMenuViewIcon(3);
            modeCode = 3;
        }else if(v.getId() == R.id.smart_function_ellipse_layout){
            //椭圆
            setMenuViewIcon(4);
            modeCode = 4;
        }else if(v.getId() == R.id.clips_media_img){
            //媒体文件
            if (!GCSConnectionManager.get().isAp03Connected()) {
                ToastUtils.centerShortToast(getString(R.string.AP03_Home_2));
                return;
            }
            ARouter.getInstance().build("/media/mediaLibActivity").navigation();
        }
    }
    /**
     * 设置功能选项图标
     */
    private void setMenuViewIcon(int modeValue) {
        if(modeValue == 0){
            //退后
            clipsFunctionMenuImg.setImageResource(R.mipmap.aircraft_clips_recess_normal);
            clipsFunctionMenuText.setText(R.string.AP03_AI_64);
            mDistanceLayout.setVisibility(View.VISIBLE);
            mClockWise.setVisibility(View.GONE);
            mAntiClockWise.setVisibility(View.GONE);
        }else if(modeValue == 1){
            //绕圈
            clipsFunctionMenuImg.setImageResource(R.mipmap.aircraft_clips_surround_normal);
            clipsFunctionMenuText.setText(R.string.AP03_AI_68);
            mDistanceLayout.setVisibility(View.GONE);
            mClockWise.setVisibility(View.VISIBLE);
        }else if(modeValue == 2){
            //螺旋
            clipsFunctionMenuImg.setImageResource(R.mipmap.aircraft_clips_screw_normal);
            clipsFunctionMenuText.setText(R.string.AP03_AI_66);
            mDistanceLayout.setVisibility(View.GONE);
            mClockWise.setVisibility(View.GONE);
            mAntiClockWise.setVisibility(View.GONE);
        }else if(modeValue == 3){
            //升高
            clipsFunctionMenuImg.setImageResource(R.mipmap.aircraft_clips_towering_normal);
            clipsFunctionMenuText.setText(R.string.AP03_AI_70);
            mDistanceLayout.setVisibility(View.GONE);
            mClockWise.setVisibility(View.GONE);
            mAntiClockWise.setVisibility(View.GONE);
        }else if(modeValue == 4){
            //椭圆
            clipsFunctionMenuImg.setImageResource(R.mipmap.aircraft_clips_ellipse_normal);
            clipsFunctionMenuText.setText(R.string.AP03_AI_72);
            mDistanceLayout.setVisibility(View.GONE);
            mClockWise.setVisibility(View.GONE);
            mAntiClockWise.setVisibility(View.GONE);
        }
        mFunctionMenuLayout.setVisibility(View.GONE);
        mSeekbarLayout.setVisibility(View.GONE);
    }
    /**
     * Stores the progress only; the value goes out when the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        distanceValue = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies the drag only while the panel is visible. Progress 20 shows "35m" and sends 35; the
     * manager's UPLOAD reply then moves the seekbar to the confirmed value.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mSeekbarLayout.getVisibility() == View.VISIBLE) {//只在滚动条可见时处理拖动结果
            mSetDistanceValue.setText(distanceValue + 15 + "m");
            smartClipsManager.setTiltDistance(distanceValue + 15);
            mRecessDistanceText.setText(String.valueOf(distanceValue+15));

        }
    }

    /**
     * 返回目标检测选框信息
     */
    public void updateTouchRectangleView(long timestamp, float[] x, float[] y, float[] width, float[] height, float[] confidence, short[] sort, int size) {
        if (mTouchRectangleView != null) {
            mTouchRectangleView.getVisionDetectInfo(x, y, width, height, size);
        }
        isClickMode = false;
    }

    /**
     * 选框回调
     */
    @Override
    public void onTouchView(int startX, int startY, int endX, int endY) {
        //先换算成百分比
        float startFloatX = (float)startX/CameraManager.getInstance().getLocalSurfaceWidth();
        float startFloatY = (float)startY/CameraManager.getInstance().getLocalSurfaceHeight();
        float endFloatX = (float)endX/CameraManager.getInstance().getLocalSurfaceWidth();
        float endFloatY = (float)endY/CameraManager.getInstance().getLocalSurfaceHeight();
        SmartClipsManager.getInstance().setVisionTrack(startFloatX,startFloatY,endFloatX,endFloatY);
    }

    /**
     * Passes track data to the overlay. A non-empty list marks the target as ready to start, while
     * an empty list leaves isClickMode as it was.
     */
    public void updateTouchRectangleViewTrack(List<Float> data) {
        if (mTouchRectangleView != null) {
            mTouchRectangleView.getVisionTrackInfo(data);
        }
        if (!data.isEmpty()) {
            isClickMode = true;
        }
    }

    /**
     * Forwards each message to dealWithMessage on the referenced fragment, so the handler needs no
     * other access to the fragment.
     */
    private static class SmartClipsrHandler extends BaseHandleReference<SmartClipsFragment> {

        public SmartClipsrHandler(SmartClipsFragment mF) {
            super(mF);
        }

        @Override
        public void referenceHandleMessage(SmartClipsFragment mF, Message msg) {
            mF.dealWithMessage(msg);
        }
    }

    /**
     * Runs all view updates for manager callbacks. It reads the fields those callbacks wrote just
     * before posting.
     */
    private void dealWithMessage(Message msg) {
        Integer show = 1;
        switch (msg.what) {
            // A direction report and a direction confirmation update the icon and text the same
            // way from oriValue.
            case GET_SURROUDN_DIRECTION_SUCCESS:
                if(oriValue == 0){
                    mSurroundImg.setImageResource(R.mipmap.smart_anti_clockwise_normal);
                    mSurroundText.setText(R.string.AP03_Msg_170);
                }else if(oriValue == 1){
                    mSurroundImg.setImageResource(R.mipmap.smart_clockwise_normal);
                    mSurroundText.setText(R.string.AP03_Msg_169);
                }
                break;
            case SET_SURROUDN_DIRECTION_SUCCESS:
                if(oriValue == 0){
                    mSurroundImg.setImageResource(R.mipmap.smart_anti_clockwise_normal);
                    mSurroundText.setText(R.string.AP03_Msg_170);
                }else if(oriValue == 1){
                    mSurroundImg.setImageResource(R.mipmap.smart_clockwise_normal);
                    mSurroundText.setText(R.string.AP03_Msg_169);
                }
                break;
            // A failed direction read is retried by asking again, and each further failure asks
            // again.
            case GET_SURROUDN_DIRECTION_FAILED:
                smartClipsManager.getROIParamer();
                break;
            // A failed direction upload resends the opposite of oriValue, as a click would.
            case SET_SURROUDN_DIRECTION_FAILED:
                if(oriValue == 0){
                    smartClipsManager.setROIParamer(1);
                }else if(oriValue == 1){
                    smartClipsManager.setROIParamer(0);
                }
                break;
            // Maps the reported distance back to seekbar progress: 35 m gives progress 20.
            case GET_CLIPS_DISTANCE_SUCCESS:
                scollSelectView.setProgress((int) distance - 15);
                mRecessDistanceText.setText(String.valueOf((int)distance));
                mSetDistanceValue.setText(String.valueOf((int) distance));
                break;
            case SET_CLIPS_DISTANCE_SUCCESS:
                mRecessDistanceText.setText(String.valueOf((int) distance));
                scollSelectView.setProgress((int) distance - 15);
                break;
            case GET_CLIPS_DISTANCE_FAILED:
                smartClipsManager.getTiltDistance();
                break;
            // Resends the last dragged value; with progress 20 that is 35 m.
            case SET_CLIPS_DISTANCE_FAILED:
                smartClipsManager.setTiltDistance(distanceValue + 15);
                break;
            // The run has completed: the manager leaves clips mode, the menu and album button come
            // back, the camera status is set to 1, and show is posted for both keys.
            case RUN_SMART_CLIPS_SUCCESS:
                Log.w("onekey_clips_nemo", "=======执行一键短片成功===");
                mStartOrStopImg.setImageResource(R.mipmap.aircraft_clips_start_bg);
                smartClipsManager.setClipsMode();
                ToastUtils.shortToast(R.string.AP03_Msg_16);
                mClipsMenuLayout.setVisibility(View.VISIBLE);
                mShowMenu.setVisibility(View.GONE);
                isClickMode = false;
                isStartClips = false;
                mTouchRectangleView.isNeedTouch = false;
                data.put(0, show);
                data.put(1, show);
                RxBus.get().post(RxBusConstant.SHOW_HIDE_BOTTOM_PARAM, data);
                CameraManager.getInstance().setCameraCurrentStatus(1);
                mMediaImg.setVisibility(View.VISIBLE);
                lastSubMode = "";
                break;
            // Handles a flight-mode report. In INTEL_SHOOT each sub-mode string maps to the same
            // index as the menu, and the analytics event is sent only when the sub-mode differs
            // from lastSubMode. The recording time is read once per report.
            case GET_CURRENT_MODE_SUCCESS:
                Log.w("nemo-clips-info", "当前主模式" + currentMode + "当前子模式" + currentSubMode);
                if(currentMode.equals("INTEL_SHOOT")){
                    String time = CameraManager.getInstance().getCurrentRecordTime() + "";
                    if(currentSubMode.equals("INTEL_TILT")){
                        //陡降模式
                        setSubModeUIStatus(0);
                        if(!currentSubMode.equals(lastSubMode)){
                            MobclickAgent.onEvent(getContext(), "AP03_D_AI_Dronie", UmengUtils.getLogBpHookMap("AP03_D_AI_Dronie", "", time, UmengUtils.getCameraSizeStr(CameraManager.getInstance().getCameraCurrentResolution())));
                            lastSubMode = currentSubMode;
                        }
                        Log.w("nemo-clips-info","切换主模式，子模式为INTEL_TILT");
                    }else if(currentSubMode.equals("INTEL_CIRCLE")){
                        //绕圈模式
                        setSubModeUIStatus(1);
                        if(!currentSubMode.equals(lastSubMode)){
                            MobclickAgent.onEvent(getContext(), "AP03_D_AI_Circle", UmengUtils.getLogBpHookMap("AP03_D_AI_Circle", "", time, UmengUtils.getCameraSizeStr(CameraManager.getInstance().getCameraCurrentResolution())));
                            lastSubMode = currentSubMode;
                        }
                    }else if(currentSubMode.equals("INTEL_SCREW")){
                        //螺旋模式
                        setSubModeUIStatus(2);
                        if(!currentSubMode.equals(lastSubMode)){
                            MobclickAgent.onEvent(getContext(), "AP03_D_AI_Helix", UmengUtils.getLogBpHookMap("AP03_D_AI_Helix", "", time, UmengUtils.getCameraSizeStr(CameraManager.getInstance().getCameraCurrentResolution())));
                            lastSubMode = currentSubMode;
                        }
                    }else if(currentSubMode.equals("INTEL_CLIMB")){
                        //上升模式
                        setSubModeUIStatus(3);
                        if(!currentSubMode.equals(lastSubMode)){
                            MobclickAgent.onEvent(getContext(), "AP03_D_AI_Rocket", UmengUtils.getLogBpHookMap("AP03_D_AI_Rocket", "", time, UmengUtils.getCameraSizeStr(CameraManager.getInstance().getCameraCurrentResolution())));
                            lastSubMode = currentSubMode;
                        }
                    }else if(currentSubMode.equals("INTEL_ELLPTIC")){
                        //椭圆模式
                        setSubModeUIStatus(4);
                        if(!currentSubMode.equals(lastSubMode)){
                            MobclickAgent.onEvent(getContext(), "AP03_D_AI_Ellipse", UmengUtils.getLogBpHookMap("AP03_D_AI_Ellipse", "", time, UmengUtils.getCameraSizeStr(CameraManager.getInstance().getCameraCurrentResolution())));
                            lastSubMode = currentSubMode;
                        }
                    }
                }else if(currentMode.equals("POSCTL") || currentMode.equals("TRIPLE") || currentMode.equals("FAST")
                || currentMode.equals("RTL") || currentMode.equals("LAND")){
                    //如果模式切换,停止一键短片
                    RxBus.get().post(RxBusConstant.RESET_NORAML_CLIPS_MODE);
                    mStartOrStopImg.setImageResource(R.mipmap.aircraft_clips_start_bg);
                    isStartClips = false;
                    isClickMode = false;
                    mTouchRectangleView.isNeedTouch = false;
                }
                break;
            // Failure restores the idle UI and camera status 1 like the other end cases, but shows
            // no toast and posts no bottom-bar change.
            case RUN_SMART_CLIPS_FAILED:
                Log.w("onekey_clips_nemo", "=======执行一键短片失败===");
                mStartOrStopImg.setImageResource(R.mipmap.aircraft_clips_start_bg);
                mClipsMenuLayout.setVisibility(View.VISIBLE);
                mShowMenu.setVisibility(View.GONE);
                isClickMode = false;
                isStartClips = false;
                mTouchRectangleView.isNeedTouch = false;
                CameraManager.getInstance().setCameraCurrentStatus(1);
                mMediaImg.setVisibility(View.VISIBLE);
                lastSubMode = "";
                break;
            // Cancelled by stick input: restores the idle UI, shows a toast, and posts show for
            // both keys.
            case CANCEL_SMART_CLIPS:
                Log.w("onekey_clips_nemo", "=======打杆取消一键短片===");
                mStartOrStopImg.setImageResource(R.mipmap.aircraft_clips_start_bg);
                mClipsMenuLayout.setVisibility(View.VISIBLE);
                mShowMenu.setVisibility(View.GONE);
                isClickMode = false;
                isStartClips = false;
                mTouchRectangleView.isNeedTouch = false;
                ToastUtils.shortToast(R.string.AP03_Msg_17);
                data.put(0, show);
                data.put(1, show);
                RxBus.get().post(RxBusConstant.SHOW_HIDE_BOTTOM_PARAM, data);
                CameraManager.getInstance().setCameraCurrentStatus(1);
                mMediaImg.setVisibility(View.VISIBLE);
                lastSubMode = "";
                break;
            // Cancelled on a limit: the same reset as a stick cancel, with a different toast.
            case OUT_LIMIT_CANCEL_CLIPS:
                Log.w("onekey_clips_nemo", "=======超出界限取消一键短片===");
                mStartOrStopImg.setImageResource(R.mipmap.aircraft_clips_start_bg);
                mClipsMenuLayout.setVisibility(View.VISIBLE);
                mShowMenu.setVisibility(View.GONE);
                isClickMode = false;
                isStartClips = false;
                mTouchRectangleView.isNeedTouch = false;
                ToastUtils.shortToast(R.string.AP03_Msg_26_50);
                data.put(0, show);
                data.put(1, show);
                RxBus.get().post(RxBusConstant.SHOW_HIDE_BOTTOM_PARAM, data);
                CameraManager.getInstance().setCameraCurrentStatus(1);
                mMediaImg.setVisibility(View.VISIBLE);
                lastSubMode = "";
                break;
            default:
                break;
        }
    }

    /**
     * 设置子模式界面状态
     */
    private void setSubModeUIStatus(int mode) {
        android.util.Log.d("onekey_clips_lzq", "状态"+mode);
        setMenuViewIcon(mode);
        isClickMode = false;
    }

    /**
     * 设置UI状态
     */
    private void setClipsStartStatus() {
        //关闭菜单
        mClipsMenuLayout.setVisibility(View.GONE);
        Integer hide = 0;
        mShowMenu.setVisibility(View.VISIBLE);
        mSeekbarLayout.setVisibility(View.GONE);
        data.put(0, hide);
        data.put(1, hide);
        RxBus.get().post(RxBusConstant.SHOW_HIDE_BOTTOM_PARAM, data);
        CameraManager.getInstance().setCameraCurrentStatus(2);
    }

    /**
     * smartClipsManager回调
     */

    @Override
    public void getClipsStatus(String result) {
        android.util.Log.d("onekey_clips_nemo", "=====submode==="+result);
        smartClipsrHandler.sendEmptyMessage(RUN_SMART_CLIPS_SUCCESS);
    }

    @Override
    public void getSubModeFailed() {
        smartClipsrHandler.sendEmptyMessage(RUN_SMART_CLIPS_FAILED);
    }

    @Override
    public void cancelSubMode() {
        smartClipsrHandler.sendEmptyMessage(CANCEL_SMART_CLIPS);
    }

    @Override
    public void outLimitCancelSubMode() {
        smartClipsrHandler.sendEmptyMessage(OUT_LIMIT_CANCEL_CLIPS);
    }

    /**
     * A type of "UPLOAD" answers a set and "DOWNLOAD" answers a get. Any other type still stores
     * distance but posts no message.
     */
    @Override
    public void setTiltDistance(String type, float distance) {
        this.distance = distance;
        if(type.equals("UPLOAD")){
            smartClipsrHandler.sendEmptyMessage(SET_CLIPS_DISTANCE_SUCCESS);
        }else if(type.equals("DOWNLOAD")){
            smartClipsrHandler.sendEmptyMessage(GET_CLIPS_DISTANCE_SUCCESS);
        }
    }

    /**
     * Same "UPLOAD"/"DOWNLOAD" split as for distance; oriValue is stored before the message is
     * posted.
     */
    @Override
    public void getORIParamer(String type, int result) {
        this.oriValue = result;
        if(type.equals("UPLOAD")){
            smartClipsrHandler.sendEmptyMessage(SET_SURROUDN_DIRECTION_SUCCESS);
        }else if(type.equals("DOWNLOAD")){
            smartClipsrHandler.sendEmptyMessage(GET_SURROUDN_DIRECTION_SUCCESS);
        }
    }

    /**
     * Only stores the height; the start button reads it on the next click.
     */
    @Override
    public void getCurrentHight(float value) {
        this.currentHeight = value;
    }

    /**
     * Splits failures by type: an upload failure resends the value, and a download failure asks
     * again.
     */
    @Override
    public void setTiltDistanceFailed(String type) { //  如果设置回退距离指令执行失败
        if(type.equals("UPLOAD")){
            smartClipsrHandler.sendEmptyMessage(SET_CLIPS_DISTANCE_FAILED);
        }else if(type.equals("DOWNLOAD")){
            smartClipsrHandler.sendEmptyMessage(GET_CLIPS_DISTANCE_FAILED);
        }
    }

    @Override
    public void setORIParamerFailed(String type) {//  如果设置绕圈方向指令执行失败
        if(type.equals("UPLOAD")){
            smartClipsrHandler.sendEmptyMessage(SET_SURROUDN_DIRECTION_FAILED);
        }else if(type.equals("DOWNLOAD")){
            smartClipsrHandler.sendEmptyMessage(GET_SURROUDN_DIRECTION_FAILED);
        }
    }

    /**
     * Stores both mode strings before posting, because the handler reads them from the fields.
     */
    @Override
    public void getCurrentMode(String currentCopterMode, String currentHighMode) {
        currentMode = currentCopterMode;
        currentSubMode = currentHighMode;
        smartClipsrHandler.sendEmptyMessage(GET_CURRENT_MODE_SUCCESS);
    }

    /**
     * Only the health value is kept; mode and level are not used.
     */
    @Override
    public void getSysWarnInfo(int mode, int level, int orgHealth) {
        health = orgHealth;
    }

    /**
     * 显示倒计时
     */
    private void showTimeDown() {
        timer = new CountDownTimer(4900, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int sec = (int) (millisUntilFinished / 1000 - 1);
                if (sec == -1) {
                    return;
                }
                mCountDownTime.setVisibility(sec == 0 ? View.GONE : View.VISIBLE);
                mCountDownTime.setText(String.valueOf(sec));
                if (sec != 0) {
                    mSoundUtil.playAudio(5, 0);
                }
            }

            // The storage check here only shows a toast; the menu is re-enabled and the sub-mode
            // command is still sent.
            @Override
            public void onFinish() {
                //是否有存储空间
                if(!CameraUtil.checkStorageAvailiable()){
                    ToastUtils.shortToast(R.string.AP03_CameraSetting_66);
                }
                clipsFunctionMenu.setEnabled(true);
                //一键短片
                smartClipsManager.setChildMode(modeCode);//子模式
                setClipsStartStatus();
            }
        }.start();
    }

    /**
     * 隐藏倒计时
     */
    private void hideTimeDown() {
        if (timer != null) {
            timer.cancel();
        }
        mCountDownTime.setVisibility(View.GONE);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the overlay, manager and warning listeners added in setListener, and cancels any
     * countdown so onFinish cannot run on views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        mTouchRectangleView.removeListener(this);
        smartClipsManager.removeListener();
        Ap03Manager.getInstance().removeAp03SysWarnListener(this);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 修改选框大小
     */
    public void changeTouchViewSize() {
        if (mTouchRectangleView != null) {
            int width = CameraManager.getInstance().getLocalSurfaceWidth();
            int height = CameraManager.getInstance().getLocalSurfaceHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTouchRectangleView.getLayoutParams();
            params.width = width;
            params.height = height;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mTouchRectangleView.setLayoutParams(params);
            mTouchRectangleView.setWidthAndHeight(width, height);
        }
    }
}
