/*
 * Wraps a native SDK behind a single shared instance. One of three init methods starts the native
 * engine over WiFi, USB or AOA and then raises the static SDKAVILIBALE flag. Most command and
 * callback-registration methods check that flag before calling JniW4Native, JniDl01Native or
 * JniW4RemoteNative, and uninitSdk lowers it again. So an init method has to run before
 * initCallBacks, initRemoteCallBack, init9342CallBack or initDl01CallBack, or the registration is
 * silently skipped. The rest of the class holds one listener slot per native event type behind
 * getters and setters, plus two thread-safe lists whose notify methods fan out parameter results
 * to every registered listener.
 */
package com.selvovan.natives;

import com.selvovan.base.utils.Log;
import com.selvovan.natives.callback.AOACallBack;
import com.selvovan.natives.callback.ActiviteCallBack;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.callback.DophinCallback;
import com.selvovan.natives.callback.MissionCallback;
import com.selvovan.natives.callback.PositionCallback;
import com.selvovan.natives.callback.RayCallback;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.callback.SensorCallback;
import com.selvovan.natives.callback.SystemStatusCallback;
import com.selvovan.natives.callback.W49342LinkCallBack;
import com.selvovan.natives.callback.W4RemoteConnectCallBack;
import com.selvovan.natives.callback.W4UpgradeCallBack;
import com.selvovan.natives.model.Rocker;

import java.util.ArrayList;

import org.xutils.common.Callback;

/**
 * Instances come only from get(), because the constructor is private; the listener slots on that
 * one instance are shared by every caller in the process.
 */
public class PVSDK_W4_API {
    /**
     * Created on the first call to get() and kept for the life of the process; nothing in this
     * class ever resets it to null.
     */
    private static PVSDK_W4_API pvsdk_w4;
    /**
     * Static and volatile, so a write made by an init or uninit call on one thread is seen by
     * command calls on other threads without locking; the static command methods also read it,
     * since they have no instance. It starts false, so every guarded call is a no-op until an init
     * method has completed.
     */
    public static volatile boolean SDKAVILIBALE = false;

    /**
     * Private so get() is the only way to obtain an instance.
     */
    private PVSDK_W4_API() {
    }

    /**
     * 单例模式获取实例
     */
    public static synchronized PVSDK_W4_API get() {
        // The method is synchronized on the class, so the null check and the creation happen
        // atomically; two threads calling get() at the same time still end up with the same
        // instance.
        if (null == pvsdk_w4) {
            pvsdk_w4 = new PVSDK_W4_API();
        }
        return pvsdk_w4;
    }

    /**
     * init callback
     */
    public void initCallBacks() {
        // Registers the W4 and DL01 native callbacks in one step. If no init has run yet, it does
        // nothing and does not retry, so it must be called again after init. initDl01CallBack
        // makes the same DL01 registration call on its own.
        if (SDKAVILIBALE) {
            JniW4Native.registerW4Callbacks();
            JniDl01Native.registerDl01Callbacks();
        }
    }

    /**
     * Passed unchanged to whichever init method runs. It is fixed at 0 here and has no setter.
     */
    private int needLog = 0;

    /**
     * init sdk
     */
    public void initWifiSdk() {
        Log.w("lzqUsb", "initWifiSdk");
        // The flag is raised only after the native init returns. If the native call throws,
        // SDKAVILIBALE stays false and all guarded commands remain no-ops.
        JniSdkEngine.initSdkWithWIFI(needLog);
        SDKAVILIBALE = true;
    }

    /**
     * Follows the same log, native init, raise-flag sequence as initWifiSdk, but uses the USB
     * entry point of JniSdkEngine.
     */
    public void initUbb1Sdk() {
        Log.w("lzqUsb", "initUbb1Sdk");
        // needLog is forwarded exactly as in the WiFi and AOA variants.
        JniSdkEngine.initSdofW4WithUSB1(needLog);
        SDKAVILIBALE = true;
    }

    /**
     * Follows the same sequence again, using the AOA entry point. Calling a second init method
     * without uninitSdk in between just calls native init again and leaves the flag true.
     */
    public void initAOASdk() {
        Log.w("lzqUsb", "initAOASdk");
        // The flag is set after this call returns, for the same reason as in initWifiSdk.
        JniSdkEngine.initSdkWithAOA(needLog);
        SDKAVILIBALE = true;
    }

    /**
     * 通过回调的方式返回一些信息
     */
    Callback.CommonCallback commonCallback;

    /**
     * A single slot: each call replaces the previous callback, and passing null clears it so
     * uninitSdk will notify nobody.
     */
    public void setCommonCallback(Callback.CommonCallback commonCallback) {
        this.commonCallback = commonCallback;
    }

