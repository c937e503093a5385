/*
 * Replays a recorded flight log on a map screen, stepping through a list of FlightLogData samples
 * and refreshing the top bar, battery, gimbal, info panel and map track for each one. When the map
 * reports that it has loaded, the sample list is fetched from the FlightLogManager singleton using
 * the list and pager positions passed in the intent, and frame 0 is drawn. Playback is a loop that
 * reschedules itself: MyHandler calls reloadFlightLogtViewsWapper, which draws the current frame
 * and posts the next message, with isPlaying and mCurrentDataIndex as the shared state that
 * starts, pauses and ends it. A recording mode hides most widgets, plays at speed 8 and captures
 * the screen to an mp4 through MediaProjection once storage permission and capture have been
 * granted. Sharing takes a map screenshot and hands it, with the list and the current index, to
 * the share activity.
 */
package cn.selvovan.flightlog.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selvovan.flightlog.R;
import cn.selvovan.flightlog.RecordingScreenService;
import cn.selvovan.flightlog.ScreenRecorderManager;
import cn.selvovan.flightlog.customViews.GimbalValueView;
import cn.selvovan.flightlog.logicViews.FlightLogInfoView;
import cn.selvovan.flightlog.logicViews.FlightLogTrackInfoView;

import com.selvovan.airmap.mapview.AirMapView;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.model.flightlog.FlightLogManager;
import com.selvovan.base.model.flightlog.FligtLogPagerItemData;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.rxbus.ThreadMode;
import com.selvovan.base.utils.CacheUtil;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.views.CustomBatteryProgressView;
import com.selvovan.map.manager.MapSwitchManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Implements the map, seek bar and info-view callbacks itself, so the playback state in its fields
 * is reachable from every listener.
 */
