/*
 * Combines three signs that the remote controller is reachable into one Boolean that is true while
 * any of them holds: the MCU link, the Dl01 ground link and live battery readings. The constructor
 * seeds the three flags from the current SDK state. Each connect, disconnect or timeout callback
 * flips only its own flag, and only on a real change. A value is posted only when the overall
 * answer changes, so a flag turning on while the other two are off posts true, and the last flag
 * turning off posts false.
 */
package com.selvovan.gcs.view.ship.shipcallback;

import android.util.Log;

import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.natives.model.BaseCallbackModel;

public class PVW4RemoteConnectModel extends BaseCallbackModel<Boolean> implements PVConnectHelper.ConnenctRemoteListener,
        Dl01ConnectCallback.Dl01GrondConnectListener, RemoteControlCallback.Mt03RemoteControlBatterySurplusListener {

    private static final String TAG = "PVW4RemoteConnectModel";

    private static PVW4RemoteConnectModel mInstance;

    public static PVW4RemoteConnectModel get() {
        if (mInstance == null) {
            mInstance = new PVW4RemoteConnectModel();
        }
        return mInstance;
    }

    private PVW4RemoteConnectModel() {
        // 100: ground status ok, 9: remote connected
        isDl01Connected = Dl01ConnectSDK.get().getGroundStatus() == 100;
        isMcuConnected = ConnectRemoteSDK.get().getConnectState() == 9;
        isBatteryConnected = Mt03RemoteControlBatterySurplusHelper.get().isRemoteBatteryCallback();
    }


    /**
     * Reads the SDKs and the battery helper live rather than the cached flags, and applies the
     * same any-of-three rule as the posted value.
     */
    public boolean isRemoteConnected() {
        Log.e(TAG, "isRemoteConnected: " + (Dl01ConnectSDK.get().getGroundStatus() == 100));
        Log.e(TAG, "isRemoteConnected: " + (ConnectRemoteSDK.get().getConnectState() == 9));
        Log.e(TAG, "isRemoteConnected: " + Mt03RemoteControlBatterySurplusHelper.get().isRemoteBatteryCallback());

        return Dl01ConnectSDK.get().getGroundStatus() == 100 ||
                ConnectRemoteSDK.get().getConnectState() == 9 ||
                Mt03RemoteControlBatterySurplusHelper.get().isRemoteBatteryCallback();
    }


    @Override
    protected void onActive() {
        super.onActive();
        // When isHandMove() returns true, activation changes no subscriptions. registerListener
        // and unregisterListener subscribe and unsubscribe whatever it returns.
        if (!isHandMove()) {
            Mt03RemoteControlBatterySurplusHelper.get().addListener(this);
            GCSConnectionManager.get().addMcuConnectListener(this);
            GCSConnectionManager.get().addDl01GroundConnectionListener(this);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (!isHandMove()) {
            Mt03RemoteControlBatterySurplusHelper.get().removeListener(this);
            GCSConnectionManager.get().removeMcuConnectListener(this);
            GCSConnectionManager.get().removeDl01GroundConnectionListener(this);
        }
    }

    @Override
    public void registerListener() {
        super.registerListener();
        // The battery helper ignores a listener it already holds, so calling this while also
        // active does not double battery notifications.
        Mt03RemoteControlBatterySurplusHelper.get().addListener(this);
        GCSConnectionManager.get().addMcuConnectListener(this);
        GCSConnectionManager.get().addDl01GroundConnectionListener(this);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        Mt03RemoteControlBatterySurplusHelper.get().removeListener(this);
        GCSConnectionManager.get().removeMcuConnectListener(this);
        GCSConnectionManager.get().removeDl01GroundConnectionListener(this);
    }



    /**
     * These cached link states change only on a transition, which keeps repeated events from
     * posting the same value twice.
     */
    private boolean isMcuConnected;
    private boolean isDl01Connected;
    private boolean isBatteryConnected;


    @Override
    public void onRemoteChainConnected() {
        Log.e(TAG, "onRemoteChainConnected: ");
    }

    @Override
    public void onRemoteChainConnectFailed() {
        Log.e(TAG, "onRemoteChainConnectFailed: ");

        Log.e(TAG, "onW4RemoteDisConnect: ");
        // A failed chain connect is handled the same way as a W4 disconnect: the MCU flag drops,
        // and false is posted only if Dl01 and battery are already down.
        if (isMcuConnected) {
            isMcuConnected = false;
            if (isDl01AndBatteryDisconnect()) {
                postValue(false);
            }
        }

    }

    @Override
    public void onRemoteChainDisconnected() {
        Log.e(TAG, "onRemoteChainDisconnected: ");
    }

    @Override
    public void onRemoteChainConnectTimeout() {
        Log.e(TAG, "onRemoteChainConnectTimeout: ");
    }

    @Override
    public void onW4RemoteConnected() {
        Log.e(TAG, "onW4RemoteConnected: ");
        // Example: with all three flags false, this sets the MCU flag and posts true. If Dl01 was
        // already up, the flag is set but nothing is posted, because the combined value was
        // already true.
        if (!isMcuConnected) {
            isMcuConnected = true;
            if (isDl01AndBatteryDisconnect()) {
                postValue(true);
            }
        }
    }

    @Override
    public void onW4RemoteConnectFailed() {
        Log.e(TAG, "onW4RemoteConnectFailed: ");
    }

    @Override
    public void onW4RemoteDisConnect() {
        Log.e(TAG, "onW4RemoteDisConnect: ");
        if (isMcuConnected) {
            isMcuConnected = false;
            if (isDl01AndBatteryDisconnect()) {
                postValue(false);
            }
        }
    }

    @Override
    public void onW4RemoteConnectTimeout() {
        Log.e(TAG, "onW4RemoteConnectTimeout: ");
        if (isMcuConnected) {
            isMcuConnected = false;
            if (isDl01AndBatteryDisconnect()) {
                postValue(false);
            }
        }
    }

    @Override
    public void onW4HeartbeatRecovery() {
        Log.e(TAG, "onW4HeartbeatRecovery: ");
        if (!isMcuConnected) {
            isMcuConnected = true;
            if (isDl01AndBatteryDisconnect()) {
                postValue(true);
            }
        }
    }

    @Override
    public void onW4HeartbeatTimeout() {
        if (isMcuConnected) {
            isMcuConnected = false;
            if (isDl01AndBatteryDisconnect()) {
                postValue(false);
            }
        }
    }

    /**
     * Ap03 events leave all three flags alone, so they never change the posted value.
     */
    @Override
    public void onAp03HeartbeatRecovery() {

    }

    @Override
    public void onAp03HeartbeatTimeout() {

    }

    @Override
    public void onAp03RemoteConnected() {

    }

    @Override
    public void onAp03RemoteConnectFailed() {

    }

    @Override
    public void onAp03RemoteConnectTimeout() {

    }

    @Override
    public void onAp03RemoteDisConnect() {

    }


    @Override
    public void onConnectLinkSuccess() {
        Log.e(TAG, "onConnectLinkSuccess: ");
    }

    @Override
    public void onLinkDisconnect() {
        Log.e(TAG, "onLinkDisconnect: ");
        // Example: Dl01 and battery are up and MCU is down. Losing Dl01 clears its flag, but the
        // battery keeps the combined value true, so nothing is posted.
        if (isDl01Connected) {
            isDl01Connected = false;
            if (isMcuAndBatteryDisconnect()) {
                postValue(false);
            }
        }
    }

    @Override
    public void onConnectLinkTimeOut() {
        Log.e(TAG, "onConnectLinkTimeOut: ");
        if (isDl01Connected) {
            isDl01Connected = false;
            if (isMcuAndBatteryDisconnect()) {
                postValue(false);
            }
        }
    }

    @Override
    public void onConnectLinkFailed() {
        Log.e(TAG, "onConnectLinkFailed: ");
    }

    @Override
    public void onCheckError() {
        Log.e(TAG, "onCheckError: ");
        if (isDl01Connected) {
            isDl01Connected = false;
            if (isMcuAndBatteryDisconnect()) {
                postValue(false);
            }
        }
    }

    @Override
    public void onCheckOk() {
        Log.e(TAG, "onCheckOk: ");
        if (!isDl01Connected) {
            isDl01Connected = true;
            if (isMcuAndBatteryDisconnect()) {
                postValue(true);
            }
        }
    }


    @Override
    public void mt03RemoteControlBatterySurplus(int surplus) {
        Log.e(TAG, "mt03RemoteControlBatterySurplus: " + surplus);
        // Integer.MIN_VALUE is the marker the battery helper sends when readings stop for five
        // seconds. Any other value, zero included, counts as a live battery link.
        if (surplus == Integer.MIN_VALUE) {
            if (isBatteryConnected) {
                isBatteryConnected = false;
                if (isDl01AndMcuDisconnect()) {
                    postValue(false);
                }
            }
        } else {
            if (!isBatteryConnected) {
                isBatteryConnected = true;
                if (isDl01AndMcuDisconnect()) {
                    postValue(true);
                }
            }
        }
    }

    /**
     * Each of these checks asks whether the two sources other than the one just changed are down,
     * since only then does that change alone decide the combined value.
     */
    private boolean isDl01AndMcuDisconnect() {
        return !isDl01Connected && !isMcuConnected;
    }

    private boolean isDl01AndBatteryDisconnect() {
        return !isDl01Connected && !isBatteryConnected;
    }

    private boolean isMcuAndBatteryDisconnect() {
        return !isMcuConnected && !isBatteryConnected;
    }
}
