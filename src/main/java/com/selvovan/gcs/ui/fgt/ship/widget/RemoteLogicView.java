/*
 * Drives a remote-controller stick-mode panel by reading and writing the "PV_RC_MODE" parameter
 * through W4RemoteSdkSendParamUtils and redrawing the common or custom layout from the replies.
 * onBindRemoteModeView must run first, because it finds the views, wires the click handlers,
 * registers remoteControlParamListener and sends the first read. Each reply reaches the listener,
 * which calls setModeSelect; that method posts the UI work to the main-thread handler, and
 * timeouts schedule a resend after 5 seconds. The isSetRemoteRockerModeCommon flag is shared by
 * the click handlers and the set-success callback, which saves it to SpStore. unbindView removes
 * the listener and drops pending posts.
 */
package com.selvovan.gcs.ui.fgt.ship.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.utils.ProgressDialogUtils;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.view.RemoteModelSwitchView;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.connect.ParamMsg;
import com.selvovan.natives.connect.W4RemoteSdkSendParamUtils;

public class RemoteLogicView {
    private static final String TAG = "RemoteLogicView";

    /**
     * True once the common option has been chosen. It blocks repeated common clicks, and on a set
     * reply it decides what goes to SpStore: 0 for common, 1 for custom.
     */
    private boolean isSetRemoteRockerModeCommon = false;

    private RelativeLayout rl_remote_common_setting;
    private TextView tv_remote_common_setting;
    private RelativeLayout rl_remote_custom_setting;
    private TextView tv_remote_custom_setting;
    private RelativeLayout rl_rocker_common_view;
    private LinearLayout rl_rocker_custom_view;
    private RemoteModelSwitchView remote_switch_view;

    private final Context context;

    public RemoteLogicView(Context context) {
        this.context = context;
    }

    /**
     * Runs UI updates, the delayed dialog dismissal and the timeout resends on the main looper.
     * Because the field is static, every instance shares this one handler.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public void onBindRemoteModeView(View view) {
        rl_remote_common_setting = view.findViewById(R.id.rl_remote_common_setting);
        tv_remote_common_setting = view.findViewById(R.id.tv_remote_common_setting);
        rl_remote_custom_setting = view.findViewById(R.id.rl_remote_custom_setting);
        tv_remote_custom_setting = view.findViewById(R.id.tv_remote_custom_setting);
        rl_rocker_common_view = view.findViewById(R.id.rl_rocker_common_view);
        rl_rocker_custom_view = view.findViewById(R.id.rl_rocker_custom_view);
        remote_switch_view = view.findViewById(R.id.remote_switch_view);
        // Saving from the switch view clears the common flag, so the set reply stores custom (1).
        // Models 1 to 4 each send that mode; any other value sends nothing.
        remote_switch_view.setOnRemoteModelInterface(new RemoteModelSwitchView.OnRemoteModelInterface() {
            @Override
            public void onSaveClickListener(int model) {
                isSetRemoteRockerModeCommon = false;
                switch (model) {
                    case 1: {
                        setMt03RemoteMode(1);
                        break;
                    }
                    case 2: {
                        setMt03RemoteMode(2);
                        break;
                    }
                    case 3: {
                        setMt03RemoteMode(3);
                        break;
                    }
                    case 4: {
                        setMt03RemoteMode(4);
                        break;
                    }
                }
            }
        });
        // The guard makes a second common click do nothing. The flag is set before the request
        // goes out so that the later set reply stores common (0).
        rl_remote_common_setting.setOnClickListener(v -> {
            if (isSetRemoteRockerModeCommon) return;
            onCommonUIShow();
            isSetRemoteRockerModeCommon = true;
            setMt03RemoteMode(4);
        });
        // Choosing custom only switches the layout and resets the switch view; no request is sent
        // until a mode is saved there.
        rl_remote_custom_setting.setOnClickListener(v -> {
            isSetRemoteRockerModeCommon = false;
            onCustomUIShow();
            remote_switch_view.reset();
        });
        // The listener is registered before the read is sent, so the reply to that read is
        // delivered to it.
        PVSDK_W4_API.get().addRemoteControlParamListener(remoteControlParamListener);
        getRemoteMode();
    }

    public void unbindView() {
        mHandler.removeCallbacksAndMessages(null);
        PVSDK_W4_API.get().removeRemoteControlParamListener(remoteControlParamListener);
    }

    private void getRemoteMode() {
        Log.e(TAG, "getRemoteMode: ");
        // Reads use the true flag; every set call in this class passes false together with an
        // encoded value.
        W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_RC_MODE", 0), 4);
    }

    /**
     * The float mode is encoded as its IEEE-754 bits, for example 4f becomes 0x40800000
     * (1082130432). The loading dialog opened here is dismissed one second after a set reply
     * succeeds.
     */
    private void setMt03RemoteMode(float model) {
        // the mode is sent as the raw bits of a float value
        int mValueStart = Float.floatToIntBits(model);
        W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_RC_MODE", mValueStart), 5);
        ProgressDialogUtils.showDialog(context, context.getString(R.string.loading));
    }