public class FlightLogDetialActivity extends BaseActivity implements
        View.OnClickListener, FlightLogInfoView.IContentClickListener, SeekBar.OnSeekBarChangeListener,
        AirMapView.OnMapShotListener, AirMapView.OnMapLoadListener {

    private static final String Tag = "FlightLogDetialActivity";
    /**
     * Drives the playback loop: each message it receives draws one frame, and
     * removeCallbacksAndMessages(null) on it cancels any pending step.
     */
    private final Handler mHandler = new MyHandler(this);
    
    private AirMapView mMapView;

    ImageView mMapSwitchMode, mCloseBt;


    private TextView mFlyModeTv, mSatellitesNumTv, mFlyDeviceBatteryTv,
            mRemoteBatteryTv;
    private ImageView mRemoteControlSignalIv, mFlyDeviceBatteryIv;
    private CustomBatteryProgressView mCustomBatteryProgressView;
    private GimbalValueView mGimbalView;

    private LinearLayout mTopBarLayout;
    private LinearLayout mTopFlyInfoLayout;

    private FlightLogInfoView mFlightLogInfoView;
    private FlightLogTrackInfoView mFlightLogTrackInfoView;
    

    private MapSwitchManager mapSwitchManager;

    // 地图图层切换
    private ImageView mSateLliteLayer;
    private ImageView mStandardLayer;
    private PopupWindow mLayerPopuWindow;
    /**
     * Index of the next sample to draw; reloadFlightLogtViews increments it after each frame and
     * resets it to 0 when it runs past the list or meets a null sample.
     */
    private int mCurrentDataIndex = 0;
    /**
     * Samples of the log being shown; null until onMapLoad fills it, which is why the listeners
     * that read it are attached only after that.
     */
    private List<FlightLogData> mFlightLogList = null;
    /**
     * Divides the 500 ms base frame interval: 1 gives about 500 ms per frame, while 8 gives 62 ms
     * because the division is integer.
     */
    private int mPlaySpeed = 1;

    private FlightLogManager instance;
    /**
     * indexFileList selects the log inside logDatalist and moves by one on next or previous;
     * indexPagerList selects the pager entry in FlightLogManager. Both come from intent extras.
     */
    private int indexFileList = -1, indexPagerList = -1;
    List<List<FlightLogData>> logDatalist;
    /**
     * Holds TYPE_FULL_INFO_MODE or TYPE_VIDEO_INFO_MODE and is changed in changViewsMode; it
     * decides which views reloadFlightLogtViews updates and what happens when the list ends.
     */
    private int mViewMode = 0;
    private final int TYPE_FULL_INFO_MODE = 0;
    private final int TYPE_VIDEO_INFO_MODE = 1;

    /**
     * Opaque blue used by drawMapLines for the flight track.
     */
    private int argb = Color.argb(255, 58, 117, 242);// 颜色
    /**
     * Request code for the screen capture prompt, handled in onActivityResult.
     */
    public static final int TAG_REQUEST_MEDIA_PROJECTION = 1000;//权限

    private static final int TAG_REQUEST_SDCARD_PERMISSION = 2000;//sdcard权限

    /**
     * Created only once a MediaProjection is available; stopRecorder quits it and sets the field
     * to null, so a new one is built for each recording.
     */
    private ScreenRecorderManager mRecorder;
    private MediaProjectionManager mMediaProjectionManager;
    /**
     * True while a recording runs; in video mode it makes the back button do nothing.
     */
    boolean isRecording = false;
    /**
     * Gate for the playback loop: handler messages are ignored while it is false.
     */
    private boolean isPlaying;

    @Override
    protected int getLayoutRes() {
        return R.layout.flightlog_activity_detial_layout;
    }

    /**
     * Order matters: the map view gets onCreate inside initDetialLayout before MapSwitchManager
     * wraps it, and the RxBus registration here is paired with unRegister in onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopBarViews();
        initDetialLayout(savedInstanceState);
        initTrackInfoViews();
        RxBus.get().register(this);
        mMediaProjectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets MapSwitchManager keep its map state across recreation; it receives the same bundle
        // again in initMap.
        mapSwitchManager.onSaveInstanceState(outState);
    }

    private void initDetialLayout(Bundle savedInstanceState) {
        mCustomBatteryProgressView = (CustomBatteryProgressView) findViewById(R.id.battery_progress);
        mFlightLogInfoView = (FlightLogInfoView) findViewById(R.id.flightlog_flightloginfoview);
        mGimbalView = (GimbalValueView) findViewById(R.id.gimbal_view);

        mMapSwitchMode = (ImageView) findViewById(R.id.side_bar_map_switch_mode);
        mCloseBt = (ImageView) findViewById(R.id.flight_close_bt);

        mMapView = (AirMapView) findViewById(R.id.detial_map);
        initMap(savedInstanceState);
    }

    /**
     * The map load listener set here triggers onMapLoad, and that is where the log data is read
     * and the listeners are attached.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mapSwitchManager = new MapSwitchManager(getApplicationContext(), mMapView, savedInstanceState, false);
        // 设置地图加载监听
        mMapView.setOnMapShotListener(this);
        mMapView.setOnMapLoadListener(this);

    }

    private void initTopBarViews() {
        mTopFlyInfoLayout = (LinearLayout) findViewById(R.id.detial_top_fly_info_layut);
        mFlyModeTv = (TextView) findViewById(R.id.flight_mode);
        mSatellitesNumTv = (TextView) findViewById(R.id.flight_satellites_num);
        mRemoteControlSignalIv = (ImageView) findViewById(R.id.flight_remote_control_signal);

        mFlyDeviceBatteryTv = (TextView) findViewById(R.id.flight_device_battery);
        mFlyDeviceBatteryIv = (ImageView) findViewById(R.id.flight_device_battery_icon);

        mRemoteBatteryTv = (TextView) findViewById(R.id.flight_remote_control_battery);

    }

    private void initTrackInfoViews() {
        mFlightLogTrackInfoView = (FlightLogTrackInfoView) findViewById(R.id.flightlog_flightLogTrackInfoView);
    }

    /**
     * Click and seek bar listeners are attached in setDetialListeners after the map loads, not
     * here.
     */
    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapSwitchManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapSwitchManager.onPause();
    }

    /**
     * Detaches the map callbacks before the map is destroyed, stops any recorder and clears
     * pending handler messages so no frame step runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if(mMapView != null){
            mMapView.setOnMapShotListener(null);
            mMapView.setOnMapLoadListener(null);
        }
        mapSwitchManager.onDestroy();
        RxBus.get().unRegister(this);
        stopRecorder();
        mHandler.removeCallbacksAndMessages(null);
        stopService(new Intent(this, RecordingScreenService.class));
        super.onDestroy();
    }


    /**
     * Runs on the main thread when a MEDIA_FLY_RECODE event is posted and reads the projection
     * held by FlightLogUtil; without one the screen returns to full info mode. With storage
     * permission it starts the recorder and the playback loop together.
     */
    @Subscribe(code = RxBusConstant.MEDIA_FLY_RECODE, threadMode = ThreadMode.MAIN)
    public void updateStorageCameraView() {
        MediaProjection mediaProjection = FlightLogUtil.getInstance().getMediaProjection();
        if (mediaProjection == null) {
            resetModeView();
            return;
        }
        // The file name is the current time in milliseconds, so each recording gets a new mp4 in
        // the folder from getFileSaveDirectory.
        File file = new File(getFileSaveDirectory(), System.currentTimeMillis() + ".mp4");
        // The recorder is built before the permission check; without permission cancelRecorder
        // quits it and drops it at once.
        mRecorder = new ScreenRecorderManager(null, mediaProjection, file.getAbsolutePath());
        if (hasPermissionToWriteExStorage()) {
            startRecorder();
            startPlayFlightLog(true);

            isRecording = true;
        } else {
            isRecording = false;
            cancelRecorder();
        }

    }


    /**
     * Entry point into recording mode, triggered by a HIDE_NORMAL_MODE_VIEWS event.
     */
    @Subscribe(code = RxBusConstant.HIDE_NORMAL_MODE_VIEWS)
    public void onHideNormalViews() {
        chang2RecordingMode();
    }

    /**
     * Does nothing until mFlightLogList holds at least one sample; the seek bar maximum is the
     * last index, so a 100-sample log gives a range of 0 to 99.
     */
    private void setSeekBarListener() {

        if (mFlightLogInfoView == null) {
            return;
        }
        if (mFlightLogList == null || mFlightLogList.size() <= 0) {
            return;
        }
        mFlightLogInfoView.setIContentClickListener(this);
        mFlightLogInfoView.setSeekBarListener(this, mFlightLogList.size() - 1);

    }

    private void setSeekBarProgress(int progress) {
        mFlightLogInfoView.setSeekBarProgress(progress);

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only the layer switch and close buttons are registered with this listener, in
        // setDetialListeners.
        if (id == R.id.side_bar_map_switch_mode) {
            showLeftMapView();

        } else if (id == R.id.flight_close_bt) {
            finish();
        }
    }

    /**
     * Back is ignored only in video mode while recording; in full info mode, or in video mode
     * before recording starts, it behaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (mViewMode != TYPE_VIDEO_INFO_MODE) {
            super.onBackPressed();
        } else {
            if (!isRecording) {
                super.onBackPressed();
            }
        }

    }

    /**
     * Builds a new popup on every click. The icons mark the current map type, and each choice
     * dismisses the popup, swaps the backgrounds and tells MapSwitchManager, where true selects
     * the standard map and false the satellite map.
     */
    private void showLeftMapView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.aircraft_find_popup_switch_map, null);
        mStandardLayer = (ImageView) view
                .findViewById(R.id.gaode_layer_standard);
        mSateLliteLayer = (ImageView) view
                .findViewById(R.id.gaode_layer_satellite);

        if (mapSwitchManager.isMapTypeNormal()) {
            mSateLliteLayer
                    .setImageResource(R.mipmap.aircraft_satellite_map_unselect);
            mStandardLayer
                    .setImageResource(R.mipmap.aircraft_normal_map_select);
        } else {
            mSateLliteLayer
                    .setImageResource(R.mipmap.aircraft_satellite_map_selected);
            mStandardLayer
                    .setImageResource(R.mipmap.aircraft_normal_map_unselect);
        }

        mSateLliteLayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLayerPopuWindow.dismiss();
                mSateLliteLayer
                        .setBackground(getResources()
                                .getDrawable(
                                        R.mipmap.aircraft_satellite_map_selected));
                mStandardLayer
                        .setBackground(getResources()
                                .getDrawable(
                                        R.mipmap.aircraft_normal_map_unselect));
                mapSwitchManager.setMapType(false);
            }
        });

        mStandardLayer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLayerPopuWindow.dismiss();
                mSateLliteLayer
                        .setBackground(getResources()
                                .getDrawable(
                                        R.mipmap.aircraft_satellite_map_unselect));
                mStandardLayer
                        .setBackground(getResources()
                                .getDrawable(
                                        R.mipmap.aircraft_normal_map_select));
                mapSwitchManager.setMapType(true);
            }
        });

        mLayerPopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showLeftPopup(mMapSwitchMode, view, mLayerPopuWindow, false);
    }


    /**
     * Places the popup just left of the anchor, 1 dp away and centred on it vertically. With the
     * anchor at (1000, 300) and height 80, a 200 by 120 popup and 1 dp equal to 3 px, x = 1000 -
     * 200 - 3 = 797 and y = 300 + 40 - 60 = 280. With isRight, the popup's right edge lines up
     * with the anchor's right edge instead.
     */
    private void showLeftPopup(View anchor, View popupLeftLayout,
                               PopupWindow popuWindow, boolean isRight) {
        popuWindow.setFocusable(true);
        popuWindow.setOutsideTouchable(true);
        // The measurement below is needed because the window is WRAP_CONTENT, and its size must be
        // known before the position can be computed.
        popuWindow.setBackgroundDrawable(new BitmapDrawable());

        // 确定PopuWindow宽度和高度
        popupLeftLayout.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int popWidth = popupLeftLayout.getMeasuredWidth();
        int popHeight = popupLeftLayout.getMeasuredHeight();
        // 确定PopuWindow位置
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] - popWidth - dipToPx(1);


        int y = location[1] + anchor.getHeight() / 2 - popHeight / 2;

        if (isRight) {
            x = location[0] - popWidth + anchor.getWidth();
        }

        popuWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Converts density-independent pixels using the display metrics; the result is truncated, so 1
     * dp at density 2.625 gives 2 px.
     */
    public int dipToPx(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getApplicationContext().getResources()
                        .getDisplayMetrics());
    }

    @Override
    public void onClickshowHideControler(boolean isVisible) {

    }

    @Override
    public void onClickLocation() {
        moveToDeviceLocation();
    }

    @Override
    public void onClickSpeed(int speed) {
        setSpeedValue(speed);
    }

    @Override
    public void onClickPlay(boolean isPlay) {
        startPlayFlightLog(isPlay);
    }

    /**
     * Setting isPlaying to false turns the next handler message into a no-op, so the map stops
     * advancing while the screenshot is taken; onScreenShot continues once the map returns the
     * bitmap.
     */
    @Override
    public void onClickShare() {
        isPlaying = false;
        mFlightLogInfoView.setStopPlayIcon();
        mMapView.getMapScreenShot(mMapView);
    }


    @Override
    public void onChangeDataClick(boolean isNextView) {
        excuteChangeData(isNextView);
    }

    private void setSpeedValue(int speedValue) {
        mPlaySpeed = speedValue;
    }

    /**
     * Acts only on user drags that stay within the list, and landing on the last index reports
     * that play is over. While paused, the chosen frame is drawn at once; reloadFlightLogtViews
     * then leaves mCurrentDataIndex one past it, so resuming continues from the next sample.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mFlightLogList == null)
            return;
        if (mFlightLogList.size() <= progress)
            return;
        if (!fromUser)
            return;
        mCurrentDataIndex = progress;
        if (progress == (mFlightLogList.size() - 1)) {
            onDataPlayedOver();
        }
        if (!isPlaying) {
            if (isCanDragSeekBar) {
                reloadFlightLogtViews(mFlightLogList, mCurrentDataIndex);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    boolean isCanDragSeekBar = true;

    /**
     * Starting play clears pending steps and posts one immediate message, which begins the loop.
     * Pausing only clears isPlaying, and the next pending message then ends the loop. It reads
     * mFlightLogList.size() directly, so the list must already be loaded.
     */
    private void startPlayFlightLog(boolean isPlay) {
        isPlaying = isPlay;
        // An index equal to the list size is reset to 0 first, so play starts again from the
        // beginning.
        if (isPlay && mCurrentDataIndex == mFlightLogList.size()) {
            mCurrentDataIndex = 0;

        }
        if (isPlaying) {

            LogUtils.d("_change_", " mCurrentDataIndex=" + mCurrentDataIndex + " list.size()=" + mFlightLogList.size());

            // StartPlay
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendMessageDelayed(new Message(), 0);
        }
    }

    /**
     * Centres the map on the aircraft of the current sample, and returns quietly when there is no
     * list, the index is past the end or the sample is null.
     */
    private void moveToDeviceLocation() {
        if (mFlightLogList == null || mFlightLogList.size() <= 0) {
            return;
        }
        if (mFlightLogList.size() <= mCurrentDataIndex) {
            return;
        }
        FlightLogData data = mFlightLogList.get(mCurrentDataIndex);
        if (data == null)
            return;

        mMapView.moveTargetLocation(1, data.getAircraftLatitude(),
                data.getAircraftLongitude());
    }

    /**
     * Draws one frame and schedules the next. Full info mode refreshes the top bar, info panel,
     * map and gimbal; video mode refreshes only the map and the track info view. An empty list, an
     * index past the end or a null sample resets the index to 0 and returns without scheduling,
     * which ends the loop.
     */
    private void reloadFlightLogtViews(List<FlightLogData> list, int currentIndex) {
        long begin = System.currentTimeMillis();
        if (list == null || list.size() <= 0) {
            LogUtils.d(Tag, "list  end !!!  ");
            mCurrentDataIndex = 0;
            return;
        }
        if (list.size() <= currentIndex) {
            LogUtils.d(Tag, "list  end !!!  ");
            mCurrentDataIndex = 0;
            return;
        }

        FlightLogData data = list.get(currentIndex);
        // The second sample is read for every frame and passed to the info panel, so this call
        // needs a list of at least two samples.
        FlightLogData secondData = list.get(1);

        if (data == null) {
            LogUtils.d(Tag, "list  end !!!  ");
            mCurrentDataIndex = 0;
            return;
        }
        if (mViewMode == TYPE_FULL_INFO_MODE) {
            reloadTopBarInfo(data);
            mFlightLogInfoView.reloadContentViews(data, currentIndex, secondData);
            reloadMapViews(list, data, currentIndex);
            reloadGimbalValueView(data);
        } else {
            reloadMapViews(list, data, currentIndex);
            mFlightLogTrackInfoView.reloadInfoViews(mFlightLogList.get(currentIndex), currentIndex);

        }
        long end = System.currentTimeMillis();
        long elapsed = end - begin;
        mCurrentDataIndex++;
        // The drawing time is subtracted to keep a steady pace: speed 1 with 40 ms spent gives 460
        // ms, and speed 8 gives 62 - 40 = 22 ms. Handler treats a negative delay as zero.
        int time = (int) (500 / (mPlaySpeed) - elapsed);
        Message msg = new Message();
        // Posted even when not playing, as after a seek bar drag; reloadFlightLogtViewsWapper
        // drops the message in that case.
        mHandler.sendMessageDelayed(msg, time);

        // Checked after the increment, so it fires once the next index to draw is the last one. In
        // video mode this stops recording and closes the screen; otherwise the info view is told
        // that play is over.
        if (mCurrentDataIndex == (list.size() - 1)) {
            if (mViewMode == TYPE_VIDEO_INFO_MODE) {
                onDataRecordingOver();
            } else {
                onDataPlayedOver();
            }
        }
    }

    /**
     * Reads the saved path before stopRecorder clears mRecorder, asks the media scanner to index
     * the new file and then finishes the activity.
     */
    private void onDataRecordingOver() {
        String path = mRecorder.getSavedPath();
        stopRecorder();
        ToastUtils.shortToast(getResources().getString(R.string.App_MediaLib_149));
        //结束录像服务
        stopService(new Intent(this, ScreenRecorderManager.class));
        //用广播方式通知系统图库更新
        if (!TextUtils.isEmpty(path)) {
            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.parse("file://" + path);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        }
        finish();
    }

    private void onDataPlayedOver() {
        if (mFlightLogInfoView == null)
            return;
        mFlightLogInfoView.onPlayOver();
    }

    /**
     * Switches to video mode, clears the map and state, sets speed 8 and draws frame 0 while not
     * playing, then requests permission and screen capture; playback starts only when the recorder
     * starts.
     */
    private void chang2RecordingMode() {
        changViewsMode(TYPE_VIDEO_INFO_MODE);
        stopPlayAndResetViews();
        setSpeedValue(8);
        reloadFlightLogtViews(mFlightLogList, 0);
        startRecording();
    }

    /**
     * Used whenever recording cannot start (no projection, a cancelled prompt or a denied
     * permission): returns to full info mode, redraws frame 0 and sets the speed back to 1 in both
     * the field and the info view.
     */
    private void resetModeView() {
        changViewsMode(TYPE_FULL_INFO_MODE);
        stopPlayAndResetViews();
        reloadFlightLogtViews(mFlightLogList, 0);
        if (mFlightLogInfoView != null) {
            mPlaySpeed = 1;
            mFlightLogInfoView.setDefaultPlaySpeed();
        }
    }

    /**
     * INVISIBLE keeps the layout space of the hidden widgets, so the screen does not reflow when
     * the mode changes.
     */
    public void changViewsMode(int mode) {
        boolean isVideoInfoMode = mode == TYPE_VIDEO_INFO_MODE;
        mFlightLogInfoView.setVisibility(isVideoInfoMode ? View.INVISIBLE : View.VISIBLE);
        mCustomBatteryProgressView.setVisibility(isVideoInfoMode ? View.INVISIBLE : View.VISIBLE);
        mGimbalView.setVisibility(isVideoInfoMode ? View.INVISIBLE : View.VISIBLE);
        mTopFlyInfoLayout.setVisibility(isVideoInfoMode ? View.INVISIBLE : View.VISIBLE);
        mMapSwitchMode.setVisibility(isVideoInfoMode ? View.INVISIBLE : View.VISIBLE);
        mCloseBt.setVisibility(isVideoInfoMode ? View.INVISIBLE : View.VISIBLE);
        mFlightLogTrackInfoView.setVisibility(isVideoInfoMode ? View.VISIBLE : View.INVISIBLE);
        mViewMode = mode;
    }

    /**
     * The remote battery thresholds use strict comparisons: 85 shows the 100 icon, exactly 80
     * shows the 80 icon, and 20 or less shows the 20 icon. The text shows the truncated value, so
     * 79.9 reads as 79%.
     */
    private void reloadTopBarInfo(FlightLogData data) {
        String mode = getFlyMode(data.getFlyMode());
        mFlyModeTv.setText(mode);
        int satellites = data.getSatellitesNumbers();
        mSatellitesNumTv.setText(String.valueOf(satellites));
        float remoteBat = data.getFlyControlerElectricity();
        int remoteIconId = 0;
        if (remoteBat > 80) {
            remoteIconId = R.mipmap.aircraft_remote_battery_100;
        } else if (remoteBat > 60) {
            remoteIconId = R.mipmap.aircraft_remote_battery_80;
        } else if (remoteBat > 40) {
            remoteIconId = R.mipmap.aircraft_remote_battery_60;
        } else if (remoteBat > 20) {
            remoteIconId = R.mipmap.aircraft_remote_battery_40;
        } else {
            remoteIconId = R.mipmap.aircraft_remote_battery_20;
        }
        int remotePercent = (int) remoteBat;
        mRemoteBatteryTv.setText(String.valueOf(remotePercent) + "%");
        mRemoteBatteryTv.setCompoundDrawablesWithIntrinsicBounds(remoteIconId, 0, 0, 0);

        int totalElectricity = data.getTotalElectricity();
        int remainingElectricity = data.getLastFlyElectricity();
        float percent = 0;
        if (totalElectricity > 0) {
            // Integer division, so the percentage is whole before it becomes a float:
            // remainingElectricity = 550, totalElectricity = 1000 gives 55. If totalElectricity is
            // 0 or less, percent stays 0 and the lowest icon is shown.
            percent = (remainingElectricity * 100) / totalElectricity;
        }
        int iconId = 0;
        if (percent > 80) {
            iconId = R.mipmap.aircraft_device_battery_100;
        } else if (percent > 60) {
            iconId = R.mipmap.aircraft_device_battery_80;
        } else if (percent > 40) {
            iconId = R.mipmap.aircraft_device_battery_60;
        } else if (percent > 20) {
            iconId = R.mipmap.aircraft_device_battery_40;
        } else {
            iconId = R.mipmap.aircraft_device_battery_20;
        }
        int b_percent = (int) percent;
        mFlyDeviceBatteryTv.setText(String.valueOf(b_percent) + "%");
        mFlyDeviceBatteryIv.setImageResource(iconId);
        LogUtils.d("flight_lot", " totalElectricity =" + totalElectricity + "  aircraftRemainingElectricity=" + remainingElectricity + "   percent=" + percent);

        // 进度按总电量的 5% 以上部分计算
        int surplusElectricity = (int) (remainingElectricity - 0.05 * totalElectricity);
        int now = totalElectricity > 0 ? (int) (surplusElectricity / (totalElectricity - 0.05 * totalElectricity) * 100) : 0;

        mCustomBatteryProgressView.setBatteryProgress(now);
    }

    /**
     * At index 0 it removes the markers and track left from an earlier run, places the aircraft,
     * home and user markers and centres on the aircraft. Every frame then moves the markers and
     * redraws the track up to currentIndex.
     */
    private void reloadMapViews(List<FlightLogData> list, FlightLogData data,
                                int currentIndex) {
        if (currentIndex == 0) {
            if (mMapView.getAircraftMarkerLog() != null) {
                mMapView.getAircraftMarkerLog().remove();
            }
            if (mMapView.getUserMarkerLog() != null) {
                mMapView.getUserMarkerLog().remove();
            }
            if (mMapView.getLogPolyline() != null) {
                mMapView.getLogPolyline().remove();
            }
            if (mMapView.getmHomeMarkerLog() != null) {
                mMapView.getmHomeMarkerLog().remove();
            }

            mMapView.addUserOrDeviceMarkerLocation(
                    data.getAircraftLatitude(),
                    data.getAircraftLongitude(), 0,
                    data.getAircraftOrientation());
            mMapView.addHomeMarkLocation(
                    data.getReturnPointLatitude(),
                    data.getReturnPointLongitude());
            mMapView.addUserOrDeviceMarkerLocation(
                    data.getUserLatitude(),
                    data.getUserLongitude(), 2, 0f);
            mMapView.moveTargetLocation(1, data.getAircraftLatitude(),
                    data.getAircraftLongitude());

        }
        mMapView.updateLogMarker(data.getAircraftOrientation(),
                data.getAircraftLatitude(), data.getAircraftLongitude(), data.getUserLatitude(),
                data.getUserLongitude(),
                data.getReturnPointLatitude(),
                data.getReturnPointLongitude());
        mMapView.drawMapLines(list, currentIndex, argb);
    }

    /**
     * The view takes the pitch size as a whole number, so -45.7 becomes 45.
     */
    private void reloadGimbalValueView(FlightLogData data) {

        float pitch = data.getGimbalPitchAngle();
        if (pitch < 0) {
            pitch = -pitch;
        }
        int value = (int) pitch;
        mGimbalView.setValue(value);

    }

    /**
     * <pre>
     * @Purpose:导航时，切换数据 item。
     *
     * @Params 参数说明:
     * @param isNext:true ,
     * 加载下一个 ;false 加载上一个
     * </pre>
     */
    private void excuteChangeData(boolean isNext) {


        // Works on a copy, so indexFileList moves only when the neighbouring log exists; a null
        // result leaves everything as it was.
        int tempPositon = indexFileList;
        if (isNext) {

            tempPositon++;
        } else {
            tempPositon--;
        }
        // The neighbour is looked up only if the manager reports more data for the current log
        // list.
        boolean hasSubData = instance.hasNextData(logDatalist, mFlightLogList);
        if (hasSubData) {
            // 检测能否到达历史数据表中获取数据
            List<FlightLogData> currentData = instance.getDetialListData(logDatalist, tempPositon);
            if (currentData != null) {
                // The old run is stopped and the map cleared before the new list replaces the old
                // one, and the seek bar range is set to the new last index.
                stopPlayAndResetViews();
                indexFileList = tempPositon;
                mFlightLogList = currentData;
                mFlightLogInfoView.setSeekBarMaxValue(currentData.size() - 1);
                reloadFlightLogtViews(mFlightLogList, 0);
            }
        }
    }

    /**
     * Clearing isPlaying makes any pending handler message a no-op, which ends the loop without
     * cancelling messages. The index goes back to 0, and all log markers and the track line are
     * removed.
     */
    private void stopPlayAndResetViews() {
        isPlaying = false;
        isRecording = false;
        mCurrentDataIndex = 0;
        if (mFlightLogInfoView != null) {
            mFlightLogInfoView.resetDatas();
        }


        if (mMapView.getAircraftMarkerLog() != null) {
            mMapView.getAircraftMarkerLog().remove();
        }
        if (mMapView.getUserMarkerLog() != null) {
            mMapView.getUserMarkerLog().remove();
        }
        if (mMapView.getLogPolyline() != null) {
            mMapView.getLogPolyline().remove();
        }
        if (mMapView.getmHomeMarkerLog() != null) {
            mMapView.getmHomeMarkerLog().remove();
        }
    }

    /**
     * Maps the mode number to an entry of fly_mode_array; a negative or out-of-range number gives
     * an empty string.
     */
    private String getFlyMode(int mode) {
        String[] modes = getResources().getStringArray(R.array.fly_mode_array);
        String data = "";
        if (mode >= 0 && modes.length > mode) {
            data = modes[mode];
        }
        return data;
    }

    /**
     * Called from onMapLoad, so the buttons and seek bar respond only once the map and data are
     * ready; setSeekBarListener still skips itself when no samples were loaded.
     */
    private void setDetialListeners() {
        mMapSwitchMode.setOnClickListener(this);
        mCloseBt.setOnClickListener(this);
        mMapView.setOnMapLoadListener(this);
        setSeekBarListener();

    }

    /**
     * Holds the activity weakly so that delayed messages in the queue do not keep a finished
     * activity alive; messages that arrive after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<FlightLogDetialActivity> mActivity;

        MyHandler(FlightLogDetialActivity activity) {
            mActivity = new WeakReference<FlightLogDetialActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null)
                return;

            mActivity.get().reloadFlightLogtViewsWapper();
        }
    }

    /**
     * Runs on each handler message and ends the loop when not playing. At index 0 the old aircraft
     * marker is removed before reloadFlightLogtViews redraws it for a fresh start.
     */
    private void reloadFlightLogtViewsWapper() {
        if (!isPlaying) {
            return;
        }
        LogUtils.d(Tag,
                "-- handleMessage...Postion=" + mCurrentDataIndex
                        + " ==speed=" + mPlaySpeed);
        if (mCurrentDataIndex == 0 && mMapView.getAircraftMarkerLog() != null) {
            mMapView.getAircraftMarkerLog().remove();
        }

        reloadFlightLogtViews(mFlightLogList, mCurrentDataIndex);
    }

    /**
     * Both positions default to 0 when the extras are missing. A missing pager entry or log list
     * closes the activity; a null log at indexFileList leaves the screen with no frame drawn.
     */
    private void initDetialData() {

        Intent intent = getIntent();
        indexFileList = intent.getIntExtra("list_pos", 0);
        indexPagerList = intent.getIntExtra("pager_pos", 0);

        instance = FlightLogManager.getInstance();

        FligtLogPagerItemData pagerData = instance.getPagerIndexData(indexPagerList);
        if (pagerData == null) {
            finish();
            return;
        }
        logDatalist = pagerData.getLogDatalist();
        if (logDatalist == null) {
            finish();
            return;
        }
        mFlightLogList = logDatalist.get(indexFileList);
        if (mFlightLogList != null) {
            reloadFlightLogtViews(mFlightLogList, 0);
        }

    }

    /**
     * 地图截图回调
     *
     * @param bitmap
     */
    @Override
    public void onScreenShot(Bitmap bitmap) {

        // The bitmap goes through FlightLogManager rather than the intent; toShareActivity then
        // stores the current list there too and passes only the index as an extra.
        FlightLogManager.getInstance().setCacheBitmap(bitmap);
        toShareActivity();
    }

    private void toShareActivity() {
        instance.setCurrentFlightlogFileData(mFlightLogList);

        Intent intent = new Intent(FlightLogDetialActivity.this, FlightlogShareActivity.class);
        intent.putExtra("list_index", mCurrentDataIndex);
        startActivity(intent);

    }

    /**
     * Data is read here rather than in initData, so markers are drawn only once the map can take
     * them. The camera then moves to the sample at mCurrentDataIndex, which is 1 after frame 0 was
     * drawn.
     */
    @Override
    public void onMapLoad() {
        initDetialData();
        setDetialListeners();
        moveToDeviceLocation();
    }


    public MediaProjectionManager getMediaProject() {

        return mMediaProjectionManager;
    }

    /**
     * Above Android 9, the capture result is passed to RecordingScreenService started as a
     * foreground service, and nothing else is set up in this branch. On older versions the
     * projection is obtained here, stored in FlightLogUtil and set up in the same way as in
     * updateStorageCameraView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TAG_REQUEST_MEDIA_PROJECTION) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    resetModeView();
                } else {
                    Intent intent = new Intent(this, RecordingScreenService.class);
                    intent.putExtra("code", resultCode);
                    intent.putExtra("data", data);
                    startForegroundService(intent);
                }
            } else {
                // getMediaProjection returns null when the prompt was not accepted, and the null
                // check below turns that into a return to full info mode.
                MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
                FlightLogUtil.getInstance().setMediaProjection(mediaProjection);
                if (mediaProjection == null) {
                    resetModeView();
                    return;
                }

                LogUtils.d("record_tag", "  ==================startPlay  ...");
                File file = new File(getFileSaveDirectory(), System.currentTimeMillis() + ".mp4");
                mRecorder = new ScreenRecorderManager(null, mediaProjection, file.getAbsolutePath());
                if (hasPermissionToWriteExStorage()) {
                    startRecorder();
                    startPlayFlightLog(true);

                    isRecording = true;
                } else {
                    isRecording = false;
                    cancelRecorder();
                }
            }


        }
    }

    /**
     * With write permission it goes straight to the capture prompt; otherwise it asks for
     * permission on Android 6 and later and onRequestPermissionsResult continues from there. Below
     * Android 6 it only logs.
     */
    private void startRecording() {
        if (hasPermissionToWriteExStorage()) {
            startCaptureIntent();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissionToWriteExStorage();
            } else {
                LogUtils.e(Tag, "No permission to write sd card");
            }
        }
    }

    private void startRecorder() {
        if (mRecorder == null) {
            return;
        }
        mRecorder.start();
    }

    private void cancelRecorder() {
        if (mRecorder == null) {
            return;
        }
        stopRecorder();
    }

    /**
     * Works when no recorder exists, so onDestroy and onDataRecordingOver can both call it.
     */
    private void stopRecorder() {
        if (mRecorder != null) {
            mRecorder.quit();
        }

        mRecorder = null;
    }

    /**
     * Returns the configured video folder and creates it if needed; returns null when external
     * storage is not mounted or the folder cannot be created.
     */
    public String getFileSaveDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String videoPath = CacheUtil.getInstance(this).getFlightLogVideoPath();
            File file = new File(videoPath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }
            return videoPath;
        }
        return null;
    }

    /**
     * Only a single granted result continues to the capture prompt; any other answer, including an
     * empty result array, returns to full info mode.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == TAG_REQUEST_SDCARD_PERMISSION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCaptureIntent();
            } else {
                resetModeView();
            }
        }
    }

    /**
     * The result arrives in onActivityResult with TAG_REQUEST_MEDIA_PROJECTION.
     */
    private void startCaptureIntent() {
        startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), TAG_REQUEST_MEDIA_PROJECTION);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionToWriteExStorage() {

        // The request is made again after an earlier refusal; a refusal returns to full info mode
        // in onRequestPermissionsResult.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAG_REQUEST_SDCARD_PERMISSION);
    }

    /**
     * Verifies that the WRITE_EXTERNAL_STORAGE permission is granted for this
     * process.
     */
    private boolean hasPermissionToWriteExStorage() {
        PackageManager pm = getPackageManager();
        return (pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }
}
