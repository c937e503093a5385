/*
 * Builds the camera's general settings list from the model and passes that same list instance to
 * both the presenter and the adapter. Toggle and option callbacks from the adapter are turned into
 * CameraManager commands, RxBus posts or a stored preference; most toggles send 0 when checked and
 * 1 when unchecked. After the adapter is built, three refresh methods patch the groups at fixed
 * list positions 5, 6 and 7 from CameraManager state. Results for reset, watermark, headlight,
 * anti-flicker and audio come back through the view callbacks and are applied on the UI thread.
 * isHandHeld is static: getInstance sets it before construction and initData reads it, so every
 * instance sees the last value set.
 */
package com.selvovan.camera.ui.fragment;

import android.os.Bundle;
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
import com.selvovan.camera.model.impl.CameraGeneralModel;
import com.selvovan.camera.presenter.impl.CameraGeneralPresenter;
import com.selvovan.camera.ui.adapter.CameraGeneralAdapter;
import com.selvovan.camera.ui.view.ICameraGeneralView;
import com.selvovan.camera.utils.CameraUtil;

import java.util.List;

public class CameraGeneralSettingFragment extends BaseFragment<CameraGeneralPresenter, CameraGeneralModel> implements ICameraGeneralView {
    private static final String TAG = "CameraGeneralSettingFra";
    private RecyclerView mRecyclerView;
    private CameraGeneralAdapter mAdapter;
    private List<MultiItemEntity> mList;
    /**
     * Static and written by getInstance, so an instance whose initData runs later uses whatever
     * value was passed most recently.
     */
    private static boolean isHandHeld;
    private CameraManager cameraManager;
    /**
     * Reused by every audio notification. A key written by an earlier call stays in place, so one
     * post can carry both key 0 and key 1.
     */
    private SparseIntArray sparseIntArray = new SparseIntArray();

