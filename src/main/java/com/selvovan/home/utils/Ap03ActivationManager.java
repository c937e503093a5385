/*
 * Connects the AP03 native SDK activation callbacks and the robotic arm listener through one
 * lazily created singleton. Codes that the device returns are saved to SharedPreferences, and
 * uploadActivationCode reads the activation and PSN codes back and sends them to the server with
 * the user id. Results of enableActivation come back later through the setEnableActivationResult
 * callbacks, which are passed to a single ActivationResultListener. getInstance registers the
 * callbacks, and destroyListener unregisters them and drops the instance.
 */
package com.selvovan.home.utils;

import android.util.Log;

import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.observable.ObservableLoader;
import com.selvovan.base.net.observable.RequestObservable;
import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.home.api.ActivationAPIManager;
import com.selvovan.home.model.ActivationInfo;
import com.selvovan.localhttp.utils.StringUtils;
import com.selvovan.natives.PVSDK_AP03_API;
import com.selvovan.natives.callback.ActivationCallback;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03RoboticArmListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Ap03ActivationManager implements ActivationCallback.Ap03NotifyOnGetActivationSnCodeListener, ActivationCallback.Ap03NotifyOnEnableActivationListener, ActivationCallback.Ap03NotifyOnGetActivationCodeListener, ActivationCallback.Ap03NotifyonGetActivationHwCodeListener, Ap03RoboticArmListener {

    private PVSDK_AP03_API mPowerApiSDK;

    private SharedPreferencesUtils sharedPreferencesUtils;

    private static Ap03ActivationManager ap03ActivationManager;

    /**
     * Becomes true the first time onRoboticArmStateGet fires; no shown method sets it back to
     * false.
     */
    private boolean isConnectDevice;

    /**
     * Holds one listener at a time; when it is null, activation results are only logged.
     */
    private ActivationResultListener activationResultListener;

    /**
     * Listeners are registered only here. destroyListener drops this instance, so the next
     * getInstance registers them again.
     */
    private Ap03ActivationManager() {
        mPowerApiSDK = PVSDK_AP03_API.getInstance();
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        mPowerApiSDK.setAp03NotifyOnEnableActivationListener(this);
        mPowerApiSDK.setAp03NotifyOnGetActivationCodeListener(this);
        mPowerApiSDK.setAp03NotifyOnGetActivationSnCodeListener(this);
        mPowerApiSDK.setAp03NotifyonGetActivationHwCodeListener(this);
        Ap03Manager.getInstance().addRoboticArmListener(this);
    }


    /**
     * A caller still holding this instance gets no more SDK callbacks, and the instance that
     * getInstance creates next starts with no result listener.
     */
    public void destroyListener() {
        mPowerApiSDK.setAp03NotifyOnEnableActivationListener(null);
        mPowerApiSDK.setAp03NotifyOnGetActivationCodeListener(null);
        mPowerApiSDK.setAp03NotifyOnGetActivationSnCodeListener(null);
        mPowerApiSDK.setAp03NotifyonGetActivationHwCodeListener(null);
        Ap03Manager.getInstance().removeRoboticArmListener(this);
        ap03ActivationManager = null;
    }

    /**
     * The constructor, and with it listener registration, runs on the first call and on the first
     * call after destroyListener.
     */
    public static Ap03ActivationManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each building one.
        if (ap03ActivationManager == null) {
            synchronized (Ap03ActivationManager.class) {
                if (ap03ActivationManager == null) {
                    ap03ActivationManager = new Ap03ActivationManager();
                }
            }
        }
        return ap03ActivationManager;
    }


    /**
     * 开启激活
     */
    public int setAp03Activation() {
        // Returns the SDK's immediate int result; the outcome of the activation arrives
        // asynchronously through setEnableActivationResultSuccess, Failed or Timeout.
        return mPowerApiSDK.enableActivation();
    }

    /**
     * 关闭激活链接
     */
    public void closeActivationLink() {

        mPowerApiSDK.disconnectActivationLink();
    }

    public int setActivationLight() {
        // Writes 1 to the device parameter SYS_ACTIVE_EN and returns the SDK's result code
        // unchanged.
        return mPowerApiSDK.uploadIntParameter("SYS_ACTIVE_EN", 1);
    }

    public void uploadActivationCode() {
        // Both codes are stored by setGetActivationCodeResultSuccess and
        // setGetPSNCodeResultSuccess, so they hold values only after those callbacks have fired.
        String activationCode = sharedPreferencesUtils.getString("AP03_ACTIVATION_CODE");
        String psnCode = sharedPreferencesUtils.getString("AP03_ACTIVATION_PSN_CODE");
        String accountId = sharedPreferencesUtils.getUserInfo().getUserId();
        // The request runs on the IO scheduler and reports on the main thread, but both handlers
        // are empty, so success and failure have the same visible effect.
        ObservableLoader.getObservable(ActivationAPIManager.getInstance().getActivationApi()
                .uploadActivationCode(
                        StringUtils.getDate_(),
                        activationCode,
                        psnCode,
                        accountId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObservable<List<ActivationInfo>>() {
                    @Override
                    public void onSuccess(List<ActivationInfo> res) throws Exception {
                    }

                    @Override
                    public void onFailure(ApiException e) throws Exception {
                    }
                });
    }

    /**
     * Each enable-activation result is passed on only if a listener has been set by the time the
     * callback arrives.
     */
    @Override
    public void setEnableActivationResultSuccess() {
        Log.d("Ap03ActivationManager", "setEnableActivationResultSuccess");
        if (null != activationResultListener) {
            activationResultListener.onActivationSuccess();
        }
    }

    @Override
    public void setEnableActivationResultFailed() {
        Log.d("Ap03ActivationManager", "setEnableActivationResultFailed");
        if (null != activationResultListener) {
            activationResultListener.onActivationFailed();
        }
    }

    @Override
    public void setEnableActivationResultTimeout() {
        Log.d("Ap03ActivationManager", "setEnableActivationResultTimeout");
        if (null != activationResultListener) {
            activationResultListener.onActivationTimeout();
        }
    }

    @Override
    public void setGetActivationCodeResultSuccess(String code) {
        Log.d("devActivation", "setGetActivationCodeResultSuccess");
        // Saved under the key that uploadActivationCode reads.
        sharedPreferencesUtils.saveData("AP03_ACTIVATION_CODE", code);
    }

    @Override
    public void setGetActivationCodeResultTimeout() {
        // Only logged; any activation code stored earlier stays as it was.
        Log.d("Ap03ActivationManager", "setGetActivationCodeResultTimeout");
    }

    @Override
    public void setGetPSNCodeResultSuccess(String sncode) {
        Log.d("Ap03ActivationManager", "setGetPSNCodeResultSuccess  sncode=" + sncode);
        sharedPreferencesUtils.saveData("AP03_ACTIVATION_PSN_CODE", sncode);

        // The PSN code is also passed to the flight log, in addition to being stored for upload.
        FlightLogUtil.getInstance().setPsnCode(sncode);
    }

    @Override
    public void setGetPSNCodeResultTimeout() {
        Log.d("Ap03ActivationManager", "setGetPSNCodeResultTimeout");
    }

    @Override
    public void setGetHwCodeResultSuccess(String code) {
        Log.d("Ap03ActivationManager", "setGetHwCodeResultSuccess" + code);
        // The hardware code is stored under its own key; nothing in this class reads it back.
        sharedPreferencesUtils.saveData("AP03_ACTIVATION_HW_CODE", code);
    }

    @Override
    public void setGetHwCodeResultTimeout() {
        Log.d("Ap03ActivationManager", "setGetHwCodeResultTimeout");
    }

    @Override
    public void onRoboticArmStateGet() {
        isConnectDevice = true;
    }

    @Override
    public void onRoboticArmStateChange(boolean isRoboticArmConnected, boolean isRoboticArmEnabled, boolean isRoboticArmReady) {

    }

    public void setActivationResultListener(ActivationResultListener resultListener) {
        activationResultListener = resultListener;
    }

    /**
     * Implemented by callers that want the outcome of setAp03Activation; one method is called for
     * each result callback from the SDK.
     */
    public interface ActivationResultListener {
        void onActivationSuccess();

        void onActivationFailed();

        void onActivationTimeout();
    }

}
