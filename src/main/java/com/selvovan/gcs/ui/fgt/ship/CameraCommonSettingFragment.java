/*
 * Shows a two-row expandable list of common camera actions and, after a confirm dialog, sends
 * either an SD card format or a camera reset command. initView builds the rows and adapter.
 * processLogic registers a response listener with PVW4RequestListenerHelper and attaches the
 * adapter and click handlers, and onDestroyView removes that listener. A tap on row 0 or 1 is
 * refused while the ship is disconnected or the camera menu reports recording. Otherwise the
 * command is queued through MessageDispatchUtils and a progress dialog stays up until the matching
 * callback dismisses it; a successful format also deletes the local ship cache directory on a
 * background thread.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ship.ShipCameraCommonSettingAdapter;
import com.selvovan.gcs.base.BaseFragment;
import com.selvovan.gcs.event.CameraResetEvent;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.ProgressDialogUtils;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.show.L;
import com.selvovan.gcs.view.DialogUtils;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CameraCommonSettingFragment extends BaseFragment {

    private static final String TAG = "CameraCommonSettingFrag";
    /**
     * Response callbacks: success needs both resultCode 1 and isPVW4Success, and anything else
     * shows the failure toast. Both paths dismiss the progress dialog opened when the command was
     * sent.
     */
    PVW4RequestSimpleListener pvw4RequestSimpleListener = new PVW4RequestSimpleListener() {

        @Override
        public void formatSDCard(int resultCode, BaseModel<String> baseModel) {
            super.formatSDCard(resultCode, baseModel);
            if (resultCode == 1 && baseModel.isPVW4Success()) {
                ToastUtil.shortToast(getActivity(), R.string.PVW4_CameraSetting_36);
                // The local cache is deleted only after the response confirms the card was
                // formatted.
                clearSDCardCache();
            } else {
                ToastUtil.shortToast(getActivity(), R.string.PVW4_CameraSetting_37);
            }

            ProgressDialogUtils.dismissDialog();

        }

        @Override
        public void resetCamera(int resultCode, BaseModel<String> baseModel) {
            super.resetCamera(resultCode, baseModel);
            Log.e(TAG, "resetCamera: ");
            if (resultCode == 1 && baseModel.isPVW4Success()) {
                //接口成功
                EventBus.getDefault().post(new CameraResetEvent());
                // The stored record and camera modes are overwritten with 20 and 0 only on
                // success; a failed reset leaves them as they were.
                SpStore.setPvw4CameraLastRecordMode(20);
                SpStore.setPvw4CameraLastCameraMode(0);
                ToastUtil.showDefaultToast(R.string.PVW4_CameraSetting_39);

            } else {
                ToastUtil.showDefaultToast(R.string.PVW4_CameraSetting_40);
            }
            ProgressDialogUtils.dismissDialog();

        }


    };
    @BindView(R.id.ship_camara_common_listview)
    ExpandableListView shipCamaraStyleListview;
    /**
     * Each row is a map with keys title, value, type and items for ShipCameraCommonSettingAdapter;
     * a row's index here equals groupPosition in the click handler.
     */
    private ArrayList<HashMap<String, Object>> commonData;
    private ShipCameraCommonSettingAdapter adapter;
    private PVW4RequestListenerHelper pvw4RequestListenerHelper;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.gcs_ship_camera_common_setting_layout);
        initData();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();
        // Registered here and removed in onDestroyView; the anonymous listener holds a reference
        // to this fragment, so that removal keeps it from being called after the view is gone.
        pvw4RequestListenerHelper.addListener(pvw4RequestSimpleListener);
        // adapter is created in initView through initData, so this relies on initView having run
        // first.
        shipCamaraStyleListview.setAdapter(adapter);
        shipCamaraStyleListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // When disconnected, this shows a toast and returns false, so the group still
                // expands or collapses but no command is sent.
                if (!GCSConnectionManager.get().isShipConnected()) {
                    ToastUtil.showDefaultToast(R.string.PVW4_Check_7);
                    return false;
                }
                if (groupPosition == 0) {
                    L.i("miaojx", "---groupPosition--------" + groupPosition);
                    // The cast requires the host to be ShipMainActivity, whose camera menu view
                    // supplies the recording state.
                    final ShipMainActivity activity = (ShipMainActivity) getActivity();
                    DialogUtils.createNewUiDialog(activity, getString(R.string.PVW4_Map_20), getString(R.string.PVW4_CameraSetting_35), getString(R.string.OK), getString(R.string.AP03_AI_2), new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recording is checked when OK is tapped, not when the dialog opens.
                            if (activity.getShipCameraMenuView().isRecording()) {
                                ToastUtil.showDefaultToast(R.string.PVW4_Msg_179);
                            } else {
                                formatSdcard();
                                ProgressDialogUtils.showEmptyDialog(getActivity());
                            }

                        }
                    }, null).show();
                } else if (groupPosition == 1) {
                    L.i("miaojx", "---groupPosition--111------" + groupPosition);
                    final ShipMainActivity activity = (ShipMainActivity) getActivity();
                    DialogUtils.createNewUiDialog(activity, getString(R.string.PVW4_Map_20), getString(R.string.PVW4_CameraSetting_38), getString(R.string.OK), getString(R.string.AP03_AI_2), new DialogUtils.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity.getShipCameraMenuView().isRecording()) {
                                ToastUtil.showDefaultToast(R.string.PVW4_Msg_179);
                            } else {
                                cameraReset();
                                ProgressDialogUtils.showEmptyDialog(getActivity());
                            }

                        }
                    }, null).show();
                }
                // Returning false lets ExpandableListView carry out its default expand or collapse
                // as well.
                return false;
            }
        });
        shipCamaraStyleListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // keep only the expanded group open
                int groupCount = shipCamaraStyleListview.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {
                        shipCamaraStyleListview.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on processLogic having run, since the helper field is only assigned there.
        pvw4RequestListenerHelper.removeListener(pvw4RequestSimpleListener);
    }

    private void cameraReset() {

        // The reset goes out through addOnceMessage and the format through addNewMessage; their
        // results arrive in pvw4RequestSimpleListener, not as return values.
        MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().resetCamera().build());
    }

    private void formatSdcard() {

        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().formatSdCard().build());
    }

    private void initData() {
        commonData = new ArrayList<HashMap<String, Object>>();
        if (commonData.isEmpty()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("title", mContext.getString(R.string.PVW4_CameraSetting_33));
            map.put("value", "");
            map.put("type", "normal");
            map.put("items", null);
            commonData.add(map);
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("title", mContext.getString(R.string.PVW4_CameraSetting_34));
            map1.put("value", "");
            map1.put("type", "normal");
            map1.put("items", null);
            commonData.add(map1);
        }
        adapter = new ShipCameraCommonSettingAdapter(getActivity(), commonData);
    }


    private void clearSDCardCache() {
        try {
            // Deletion runs off the UI thread; the catch covers only creating and starting the
            // thread, and errors inside run() occur on the worker thread.
            new Thread(() -> {
                String shipCachePath = FileUtil.getShipCachePath();
                File sdFile = new File(shipCachePath);
                if (sdFile.exists()) {
                    FileUtil.deleteDir(sdFile);
                }

            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
