/*
 * Feeds the ship top status bar: it ties observers for vehicle battery, GPS and attitude models to
 * a lifecycle owner, listens for sonar connection and sonar battery events, listens for
 * remote-control battery, and chooses between polling the phone's Wi-Fi signal and listening for a
 * remote Wi-Fi signal. Each value is forwarded to the View, and most callbacks keep the last value
 * they pushed and skip the View call when a new reading equals it. onCreate sets up the listeners
 * and onDestroy removes them. The signal source is chosen separately through
 * registerSignalListener, which the caller invokes with a state.
 */
package com.selvovan.gcs.view.ship.shiptopview;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.utils.LoopingManager;
import com.selvovan.base.utils.ObjectUtils;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.gcs.mina.HandlerEvent;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.utils.WifiUtils;
import com.selvovan.gcs.view.ship.shipcallback.AttitudeAndGroundSpeedChangedModel;
import com.selvovan.gcs.view.ship.shipcallback.ElectricQuantityModel;
import com.selvovan.gcs.view.ship.shipcallback.GpsRawIntModel;
import com.selvovan.gcs.view.ship.shipcallback.Mt03RemoteControlBatterySurplusHelper;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.param.Attitude;
import com.selvovan.natives.param.ElecgtricQuantityParam;
import com.selvovan.natives.param.GpsRawIntParam;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ShipTopPresenter implements ShipTopTask.Presenter, SonarConnectState.OnSonarConnectStateChangedListener, HandlerEvent.OnSonarBatteryHandlerListener {

    private static final String TAG = "lzqTop";
    private ShipTopTask.View mView;
    private Attitude mOldAttitude;
    private boolean mSonarConnectInit;
    /**
     * Ignored until mSonarConnectInit is set by the first connection event; after that it holds
     * the last pushed connection state.
     */
    private boolean mSonarConnectStatus;
    private ElecgtricQuantityParam mOldSystemStatusParam;
    private GpsRawIntParam mOldGpsRawIntParam;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * These start at -1 so the first GPS reading, whose counts are normally zero or more, always
     * differs and is pushed.
     */
    private int mOldSateCount = -1;
    private int mOldSateEph = -1;
    private int mOldSurplus = -1;
    private int mOldRssi = -1;
    private int mOldSonarBattery = -1;
    /**
     * Starts at -1 so the first registerSignalListener call with state 0 or 1 always switches a
     * signal source on.
     */
    int lastState = -1;
    /**
     * Defaults to 0, so a first remote surplus of 0 matches it and is not pushed to the View.
     */
    int mOldRemoteSurplus;

    public ShipTopPresenter(ShipTopTask.View view) {
        mView = view;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        // 监听声纳在线状态
        registerSonarConnectListener();
        // 注册声纳电量监听
        registerSonarBatteryListener();
        // These three observers are bound to owner, so their callbacks follow that owner's
        // lifecycle.
        initSystemStatusListener(owner);
        initGpsRawIntListener(owner);
        initAttitudeAndGroundSpeedChangedListener(owner);
        Mt03RemoteControlBatterySurplusHelper.get().addListener(surplusListener);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        unregisterSignalListener();
        unregisterSonarConnectListener();
        unregisterSonarBatteryListener();
        Mt03RemoteControlBatterySurplusHelper.get().removeListener(surplusListener);
        ElectricQuantityModel.get().removeObservers(owner);
    }

    private void registerSonarBatteryListener() {
        HandlerEvent.getInstance().addSonarBatteryListener(this);
        // Registering the listener also starts the repeating sonar power query.
        startGetSonarPowerQuantity();
    }

    private void unregisterSonarBatteryListener() {
        HandlerEvent.getInstance().removeSonarBatteryListener(this);
        stopGetSonarPowerQuantity();
    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    public void registerSonarConnectListener() {
        SonarConnectState.addOnSonarConnectStateChangedListener(this);
    }

    public void unregisterSonarConnectListener() {
        SonarConnectState.removeOnSonarConnectStateChangedListener(this);
    }

    @Override
    public void registerSignalListener(FragmentActivity activity, int state) {
        Log.e(TAG, "registerSignalListener: " + state);
        // State 1 selects the remote Wi-Fi signal: phone polling stops, the remote listener is
        // added and the remote value is reset to -1000. Any other state starts phone polling and
        // drops the remote listener. For the calls 1, 1, 0, the first call adds the listener, the
        // second changes nothing and the third switches to polling.
        if (lastState != state) {// 与上次状态不同才会更新
            if (state == 1) {
                removePhoneWifiSignal();
                Dl01BsOperHelper.get().addListener(dl01BSOperListener);
                // -1000 is the value this class sends when no remote reading exists. The remote
                // listener sends the same value for an empty or NA reading.
                mView.updateRemoteWifiRssi(-1000);
            } else {
                initPhoneWifiSignal();
                Dl01BsOperHelper.get().removeListener(dl01BSOperListener);
            }
        }
        lastState = state;
    }

    @Override
    public void unregisterSignalListener() {
        removePhoneWifiSignal();
        Dl01BsOperHelper.get().removeListener(dl01BSOperListener);
    }

    @Override
    public void checkFirmwareUpdate() {

    }


    /**
     * w4 遥控器无线信号
     */
    RemoteControlCallback.Dl01BSOperListener dl01BSOperListener = new RemoteControlCallback.Dl01BSOperListener() {
        @Override
        public void dl01BSOper(int oper, int oldGimbalStd, String extValue) {
            // Only oper 0 carries an RSSI in extValue; other opers are ignored.
            if (oper == 0) {
                if (TextUtils.isEmpty(extValue) || TextUtils.equals(extValue, "NA")) {
                    mView.updateRemoteWifiRssi(-1000);
                } else {
                    // Text that is not an integer throws NumberFormatException, which is
                    // swallowed, so the View keeps its previous remote value.
                    try {
                        int rssi = Integer.parseInt(extValue);
                        Log.w("lzqw4_dl01_g", " shiptop value " + extValue);
                        mView.updateRemoteWifiRssi(rssi);
                    } catch (Exception e) {

                    }
                }

            }
        }
    };

    private void initPhoneWifiSignal() {
        // The first tick fires at once and the next ones follow every 5 seconds. Ticks are
        // observed on the main thread, so both WifiUtils.getRssi and the View update run there.
        mCompositeDisposable.add(Observable.interval(0, 5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {
                Log.e(TAG, "onNext: ");
                mView.updateBodyWifiRssi(WifiUtils.getRssi());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    private void removePhoneWifiSignal() {
        // clear disposes the polling subscription but leaves the composite usable, so a later
        // initPhoneWifiSignal can add a new one. Everything the composite holds is dropped, and
        // only the polling subscription is ever added to it.
        mCompositeDisposable.clear();
    }

    private void initSystemStatusListener(LifecycleOwner owner) {
        // 获取飞机电量剩余
        ElectricQuantityModel.get().observe(owner, new Observer<ElecgtricQuantityParam>() {
            @Override
            public void onChanged(ElecgtricQuantityParam electricQuantityParam) {
                Log.e(TAG, "bettay: " + (int) electricQuantityParam.battery_remaining);
                // The new parameter is compared with the last one pushed, and only a different one
                // reaches the View and replaces the cache.
                if (!ObjectUtils.equals(electricQuantityParam, mOldSystemStatusParam)) {
                    mOldSystemStatusParam = electricQuantityParam;
                    mView.updateSystemStatus(electricQuantityParam);
                }
            }
        });
    }

    /**
     * 飞机定位可见星
     *
     * @param owner
     */
    private void initGpsRawIntListener(LifecycleOwner owner) {
        GpsRawIntModel.get().observe(owner, new Observer<GpsRawIntParam>() {
            @Override
            public void onChanged(GpsRawIntParam gpsRawIntParam) {
                // Only a change in visible satellites or eph triggers a push, and changes to other
                // fields alone are dropped. For example, 8/120 followed by 8/120 is skipped, while
                // a later 9/120 is pushed.
                if (gpsRawIntParam != null && (mOldSateCount != gpsRawIntParam.satellites_visible || mOldSateEph != gpsRawIntParam.eph)) {
                    mOldSateCount = gpsRawIntParam.satellites_visible;
                    mOldSateEph = gpsRawIntParam.eph;
                    mView.updateGPSRawInt(gpsRawIntParam);
                }
            }
        });
    }


    private void initAttitudeAndGroundSpeedChangedListener(LifecycleOwner owner) {
        // 地速
        AttitudeAndGroundSpeedChangedModel.get().observe(owner, new Observer<Attitude>() {
            @Override
            public void onChanged(Attitude attitude) {
                Log.e(TAG, "initAttitudeAndGroundSpeedChangedListener onChanged: ");
                if (!ObjectUtils.equals(attitude, mOldAttitude)) {
                    mOldAttitude = attitude;
                    mView.updateAttitudeAndGroundSpeedChanged(attitude);
                }
            }
        });
    }

    @Override
    public void onConnectStateChanged(boolean isConnect) {
        // The first event always reaches the View, even when it reports disconnected. Later events
        // reach it only when the state flips.
        if (!mSonarConnectInit) {
            mView.updateSonarConnectStatus(isConnect);
            mSonarConnectInit = true;
            mSonarConnectStatus = isConnect;
        } else {
            if (mSonarConnectStatus != isConnect) {
                mSonarConnectStatus = isConnect;
                mView.updateSonarConnectStatus(isConnect);
            }
        }
        // The application-wide flag is written on every event, including repeated ones.
        BaseApplication.getInstanceApp().isShowSonar = isConnect;
    }

    @Override
    public void onBatteryHandler(int record) {
        // mOldSonarBattery starts at -1, so the first sonar battery record is pushed.
        if (mOldSonarBattery != record) {
            mOldSonarBattery = record;
            mView.updateSonarBattery(record);
        }
    }

    /**
     * MT03 遥控器电量
     */
    RemoteControlCallback.Mt03RemoteControlBatterySurplusListener surplusListener = new RemoteControlCallback.Mt03RemoteControlBatterySurplusListener() {
        @Override
        public void mt03RemoteControlBatterySurplus(int surplus) {
            Log.e("lzqTop", "mt03RemoteControlBatterySurplus: " + surplus);
            if (surplus != mOldRemoteSurplus) {
                mOldRemoteSurplus = surplus;
                mView.updateMt03RemoteControlBatterySurplus(surplus);
            }
        }
    };


    public void stopGetSonarPowerQuantity() {
        LoopingManager.get().removeWork("SonarPower");
    }

    public void startGetSonarPowerQuantity() {
        // The "SonarPower" key must match the key used in stopGetSonarPowerQuantity so that
        // removal finds this work. The 4 is passed to LoopingManager as given.
        LoopingManager.get().addAWork("SonarPower", runnable, 4);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While the sonar is disconnected the work keeps running but sends no query.
            if (SonarConnectState.isCurrentConnected()) {
                SonarSettingCmd.getInstance().getSonarPowerQuantity();
            }
        }
    };


    private void checkDolphinBodyVersion() {

    }
}
