/*
 * Connects the ship camera menu screen to the camera command layer: user actions are queued as
 * commands on MessageDispatchUtils, and replies come back through a shared request listener that
 * forwards them to the view. onCreate registers the remote-signal observer, the reply listener and
 * the key-B callback, and starts the heartbeat timers; onDestroy removes all of them, so the two
 * must be called in pairs. Mode switches choose between two modes remembered in SpStore, and
 * successful replies write the confirmed mode back. A main-looper Handler sends a one-shot
 * heartbeat after 8 s and reports a connection timeout after 15 s unless the timers are re-armed.
 */
package com.selvovan.gcs.view.ship.shipcameramenuview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.selvovan.gcs.camera.w4.CameraHelper;
import com.selvovan.gcs.usb2.CameraInfoUsbManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.utils.SpStore;
import com.selvovan.gcs.view.ship.shipcallback.RemoteOperateModel;
import com.selvovan.localhttp.CmdModel;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.localhttp.PVW4RequestListenerHelper;
import com.selvovan.localhttp.PVW4RequestSimpleListener;
import com.selvovan.localhttp.entity.BaseModel;
import com.selvovan.localhttp.entity.PVW4GetWorkMode;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.RemoteControlCallback;

import java.nio.charset.Charset;

/**
 * Every callback below calls the view given to the constructor until onDestroy unregisters them.
 */