    public void uninitSdk() {
        Log.w("lzqUsb", "uninitSDK");
        // Native teardown runs first, and the flag is lowered afterwards. Any guarded call that
        // reads the flag in between still reaches native code.
        JniSdkEngine.uninitSDK();
        // Once false, guarded commands return -1 or do nothing until an init method runs again.
        SDKAVILIBALE = false;
        // uninitSdk reports the teardown by calling onError with a null throwable and false. Any
        // receiver of this callback must cope with a null exception argument.
        if (commonCallback != null) {
            commonCallback.onError(null, false);
        }
    }

    /**
     * 设置航行模式
     */
    public static int setSailMode(int sailMode) {
        // Returns the native result unchanged when the SDK is initialised, and -1 otherwise. For
        // example, calling setSailMode(2) before any init returns -1 without touching native code.
        if (SDKAVILIBALE) {
            return JniW4Native.setSailMode(sailMode);
        }
        return -1;
    }

    /**
     * 切换油门模式
     */
    public static void setSpeedMode(int mode) {
        // Like the other void commands, the mode is dropped silently when the flag is false, and
        // the caller gets no signal. The log line runs only when the command is actually sent.
        if (SDKAVILIBALE) {
            android.util.Log.e("lzqSpeedMode", "发送 onChanged: " + mode);
            JniW4Native.setSpeedMode(mode);
        }
    }

    /**
     * 控制解锁
     */
    public static void setArmStatus(int armStatus) {
        // armStatus is forwarded unchanged; this class does no range checking.
        if (SDKAVILIBALE) {
            JniW4Native.setArmStatus(armStatus);
        }
    }

    /**
     * 摇杆控制
     */
    public static void controlRocker(Rocker key) {
        // The Rocker object is handed to native code as is. It is not copied or validated here.
        if (SDKAVILIBALE) {
            JniW4Native.controlRocker(key);
        }
    }

    /**
     * @param param 参数名称
     * @param value 参数
     */
    public static void uploadBodyParmter(String param, float value) {
        // The float overload. Java picks between the two overloads by the static type of the
        // argument: uploadBodyParmter("p", 1.5f) lands here.
        if (SDKAVILIBALE) {
            JniW4Native.uploadParameter(param, value);
        }
    }

    /**
     * @param param 参数名称
     * @param value 参数
     */
    public static void uploadBodyParmter(String param, long value) {
        // The long overload. An int argument such as uploadBodyParmter("p", 5) resolves here
        // rather than to the float version, because int to long is the more specific widening.
        if (SDKAVILIBALE) {
            JniW4Native.uploadParameter(param, value);
        }
    }


    /**
     * 云台俯仰角度控制
     */
    public static void setGimbalPitch(short gimbalPitch) {
        // Takes a short, so an int caller must cast; for example, (short) 40000 would wrap to
        // -25536 before reaching native code.
        if (SDKAVILIBALE) {
            JniW4Native.setGimbalPitch(gimbalPitch);
        }
    }

    /**
     * 灯光模式控制
     */
    public static void controlLight(int gimbalPitch) {
        // The int is passed to JniW4Native.controlLight unchanged, despite the parameter's name.
        if (SDKAVILIBALE) {
            JniW4Native.controlLight(gimbalPitch);
        }
    }

    /**
     * 9342 连接
     */

    public void initRemoteCallBack() {
        // Registers the remote-link native callbacks only when an init has already run; otherwise
        // it silently does nothing.
        if (SDKAVILIBALE) {
            JniW4RemoteNative.registerCallbacks();
        }
    }

    /**
     * Repeats the DL01 registration that initCallBacks also performs, guarded by the same flag.
     */
    public void initDl01CallBack() {
        if (SDKAVILIBALE) {
            JniDl01Native.registerDl01Callbacks();
        }
    }

    /**
     * Registers the 9342 callbacks under the same flag rule as the other registration methods.
     */
    public void init9342CallBack() {
        if (SDKAVILIBALE) {
            JniW4RemoteNative.regisiter9342CallBack();
        }
    }

    /**
     * 车身状态设置接口
     */
    public void reSet_w4() {
        // Forwarded only when the SDK flag is set.
        if (SDKAVILIBALE) {
            JniW4Native.reSet();
        }
    }

    /**
     * Unlike the commands above, this and the other connect and disconnect methods below do not
     * check SDKAVILIBALE. They call native code regardless of init state and return its result
     * unchanged.
     */
    public int connenctRemoteLink() {
        return JniW4RemoteNative.connectLink();
    }

    /**
     * Returns the native status code as is; this class does not interpret it.
     */
    public int disConnectRemoteLink() {
        return JniW4RemoteNative.disConnectLink();
    }

    /**
     * Has no return value, so any outcome can only arrive through the registered listeners.
     */
    public void disconnectRemote() {
        JniW4RemoteNative.disconnectRemote();
    }

    /**
     * Passes through the native result without a flag check.
     */
    public int connectRemote() {
        return JniW4RemoteNative.connectRemote();
    }

    /**
     * No flag check and no return value.
     */
    public void connect9342() {
        JniW4RemoteNative.connect9342Link();
    }

