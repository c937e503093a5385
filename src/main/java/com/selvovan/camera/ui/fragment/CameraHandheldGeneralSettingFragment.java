/*
 * Builds the gimbal's general camera settings list and turns each toggle, grid, anti-flicker or
 * dialog choice into a CameraManager command or an RxBus event. It also redraws rows when the
 * camera reports a change. initData gets the item list from the model and gives it to the
 * presenter and to a new adapter. It then wires three adapter callbacks and fills the lines,
 * anti-flicker and storage rows from CameraManager's current values. Camera status callbacks go
 * through runOnUiThread before they touch the adapter. The fragment registers with RxBus in
 * onCreate and, in onDestroy, removes presenter listeners and unregisters.
 */
package com.selvovan.camera.ui.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvavio.camera.R;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.DialogUtils;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.model.bean.CameraGeneraGroup2;
import com.selvovan.camera.model.bean.CameraGeneralChild1;
import com.selvovan.camera.model.impl.CameraHandheldGeneralModel;
import com.selvovan.camera.presenter.impl.CameraHandheldGeneralPresenter;
import com.selvovan.camera.ui.adapter.CameraHandheldGeneralAdapter;
import com.selvovan.camera.ui.view.ICameraHandheldGeneralView;
import com.selvovan.camera.utils.CameraUtil;

import java.util.List;

/**
 * DESC : 云台的通用設置
 */
