/*
 * Builds the camera recording settings list and shows it in a RecyclerView, refreshing it from
 * camera callbacks. The list has a video-size group, whose rows each carry a set of frame rates,
 * and a container-format group offering MP4 and MOV. getInstance stores the aircraft flag in the
 * arguments; initData reads it before building the list, then requests the muxer format and, for
 * aircraft, the MPC_AVOI_ON parameter. setListener registers this fragment with CameraManager and
 * Ap03Manager and observes three bus channels; onDestroy removes the manager registrations. A new
 * value on air_main_mode rebuilds the list and adapter, because the size rows depend on
 * currentMode.
 */
package com.selvovan.camera.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvavio.camera.R;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.databus.LiveDataBusX;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.bean.CameraRecordingVideoBasicGroup;
import com.selvovan.camera.model.bean.CameraRecordingVideoSingleTextChild;
import com.selvovan.camera.model.bean.CameraRecordingVideoSizeAtom;
import com.selvovan.camera.model.bean.CameraRecordingVideoSizeChild;
import com.selvovan.camera.ui.adapter.CameraRecordingAdapter;
import com.selvovan.camera.utils.CameraUtil;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.PowerCamSDK;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03SetGetParamResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄设置
 */
public class CameraRecordingSettingFragment extends BaseFragment implements CameraListener.CameraResolutionChangeListener, CameraListener.CameraNotifyOnSetMuxerFormatListener,
        CameraListener.CameraNotifyOnGetMuxerFormatListener, Ap03SetGetParamResultListener {

    /**
     * Read from this instance's arguments, so each instance keeps the value it was created with.
     */
    boolean isAircraft;
    private static final String Tag = "CameraSettingFgm";
    PowerCamSDK sdkInstance;
    private RecyclerView mRecyclerView;
    private List<MultiItemEntity> mDataList;
    private CameraRecordingAdapter mCameraRecordingAdapter;
    /**
     * Starts empty, so the first non-empty air_main_mode value always counts as a change and
     * rebuilds the list; until then the FOLLOW check in getVideoSizeSettingDatas fails and
     * aircraft get all six size rows.
     */
    private String currentMode = "";
    /**
     * Stays -1 until an MPC_AVOI_ON download succeeds; the air_main_mode observer returns before
     * the TRIPLE step while it is -1.
     */
    private int currentValue = -1;

    /**
     * Only the flag goes into the argument Bundle and no field is set here; initData reads the
     * flag back from the arguments, which the framework restores when it recreates the fragment.
     */
    public static CameraRecordingSettingFragment getInstance(boolean isAircraftA) {
        CameraRecordingSettingFragment fragment = new CameraRecordingSettingFragment();
        Bundle args = new Bundle();
        args.putBoolean("isAircraft", isAircraftA);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_camera_recording_setting_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.camera_recording_setting_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // Must run before getCameraRecordingListData, which reads isAircraft; missing arguments
        // give false, so only the three common size rows are built.
        isAircraft = getArguments() != null && getArguments().getBoolean("isAircraft", false);
        // 数据
        mDataList = getCameraRecordingListData();
        // 设置
        mCameraRecordingAdapter = new CameraRecordingAdapter(mDataList);
        mRecyclerView.setAdapter(mCameraRecordingAdapter);

        // The reply comes back through onGetMuxerFormat, which only redraws the current adapter
        // when the reply is "0".
        CameraManager.getInstance().getMuxerFormatType();

        if (isAircraft) {
            // The answer comes back through onSetGetIntParamDate; a successful download fills
            // currentValue and may post avoid_follow_open.
            PVSDK_AP03_API.getInstance().downloadParameter("MPC_AVOI_ON");
        }
    }

    @Override
    protected void setListener() {

        sdkInstance = PowerCamSDK.getInstance();

        //监听相机清晰度切换结果
        CameraManager.getInstance().addCameraResolutionChangeListener(this);

        //监听设置视频封装格式
        CameraManager.getInstance().addCameraNotifyOnSetMuxerFormatListener(this);
        //监听获取视频封装格式
        CameraManager.getInstance().addCameraNotifyOnGetMuxerFormatListener(this);

        // Receives the integer parameter results handled in onSetGetIntParamDate, including the
        // MPC_AVOI_ON download started in initData.
        Ap03Manager.getInstance().setUpAndDownIntParamListener(this);

        //接收智能跟随打开的状态
        LiveDataBusX.getInstance()
                .with("avoid_follow_open", Boolean.class)
                .observe(this, (open) -> {
                    // Only true is acted on: a false value leaves the adapter's follow flag as it
                    // was. analysisParamer in this fragment is one sender on this channel.
                    if (open) {
                        if (mCameraRecordingAdapter != null) {
                            mCameraRecordingAdapter.setFollowOpen(true);
                        }
                    }
                });

        // The resolution payload is not used; any value on this channel just redraws the existing
        // rows.
        LiveDataBusX.getInstance()
            .<String>with("avoid_follow_open_check_resolution", String.class)
            .observe(this, (resolution) -> {
                if (mCameraRecordingAdapter != null) {
                    mCameraRecordingAdapter.notifyDataSetChanged();
                }
            });

        LiveDataBusX.getInstance()
                .<String>with("air_main_mode", String.class)
                .observe(this, (currentModea) -> {

                    Log.d("helin", "setListener: currentMode = " + currentMode);
                    if (currentMode.equals(currentModea)) return;

                    // currentMode must be set before the rebuild, because getVideoSizeSettingDatas
                    // reads the field to decide whether FOLLOW drops the last three rows. The new
                    // adapter replaces the old one, so a flag set earlier through setFollowOpen or
                    // setManualOpenAndModeE stays on the old instance.
                    currentMode = currentModea;
                    // 数据
                    mDataList = getCameraRecordingListData();
                    // 设置
                    mCameraRecordingAdapter = new CameraRecordingAdapter(mDataList);
                    mRecyclerView.setAdapter(mCameraRecordingAdapter);

                    if (currentValue == -1) return;
                    currentMode = currentModea;
                    // Only in TRIPLE mode, and only after a download has filled currentValue, does
                    // the new adapter receive CameraUtil.isOpen(currentValue, 3).
                    if (currentMode.equals("TRIPLE")) {
                        if (mCameraRecordingAdapter != null) {
                            mCameraRecordingAdapter.setManualOpenAndModeE(CameraUtil.isOpen(currentValue, 3));
                        }
                    }

                });
    }

    /**
     * 通过接台枚举参数控制分辨率item展示内容
     */
    private void getVideoSizeSettingDatas(CameraRecordingVideoBasicGroup videoItemCBaseWarpper, boolean isAircraft) {
        // The first three rows are always added, each with one atom listing 24, 25, 30, 48, 50 and
        // 60. The last constructor argument of each row is repeated as the last argument of its
        // atom (0, 5, 1 here). Rows appear in the order they are added.
        CameraRecordingVideoSizeChild CameraRecordingVideoSizeL0 = new CameraRecordingVideoSizeChild("4K", "3840*2160", 0, "4K", 0);
        CameraRecordingVideoSizeL0.addSubItem(new CameraRecordingVideoSizeAtom(24, 25, 30, 48, 50, 60, 0));

        videoItemCBaseWarpper.addSubItem(CameraRecordingVideoSizeL0);

        CameraRecordingVideoSizeChild CameraRecordingVideoSizeL1 = new CameraRecordingVideoSizeChild("2.7K", "2704x1520", 0, "2.7K", 5);
        CameraRecordingVideoSizeL1.addSubItem(new CameraRecordingVideoSizeAtom(24, 25, 30, 48, 50, 60, 5));
        videoItemCBaseWarpper.addSubItem(CameraRecordingVideoSizeL1);

        CameraRecordingVideoSizeChild CameraRecordingVideoSizeL2 = new CameraRecordingVideoSizeChild("FHD", "1920*1080", 0, "FHD", 1);
        CameraRecordingVideoSizeL2.addSubItem(new CameraRecordingVideoSizeAtom(24, 25, 30, 48, 50, 60, 1));
        videoItemCBaseWarpper.addSubItem(CameraRecordingVideoSizeL2);


        // For aircraft outside FOLLOW, three more rows follow, with -1 filling unused frame-rate
        // slots; for example, the second 1280*720 row offers only 120 and 240. In FOLLOW the
        // return leaves the group at three rows, so aircraft get three or six rows and other
        // devices get three.
        if (isAircraft) {
            // 航拍相机特有
            // 如果是畅拍模式，就不需要后面几项
            if (currentMode.equals("FOLLOW")) return;
            CameraRecordingVideoSizeChild CameraRecordingVideoSizeL6 = new CameraRecordingVideoSizeChild(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_34), "1920*1080", 0, "FHD", 2);
            CameraRecordingVideoSizeL6.addSubItem(new CameraRecordingVideoSizeAtom(120, -1, -1, -1, -1, -1, 2));
            videoItemCBaseWarpper.addSubItem(CameraRecordingVideoSizeL6);

            CameraRecordingVideoSizeChild CameraRecordingVideoSizeL3 = new CameraRecordingVideoSizeChild("HD", "1280*720", 0, "HD", 3);
            CameraRecordingVideoSizeL3.addSubItem(new CameraRecordingVideoSizeAtom(24, 25, 30, 48, 50, 60, 3));
            videoItemCBaseWarpper.addSubItem(CameraRecordingVideoSizeL3);

            CameraRecordingVideoSizeChild CameraRecordingVideoSizeL4 = new CameraRecordingVideoSizeChild(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_35), "1280*720", 0, "HD", 4);
            CameraRecordingVideoSizeL4.addSubItem(new CameraRecordingVideoSizeAtom(120, 240, -1, -1, -1, -1, 4));
            videoItemCBaseWarpper.addSubItem(CameraRecordingVideoSizeL4);
        }
    }

    /**
     * Returns a fresh list on every call and also stores it in data; callers assign it to
     * mDataList and hand it to a new adapter. The size group's header text and fps come from the
     * current resolution code via CameraUtil. The format group shows MOV as its text, with MP4 and
     * MOV as children.
     */
    public List<MultiItemEntity> getCameraRecordingListData() {
        data = new ArrayList<>();
        int recordResolution = CameraManager.getInstance().getCameraCurrentResolution();

        String videoResolutionStr = CameraUtil.getCameraResolutionStr(recordResolution);
        String videoResolutionFps = CameraUtil.getCameraResolutionFps(recordResolution);

        // 视频尺寸
        CameraRecordingVideoBasicGroup videoSize = new CameraRecordingVideoBasicGroup(getString(R.string.AP03_CameraSetting_33), videoResolutionStr, videoResolutionFps, 2);
        CameraRecordingVideoBasicGroup videoMode = new CameraRecordingVideoBasicGroup(BaseApplication.getInstanceApp().getResources().getString(R.string.AP03_CameraSetting_36), "MOV", 3);

        videoMode.addSubItem(new CameraRecordingVideoSingleTextChild("MP4", true, 0));
        videoMode.addSubItem(new CameraRecordingVideoSingleTextChild("MOV", true, 1));
        getVideoSizeSettingDatas(videoSize, isAircraft);

        data.add(videoSize);
        data.add(videoMode);
        return data;
    }

    /**
     * Holds the list most recently built by getCameraRecordingListData; after initData or a mode
     * rebuild it is the same object as mDataList.
     */
    List<MultiItemEntity> data;
    @Override
    public void onVideoResolutionChange(String msg) {
        // Only the reply "0" is handled; null, empty or any other text is ignored. The redraw goes
        // through runOnUiThread and is skipped when no activity is attached.
        if (!TextUtils.isEmpty(msg) && msg.equals("0")) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (mCameraRecordingAdapter != null) {
                        mCameraRecordingAdapter.notifyDataSetChanged();
                    }
                });
            }
            // For resolution codes 4, 7 and 8, audio is set to 0 and all parameters are requested
            // again; this runs even when the redraw was skipped for lack of an activity.
            if (CameraManager.getInstance().getCameraCurrentResolution() == 4
                    || CameraManager.getInstance().getCameraCurrentResolution() == 7
                    || CameraManager.getInstance().getCameraCurrentResolution() == 8) {
                //静音
                CameraManager.getInstance().setCameraAudioState(0);
                //获取设置菜单
                CameraManager.getInstance().getAllParameters();
            }
        }

    }

    /**
     * Photo resolution changes need no action in this list.
     */
    @Override
    public void onPhotoResolutionChange(String msg) {

    }

    @Override
    public void onGetMuxerFormat(String msg) {
        Log.d("mov_set", "======get====onGetMuxerFormat==" + msg);
        // Only the reply "0" redraws; the list is not rebuilt, and the current adapter is only
        // told that its data changed.
        if (!TextUtils.isEmpty(msg) && msg.equals("0")) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (mCameraRecordingAdapter != null) {
                        mCameraRecordingAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onSetMuxerFormat(String msg) {
        Log.d("mov_set", "======set==onSetMuxerFormat====" + msg);
        // Same handling as onGetMuxerFormat: only "0" triggers a redraw of the current adapter.
        if (!TextUtils.isEmpty(msg) && msg.equals("0")) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (mCameraRecordingAdapter != null) {
                        mCameraRecordingAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }


    /**
     * Removes the four registrations made in setListener; the bus observers were tied to this
     * fragment through observe(this, ...) and are not removed here.
     */
    @Override
    public void onDestroy() {
        //一定必须注销，否则内存泄漏
        CameraManager.getInstance().removeCameraResolutionChangeListener(this);
        CameraManager.getInstance().removeCameraNotifyOnSetMuxerFormatListener(this);
        CameraManager.getInstance().removeCameraNotifyOnGetMuxerFormatListener(this);
        Ap03Manager.getInstance().removeUpAndDownIntParamListener(this);
        super.onDestroy();
    }

    /**
     * Acts only while CameraManager reports normal follow. It posts CameraUtil.isOpen(acceptValue,
     * 2) on avoid_follow_open, and this fragment's own observer turns a true value into
     * setFollowOpen(true).
     */
    private void analysisParamer(int acceptValue) {
        if (CameraManager.getInstance().isInNormalFollow()) {
            boolean open = CameraUtil.isOpen(acceptValue, 2);
            LiveDataBusX.getInstance()
                .with("avoid_follow_open", Boolean.class)
                .postValue(open);
        }
    }


    @Override
    public void onSetGetIntParamDate(String option, String status, String key, int value) {
        // Only a successful DOWNLOAD of MPC_AVOI_ON is used. option must be non-null; status and
        // key are read only after the earlier checks pass. currentValue is stored before
        // analysisParamer so that a later air_main_mode change can use it.
        if (option.equals("DOWNLOAD") && status.equals("SUCCESS") && key.equals("MPC_AVOI_ON")) {
            currentValue = value;
            analysisParamer(value);
        }
    }

    /**
     * Long and float parameter results are not used by this fragment.
     */
    @Override
    public void onSetGetLongParamDate(String option, String status, String key, long value) {

    }

    @Override
    public void onSetGetFloatParamDate(String option, String status, String key, float value) {

    }

    /**
     * Maps resolution codes to indexes in pairs: 0 and 1 give 0, 2 and 3 give 1, 4 gives 3, 5 and
     * 6 give 4, 7 and 8 give 5. No code gives 2, and any other code gives -1.
     */
    private int getSubItemIndex(int resolutionValue) {
        switch (resolutionValue) {
            case 0:
            case 1:
                return 0;
            case 2:
            case 3:
                return 1;
            case 4:
                return 3;
            case 5:
            case 6:
                return 4;
            case 7:
            case 8:
                return 5;
            default:
                return -1;
        }
    }
}