    public static CameraGeneralSettingFragment getInstance(boolean isHandHeld) {
        CameraGeneralSettingFragment.isHandHeld = isHandHeld;
        return new CameraGeneralSettingFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_camera_general_setting_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy.
        RxBus.get().register(this);
        cameraManager = CameraManager.getInstance();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.camera_general_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {

        FragmentActivity fragmentActivity = getActivity();

        // If the model returns null, nothing below runs: no adapter is set and none of the three
        // group refreshes happen. The callbacks that check mAdapter for null then do nothing.
        mList = mModel.getCameraGeneralData(fragmentActivity, isHandHeld);
        if (mList == null) {
            return;
        }
        // Presenter and adapter hold the same list reference, so the refresh methods' edits to
        // group items are seen by both.
        mPresenter.setData(this.mList);
        mAdapter = new CameraGeneralAdapter(mList, fragmentActivity);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setCheckedChangeListener(new CameraGeneralAdapter.CheckedChangeListener() {
            @Override
            public void onVideoSound(ToggleButton button, boolean isChecked) {

                // Checked sends 0 and unchecked sends 1; the other toggles that send camera
                // commands use the same mapping.
                if (isChecked) {
                    cameraManager.enableAudio(0);
                } else {
                    cameraManager.enableAudio(1);
                }
            }

            @Override
            public void onNoiseReduction(ToggleButton button, boolean isChecked) {
                LogUtils.d("isChecked  =  " + isChecked);
                // This toggle is only stored locally, and inverted: checked saves false, unchecked
                // saves true.
                if (isChecked) {
                    SharedPreferencesUtils.getInstance().saveData("AP03_RECORD_NOISE_SWITCH", false);
                } else {
                    SharedPreferencesUtils.getInstance().saveData("AP03_RECORD_NOISE_SWITCH", true);
                }
            }

            @Override
            public void onSavePictureOriginal(ToggleButton button, boolean isChecked) {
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
                if (isChecked) {
                    cameraManager.openOrCloseHeadLight(0);
                } else {
                    cameraManager.openOrCloseHeadLight(1);
                }
            }

            @Override
            public void onWaterMark(ToggleButton button, boolean isChecked) {
                // Same mapping written as one expression: checked gives 0, unchecked gives 1.
                int value = isChecked ? 0 : 1;
                cameraManager.setEnableLogo(value);
                LogUtils.d("set_camera", "  set ... onWaterMark   value=" + value);
            }

            @Override
            public void onGestureControl(ToggleButton button, boolean isChecked) {

            }

            @Override
            public void onMirrorReverse(ToggleButton button, boolean isChecked) {

            }
        });

        mAdapter.setGridAndDiagonalCallBack(new CameraGeneralAdapter.GridAndDiagonalCallBack() {
            @Override
            public void showNone() {
                // Line overlay modes are 0 none, 1 grid and 2 grid with diagonals. They are posted
                // on the bus, not sent to the camera from here.
                openCloseLine(0);
            }

            @Override
            public void showGrid() {
                openCloseLine(1);
            }

            @Override
            public void showGridAndDiagonal() {
                openCloseLine(2);
            }

            @Override
            public void onCloseAF() {
                // Anti-flicker codes sent from here are 0 off, 2 for 50 Hz and 3 for 60 Hz; code 1
                // is never sent.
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


        mAdapter.setShowDialogCallBack(new CameraGeneralAdapter.ShowDialogCallBack() {
            @Override
            public void showResetCamera() {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity == null) {
                    return;
                }
                // The lambda holds the confirm action. The reset is sent only if the camera is
                // connected at the moment of confirming.
                DialogUtils.customDialog(fragmentActivity,
                        fragmentActivity.getResources().getString(R.string.AP03_DV_CameraSetting_57),
                        fragmentActivity.getResources().getString(R.string.AP03_CameraSetting_58),
                        fragmentActivity.getResources().getString(R.string.AP03_Activation_6),
                        fragmentActivity.getResources().getString(R.string.AP03_Activation_9),
                        v -> {
                            if (CameraManager.getInstance().getCameraConnect()) {
                                cameraManager.resetCameraParam(0);
                                LogUtils.d("set_camera", "   click  resetCameraParam   ----close.");
                            }
                        }, null);
            }

            @Override
            public void showFormatSdCard() {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity == null) {
                    return;
                }
                // Unlike the camera reset, formatting the SD storage (device code 0) is sent
                // without a connection check.
                DialogUtils.customDialog(fragmentActivity,
                        fragmentActivity.getResources().getString(R.string.AP03_DV_CameraSetting_57),
                        fragmentActivity.getResources().getString(R.string.AP03_CameraSetting_60),
                        fragmentActivity.getResources().getString(R.string.AP03_Activation_6),
                        fragmentActivity.getResources().getString(R.string.AP03_Activation_9),
                        v -> {
                            LogUtils.d("set_camera", "   formatStorageDevice =0  sd....  ");
                            cameraManager.formatStorageDevice(0);
                        }, null);
            }

            @Override
            public void showFormatEmmc() {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity == null) {
                    return;
                }
                DialogUtils.customDialog(fragmentActivity,
                        fragmentActivity.getResources().getString(R.string.AP03_DV_CameraSetting_57),
                        fragmentActivity.getResources().getString(R.string.AP03_DV_CameraSetting_62),
                        fragmentActivity.getResources().getString(R.string.AP03_Activation_6),
                        fragmentActivity.getResources().getString(R.string.AP03_Activation_9),
                        v -> {
                            LogUtils.d("set_camera", " formatStorageDevice =1     emmc....");
                            // Storage code 1 selects eMMC, where 0 selected the SD card.
                            cameraManager.formatStorageDevice(1);
                        }, null);
            }
        });


        // These refreshes read adapter positions 5, 6 and 7, so they must run after the adapter is
        // created with the model's list.
        notifyLinesView();
        notifyAntiFlickerModeView();
        notifyStorageTypeData();

    }


    @Override
    protected void setListener() {
        super.setListener();
        // Presenter listeners attached here are removed in onDestroy.
        mPresenter.setListener();
    }

    @Override
    public void notifyAdapter() {
        if (mAdapter != null) {
            LogUtils.d("check_item_oc", "  ...0000000000.....notifyAdapter().......");
            mAdapter.notifyDataSetChanged();
        }

    }


    //------------------------------回调--------------------------------------
    @Override
    public void onResetResult(boolean result) {
        // Parameters are requested again before the activity check, so this happens even when the
        // fragment is detached.
        CameraManager.getInstance().getAllParameters();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        CameraManager.getInstance().getLocalFormatType();
        String hint = getResources().getString(R.string.AP03_DV_CameraSetting_87);
        // Success deletes unused media files and keeps the success hint; failure swaps in the
        // failure hint.
        if (!result) {
            hint = getResources().getString(R.string.AP03_DV_CameraSetting_88);
        } else {
            FileUtils.deleteNoUseMediaFile();
        }

        LogUtils.d("set_camera", " ...onResetResult.result=" + result + "  =hint=" + hint);

        String finalHint = hint;
        // Closing the camera menu and showing the toast both happen on the UI thread.
        fragmentActivity.runOnUiThread(() -> {
            RxBus.get().post(RxBusConstant.CLOSE_CAMERA_MENU_VIEW);
            ToastUtils.shortToast(finalHint);
        });
    }

    @Override
    public void onResetCameraResult(boolean result) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        String hint = getResources().getString(R.string.AP03_CameraSetting_71);
        if (!result) {
            hint = getResources().getString(R.string.AP03_Msg_151);
        }
        LogUtils.d("set_camera", "  ...onResetCameraResult. hint=" + hint);
        String finalHint = hint;
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.shortToast(finalHint);
                // RESET_CAMERA_PARAMS is posted only on success, after the toast.
                if (!result) {
                    return;
                }
                RxBus.get().post(RxBusConstant.RESET_CAMERA_PARAMS);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.removeListeners();
        }
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