    /**
     * Mirrors connect9342, with no flag check.
     */
    public void disconnect9342() {
        JniW4RemoteNative.disconnect9342Link();
    }


    /**
     * A single slot with package visibility. Code in this package can assign it directly as well
     * as through the setter.
     */
    W49342LinkCallBack w49342LinkCallBack;

    public W49342LinkCallBack getW49342LinkCallBack() {
        return w49342LinkCallBack;
    }

    /**
     * Replaces any previous listener; null clears the slot.
     */
    public void setW49342LinkCallBack(W49342LinkCallBack w49342LinkCallBack) {
        this.w49342LinkCallBack = w49342LinkCallBack;
    }


    /**
     * DL01 连接
     */

    public int connectLinkDl01() {
        // Goes straight to JniDl01Native with no init check, returning its status code.
        return JniDl01Native.connectDl01Link();
    }

    /**
     * No flag check and no return value.
     */
    public void disconncetGround() {
        JniDl01Native.disconnectGround();
    }

    public void disconnectAir() {
        JniDl01Native.disconnectAir();
    }

    /**
     * isGet, param and value are forwarded untouched. Choosing between get and set is left
     * entirely to native code via the isGet int.
     */
    public int setGetOperation(int isGet, String param, int value) {
        return JniDl01Native.setGetOperation(isGet, param, value);
    }

    /**
     * Starts the air-side DL01 link; the result is returned unchanged.
     */
    public int connectAir() {
        return JniDl01Native.airConnectLink();
    }

    /**
     * The air-side counterpart of setGetOperation, with the same pass-through of all three
     * arguments.
     */
    public int airSetGetOperation(int isGet, String param, int value) {
        return JniDl01Native.airSetGetOperation(isGet, param, value);
    }


    /**
     * 车身连接
     */

    public int connectLink(int who) {
        // The who argument is only written to the log. The native connectLink call does not
        // receive it, so every caller gets the same native behaviour.
        int connectLink = JniW4Native.connectLink();
        android.util.Log.w("lzqCheckError", "connectLink who " + who);
        return connectLink;
    }

    public void disconnectDevice() {
        JniW4Native.disconnectDevice();
    }

    public int disConnectLink() {
        // The native return value is logged and then returned unchanged.
        int result = JniW4Native.disConnectLink();
        android.util.Log.w("lzqCheckError", "disconnect 返回值 " + result);
        return result;
    }

    public int connectDevice() {
        // The log line is emitted on every call, before the native call runs.
        android.util.Log.w("lzqW4_body", "connectType 调用JNI 调用 就出错");
        return JniW4Native.connectDevice();
    }

    /**
     * The listener fields from here on are single slots. Each setter replaces the previous
     * listener, and passing null clears it. Visibility varies: some fields are private, some
     * package-private and some public, and public ones can be assigned without the setter.
     */
    SystemStatusCallback.ConnectionDevicceListener connectionDevicceListener;

    public SystemStatusCallback.ConnectionDevicceListener getConnectionDevicceListener() {
        return connectionDevicceListener;
    }

    public void setConnectionDevicceListener(SystemStatusCallback.ConnectionDevicceListener connectionDevicceListener) {
        this.connectionDevicceListener = connectionDevicceListener;
    }

    private SystemStatusCallback.ConnectionLinkListener connectionLinkListener;

    /**
     * Returns whatever the setter last stored, or null if nothing was set.
     */
    public SystemStatusCallback.ConnectionLinkListener getConnectionLinkListener() {
        return connectionLinkListener;
    }

    public void setConnectionLinkListener(SystemStatusCallback.ConnectionLinkListener connectionLinkListener) {
        this.connectionLinkListener = connectionLinkListener;
    }


    /**
     * DL01 连接
     */

    private PowerSDKCallback.NotifyOnAirConnectLinkResultListener notifyOnAirConnectLinkResultListener;

    /**
     * These notifier types come from PowerSDKCallback, used here without an import.
     */
    public PowerSDKCallback.NotifyOnAirConnectLinkResultListener getNotifyOnAirConnectLinkResultListener() {
        return notifyOnAirConnectLinkResultListener;
    }

    public void setNotifyOnAirConnectLinkResultListener(PowerSDKCallback.NotifyOnAirConnectLinkResultListener notifyOnAirConnectLinkResultListener) {
        this.notifyOnAirConnectLinkResultListener = notifyOnAirConnectLinkResultListener;
    }

    private PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener notifyOnAirSetGetDl01OperationResultListener;

    /**
     * Returns null until the matching setter is called.
     */
    public PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener getNotifyOnAirSetGetDl01OperationResultListener() {
        return notifyOnAirSetGetDl01OperationResultListener;
    }

    public void setNotifyOnAirSetGetDl01OperationResultListener(PowerSDKCallback.NotifyOnAirSetGetDl01OperationResultListener notifyOnAirSetGetDl01OperationResultListener) {
        this.notifyOnAirSetGetDl01OperationResultListener = notifyOnAirSetGetDl01OperationResultListener;
    }

