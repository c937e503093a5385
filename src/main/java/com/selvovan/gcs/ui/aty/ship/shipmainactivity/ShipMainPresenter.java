/*
 * Connects the ship main screen to ship, camera and remote-controller state, and passes each
 * change to ShipMainTask.View. onCreate registers the request listener, the camera channel
 * listener, the USB data callback and observers tied to the owner, and it opens the camera socket
 * if the ship is already connected. onStart attaches connectListener, and when the ship is
 * connected it schedules the seeker IP setup and replays the connected state; onStop detaches
 * connectListener again. Channel events from the camera helper and from the USB callback both pass
 * through handleChannelEvent. setSeekerIpAddressSucceed is shared by that method and the scheduled
 * IP setup, and it stops the setup from repeating once pairing has succeeded.
 */
package com.selvovan.gcs.ui.aty.ship.shipmainactivity;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.selvovan.base.utils.LoopingManager;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.camera.w4.CameraHelper;
import com.selvovan.gcs.camera.w4.IChannelListener;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.model.event.ConnectShipStatusEvent;
import com.selvovan.gcs.usb2.CameraInfoUsbManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.W4RemoteConnectUtils;
import com.selvovan.gcs.view.ship.shipcallback.AttitudeAndGroundSpeedChangedModel;
import com.selvovan.gcs.view.ship.shipcallback.GpsRawIntModel;
import com.selvovan.gcs.view.ship.shipcallback.HomePositionModel;
import com.selvovan.gcs.view.ship.shipcallback.PVW4RemoteConnectModel;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.natives.model.LightControlModel;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class ShipMainPresenter implements ShipMainTask.Presenter {
    private static final String TAG = "ShipMainPresenter";
    private ShipMainTask.View mView;
    /**
     * Reset and set to null in onDestroy, so the methods that call it, such as
     * setDeviceConnectMode and initCameraSocket, expect the presenter not to be destroyed yet.
     */
    private CameraHelper helper = CameraHelper.getInstance();
    private int mOldRemoteSurplus;

    private PVW4RequestListenerHelper pvw4RequestListenerHelper;
    /**
     * Only channel event 11 sets this to true and only event 10 sets it back to false. While it is
     * true, both startSetShipSeekerIpAddress and the runnable return without doing anything.
     */
    private boolean setSeekerIpAddressSucceed = false;
    private SetShipSeekerIpAddressRunnable setShipSeekerIpAddressRunnable;
    public static final int DAEMON_TIME = 4;
    private static final int DELAY_8 = 8;
    private static final int DELAY_6 = 6;
    private static final int DELAY_0 = 0;
    /**
     * Reduces the connection callbacks to a single connected flag. Only onW4DeviceConnected and
     * onW4HeartbeatRecovery report true. Chain failures, disconnects and timeouts, and W4
     * failures, disconnects and timeouts, report false. onChainConnected and all Ap03 callbacks do
     * nothing.
     */
    PVConnectHelper.OnBodyConnectListener connectListener = new PVConnectHelper.OnBodyConnectListener() {
        @Override
        public void onChainConnected() {

        }

        @Override
        public void onChainConnectFailed() {
            setDeviceConnectMode(new ConnectShipStatusEvent(false));
        }

        @Override
        public void onChainDisconnected() {
            setDeviceConnectMode(new ConnectShipStatusEvent(false));

        }

        @Override
        public void onChainConnectTimeout() {
            setDeviceConnectMode(new ConnectShipStatusEvent(false));

        }

        @Override
        public void onW4DeviceConnected() {
            setDeviceConnectMode(new ConnectShipStatusEvent(true));

        }

        @Override
        public void onW4DeviceConnectFailed() {
            setDeviceConnectMode(new ConnectShipStatusEvent(false));

        }

        @Override
        public void onAp03DeviceConnectFailed() {

        }

        @Override
        public void onAp03DeviceConnectTimeout() {

        }

        @Override
        public void onAp03DeviceConnected() {
        }

        @Override
        public void onAp03DeviceDisConnect() {
        }

        @Override
        public void onAp03HeartbeatRecovery() {
        }

        @Override
        public void onAp03HeartbeatTimeout() {
        }

        @Override
        public void onAp03SelfDisconnect() {
        }

        @Override
        public void onW4DeviceDisConnect() {
            setDeviceConnectMode(new ConnectShipStatusEvent(false));

        }

        @Override
        public void onW4DeviceConnectTimeout() {
            setDeviceConnectMode(new ConnectShipStatusEvent(false));

        }

        @Override
        public void onW4HeartbeatRecovery() {
            setDeviceConnectMode(new ConnectShipStatusEvent(true));
        }

        @Override
        public void onW4HeartbeatTimeout() {
            setDeviceConnectMode(new ConnectShipStatusEvent(false));

        }

        @Override
        public void onW4SelfDisconnect() {
            setDeviceConnectMode(new ConnectShipStatusEvent(false));

        }
    };

    public ShipMainPresenter(ShipMainTask.View view) {
        mView = view;
    }

    /**
     * setIp runs before the channel listener is added and before any startToConnect. If the ship
     * is not connected yet, the camera socket is opened later, when connectListener reports true
     * through setDeviceConnectMode.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();
        pvw4RequestListenerHelper.addListener(pvw4RequestSimpleListener);
        setShipSeekerIpAddressRunnable = new SetShipSeekerIpAddressRunnable();

        helper.setIp();
        helper.addChannelListener(channelListener);
        CameraInfoUsbManager.get().setDataReceiveCallback(commonCallback);
        initLightControlListener(owner);
        initRemoteConnectedListener(owner);//注册遥控器连接监听
        initGpsRawIntListener(owner);
        initHomePositionListener(owner);
        initAttitudeAndGroundSpeedChangedModel(owner);
        if (GCSConnectionManager.get().isShipConnected()){
            initCameraSocket();
        }

    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // app 切换到前台
        final int type = GCSConnectionManager.ConnectionType.getCurrentType();
        // Only types other than 1 and 2 reach the log; the switch changes no state.
        switch (type) {
            case 1:
                break;
            case 2:
                break;
            default:
                Log.w("lzqMsg", "onStart goToUsb1");
                break;
        }
        // Registered here and removed in onStop, so connection changes that happen while stopped
        // are never delivered. The check below replays the connected state on every return to the
        // foreground.
        GCSConnectionManager.get().addConnectListener(connectListener);

        if (GCSConnectionManager.get().isShipConnected()) {



            // Ignored if pairing already succeeded. The delay is passed unchanged to
            // LoopingManager under the shared tag.
            startSetShipSeekerIpAddress(DELAY_6);

            // This also calls initCameraSocket. If the ship was connected at creation,
            // startToConnect runs in both onCreate and onStart.
            setDeviceConnectMode(new ConnectShipStatusEvent(true));
        }

    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        GCSConnectionManager.get().removeConnectListener(connectListener);
    }

    /**
     * Reverses the registrations made in onCreate and cancels any pending seeker IP work.
     * connectListener is not handled here because onStop already removed it.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        pvw4RequestListenerHelper.removeListener(pvw4RequestSimpleListener);

        stopSetShipSeekerIpAddress();
        LightControlModel.get().removeObservers(owner);
        PVW4RemoteConnectModel.get().removeObservers(owner);
        CameraInfoUsbManager.get().setDataReceiveCallback(null);

        helper.removeChannelListener(channelListener);
        helper.reset();
        helper = null;
    }

    private void initGpsRawIntListener(LifecycleOwner owner) {
        // This is the only observer here that skips null values; the home position and attitude
        // observers pass the value through as it is.
        GpsRawIntModel.get().observe(owner, param -> {
            if (ObjectUtils.nonNull(param)) {
                mView.updateGPSRawInt(param);
            }
        });
    }

    private void initHomePositionListener(LifecycleOwner owner) {
        HomePositionModel.get().observe(owner, param -> {
            mView.updateHomePosition(param);
        });
    }

    private void initAttitudeAndGroundSpeedChangedModel(LifecycleOwner owner) {
        AttitudeAndGroundSpeedChangedModel.get().observe(owner, attitude -> {
            mView.updateAttitude(attitude);
        });
    }


    //region camera
    private void initCameraSocket() {
        helper.startToConnect();
    }


    //endregion

    @Override
    public void toActivityWithOutFinish() {

        LoopingManager.get().removeWork(TAG_SONAR_SET_SHIP_SEEKER_IPADDRESS);
    }

    @Override
    public void switchLightLevel(int level) {
        Log.w("lzqlight", "controllight " + level);
        PVSDK_W4_API.controlLight(level);

    }

    @Override
    public void setCameraTime() {
        setCameraTimeGci();
    }

    /**
     * Called by connectListener and by onStart. True tells the view and starts the camera
     * connection; false tells the view and resets the camera helper.
     */
    public void setDeviceConnectMode(ConnectShipStatusEvent event) {

        if (event.isConnected) {
            mView.onDolphinConnected();
            initCameraSocket();
        } else {
            mView.onDolphinDisconnected();
            helper.reset();
        }
    }

    private void initLightControlListener(LifecycleOwner owner) {
        Log.e(TAG, "initLightControlListener: ");
        LightControlModel.get().observe(owner, lightSwitchState -> mView.updateLightControl(lightSwitchState));
    }

    private void initRemoteConnectedListener(LifecycleOwner owner) {
        // Pushes the current remote state at once, so the view does not wait for the first change.
        // In the observer below, a null state counts as disconnected.
        if (W4RemoteConnectUtils.isRemoteConnected()) {
            mView.onW4RemoteConnected();
        } else {
            mView.onW4RemoteDisconnect();
        }


        PVW4RemoteConnectModel.get().observe(owner, state -> {
            if (null != state && state) {
                mView.onW4RemoteConnected();
            } else {
                mView.onW4RemoteDisconnect();
            }
        });
    }

    /**
     * Fed by both channelListener and commonCallback. Every event, including codes not matched
     * here, still reaches mView.handleChannelEvent after the local handling.
     */
    private void handleChannelEvent(int event) {
        switch (event) {
            case 18:
                // SD card available
                mView.updateSDCardState(true);
                break;
            case 5:
                // SD card unavailable
                mView.updateSDCardState(false);
                break;
            case 11:
                // seeker pairing succeeded
                Log.w("lzqSonar", "寻鱼器配对成功");
                setSeekerIpAddressSucceed = true;
                // Removing the tagged work stops further scheduled IP attempts before the sonar
                // connection is opened.
                LoopingManager.get().removeWork(TAG_SONAR_SET_SHIP_SEEKER_IPADDRESS);

                SonarSettingCmd.getInstance().connect();

                break;
            case 10:
                // seeker pairing failed
                Log.w("lzqWork", "寻鱼器配对失败");
                // This only clears the flag. Nothing reschedules the IP setup here; the next
                // onStart does that.
                setSeekerIpAddressSucceed = false;
                break;
        }
        mView.handleChannelEvent(event);
    }

    private IChannelListener channelListener = new IChannelListener() {
        @Override
        public void onChannelEvent(int event) {
            handleChannelEvent(event);
        }
    };
    /**
     * Shared by addAWork and removeWork, so scheduling and cancelling always refer to the same
     * job.
     */
    private final static String TAG_SONAR_SET_SHIP_SEEKER_IPADDRESS = "SeekerSet";

    private class SetShipSeekerIpAddressRunnable implements Runnable {
        @Override
        public void run() {
            // Checks the flag again because pairing can succeed between scheduling and running.
            if (setSeekerIpAddressSucceed) {
                return;
            }
            Log.w("lzqWork", "SetShipSeekerIpAddressRunnable: " + GCSConnectionManager.ConnectionType.getCurrentType());
            // Connection type 1 sends the USB IP command, and types 2 and 3 send the wifi one. Any
            // other type sends nothing.
            if (GCSConnectionManager.ConnectionType.getCurrentType() == 1) {
                setShipSeekerUSBIp();
            } else if (GCSConnectionManager.ConnectionType.getCurrentType() == 3) {
                setShipSeekerWifiIp();
            } else if (GCSConnectionManager.ConnectionType.getCurrentType() == 2){
                setShipSeekerWifiIp();
            }
        }
    }

    private void startSetShipSeekerIpAddress(int delay) {
        if (setSeekerIpAddressSucceed) {
            return;
        }
        Log.w("lzqWork", "寻鱼器设置IP");
        LoopingManager.get().addAWork(TAG_SONAR_SET_SHIP_SEEKER_IPADDRESS, setShipSeekerIpAddressRunnable, delay);
    }

    private void stopSetShipSeekerIpAddress() {
        LoopingManager.get().removeWork(TAG_SONAR_SET_SHIP_SEEKER_IPADDRESS);
    }

    private void setShipSeekerUSBIp() {
        // The command is queued once with its own retries set to zero.
        MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().setSeekerUSBIp().retryTimes(0).build());
    }

    private void setShipSeekerWifiIp() {
        MessageDispatchUtils.get().addOnceMessage(CmdModel.Builder.get().setSeekerWifiIp().retryTimes(0).build());
    }

    private void setCameraTimeGci() {

        // pvw4RequestSimpleListener.setCameraTime follows a type of 1 with getSDCardState, so a
        // successful camera-time reply leads to an SD-state query.
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().setCameraTime().build());

    }

    private Callback.CommonCallback commonCallback = new Callback.CommonCallback() {
        @Override
        public void onSuccess(Object result) {
            Log.e(TAG, "onSuccess: " + result);
            try {
                // Expects a JSON string with a string field "event". For example, {"event":"18"}
                // parses to 18 and reports the SD card as available. A body that is not such JSON,
                // or whose event is not numeric, throws, and the catch drops it without producing
                // an event.
                final JSONObject respJson = new JSONObject((String)(result));
                String event = respJson.getString("event");
                final int eventInt = Integer.parseInt(event);
                handleChannelEvent(eventInt);

            } catch (Exception e) {}

        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            Log.e(TAG, "onError: " + throwable.getMessage());
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
            Log.e(TAG, "onCancelled: ");
        }

        @Override
        public void onFinished() {
            Log.e(TAG, "onFinished: ");
        }
    };

    PVW4RequestSimpleListener pvw4RequestSimpleListener = new PVW4RequestSimpleListener() {
        @Override
        public void setCameraTime(int type, BaseModel<String> dto) {
            super.setCameraTime(type, dto);
            Log.e(TAG, "setCameraTime: " );
            if (type == 1) {
                getSDCardState();
            }
        }

        @Override
        public void getWorkMode(int type, BaseModel<PVW4GetWorkMode> dto) {
            super.getWorkMode(type, dto);
            // Any type other than 1 reports the SD card as unavailable. With type 1, "SDOK"
            // reports true, "NoSD" reports false, and any other sdstate leaves the view unchanged.
            if (type != 1) {
                mView.updateSDCardState(false);
                return;
            }
            switch (dto.Parameter.sdstate) {
                case "SDOK":
                    mView.updateSDCardState(true);
                    break;
                case "NoSD":
                    mView.updateSDCardState(false);
                    break;
            }
        }
    };

    public void getSDCardState() {
        // Only queues the request; this method does not read the result.
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().getSdState().build());
    }
}