    //------------------------------------------------------------------------

    public void openCloseLine(int position) {
        // A fresh one-entry array, separate from the audio field, carries the mode under key 0.
        SparseIntArray sparseIntArray = new SparseIntArray(1);
        sparseIntArray.put(0, position);
        RxBus.get().post(RxBusConstant.SEND_LINES_MODE, sparseIntArray);
    }

    public void onSetAntiFlickerMode(int antiFlickerMode) {
        LogUtils.e("set_antiflick", "   onSetAntiFlickerMode()  mode =" + antiFlickerMode);
        CameraManager.getInstance().sendAntiFlickerMode(antiFlickerMode);
    }

    //  --------------------------数据融合------------------------------------

    public void notifyLinesView() {
        // Position 6 must hold the lines group; if the model changes its order, this cast or index
        // will not match.
        CameraGeneraGroup2 linesGroup = (CameraGeneraGroup2) mAdapter.getData().get(6);
        int mode = CameraManager.getInstance().getLinesMode();
        LogUtils.d("n_camera", "  ...notifyLinesView() ... linesMode=" + mode);
        // Mode 2 picks the diagonal icon, 1 the grid icon, and anything else the none icon.
        linesGroup.setBackRes(mode == 2 ? R.mipmap.aircraft_grid_diagonal_select : (mode == 1 ? R.mipmap.aircraft_grid_select : R.mipmap.aircraft_icon_none_select));
        List<CameraGeneralChild1> childList = linesGroup.getSubItems();

        for (int i = 0; i < childList.size(); i++) {
            // Child i is selected when mode equals i, so the children must be ordered none, grid,
            // diagonal.
            childList.get(i).setSelect(mode == i);
        }

        mAdapter.notifyDataSetChanged();
    }


    //抗频闪--子项刷新
    private void notifyAntiFlickerModeView() {
        // Position 5 must hold the anti-flicker group.
        CameraGeneraGroup2 antiFlickerGroup = (CameraGeneraGroup2) mAdapter.getData().get(5);
        int mode = CameraManager.getInstance().getAntiFlickerMode();
        LogUtils.d("afworknot", "  ...notifyAntiFlickerModeView() ... mAntiFlickerMode=" + mode);

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        // Codes 2 and 3 show fixed "50Hz" and "60Hz" labels; any other code, including 0 and 1,
        // shows the off string resource.
        if (mode == 2) {
            //50HZ
            antiFlickerGroup.setItemValue("50Hz");
        } else if (mode == 3) {
            //60HZ
            antiFlickerGroup.setItemValue("60Hz");
        } else {
            antiFlickerGroup.setItemValue(fragmentActivity.getResources().getString(R.string.AP03_DV_CameraSetting_49));

        }
        List<CameraGeneralChild1> childList = antiFlickerGroup.getSubItems();
        for (int i = 0; i < childList.size(); i++) {
            // The branches below override this line for children 0 to 2, mapping them to codes 0,
            // 2 and 3. For example, mode 2 selects child 1 (50 Hz) and clears child 2. Only
            // children beyond index 2 keep the mode == i result.
            childList.get(i).setSelect(mode == i);
            if (i == 0) {

                childList.get(i).setSelect(mode == 0);
            } else if (i == 1) {

                childList.get(i).setSelect(mode == 2);
            } else if (i == 2) {
                childList.get(i).setSelect(mode == 3);
            }
        }

        mAdapter.notifyDataSetChanged();

    }