    private Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener;

    /**
     * Same single-slot pattern as the other listeners.
     */
    public Dl01ConnectCallback.Dl01GrondConnectListener getDl01GrondConnectListener() {
        return dl01GrondConnectListener;
    }

    public void setDl01GrondConnectListener(Dl01ConnectCallback.Dl01GrondConnectListener dl01GrondConnectListener) {
        this.dl01GrondConnectListener = dl01GrondConnectListener;
    }

    /**
     * 返回电池 电压电流等的相关信息
     */
    private SystemStatusCallback.BatteryStatusListener batteryStatusListener;

    /**
     * Returns null when no battery listener has been set.
     */
    public SystemStatusCallback.BatteryStatusListener getBatteryStatusListener() {
        return batteryStatusListener;
    }

    public void setBatteryStatusListener(SystemStatusCallback.BatteryStatusListener batteryStatusListener) {
        this.batteryStatusListener = batteryStatusListener;
    }

    /**
     * 任务上传
     */
    private MissionCallback.MissionUploadListener missionUploadListener;

    /**
     * Single slot; registering a second upload listener drops the first.
     */
    public MissionCallback.MissionUploadListener getMissionUploadListener() {
        return missionUploadListener;
    }

    public void setMissionUploadListener(MissionCallback.MissionUploadListener missionUploadListener) {
        this.missionUploadListener = missionUploadListener;
    }

    /**
     * 任务执行状态
     */
    private MissionCallback.MissionRunListener missionRunListener;

    /**
     * Returns the last listener stored by setMissionRunListener.
     */
    public MissionCallback.MissionRunListener getMissionRunListener() {
        return missionRunListener;
    }

    public void setMissionRunListener(MissionCallback.MissionRunListener missionRunListener) {
        this.missionRunListener = missionRunListener;
    }

    /**
     * 任务下载
     */
    public MissionCallback.MissionDownLoadListener missionDownLoadListener;

    /**
     * The field is public, so this getter and direct field access return the same reference.
     */
    public MissionCallback.MissionDownLoadListener getMissionDownLoadListener() {
        return missionDownLoadListener;
    }

    public void setMissionDownLoadListener(MissionCallback.MissionDownLoadListener missionDownLoadListener) {
        this.missionDownLoadListener = missionDownLoadListener;
    }

    /**
     * 返回当前解锁状态
     */
    public DophinCallback.RayArmStatusListener rayArmStatusListener;

    /**
     * The getter and setter are named ArmStatusListener, while the field is rayArmStatusListener;
     * both accessors read and write that field.
     */
    public DophinCallback.RayArmStatusListener getArmStatusListener() {
        return rayArmStatusListener;
    }

    public void setArmStatusListener(DophinCallback.RayArmStatusListener rayArmStatusListener) {
        this.rayArmStatusListener = rayArmStatusListener;
    }

    public DophinCallback.setArmListener setArmListener;

    /**
     * Works alongside the rayArmStatusListener slot but is stored separately, so setting one does
     * not affect the other.
     */
    public DophinCallback.setArmListener getSetArmListener() {
        return setArmListener;
    }

    public void setSetArmListener(DophinCallback.setArmListener setArmListener) {
        this.setArmListener = setArmListener;
    }

    /**
     * 航模执行任务情况
     */
    public DophinCallback.onExcuteReturenListener onExcuteReturenListener;

    /**
     * The field is public, so it may also be assigned directly.
     */
    public DophinCallback.onExcuteReturenListener getOnExcuteReturenListener() {
        return onExcuteReturenListener;
    }

    public void setOnExcuteReturenListener(DophinCallback.onExcuteReturenListener onExcuteReturenListener) {
        this.onExcuteReturenListener = onExcuteReturenListener;
    }

    /**
     * rtk 信息
     */
    private PositionCallback.GpsRawIntListener gpsRawIntListener;

    /**
     * Returns null if no GPS listener has been set.
     */
    public PositionCallback.GpsRawIntListener getGpsRawIntListener() {
        return gpsRawIntListener;
    }

    public void setGpsRawIntListener(PositionCallback.GpsRawIntListener gpsRawIntListener) {
        this.gpsRawIntListener = gpsRawIntListener;
    }

    /**
     * 返航点位置
     */
    PositionCallback.HomePositionListener homePositionListener;

    /**
     * Package-private field, read back through this getter.
     */
    public PositionCallback.HomePositionListener getHomePositionListener() {
        return homePositionListener;
    }

    public void setHomePositionListener(PositionCallback.HomePositionListener homePositionListener) {
        this.homePositionListener = homePositionListener;
    }

    //夜航
    private DophinCallback.LightControlListener lightControlListener;

    /**
     * Single slot, replaced on each set.
     */
    public DophinCallback.LightControlListener getLightControlListener() {
        return lightControlListener;
    }

    public void setLightControlListener(DophinCallback.LightControlListener lightControlListener) {
        this.lightControlListener = lightControlListener;
    }