    /**
     * Posted to the main thread because it touches views. Modes 1 to 3 show the custom layout with
     * that mode marked, and mode 4 depends on the saved preference. Any other value, for example
     * 0, marks common and writes mode 4 back without opening a dialog.
     */
    private void setModeSelect(int model) {
        mHandler.post(() -> {
            switch (model) {
                case 1: {
                    onMode1Select();
                    break;
                }
                case 2: {
                    onMode2Select();
                    break;
                }
                case 3: {
                    onMode3Select();
                    break;
                }
                case 4: {
                    onMode4Select();
                    break;
                }
                default: {
                    isSetRemoteRockerModeCommon = true;
                    int modeStart = Float.floatToIntBits(4);
                    W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_RC_MODE", modeStart), 5);
                    break;
                }
            }
        });
    }

    private void onMode1Select() {
        onCustomUIShow();
        remote_switch_view.setMode1UI();
    }

    private void onMode2Select() {
        onCustomUIShow();
        remote_switch_view.setMode2UI();
    }

    private void onMode3Select() {
        onCustomUIShow();
        remote_switch_view.setMode3UI();
    }

    /**
     * Mode 4 is used by both the common and the custom layout, so the flag saved in SpStore
     * decides which one is shown.
     */
    private void onMode4Select() {
        boolean modeCommon = SpStore.isRemoteRockerModeCommon();
        if (modeCommon) {
            onCommonUIShow();
        } else {
            onCustomUIShow();
            remote_switch_view.setMode4UI();
        }
    }

    /**
     * Highlights the common tab and shows only the common stick view; onCustomUIShow sets the
     * exact opposite state.
     */
    private void onCommonUIShow() {
        tv_remote_common_setting.setBackgroundResource(R.drawable.bottom_blue_btn_bg);
        tv_remote_custom_setting.setBackgroundResource(R.color.transparent);
        rl_rocker_common_view.setVisibility(View.VISIBLE);
        rl_rocker_custom_view.setVisibility(View.GONE);
    }

    private void onCustomUIShow() {
        tv_remote_common_setting.setBackgroundResource(R.color.transparent);
        tv_remote_custom_setting.setBackgroundResource(R.drawable.bottom_blue_btn_bg);
        rl_rocker_common_view.setVisibility(View.GONE);
        rl_rocker_custom_view.setVisibility(View.VISIBLE);
    }

    RemoteControlCallback.RemoteControlParamListener remoteControlParamListener = new RemoteControlCallback.RemoteControlParamListener() {

        @Override
        public void onRemoteControlSetSuccess(String key, Object value) {
            // Only replies for "PV_RC_MODE" are handled. Long and Integer values are cast; any
            // other value is treated as Float and truncated, so 3.0f becomes 3.
            if (TextUtils.equals(key, "PV_RC_MODE")) {
                int mode;
                if (value instanceof Long) {
                    mode = (int) (((Long) value).longValue());
                } else if (value instanceof Integer) {
                    mode = ((Integer) value).intValue();
                } else {
                    mode = (int) (((Float) value).floatValue());
                }
                Log.e(TAG, "onRemoteControlSetSuccess: " + mode);
                // Saves the flag as it stands when the reply arrives, which is not necessarily its
                // value when the request was sent.
                SpStore.setRemoteRockerMode(isSetRemoteRockerModeCommon ? 0 : 1);
                setModeSelect(mode);
                // The dialog stays up for 1000 ms after the mode is applied.
                mHandler.postDelayed(() -> ProgressDialogUtils.dismissDialog(), 1000);
            }
        }

        @Override
        public void onRemoteControlSetTimeout(String key, Object value) {
            // After 5 seconds it resends a set for mode 4, whatever mode was requested; the
            // loading dialog is not dismissed on this path.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int modeStart = Float.floatToIntBits(4);
                    W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(false, "PV_RC_MODE", modeStart), 5);
                }
            }, 5000);
        }

        @Override
        public void onRemoteControlGetSuccess(String key, Object value) {
            if (TextUtils.equals(key, "PV_RC_MODE")) {
                int mode;
                if (value instanceof Long) {
                    mode = (int) (((Long) value).longValue());
                } else if (value instanceof Integer) {
                    mode = ((Integer) value).intValue();
                } else {
                    mode = (int) (((Float) value).floatValue());
                }
                Log.e(TAG, "onRemoteControlGetSuccess: " + mode);
                // The mode that was read is saved before the UI is updated from it.
                SpStore.setRemoteCurrentMode(mode);
                setModeSelect(mode);
            }
        }

        @Override
        public void onRemoteControlGetTimeout(String key, Object value) {
            // After 5 seconds the read is retried, with 333 where a normal read passes 4.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    W4RemoteSdkSendParamUtils.get().send(new ParamMsg<>(true, "PV_RC_MODE", 0), 333);
                }
            }, 5000);
        }
    };

}
