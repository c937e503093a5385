/*
 * Shows a full-screen dialog with an expandable self-check list for the ship, and fills its rows
 * as data comes in. The rows cover sensor error flags, body battery level and temperature,
 * remote-control mode, remote battery and SD card usage. initData builds the groups and adapter,
 * registers every listener and sends the first requests. Each callback hands its data to the
 * shared selfCheckAdapter, and the ones that may run off the main thread go through runOnUiThread.
 * onDestroyView undoes those registrations and drops pending retries posted on mHandler.
 */
package com.selvovan.gcs.ui.fgt.ship;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.gcs.R;
import com.selvovan.gcs.adapter.ship.ShipSelfCheckAdapter;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.FormatUtils;
import com.selvovan.gcs.utils.ShipMessageUtils;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.view.ship.shipcallback.Mt03RemoteControlBatterySurplusHelper;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4GetSDState;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.callback.SystemStatusCallback;
import com.selvovan.natives.connect.ParamMsg;
import com.selvovan.natives.connect.W4BodySdkSendParamUtils;
import com.selvovan.natives.connect.W4RemoteSdkSendParamUtils;
import com.selvovan.natives.param.BatteryStatusNotifyParam;

import java.util.ArrayList;
import java.util.List;

public class ShipCheckFragment extends DialogFragment {

    private ExpandableListView shipCheckSelfListview;
    private ShipSelfCheckAdapter selfCheckAdapter;
    private ImageView ivClose;
    private ShipMessageUtils shipMessageUtils;
    private PVSDK_W4_API w4_api = null;
    /**
     * Shared by all instances; retry runnables posted here are cleared in onDestroyView with
     * removeCallbacksAndMessages(null).
     */
    private static Handler mHandler = new Handler();
    private int battery_remaining;
    private int temperature;
    private static final String TAG = "ShipCheckFragment";
    private PVW4RequestListenerHelper pvw4RequestListenerHelper;
    List<String> group_head;
    List<List<String>> child;
    /**
     * Starts at -1 so that the first reported remote battery value other than -1 reaches the
     * adapter.
     */
    private int mOldRemoteSurplus = -1;