    //状态接口
    private ActiviteCallBack.AcitviteStatusListener acitviteStatusListener;

    /**
     * Returns the last listener stored, or null.
     */
    public ActiviteCallBack.AcitviteStatusListener getAcitviteStatusListener() {
        return acitviteStatusListener;
    }

    public void setAcitviteStatusListener(ActiviteCallBack.AcitviteStatusListener acitviteStatusListener) {
        this.acitviteStatusListener = acitviteStatusListener;
    }


    /**
     * 返回鱼巢展开情况
     */
    private DophinCallback.NestOpenerStatusListener nestOpenerStatusListener;

    /**
     * Single slot for nest-opener status.
     */
    public DophinCallback.NestOpenerStatusListener getNestOpenerStatusListener() {
        return nestOpenerStatusListener;
    }

    public void setNestOpenerStatusListener(DophinCallback.NestOpenerStatusListener nestOpenerStatusListener) {
        this.nestOpenerStatusListener = nestOpenerStatusListener;
    }

    /**
     * 电调寿命: each motor's revolution count
     */
    private RayCallback.ElectronicSpeedControlListener electronicSpeedControlListener;

    /**
     * Returns null until a listener is set.
     */
    public RayCallback.ElectronicSpeedControlListener getElectronicSpeedControlListener() {
        return electronicSpeedControlListener;
    }

    public void setElectronicSpeedControlListener(RayCallback.ElectronicSpeedControlListener electronicSpeedControlListener) {
        this.electronicSpeedControlListener = electronicSpeedControlListener;
    }

    /**
     * 车身自检回调
     */
    DophinCallback.DolphinSelfErrorListener dolphinSelfErrorListener;

    /**
     * Package-private slot, replaced on each set.
     */
    public DophinCallback.DolphinSelfErrorListener getDolphinSelfErrorListener() {
        return dolphinSelfErrorListener;
    }

    public void setDolphinSelfErrorListener(DophinCallback.DolphinSelfErrorListener dolphinSelfErrorListener) {
        this.dolphinSelfErrorListener = dolphinSelfErrorListener;
    }

    /**
     * 模式切换回调
     */
    DophinCallback.DolphinChangeModeErrorListener dolphinChangeModeErrorListener;

    /**
     * Single slot, so a later set discards the earlier listener.
     */
    public DophinCallback.DolphinChangeModeErrorListener getDolphinChangeModeErrorListener() {
        return dolphinChangeModeErrorListener;
    }

    public void setDolphinChangeModeErrorListener(DophinCallback.DolphinChangeModeErrorListener dolphinChangeModeErrorListener) {
        this.dolphinChangeModeErrorListener = dolphinChangeModeErrorListener;
    }

    /**
     * 系统错误回调
     */
    DophinCallback.DolphinSysErrorListener dolphinSysErrorListener;

    /**
     * Same replace-on-set rule as the other error listeners.
     */
    public DophinCallback.DolphinSysErrorListener getDolphinSysErrorListener() {
        return dolphinSysErrorListener;
    }

    public void setDolphinSysErrorListener(DophinCallback.DolphinSysErrorListener dolphinSysErrorListener) {
        this.dolphinSysErrorListener = dolphinSysErrorListener;
    }

    /**
     * 状态错误回调
     */
    DophinCallback.DolphinStatusErrorListener dolphinStatusErrorListener;

    /**
     * Returns the last listener stored.
     */
    public DophinCallback.DolphinStatusErrorListener getDolphinStatusErrorListener() {
        return dolphinStatusErrorListener;
    }

    public void setDolphinStatusErrorListener(DophinCallback.DolphinStatusErrorListener dolphinStatusErrorListener) {
        this.dolphinStatusErrorListener = dolphinStatusErrorListener;
    }

    /**
     * 返回当前的油门模式
     */
    DophinCallback.RayConstantSpeedModeListener rayConstantSpeedModeListener;

    /**
     * Single slot for the throttle-mode listener.
     */
    public DophinCallback.RayConstantSpeedModeListener getRayConstantSpeedModeListener() {
        return rayConstantSpeedModeListener;
    }

    public void setRayConstantSpeedModeListener(DophinCallback.RayConstantSpeedModeListener rayConstantSpeedModeListener) {
        this.rayConstantSpeedModeListener = rayConstantSpeedModeListener;
    }

    /**
     * 定速巡航
     */
    DophinCallback.DolphinFixedSpeedCruiseListener fixedSpeedCruiseListener;

    /**
     * The getter and field names differ in prefix; both refer to fixedSpeedCruiseListener.
     */
    public DophinCallback.DolphinFixedSpeedCruiseListener getFixedSpeedCruiseListener() {
        return fixedSpeedCruiseListener;
    }

    public void setFixedSpeedCruiseListener(DophinCallback.DolphinFixedSpeedCruiseListener fixedSpeedCruiseListener) {
        this.fixedSpeedCruiseListener = fixedSpeedCruiseListener;
    }