public class CameraHandheldGeneralSettingFragment
        extends BaseFragment<CameraHandheldGeneralPresenter, CameraHandheldGeneralModel>
        implements ICameraHandheldGeneralView {

    private RecyclerView mRecyclerView;
    private CameraHandheldGeneralAdapter mAdapter;
    private List<MultiItemEntity> mList;
    private SharedPreferencesUtils sharedPreferencesUtils;
    private CameraManager cameraManager;
    /**
     * Static, so getInstance sets it for the whole class and not for one instance; whichever
     * getInstance call ran last decides what every instance's initData passes to the model.
     */
    private static boolean isHandHeld;
    private SparseIntArray sparseIntArray = new SparseIntArray();
    private static final String TAG = "CameraHandheldGeneralSettingFragment";

    /**
     * The flag has to be written before initData runs, because that is where the model reads it to
     * build the item list.
     */
    public static CameraHandheldGeneralSettingFragment getInstance(boolean isHandHeld) {
        CameraHandheldGeneralSettingFragment.isHandHeld = isHandHeld;
        return new CameraHandheldGeneralSettingFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_camera_general_setting_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
        cameraManager = CameraManager.getInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.camera_general_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        FragmentActivity activity = getActivity();
        // The notify methods below read this list at fixed positions 6, 7 and 8, so the model's
        // order must keep the anti-flicker, lines and storage groups at those positions.
        mList = mModel.getCameraGeneralData(activity, isHandHeld);
        // With no data the adapter is never created and mAdapter stays null, which is why
        // notifyAdapter and onNotifyEnableResistbLinkStatus check it first.
        if (mList == null) return;
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        mPresenter.setData(mList);
        mAdapter = new CameraHandheldGeneralAdapter(mList, activity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setCheckedChangeListener(new CameraHandheldGeneralAdapter.CheckedChangeListener() {
            @Override
            public void onGestureControl(ToggleButton button, boolean isChecked) {
                // Checked sends 0 and unchecked sends 1. The save-lapse, histogram, headlight and
                // watermark toggles below use the same inverted encoding.
                cameraManager.enableGesture(isChecked ? 0 : 1);

            }

            @Override
            public void onMirrorReverse(ToggleButton button, boolean isChecked) {
                // Mirror state is not sent to the camera here: it is put at key 0 of a one-entry
                // SparseBooleanArray and posted on RxBus for a subscriber to apply.
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(1);
                sparseBooleanArray.put(0, isChecked);
                RxBus.get().post(RxBusConstant.UPDATE_CAMERA_MIRROR_REVERSE, sparseBooleanArray);
            }

            @Override
            public void onSavePictureOriginal(ToggleButton button, boolean isChecked) {
                LogUtils.d("isChecked  =  " + isChecked);
                if (isChecked) {
                    cameraManager.setIsSaveLapsePhoto(0);
                } else {
                    cameraManager.setIsSaveLapsePhoto(1);
                }
            }

            @Override
            public void onHistogramChange(ToggleButton button, boolean isChecked) {
                if (isChecked) {
                    cameraManager.enableHistogram(0);
                } else {
                    cameraManager.enableHistogram(1);
                }
            }

            @Override
            public void onHeadlights(ToggleButton button, boolean isChecked) {
                int val = isChecked ? 0 : 1;
                cameraManager.openOrCloseHeadLight(val);
                LogUtils.d("set_camera", "  .....set ... onHeadlights   value=" + val);
            }

            @Override
            public void onWaterMark(ToggleButton button, boolean isChecked) {

                int val = isChecked ? 0 : 1;
                cameraManager.setEnableLogo(val);
                LogUtils.d("set_camera", "  set ... onWaterMark   value=" + val);
            }

        });
        // Grid choices map none=0, auto grid=1, grid=2 and grid with diagonal=3, the same values
        // notifyLinesView reads back. Anti-flicker choices map off=0, 50Hz=2 and 60Hz=3, and value
        // 1 is never sent from here.
        mAdapter.setGridAndDiagonalCallBack(new CameraHandheldGeneralAdapter.GridAndDiagonalCallBack() {
            @Override
            public void showNone() {
                openCloseLine(0);
            }

            @Override
            public void showAutoGrid() {
                openCloseLine(1);
            }

            @Override
            public void showGrid() {
                openCloseLine(2);
            }

            @Override
            public void showGridAndDiagonal() {
                openCloseLine(3);
            }

            @Override
            public void onCloseAF() {
                onSetAntiFlickerMode(0);
            }

            @Override
            public void onSwitch50() {
                onSetAntiFlickerMode(2);
            }

            @Override
            public void onSwitch60() {
                onSetAntiFlickerMode(3);
            }
        });
        mAdapter.setShowDialogCallBack(new CameraHandheldGeneralAdapter.ShowDialogCallBack() {
            @Override
            public void showResetCamera() {
                //恢复相机默认设置
                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                // Each destructive action waits for a confirm dialog: the lambda is the action for
                // one button and null is passed for the other.
                DialogUtils.customDialog(activity, activity.getResources().getString(R.string.AP03_DV_CameraSetting_57),
                        activity.getResources().getString(R.string.AP03_CameraSetting_58),
                        activity.getResources().getString(R.string.AP03_Activation_6),
                        activity.getResources().getString(R.string.AP03_Activation_9), (v) -> {
                            // Reset is sent only while a camera is connected; otherwise confirming
                            // does nothing.
                            if(CameraManager.getInstance().getCameraConnect()) {
                                cameraManager.resetCameraParam(1);
                                LogUtils.d("set_camera","   click  resetCameraParam   ----close.");
                            }
                        }, null);

            }

            @Override
            public void showFormatSdCard() {
                //格式化SD卡
                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                DialogUtils.customDialog(activity, activity.getResources().getString(R.string.AP03_DV_CameraSetting_57),
                        activity.getResources().getString(R.string.AP03_CameraSetting_60),
                        activity.getResources().getString(R.string.AP03_Activation_6),
                        activity.getResources().getString(R.string.AP03_Activation_9), (v) -> {
                            LogUtils.d("set_camera", "   formatStorageDevice =0  sd....  ");
                            // Argument 0 targets the SD card and 1 (in showFormatEmmc) the eMMC,
                            // the same pair that notifyStorageTypeData shows as children 0 and 1.
                            cameraManager.formatStorageDevice(0);
                        }, null);
            }

            @Override
            public void showFormatEmmc() {
                //格式化 emmc_device
                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                DialogUtils.customDialog(activity, activity.getResources().getString(R.string.AP03_DV_CameraSetting_57),
                        activity.getResources().getString(R.string.AP03_DV_CameraSetting_62),
                        activity.getResources().getString(R.string.AP03_Activation_6),
                        activity.getResources().getString(R.string.AP03_Activation_9), (v) -> {
                            LogUtils.d("set_camera", " formatStorageDevice =1     emmc....");
                            cameraManager.formatStorageDevice(1);
                        }, null);
            }
        });
        // All three read mAdapter.getData(), so they must run after the adapter is created.
        // notifyLinesView does not refresh the adapter itself; the notifyDataSetChanged in the
        // next two calls redraws its changes.
        notifyLinesView();
        notifyAntiFlickerModeView();
        notifyStorageTypeData();//更新内存类型信息
    }


    @Override
    protected void setListener() {
        super.setListener();
        //设置监听事件
        mPresenter.setListener();
    }

    @Override
    public void notifyAdapter() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onResetResult(boolean result) {
        // Parameters are requested again on both success and failure, before the activity check,
        // so the refresh happens even while the fragment is detached.
        CameraManager.getInstance().getAllParameters();
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        String hint = getResources().getString(R.string.AP03_DV_CameraSetting_87);
        // Leftover media files are removed only on success. Both outcomes then close the camera
        // menu and show the result toast on the UI thread.
        if (!result) {
            hint = getResources().getString(R.string.AP03_DV_CameraSetting_88);
        } else {
            FileUtils.deleteNoUseMediaFile();
        }
        LogUtils.d("set_camera", " ...onResetResult.result=" + result + "  =hint=" + hint);
        // A separate effectively final copy is needed because the lambda cannot capture hint,
        // which is reassigned.
        String finalHint = hint;
        activity.runOnUiThread(() -> {
            RxBus.get().post(RxBusConstant.CLOSE_CAMERA_MENU_VIEW);
            ToastUtils.shortToast(finalHint);
        });
    }


    @Override
    public void onResetCameraResult(boolean result) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String hint = getResources().getString(R.string.AP03_CameraSetting_71);
        if (!result) {
            hint = getResources().getString(R.string.AP03_Msg_151);
        }
        LogUtils.d("set_camera", "  ...onResetCameraResult. hint=" + hint);
        String finalHint = hint;
        activity.runOnUiThread(() -> {
            ToastUtils.shortToast(finalHint);
            // A failed reset only shows the toast; RESET_CAMERA_PARAMS is posted only after
            // success.
            if (!result) return;
            RxBus.get().post(RxBusConstant.RESET_CAMERA_PARAMS);
        });
    }

    @Override
    public void onNotifyEnableGestureStatus() {
        notifyMainThreadAdapter();
    }


    @Override
    public void onNotifySaveLapsePhotoStatus() {
        notifyMainThreadAdapter();
    }

    @Override
    public void onNotifyHeadlightLogoStatus() {
        notifyMainThreadAdapter();
    }

    @Override
    public void onNotifyWaterLogoStatus() {
        notifyMainThreadAdapter();
    }


    @Override
    public void onNotifyEnableResistbLinkStatus() {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // notifyAntiFlickerModeView reads mAdapter without a null check, so it is scheduled on
            // the UI thread only once the adapter exists.
            if (mAdapter != null) {
                activity.runOnUiThread(() -> notifyAntiFlickerModeView());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Used by the four onNotify status callbacks; when the fragment has no activity, the update is
     * dropped.
     */
    public void notifyMainThreadAdapter() {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(() -> notifyAdapter());

    }

    @Override
    public void onDestroy() {
        // mPresenter can be null at this point, hence the check. The RxBus unregistration pairs
        // with the registration in onCreate.
        if (mPresenter != null)
            mPresenter.removeListeners();
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

    public void openCloseLine(int showLine) {//显示格子辅助线
        // This local map hides the field of the same name; the mode travels at key 0 to whichever
        // subscriber handles SEND_LINES_MODE.
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        sparseIntArray.put(0, showLine);
        RxBus.get().post(RxBusConstant.SEND_LINES_MODE, sparseIntArray);
    }

    //设置抗频闪模式
    public void onSetAntiFlickerMode(int mAntiFlickerMode) {
        LogUtils.e("set_antiflick", "   onSetAntiFlickerMode()  mode =" + mAntiFlickerMode);
        CameraManager.getInstance().sendAntiFlickerMode(mAntiFlickerMode);
    }


    //抗频闪显示
    private void notifyAntiFlickerModeView() {
        // Position 6 is the anti-flicker group, and the cast only holds while the model keeps it
        // there.
        CameraGeneraGroup2 group2 = (CameraGeneraGroup2) mAdapter.getData().get(6);

        int mAntiFlickerMode = CameraManager.getInstance().getAntiFlickerMode();
        LogUtils.d("afworknot", "  ...notifyAntiFlickerModeView() ... mAntiFlickerMode=" + mAntiFlickerMode);

        FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        // Mode 2 shows "50Hz" and mode 3 "60Hz"; any other value, including 0 for off, shows the
        // generic title string.
        if (mAntiFlickerMode == 2) {
            group2.setItemValue("50Hz");
        } else if (mAntiFlickerMode == 3) {
            group2.setItemValue("60Hz");
        } else {
            //更新Title非50/60
            String title = activity.getResources().getString(R.string.AP03_DV_CameraSetting_49);
            group2.setItemValue(title);
        }
        List<CameraGeneralChild1> list = group2.getSubItems();
        // Children 0, 1 and 2 stand for modes 0, 2 and 3, and the branch for each index sets its
        // final state. For example, mode 3 leaves only child 2 (60Hz) selected.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(mAntiFlickerMode == i);
            if (i == 0) {
                //OFF
                list.get(i).setSelect(mAntiFlickerMode == 0);
            } else if (i == 1) {
                //50Hz
                list.get(i).setSelect(mAntiFlickerMode == 2);
            } else if (i == 2) {
                //60Hz
                list.get(i).setSelect(mAntiFlickerMode == 3);
            }

        }
        mAdapter.notifyDataSetChanged();

    }

    //格子/辅助线显示
    public void notifyLinesView() {
        // Position 7 is the grid group. Child i is selected when linesMode equals i, and the icon
        // follows the same value: mode 2 selects child 2 with the grid icon, and any value outside
        // 1–3 shows the none icon.
        CameraGeneraGroup2 group2 = (CameraGeneraGroup2) mAdapter.getData().get(7);

        int linesMode = CameraManager.getInstance().getLinesMode();
        LogUtils.d("n_camera", "  ...notifyLinesView() ... linesMode=" + linesMode);
        group2.setBackRes(linesMode == 1 ? R.mipmap.aircraft_dv_grid_auto_select : linesMode == 2 ? R.mipmap.aircraft_grid_select :
                linesMode == 3 ? R.mipmap.aircraft_grid_diagonal_select : R.mipmap.aircraft_icon_none_select);

        List<CameraGeneralChild1> list = group2.getSubItems();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(linesMode == i);
        }
    }


    //当前存储地
    public void notifyStorageTypeData() {
        // Position 8 is the storage group, with the SD entry at child 0 and the eMMC entry at
        // child 1.
        CameraGeneraGroup2 group2 = (CameraGeneraGroup2) mAdapter.getData().get(8);
        List<CameraGeneralChild1> list = group2.getSubItems();
        CameraGeneralChild1 child11 = list.get(0);//分出sd卡
        CameraGeneralChild1 child12 = list.get(1);//分出EMMC
        boolean currentStorageTypeSD = CameraManager.getInstance().getDeviceCurrentStorageTypeSD();
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        //空间
        int sdAllCapacity = CameraManager.getInstance().getSDAllCapacity();
        int sdRemainCapacity = CameraManager.getInstance().getSDRemainingCapacity();
        int emmcAllCapacity = CameraManager.getInstance().getEmmcAllCapacity();
        int emmcRemainCapacity = CameraManager.getInstance().getEmmcRemainCapacity();
        //SD卡总容量以及剩余可用值
        String SDTotalAndAvailSpace = CameraUtil.formatGB(sdRemainCapacity) + "GB" + "/" + CameraUtil.formatGB(sdAllCapacity) + "GB";
        //内置存储总容量及剩余可用值
        String EMMCTotalAndAvailSpace = CameraUtil.formatGB(emmcRemainCapacity) + "GB" + "/" + CameraUtil.formatGB(emmcAllCapacity) + "GB";

        // With no camera connected, the eMMC row is selected whatever the SD flag says. The
        // capacity labels below are written in every case.
        if (!CameraManager.getInstance().getCameraConnect()) {
            child11.setSelect(false);
            child12.setSelect(true);
            group2.setItemValue(activity.getResources().getString(R.string.AP03_DV_CameraSetting_55));

        } else {
            if (currentStorageTypeSD) {
                child11.setSelect(true);
                child12.setSelect(false);
                group2.setItemValue(activity.getResources().getString(R.string.AP03_CameraSetting_54));

            } else {
                child11.setSelect(false);
                child12.setSelect(true);
                group2.setItemValue(activity.getResources().getString(R.string.AP03_DV_CameraSetting_55));
            }
        }
        child11.setmItemValue(SDTotalAndAvailSpace);
        child12.setmItemValue(EMMCTotalAndAvailSpace);

        mAdapter.notifyDataSetChanged();
    }


}