    public void notifyStorageTypeData() {
        // Position 7 must hold the storage group, with the SD child at index 0 and the eMMC child
        // at index 1.
        CameraGeneraGroup2 storageTypeGroup = (CameraGeneraGroup2) mAdapter.getData().get(7);
        List<CameraGeneralChild1> storageTypeChild = storageTypeGroup.getSubItems();
        CameraGeneralChild1 sdChild = storageTypeChild.get(0);
        CameraGeneralChild1 emmcChild = storageTypeChild.get(1);
        boolean currentSDType = CameraManager.getInstance().getDeviceCurrentStorageTypeSD();

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }

        int mSDAllSize = CameraManager.getInstance().getSDAllCapacity();
        int mSDRemainSize = CameraManager.getInstance().getSDRemainingCapacity();
        int mEMMCAllSize = CameraManager.getInstance().getEmmcAllCapacity();
        int mEMMCRemainSize = CameraManager.getInstance().getEmmcRemainCapacity();

        // Each child shows remaining and total space as "remaining GB/total GB", using
        // CameraUtil.formatGB for both numbers.
        String sdContent = CameraUtil.formatGB(mSDRemainSize) + "GB" + "/" + CameraUtil.formatGB(mSDAllSize) + "GB";
        String emmcCotent = CameraUtil.formatGB(mEMMCRemainSize) + "GB" + "/" + CameraUtil.formatGB(mEMMCAllSize) + "GB";
        // When the camera is disconnected, eMMC is shown as selected whatever storage type is
        // reported; the capacity texts are still set below.
        if (!CameraManager.getInstance().getCameraConnect()) {
            //相机未连接时当做emmc选中
            sdChild.setSelect(false);
            emmcChild.setSelect(true);
            storageTypeGroup.setItemValue(fragmentActivity.getResources().getString(R.string.AP03_DV_CameraSetting_55));
        } else {
            if (currentSDType) {
                sdChild.setSelect(true);
                emmcChild.setSelect(false);
                storageTypeGroup.setItemValue(fragmentActivity.getResources().getString(R.string.AP03_CameraSetting_54));
            } else {

                sdChild.setSelect(false);
                emmcChild.setSelect(true);
                storageTypeGroup.setItemValue(fragmentActivity.getResources().getString(R.string.AP03_DV_CameraSetting_55));
            }
        }
        sdChild.setmItemValue(sdContent);
        emmcChild.setmItemValue(emmcCotent);

        mAdapter.notifyDataSetChanged();
    }

    //水印状态变化后刷新列表
    @Override
    public void onNotifyWaterLogoStatus() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null || mAdapter == null) {
            return;
        }

        // Only redraws the list; no group values are recomputed here.
        fragmentActivity.runOnUiThread(() -> mAdapter.notifyDataSetChanged());
    }

    @Override
    public void onNotifyHeadlightLogoStatus() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null || mAdapter == null) {
            return;
        }
        fragmentActivity.runOnUiThread(() -> mAdapter.notifyDataSetChanged());
    }

    @Override
    public void onNotifyEnableResistbLinkStatus() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null || mAdapter == null) {
            return;
        }
        // Recomputes the anti-flicker group from the manager before redrawing.
        fragmentActivity.runOnUiThread(() -> notifyAntiFlickerModeView());
    }

    @Override
    public void onNotifyEnableAudioStatus(String value) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        fragmentActivity.runOnUiThread(() -> {
            // "0" stores the current audio state under key 0; any other value stores it under key
            // 1. The shared array is then posted.
            if (value.equals("0")) {
                sparseIntArray.put(0, cameraManager.getCameraAudioState());
                RxBus.get().post(RxBusConstant.RECORD_ICON_SHOW_HIDE, sparseIntArray);
            } else {
                sparseIntArray.put(1, cameraManager.getCameraAudioState());
                RxBus.get().post(RxBusConstant.RECORD_ICON_SHOW_HIDE, sparseIntArray);
            }
        });
    }
}