    /**
     * 参数相关接口
     */
    ArrayList<DophinCallback.onParameterResultListener> onParameterResultListeners = new ArrayList<>();

    /**
     * Holding the list's own lock makes the contains check and the add atomic. Adding the same
     * listener twice, judged by equals, keeps one entry.
     */
    public void addParameterResultListener(DophinCallback.onParameterResultListener listener) {
        synchronized (onParameterResultListeners) {
            if (!onParameterResultListeners.contains(listener)) {
                onParameterResultListeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never added does nothing. The check and the remove happen under
     * the same lock as add.
     */
    public void removeParametereListener(DophinCallback.onParameterResultListener listener) {
        synchronized (onParameterResultListeners) {
            if (onParameterResultListeners.contains(listener)) {
                onParameterResultListeners.remove(listener);
            }
        }
    }

    /**
     * The list is copied under the lock, and the listeners are called outside it. A listener can
     * therefore add or remove listeners during the callback without a
     * ConcurrentModificationException, and the lock is not held while listeners run.
     */
    public void notifyParameterResult(String param, short index, short maxIndex, Object value) {
        ArrayList<DophinCallback.onParameterResultListener> parameterResultListeners;
        synchronized (onParameterResultListeners) {
            parameterResultListeners =
                    (ArrayList<DophinCallback.onParameterResultListener>) onParameterResultListeners.clone();
        }
        // Iterates the snapshot, so changes made during this pass apply only to the next notify.
        // For example, with listeners A and B, if A removes itself inside onGetParameter, B is
        // still called this time, and the next call reaches only B. An exception thrown by one
        // listener stops the remaining ones.
        for (int i = 0; i < parameterResultListeners.size(); i++) {
            parameterResultListeners.get(i).onGetParameter(param, index, maxIndex, value);
        }
    }


    //    磁力计校准
    public SensorCallback.MagnetometerCalibrateListener magnetometerCalibrateListener;

    /**
     * The field is public, so this getter and direct access are equivalent.
     */
    public SensorCallback.MagnetometerCalibrateListener getMagnetometerCalibrateListener() {
        return magnetometerCalibrateListener;
    }

    public void setMagnetometerCalibrateListener(SensorCallback.MagnetometerCalibrateListener magnetometerCalibrateListener) {
        this.magnetometerCalibrateListener = magnetometerCalibrateListener;
    }


    //    姿态数据更新
    PositionCallback.AttitudeAndGroundspeedChangedListener attitudeAndGroundspeedChangedListener;

    /**
     * Returns null until a listener is set.
     */
    public PositionCallback.AttitudeAndGroundspeedChangedListener getAttitudeAndGroundspeedChangedListener() {
        return attitudeAndGroundspeedChangedListener;
    }

    public void setAttitudeAndGroundspeedChangedListener(PositionCallback.AttitudeAndGroundspeedChangedListener attitudeAndGroundspeedChangedListener) {
        this.attitudeAndGroundspeedChangedListener = attitudeAndGroundspeedChangedListener;
    }

    //    返回航行模式
    DophinCallback.onSailModeListener onSailModeListener;

    /**
     * Single slot for sail-mode reports.
     */
    public DophinCallback.onSailModeListener getOnSailModeListener() {
        return onSailModeListener;
    }

    public void setOnSailModeListener(DophinCallback.onSailModeListener onSailModeListener) {
        this.onSailModeListener = onSailModeListener;
    }

    public SystemStatusCallback.onElectricQuantityDisplayListener onElectricQuantityDisplayListener;

    /**
     * Public field behind a plain getter and setter.
     */
    public SystemStatusCallback.onElectricQuantityDisplayListener getOnElectricQuantityDisplayListener() {
        return onElectricQuantityDisplayListener;
    }

    public void setOnElectricQuantityDisplayListener(SystemStatusCallback.onElectricQuantityDisplayListener onElectricQuantityDisplayListener) {
        this.onElectricQuantityDisplayListener = onElectricQuantityDisplayListener;
    }

    /**
     * DL01 升级回调
     */
    W4UpgradeCallBack.RemoteDl01UpgradeCallBack dl01UpgradeCallBack;

    /**
     * Single slot for DL01 upgrade progress.
     */
    public W4UpgradeCallBack.RemoteDl01UpgradeCallBack getDl01UpgradeCallBack() {
        return dl01UpgradeCallBack;
    }

    public void setDl01UpgradeCallBack(W4UpgradeCallBack.RemoteDl01UpgradeCallBack dl01UpgradeCallBack) {
        this.dl01UpgradeCallBack = dl01UpgradeCallBack;
    }

    public RemoteControlCallback.Dl01BSOperListener dl01BSOperListener;

    /**
     * Public field, replaced on each set.
     */
    public RemoteControlCallback.Dl01BSOperListener getDl01BSOperListener() {
        return dl01BSOperListener;
    }

    public void setDl01BSOperListener(RemoteControlCallback.Dl01BSOperListener dl01BSOperListener) {
        this.dl01BSOperListener = dl01BSOperListener;
    }

    private Dl01ConnectCallback.Dl01AirConnectListener airConnectListener;

    /**
     * Separate from dl01GrondConnectListener; each side of the DL01 link has its own slot.
     */
    public Dl01ConnectCallback.Dl01AirConnectListener getAirConnectListener() {
        return airConnectListener;
    }

    public void setAirConnectListener(Dl01ConnectCallback.Dl01AirConnectListener airConnectListener) {
        this.airConnectListener = airConnectListener;
    }

    //9342
    W4RemoteConnectCallBack.ConnecteRemoteLinkListener connecteRemoteLinkListener;

    /**
     * Single slot for remote-link connect results.
     */
    public W4RemoteConnectCallBack.ConnecteRemoteLinkListener getConnecteRemoteLinkListener() {
        return connecteRemoteLinkListener;
    }

    public void setConnecteRemoteLinkListener(W4RemoteConnectCallBack.ConnecteRemoteLinkListener connecteRemoteLinkListener) {
        this.connecteRemoteLinkListener = connecteRemoteLinkListener;
    }

    W4RemoteConnectCallBack.ConnecteRemoteListener connecteRemoteListener;

    /**
     * Stored separately from connecteRemoteLinkListener; setting one leaves the other untouched.
     */
    public W4RemoteConnectCallBack.ConnecteRemoteListener getConnecteRemoteListener() {
        return connecteRemoteListener;
    }

    public void setConnecteRemoteListener(W4RemoteConnectCallBack.ConnecteRemoteListener connecteRemoteListener) {
        this.connecteRemoteListener = connecteRemoteListener;
    }

    /**
     * Guarded by its own monitor, exactly as onParameterResultListeners is. Add and remove
     * deduplicate with contains, so each listener appears at most once.
     */
    ArrayList<RemoteControlCallback.RemoteControlParamListener> remoteControlParamListeners = new ArrayList<>();

    /**
     * Adding a listener that is already present, judged by equals, is ignored.
     */
    public void addRemoteControlParamListener(RemoteControlCallback.RemoteControlParamListener listener) {
        synchronized (remoteControlParamListeners) {
            if (!remoteControlParamListeners.contains(listener)) {
                remoteControlParamListeners.add(listener);
            }
        }
    }

    /**
     * Removing an absent listener is a no-op.
     */
    public void removeRemoteControlParamListener(RemoteControlCallback.RemoteControlParamListener listener) {
        synchronized (remoteControlParamListeners) {
            if (remoteControlParamListeners.contains(listener)) {
                remoteControlParamListeners.remove(listener);
            }
        }
    }

    // paramType: 1 设置成功, 2 获取成功, 5 设置超时, 6 获取超时
    public void notifyRemoteParamter(int paramType, String param, Object value) {
        // Takes the same snapshot under lock as notifyParameterResult, so listeners may register
        // or unregister from inside a callback.
        ArrayList<RemoteControlCallback.RemoteControlParamListener> parameterResultListeners;
        synchronized (remoteControlParamListeners) {
            parameterResultListeners = (ArrayList<RemoteControlCallback.RemoteControlParamListener>) remoteControlParamListeners.clone();
        }
        for (int i = 0; i < parameterResultListeners.size(); i++) {
            // The switch sits inside the loop, so every listener receives the same method for one
            // notification. A paramType outside 1, 2, 5 and 6 (for example 3) calls no listener at
            // all.
            switch (paramType) {
                case 1:
                    // value.toString() is evaluated before the listener is called, so a null value
                    // in case 1 throws a NullPointerException, and no listener receives that
                    // set-success.
                    android.util.Log.w("lzqRemote", "设置参数成功 name " + param + " value " + value.toString());
                    parameterResultListeners.get(i).onRemoteControlSetSuccess(param, value);
                    break;
                case 2:
                    // Only the name is logged here, so a null value does not throw in this branch.
                    android.util.Log.w("lzqRemote", "下载参数成功 name " + param);
                    parameterResultListeners.get(i).onRemoteControlGetSuccess(param, value);
                    break;
                case 5:
                    // Timeout cases are forwarded without logging, and value is passed as
                    // received.
                    parameterResultListeners.get(i).onRemoteControlSetTimeout(param, value);
                    break;
                case 6:
                    // Same as the set timeout, but routed to the get-timeout method.
                    parameterResultListeners.get(i).onRemoteControlGetTimeout(param, value);
                    break;

            }
        }

    }


    /**
     * 升级回调
     */
    W4UpgradeCallBack.RemoteMcuUpgradeCallBack mcuUpgradeCallBack = null;

    /**
     * Single slot that starts as null and is replaced on each set.
     */
    public W4UpgradeCallBack.RemoteMcuUpgradeCallBack getMcuUpgradeCallBack() {
        return mcuUpgradeCallBack;
    }

    public void setMcuUpgradeCallBack(W4UpgradeCallBack.RemoteMcuUpgradeCallBack mcuUpgradeCallBack) {
        this.mcuUpgradeCallBack = mcuUpgradeCallBack;
    }


    /**
     * Mcu_b 9342
     */
    W4UpgradeCallBack.RemoteMcu_BUpgradeCallBack mcu_bUpgradeCallBack = null;

    /**
     * Stored separately from mcuUpgradeCallBack, so the two upgrade paths can have different
     * receivers.
     */
    public W4UpgradeCallBack.RemoteMcu_BUpgradeCallBack getMcu_bUpgradeCallBack() {
        return mcu_bUpgradeCallBack;
    }

    public void setMcu_bUpgradeCallBack(W4UpgradeCallBack.RemoteMcu_BUpgradeCallBack mcu_bUpgradeCallBack) {
        this.mcu_bUpgradeCallBack = mcu_bUpgradeCallBack;
    }


    /**
     * mt03 电池剩余电量
     */

    RemoteControlCallback.Mt03RemoteControlBatterySurplusListener mt03RemoteControlBatterySurplusListener;

    /**
     * Single slot for the battery level reports.
     */
    public RemoteControlCallback.Mt03RemoteControlBatterySurplusListener getMt03RemoteControlBatterySurplusListener() {
        return mt03RemoteControlBatterySurplusListener;
    }

    public void setMt03RemoteControlBatterySurplusListener(RemoteControlCallback.Mt03RemoteControlBatterySurplusListener mt03RemoteControlBatterySurplusListener) {
        this.mt03RemoteControlBatterySurplusListener = mt03RemoteControlBatterySurplusListener;
    }


    /**
     * mt03 遥控接口
     */

    RemoteControlCallback.ManualControlDataListener manualControlDataListener;

    /**
     * Returns null until a listener is set.
     */
    public RemoteControlCallback.ManualControlDataListener getManualControlDataListener() {
        return manualControlDataListener;
    }

    public void setManualControlDataListener(RemoteControlCallback.ManualControlDataListener manualControlDataListener) {
        this.manualControlDataListener = manualControlDataListener;
    }


    /**
     * 升级回调
     */
    public W4UpgradeCallBack.BodyUpgradCallBack bodyUpgradCallBack;

    /**
     * Public field, so it may be assigned directly as well.
     */
    public W4UpgradeCallBack.BodyUpgradCallBack getBodyUpgradCallBack() {
        return bodyUpgradCallBack;
    }

    public void setBodyUpgradCallBack(W4UpgradeCallBack.BodyUpgradCallBack bodyUpgradCallBack) {
        this.bodyUpgradCallBack = bodyUpgradCallBack;
    }

    /**
     * 升级回调
     */
    public W4UpgradeCallBack.W49342UpgradeCallBack w49342UpgradeCallBack;

    /**
     * Separate slot from bodyUpgradCallBack; each upgrade target keeps its own callback.
     */
    public W4UpgradeCallBack.W49342UpgradeCallBack getW49342UpgradeCallBack() {
        return w49342UpgradeCallBack;
    }

    public void setW49342UpgradeCallBack(W4UpgradeCallBack.W49342UpgradeCallBack w49342UpgradeCallBack) {
        this.w49342UpgradeCallBack = w49342UpgradeCallBack;
    }


    /**
     * 遥控按键回调
     */
    RemoteControlCallback.RemoteKeyListener remoteKeyListener;

    /**
     * Single slot for key events, replaced on each set.
     */
    public RemoteControlCallback.RemoteKeyListener getRemoteKeyListener() {
        return remoteKeyListener;
    }

    public void setRemoteKeyListener(RemoteControlCallback.RemoteKeyListener remoteKeyListener) {
        this.remoteKeyListener = remoteKeyListener;
    }

    public RemoteControlCallback.onKey_B_Result onKey_b_result;

    /**
     * Public field stored apart from remoteKeyListener.
     */
    public RemoteControlCallback.onKey_B_Result getOnKey_b_result() {
        return onKey_b_result;
    }

    public void setOnKey_b_result(RemoteControlCallback.onKey_B_Result onKey_b_result) {
        this.onKey_b_result = onKey_b_result;
    }

    /**
     * 返回 AOA 接口
     */
    private AOACallBack aoaCallBack;

    /**
     * Private slot, reachable only through this getter and setter.
     */
    public AOACallBack getAoaCallBack() {
        return aoaCallBack;
    }

    public void setAoaCallBack(AOACallBack aoaCallBack) {
        this.aoaCallBack = aoaCallBack;
    }


    //升级接口
    private RemoteControlCallback.onBootloaderListener onBootloaderListener;

    /**
     * Single slot, replaced on each set; null clears it.
     */
    public RemoteControlCallback.onBootloaderListener getOnBootloaderListener() {
        return onBootloaderListener;
    }

    public void setOnBootloaderListener(RemoteControlCallback.onBootloaderListener onBootloaderListener) {
        this.onBootloaderListener = onBootloaderListener;
    }


}