    public static ShipCheckFragment newInstance() {
        return new ShipCheckFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_NoActionBar_Fullscreen);// 使用不显示标题栏设置
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, which sets the adapter on the list view, and initData
        // before initListener, which uses the adapter that initData creates.
        View view = inflater.inflate(R.layout.fragment_ship_check, container, false);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent));
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes everything initData registered, so that late battery, mode, SD or surplus
        // callbacks do not reach an adapter whose view is gone.
        mHandler.removeCallbacksAndMessages(null);
        w4_api.setBatteryStatusListener(null);
        selfCheckAdapter.setOnCheckListener(null);
        w4_api.removeRemoteControlParamListener(remoteControlParamListener);
        pvw4RequestListenerHelper.removeListener(pvw4RequestSimpleListener);
        Mt03RemoteControlBatterySurplusHelper.get().removeListener(surplusListener);
    }

    private void initView(View view) {
        shipCheckSelfListview = view.findViewById(R.id.ship_check_self_listview);
        ivClose = view.findViewById(R.id.iv_close);

    }

    private void initData() {
        // Builds seven groups. Only groups 0, 4 and 5 get one empty child row each; the rest stay
        // with empty child lists.
        group_head = new ArrayList<>();
        child = new ArrayList<>();
        addGroup(getString(R.string.PVW4_Check_8));
        addGroup(getString(R.string.PVW4_Check_10));
        addGroup(getString(R.string.PVW4_Check_11));
        addGroup(getString(R.string.PVW4_Check_12));
        addGroup(getString(R.string.PVW4_Check_13));
        addGroup(getString(R.string.PVW4_Check_14));
        addGroup(getString(R.string.PVW4_StatusBar_5));
        // addChild indexes into child, so it only works for groups already added above.
        addChild(0, "");
        addChild(4, "");
        addChild(5, "");
        selfCheckAdapter = new ShipSelfCheckAdapter(group_head, child);
        shipCheckSelfListview.setGroupIndicator(null);
        shipCheckSelfListview.setAdapter(selfCheckAdapter);
        shipMessageUtils = ShipMessageUtils.getInstance(BaseApplication.getInstanceApp());
        pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();
        pvw4RequestListenerHelper.addListener(pvw4RequestSimpleListener);
        // The stored error string becomes the first sensor flags shown. The list stays empty when
        // no ship is connected.
        List<Integer> sensorList = getSensorList(shipMessageUtils.getSelfError());
        selfCheckAdapter.setAdapter(sensorList);

        w4_api = PVSDK_W4_API.get();
        w4_api.setBatteryStatusListener(batteryStatusListener);
        // Asks for body status; the answer comes back through batteryStatusListener, which is
        // registered just before so that the reply is not missed.
        W4BodySdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_V_STAT", 0));
        w4_api.addRemoteControlParamListener(remoteControlParamListener);
        // Asks for the remote-control mode; the reply or a timeout comes back through
        // remoteControlParamListener, registered on the line above.
        W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_RC_MODE", 0), 333);
        initMt03RemoteControlBatterySurplusListener();
        getSDCardState();
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        selfCheckAdapter.setOnCheckListener(new ShipSelfCheckAdapter.OnCheckListener() {
            @Override
            public void onCheck() {
                checkState();
            }
        });
    }

    public void checkState() {
        // The value returned by getSensors is not used here.
        selfCheckAdapter.getCheckStatus().getSensors();
    }

    /**
     * Adds a header and a matching empty child list together, so that group_head and child always
     * have the same size and share indexes.
     */
    public void addGroup(String group) {
        group_head.add(group);
        List<String> child_data = new ArrayList<>();
        child.add(child_data);
    }

    RemoteControlCallback.RemoteControlParamListener remoteControlParamListener =
            new RemoteControlCallback.RemoteControlParamListener() {
                @Override
                public void onRemoteControlSetSuccess(String csid, Object val) {
                    Log.e(TAG, "onRemoteControlSetSuccess: " + TextUtils.equals(csid, "PV_RC_MODE") + val);
                    if (TextUtils.equals(csid, "PV_RC_MODE")) {
                        int mode;
                        if (val instanceof Long) {
                            mode = (int) (long) val;
                        } else {
                            if (val instanceof Float) {
                                mode = ((Float) val).intValue();
                            } else {
                                mode = (int) val;
                            }
                        }

                        handleRemoteMode(mode);
                    }
                }

                @Override
                public void onRemoteControlSetTimeout(String csid, Object val) {
                    // Five seconds after a set times out, tries again to set the mode to 4.
                    // Float.floatToIntBits(4) sends the IEEE-754 bit pattern of 4.0f as an int,
                    // for example 0x40800000.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int float4To4 = Float.floatToIntBits(4);
                            W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_RC_MODE", float4To4), 5);
                        }
                    }, 5000);
                }

                @Override
                public void onRemoteControlGetSuccess(String csid, Object val) {
                    Log.e(TAG, "onRemoteControlGetSuccess: " + TextUtils.equals(csid, "PV_RC_MODE") + val);
                    if (TextUtils.equals(csid, "PV_RC_MODE")) {
                        int mode;
                        if (val instanceof Long) {
                            mode = (int) (long) val;
                        } else {
                            if (val instanceof Float) {
                                mode = ((Float) val).intValue();
                            } else {
                                mode = (int) val;
                            }
                        }
                        handleRemoteMode(mode);
                    }
                }

                @Override
                public void onRemoteControlGetTimeout(String csid, Object val) {
                    Log.e(TAG, "onRemoteControlGetTimeout: " + TextUtils.equals(csid, "PV_RC_MODE"));
                    // A read timeout repeats the same mode request after five seconds. This keeps
                    // going until a reply arrives or onDestroyView clears the handler.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_RC_MODE", 0), 333);
                        }
                    }, 5000);
                }
            };
    private void handleRemoteMode(int mode) {
        // The callback may come after the fragment has left its activity. In that case there is
        // nothing to update, so it returns early.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The resolved string id only tells whether the mode is in 1 to 4; the text shown
                // comes from the general setting strings.
                int mode_txt_id;
                if (mode == 1) {
                    mode_txt_id = R.string.ship_setting_remote_mode1;
                } else if (mode == 2) {
                    mode_txt_id = R.string.ship_setting_remote_mode2;
                } else if (mode == 3) {
                    mode_txt_id = R.string.ship_setting_remote_mode3;
                } else if (mode == 4) {
                    mode_txt_id = R.string.ship_setting_remote_mode4;
                } else {
                    mode_txt_id = -1;
                }
                if (mode_txt_id != -1) {
                    // Mode 4 shows one of two labels, picked by the stored rocker setting. Modes 1
                    // to 3 always show the PVW4_GeneralSetting_3 label.
                    if (mode == 4) {
                        selfCheckAdapter.setRemoteMode(SpStore.isRemoteRockerModeCommon() ? getString(R.string.PVW4_GeneralSetting_2) : getString(R.string.PVW4_GeneralSetting_3));
                    } else {
                        selfCheckAdapter.setRemoteMode(getString(R.string.PVW4_GeneralSetting_3));
                    }
                } else {
                    // 模式有变化，矫正回4
                    float msg_value = 4;
                    // Any mode outside 1 to 4 is answered by writing mode 4 back, using the float
                    // bit pattern of 4.0f as the value.
                    int float4To4 = Float.floatToIntBits(msg_value);
                    W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_RC_MODE", float4To4), 5);
                }
            }
        });
    }

    private SystemStatusCallback.BatteryStatusListener batteryStatusListener = new SystemStatusCallback.BatteryStatusListener() {
        @Override
        public void onBatteryStatus(BatteryStatusNotifyParam val) {
            // Values are kept in fields and read later on the UI thread. A newer callback may
            // overwrite them before the runnable runs, and then only the latest values are shown.
            battery_remaining = val.battery_remaining;
            temperature = val.temperature;
            if (getActivity() == null || getActivity().isDestroyed()) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (selfCheckAdapter != null) {
                        // The percentage is capped for display, for example a reported 105 is
                        // shown as 100.
                        int showPercent = Math.min(battery_remaining, 100);
                        selfCheckAdapter.setBatteryData(showPercent, temperature);
                    }
                }
            });

        }
    };
    public void getSDCardState() {
        // Queues an SD state request. The answer arrives in pvw4RequestSimpleListener.getSDState.
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().getSdState().build());
    }
    PVW4RequestSimpleListener pvw4RequestSimpleListener = new PVW4RequestSimpleListener() {

        @Override
        public void getSDState(int state, BaseModel<PVW4GetSDState> baseModel) {
            super.getSDState(state, baseModel);
            // Only a successful reply with state 1 changes the SD row. Any other reply leaves the
            // row as it was.
            if (state == 1 && baseModel.isPVW4Success()) {
                if (TextUtils.equals(baseModel.Parameter.sdstate, "SDOK")) {
                    try {
                        // Sizes arrive in megabytes with an MB suffix. For example, a total of
                        // "2048MB" becomes 2048, then 2048 / 1024 = 2.0 is formatted by
                        // FormatUtils.getLastTwoNum and gets "GB" appended.
                        String total = baseModel.Parameter.total.replace("MB", "").trim();
                        String used = baseModel.Parameter.used.replace("MB", "").trim();
                        float total_i = Integer.parseInt(total);
                        float used_i = Integer.parseInt(used);
                        String total_f = FormatUtils.getLastTwoNum(total_i / 1024) + "GB";
                        String used_f = FormatUtils.getLastTwoNum(used_i / 1024) + "GB";
                        selfCheckAdapter.setSdCardRemain(used_f + "/" + total_f);
                    } catch (Exception e) {
                        // A size that Integer.parseInt rejects, such as "1.5MB", is shown as the
                        // raw used/total strings instead.
                        selfCheckAdapter.setSdCardRemain(baseModel.Parameter.used + "/" + baseModel.Parameter.total);

                    }

                } else {
                    // Any SD state other than "SDOK" shows the PVW4_Check_18 text in place of a
                    // size.
                    selfCheckAdapter.setSdCardRemain(getResources().getString(R.string.PVW4_Check_18));
                }
            }
        }
    };
    public void addChild(int index, String groupChild) {
        List<String> list = child.get(index);
        if (list != null) {
            list.add(groupChild);
        } else {
            List<String> temp = new ArrayList<>();
            temp.add(groupChild);
        }
    }

    RemoteControlCallback.Mt03RemoteControlBatterySurplusListener surplusListener = new RemoteControlCallback.Mt03RemoteControlBatterySurplusListener() {
        @Override
        public void mt03RemoteControlBatterySurplus(int value) {
            // Repeated values are skipped, so the adapter is only told when the remote battery
            // level changes.
            if (value != mOldRemoteSurplus) {
                mOldRemoteSurplus = value;
                selfCheckAdapter.setRemoteBatteryData(value);
            }
        }
    };

    private void initMt03RemoteControlBatterySurplusListener() {
        Mt03RemoteControlBatterySurplusHelper.get().addListener(surplusListener);
    }

    // Each entry is 1 if any of the related error flags in the string is set
    private List<Integer> getSensorList(String error) {
        // Reads positions up to index 10, so a non-empty string needs at least 11 characters. For
        // example, "10000000000" gives [1, 0, 0].
        List<Integer> sensorList = new ArrayList<>();
        if (!TextUtils.isEmpty(error) && GCSConnectionManager.get().isShipConnected()) {
            char[] chars = error.toCharArray();
            if (chars[0] == '1'||(chars[6]=='1')) {
                sensorList.add(1);
            } else {
                sensorList.add(0);
            }
            if (chars[1] == '1'||(chars[2] == '1')||(chars[7] == '1'||(chars[8] == '1'))) {
                sensorList.add(1);
            } else {
                sensorList.add(0);
            }
            if (chars[5] == '1'||(chars[10] == '1')) {
                sensorList.add(1);
            } else {
                sensorList.add(0);
            }
        }
        return sensorList;
    }
    private List<Integer> getSensorList(int error) {
        // Turns the low six bits into six flags, lowest bit first. For example, error 5 (binary
        // 101) gives [1, 0, 1, 0, 0, 0].
        List<Integer> sensorList = new ArrayList<>();
        if ((error >> 0 & 1) == 0) {
            sensorList.add(0);
        } else {
            sensorList.add(1);
        }
        if ((error >> 1 & 1) == 0) {
            sensorList.add(0);
        } else {
            sensorList.add(1);
        }
        if ((error >> 2 & 1) == 0) {
            sensorList.add(0);
        } else {
            sensorList.add(1);
        }
        if ((error >> 3 & 1) == 0) {
            sensorList.add(0);
        } else {
            sensorList.add(1);
        }
        if ((error >> 4 & 1) == 0) {
            sensorList.add(0);
        } else {
            sensorList.add(1);
        }
        if ((error >> 5 & 1) == 0) {
            sensorList.add(0);
        } else {
            sensorList.add(1);
        }
        return sensorList;
    }
}