public class ShipCameraMenuPresenter implements ShipCameraMenuTask.Presenter {
    private static final String TAG = "ShipCameraMenuPresenter";
    private CameraHelper helper = CameraHelper.getInstance();
    private PVW4RequestListenerHelper pvw4RequestListenerHelper = PVW4RequestListenerHelper.get();
    private ShipCameraMenuTask.View mView;
    /**
     * Bound to the main looper, so both runnables call the view on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as single instances so removeCallbacks can cancel exactly the runnables that were
     * posted.
     */
    private HeartbeatRunnable mHeartbeatRunnable = new HeartbeatRunnable();
    private HeartbeatTimeoutRunnable mHeartbeatTimeoutRunnable = new HeartbeatTimeoutRunnable();
    /**
     * Registered against the lifecycle owner in onCreate; each signal value is passed to the view
     * unchanged.
     */
    private Observer<Integer> signalObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer value) {
            Log.e(TAG, "onChanged: signal " + value);
            mView.handleRemoteSignal(value);
        }
    };
    /**
     * Installed on PVSDK_W4_API in onCreate and detached in onDestroy by passing null.
     */
    private RemoteControlCallback.onKey_B_Result onKeyBResult = new RemoteControlCallback.onKey_B_Result() {
        @Override
        public void key_b_result(int signal) {
            mView.onRemoteKeyBResult(signal);
        }
    };
    /**
     * Each override calls super first, then treats code 1 as success and passes any other code to
     * onRequestTimeout with the reply's command id.
     */
    private PVW4RequestSimpleListener pvw4RequestSimpleListener = new PVW4RequestSimpleListener() {
        @Override
        public void takePhoto(int code, BaseModel<String> obj) {
            super.takePhoto(code, obj);
            Log.e(TAG, "takePhoto: " + new Gson().toJson(obj));
            if (code == 1) {
                mView.handleTakPhoto(obj);
            } else {
                mView.onRequestTimeout(obj.CmdId);
            }
        }

        @Override
        public void startRecord(int code, BaseModel<String> obj) {
            super.startRecord(code, obj);
            if (code == 1) {
                mView.handleStartRecord(obj);
            } else {
                mView.onRequestTimeout(obj.CmdId);
            }
        }

        @Override
        public void stopRecord(int code, BaseModel<String> obj) {
            super.stopRecord(code, obj);
            if (code == 1) {
                mView.handleStopRecord(obj);
            } else {
                mView.onRequestTimeout(obj.CmdId);
            }
        }

        @Override
        public void getWorkMode(int code, BaseModel<PVW4GetWorkMode> obj) {
            super.getWorkMode(code, obj);
            if (code == 1) {
                mView.handleShootingMode(obj);
            } else {
                mView.onRequestTimeout(obj.CmdId);
            }
        }

        @Override
        public void setWorkModeCommonRecord(int code, BaseModel<String> obj) {
            super.setWorkModeCommonRecord(code, obj);
            if (code == 1) {
                mView.handleSetRecordMode(obj);
                // Persisting 20 makes the next setRecordMode resend normal recording.
                SpStore.setPvw4CameraLastRecordMode(20);
            } else {
                mView.onRequestTimeout(obj.CmdId);
            }
            // Runs on success and failure alike, ending the switching state that setRecordMode or
            // setTakePhotoMode began with startSwitchMode.
            mView.stopSwitchMode();
        }

        @Override
        public void setWorkModeSlowRecord(int code, BaseModel<String> obj) {
            super.setWorkModeSlowRecord(code, obj);
            if (code == 1) {
                mView.handleSetRecordMode(obj);
                // Persisting 24 makes the next setRecordMode resend slow recording.
                SpStore.setPvw4CameraLastRecordMode(24);
            } else {
                mView.onRequestTimeout(obj.CmdId);
            }
            mView.stopSwitchMode();
        }

        @Override
        public void setWorkModeSinglePicture(int code, BaseModel<String> obj) {
            super.setWorkModeSinglePicture(code, obj);
            if (code == 1) {
                mView.handleSetTakePhotoMode(obj);
                // Persisting 0 makes the next setTakePhotoMode resend single-picture mode.
                SpStore.setPvw4CameraLastCameraMode(0);
            } else {
                mView.onRequestTimeout(obj.CmdId);
            }
            mView.stopSwitchMode();
        }

        @Override
        public void setWorkModeMultiPicture(int code, BaseModel<String> obj) {
            super.setWorkModeMultiPicture(code, obj);
            if (code == 1) {
                mView.handleSetTakePhotoMode(obj);
                // Persisting 10 makes the next setTakePhotoMode resend multi-picture mode.
                SpStore.setPvw4CameraLastCameraMode(10);
            } else {
                mView.onRequestTimeout(obj.CmdId);
            }
            mView.stopSwitchMode();
        }
    };

    public ShipCameraMenuPresenter(ShipCameraMenuTask.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        RemoteOperateModel.get().observe(owner, signalObserver);
        pvw4RequestListenerHelper.addListener(pvw4RequestSimpleListener);
        PVSDK_W4_API.get().setOnKey_b_result(onKeyBResult);
        startCheckHeartbeat();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Pending runnables are cancelled before the listeners go, so no timer fires against the
        // view after destroy.
        mHandler.removeCallbacks(mHeartbeatTimeoutRunnable);
        mHandler.removeCallbacks(mHeartbeatRunnable);
        pvw4RequestListenerHelper.removeListener(pvw4RequestSimpleListener);
        RemoteOperateModel.get().removeObserver(signalObserver);
        RemoteOperateModel.get().clear();
        PVSDK_W4_API.get().setOnKey_b_result(null);
    }

    @Override
    public void getShootingMode() {
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().getWorkMode().build());
    }

    @Override
    public void takePhoto() {
        // Photo and start-record commands set retryTimes(1); the other commands keep the builder's
        // defaults.
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().takePicture().retryTimes(1).build());
    }

    @Override
    public void startRecord() {
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().startRecord().retryTimes(1).build());
    }

    @Override
    public void stopRecord() {
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().stopRecord().build());
    }

    @Override
    public void setRecordMode() {
        // The value is the one written by the reply handlers above. Only 20 and 24 are handled;
        // for example, a stored 24 sends the slow-record command, and its successful reply stores
        // 24 again. Any other value sends nothing and does not call startSwitchMode.
        int mode = SpStore.getPvw4CameraLastRecordMode();
        switch (mode) {
            case 20:
                setNormalRecordMode();
                mView.startSwitchMode();
                break;
            case 24:
                setSlowRecordMode();
                mView.startSwitchMode();
                break;
        }
    }

    private void setNormalRecordMode() {
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().setWorkModeCommonRecord().build());
    }

    private void setSlowRecordMode() {
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().setWorkModeSlowRecord().build());
    }

    @Override
    public void setTakePhotoMode() {
        // Same pattern for photo modes: only 0 and 10 send a command; any other stored value does
        // nothing.
        int mode = SpStore.getPvw4CameraLastCameraMode();
        switch (mode) {
            case 0:
                setTakePhotoNormal();
                mView.startSwitchMode();
                break;
            case 10:
                setTakePhotoMulti();
                mView.startSwitchMode();
                break;
        }
    }

    @Override
    public void startCheckHeartbeat() {
        // Only the timeout is cancelled first, so each call opens a fresh 15 s window and
        // schedules another heartbeat 8 s out.
        mHandler.removeCallbacks(mHeartbeatTimeoutRunnable);
        mHandler.postDelayed(mHeartbeatRunnable, 8000);
        mHandler.postDelayed(mHeartbeatTimeoutRunnable, 15 * 1000);
    }

    private void setTakePhotoNormal() {
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().setWorkModeSinglePicture().build());
    }

    private void setTakePhotoMulti() {
        MessageDispatchUtils.get().addNewMessage(CmdModel.Builder.get().setWorkModeMultiPicture().build());
    }

    private class HeartbeatTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            // Reached only if startCheckHeartbeat is not called again within 15 s of the last
            // call.
            mView.onCameraConnectTimeout();
        }
    }

    private class HeartbeatRunnable implements Runnable {

        @Override
        public void run() {
            // connection type 2: camera is reached over USB
            if (GCSConnectionManager.ConnectionType.getCurrentType() == 2) {
                Log.e(TAG, "run: sendNormalData");
                // Over USB the heartbeat is a small JSON event payload. Otherwise CameraHelper
                // sends its own check. The runnable does not repost itself.
                CameraInfoUsbManager.get().sendNormalData("{\"event\":0}".getBytes(Charset.defaultCharset()));
            } else {
                helper.checkHeartbeat();
            }
        }
    }

}
