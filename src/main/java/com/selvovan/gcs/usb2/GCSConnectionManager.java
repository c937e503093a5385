/*
 * Switches the ground station's link between USB1 (tethering), USB2 (the AOA channel) and WIFI,
 * and passes link and device status on to registered listeners. goToWifi, goToUsb1 and goToUsb2
 * put a target type on modeHandle's queue. The MsgTask created in initAllManager runs
 * modeHandle.work, which compares the target with the current type held in the static
 * ConnectionType state and the USB mount flag, then calls openUsb1, tryopenUsb2 or openWifi. USB
 * events from GcsUsbManager arrive through mUsbStateListener, which updates those flags and queues
 * the next target; onUsb2Confirm rebuilds the SDK for USB2 on its own thread. SDK teardown and
 * init are serialised on sdk_lock, and each notify method stores the last status in a static field
 * before calling its listeners.
 */
package com.selvovan.gcs.usb2;

import android.util.Log;

import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.utils.USBUtils;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.localhttp.AP03MessageDispatchUtils;
import com.selvovan.localhttp.MessageDispatchUtils;
import com.selvovan.natives.JniAOAChannelNative;
import com.selvovan.natives.JniSdkEngine;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.PV_REMOTE_API;
import com.selvovan.natives.PowerCamCallBack;
import com.selvovan.natives.callback.Dl01ConnectCallback;
import com.selvovan.natives.connect.Ap03ConnectSdk;
import com.selvovan.natives.connect.AudioConnectSDK;
import com.selvovan.natives.connect.CameraConnectSDK;
import com.selvovan.natives.connect.ConnectActivationSDK;
import com.selvovan.natives.connect.ConnectRemoteSDK;
import com.selvovan.natives.connect.Dl01ConnectSDK;
import com.selvovan.natives.connect.PVConnectHelper;
import com.selvovan.natives.connect.W49342ConnectSdk;
import com.selvovan.natives.connect.W4ConnectSdk;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理 USB1、USB2 与 WIFI 三种连接方式之间的切换，并分发各类连接状态
 */
public class GCSConnectionManager {
    /**
     * Tag for the connection-switching log lines; the listener-list and DL01 logging use their own
     * tags.
     */
    private static final String TAG = "lzqUsb";
    /**
     * Receives text from onMsgListener and onUsb2Disconnected; it may be null, and every use
     * checks for that before calling.
     */
    private MsgListener msgListener;
    public void setMsgListener(MsgListener msgListener) {
        this.msgListener = msgListener;
    }
    public interface MsgListener {
        void msg(String msg);
        void showWindow();
    }
    // 当前连接方式、目标连接方式以及设备类型的状态
    public static class ConnectionType {
        public static final int IDEAL = 0;
        public static final int AP03 = 1;
        public static final int W4 = 2;
        /**
         * Read before the USB2 SDK connection starts in onUsb2Confirm and in the USB2-to-WIFI
         * branch of openWifi; if it is still -1 at either point, a SecurityException is thrown.
         */
        public static int DEVICE = -1;// 连接哪种设备 1 AP03 2 w4 -1 未定
        public static final int WIFI = 3;
        public static final int USB1 = 1;
        public static final int USB2 = 2;
        public static final int DV03 = 3;
        /**
         * Set true by onUsbIn and false by onUsbOut; work() uses it to choose between a USB target
         * and a forced move to WIFI.
         */
        public static boolean USB_MOUNTED;// usb是否 插入
        /**
         * Set true by onUsb2CanConnected, and false by onUsb2Disconnected and didNotGetAccessory;
         * when current is USB2, work() only takes the USB1 branch while this is false.
         */
        public static boolean USB2_AVALIABLE;
        /**
         * Set true only in onUsb2Confirm; cleared on unplug, in getAccessoryAndDoNotHasPermission
         * and in didNotGetAccessory.
         */
        public static boolean USB2_CONFIRM;
        /**
         * Starts at 0, which is IDEAL. openUsb1 sets it to USB1 only on its tethering path,
         * onUsb2Confirm sets USB2, and openWifi sets WIFI at its end.
         */
        private static int TYPE;// 目前是usb2 还是 usb1 ，还是wifi
        /**
         * Written at the start of every work() job, so it holds the most recent target; it is -1
         * until the first job runs.
         */
        private static int GOTOTYPE = -1;// 目标连接 usb2 usb 1 wifi

        public static int DEVICE_CONNECTION = -1;
        /**
         * The static synchronized accessors lock on ConnectionType.class, so each get or set is a
         * single locked step. The fields are public, though, and work() reads the current type and
         * then the mount flag in separate calls, so a change made between those calls is seen
         * partway through a decision.
         */
        public static synchronized boolean isUSB2_CONFIRM() {
            return USB2_CONFIRM;
        }

        public static synchronized void setUSB2_CONFIRM(boolean USB2_CONFIRM) {
            ConnectionType.USB2_CONFIRM = USB2_CONFIRM;
        }
        public static synchronized boolean isUsb2Avaliable() {
            return USB2_AVALIABLE;
        }
        public static synchronized void setUsb2Avaliable(boolean avaliable) {
            ConnectionType.USB2_AVALIABLE = avaliable;
        }
        public static synchronized boolean isUsbMounted() {
            return USB_MOUNTED;
        }
        public static synchronized void setUsbMounted(boolean avaliable) {
            ConnectionType.USB_MOUNTED = avaliable;
        }
        public static synchronized int getCurrentType() {
            return TYPE;
        }
        public static synchronized void setCurrectType(int type) {
            ConnectionType.TYPE = type;
        }
        public static synchronized int getGOTOTYPE() {
            return GOTOTYPE;
        }
        public static synchronized void setGOTOTYPE(int type) {
             ConnectionType.GOTOTYPE = type;
        }
    }

    /**
     * The setup runs once: oldConnManager is null until this block assigns it, so later calls skip
     * the block and only repeat the last two registrations. Both listeners are attached before
     * usbManager.init and onStart, so any USB event those calls raise already reaches
     * mUsbStateListener.
     */
    public void initAllManager() {
        if (oldConnManager == null) {
            usbManager.setListener(onMsgListener);
            usbManager.addUsbStateListener(mUsbStateListener);
            usbManager.init(BaseApplication.getInstanceApp());
            oldConnManager = GCSSDKConnManager.get();
            oldConnManager.setListener(oldConnCallback);

            // The returned instances are not kept; these calls only make sure each singleton
            // accessor has run by this point.
            AOAPowerSdkManager.get();
            PVW4FirmWareUpdateManager.getInstance();
            MessageDispatchUtils.get();
            AP03MessageDispatchUtils.get();
            // modeHandle is attached before start(), and the null check in notifyTheMaster relies
            // on connectTypeSelectMechine being assigned here.
            connectTypeSelectMechine = new MsgTask();
            connectTypeSelectMechine.setConnectHandle(modeHandle);
            connectTypeSelectMechine.start();

            usbManager.onStart();
        }
        // These two calls sit outside the once-only guard, so they run on every initAllManager
        // call.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().addBootConectionCallBack();

        GcsUsbManager.getInstance().register();
    }
    /**
     * Creates the shared instance on the first call and returns that same instance afterwards; the
     * null check is not locked.
     */
    public static GCSConnectionManager get() {
        if (gcsConnectionManager == null) {
            gcsConnectionManager = new GCSConnectionManager();
        }
        return gcsConnectionManager;
    }

    /**
     * Holds no setup of its own; field initialisers run here, including usbManager taken from
     * GcsUsbManager.getInstance().
     */
    public GCSConnectionManager(){

    }
    private static GCSConnectionManager gcsConnectionManager;
    private MsgTask connectTypeSelectMechine;
    // 连接方式切换的状态机，每次处理一个目标连接方式
    MsgHandle<Integer>modeHandle = new MsgHandle<Integer>() {
        // Wakes the MsgTask that owns this handler; it does nothing before initAllManager has
        // created that task.
        @Override
        public void notifyTheMaster() {
            if (connectTypeSelectMechine != null) {
                connectTypeSelectMechine.notifyThis();
            }
        }

        @Override
        public void stopTheMasterInmedratily() {

        }

        // Records the target, then branches on the current type. With USB unplugged, any target
        // from USB1, USB2 or WIFI ends in openWifi. From IDEAL, a value other than 1, 2 or 3 does
        // nothing. For example, if current is WIFI, USB is mounted and the target is USB2, then
        // closePowerSdkOld runs and then tryopenUsb2.
        @Override
        public void work(Integer type) {
            ConnectionType.setGOTOTYPE(type);
            int current = ConnectionType.getCurrentType();
            Log.w(TAG, "gototype: " + type);
            Log.w(TAG, "getCurrentType: " + current);
            switch (current) {
                case ConnectionType.IDEAL://第一次调用 .不知道哪个端口
                    if (type == ConnectionType.USB1) {
                        openUsb1();
                    } else if (type == ConnectionType.USB2) {
                        tryopenUsb2();
                    }else if (type == ConnectionType.WIFI) {
                        openWifi();
                    }
                    break;
                // If USB is mounted and the target is USB1 while already on USB1, neither inner
                // branch matches, so nothing is switched.
                case ConnectionType.USB1://当前是usb 1
                    if (ConnectionType.isUsbMounted()) {
                        if (type == ConnectionType.USB2) {//usb 1 插入， 转usb 2
                            closePowerSdkOld();
                            tryopenUsb2();
                        } else if (type == ConnectionType.WIFI) {//usb 1 插入， 转 WIFI
                            openWifi();
                        }
                    } else {//usb 没插入 只用去到WIFI
                        openWifi();
                    }
                    break;
                // While mounted, USB1 is taken only when USB2 is marked unavailable. Otherwise
                // both a WIFI target and a USB1 target land on tryopenUsb2. For example, if
                // current is USB2, USB2_AVALIABLE is true and the target is USB1, tryopenUsb2 is
                // called, not openUsb1.
                case ConnectionType.USB2://当前是usb 2
                    if (ConnectionType.isUsbMounted()) {
                        if (type == ConnectionType.USB1 && !ConnectionType.isUsb2Avaliable()) {//usb2 不可用时 转 usb1
                            openUsb1();
                        }else if (type == ConnectionType.WIFI) {
                            tryopenUsb2();
                        }else {
                            tryopenUsb2();
                        }
                    } else {//usb 没插入， 转wifi
                        openWifi();
                    }
                    break;
                // With USB mounted, a target other than USB1 or USB2 (WIFI itself) reopens WIFI,
                // which rebuilds the WIFI SDK again.
                case ConnectionType.WIFI://当前是WIFI
                    if (ConnectionType.isUsbMounted()) {
                        if (type == ConnectionType.USB2) {//wifi 状态下 usb 插入 连接 usb 2
                            closePowerSdkOld();
                            tryopenUsb2();
                        } else if (type == ConnectionType.USB1) {//wifi 状态下 usb 插入 连接 usb 1
                            openUsb1();
                        } else {
                            openWifi();
                        }
                    } else {
                        openWifi();
                    }
                    break;
            }
            // Every job ends with a 20 ms pause before the task takes the next one; an interrupt
            // is only printed, and the job still finishes.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.w(TAG, "走完一次 状态机 ");
        }
        // The SSID answer comes back through oldConnCallback.getSSidSuccess, which may queue a
        // WIFI job.
        @Override
        public void onInit() {
            GCSSDKConnManager.get().requestWifiSSid();//获取SSID 以匹配WIFI
        }
        @Override
        public void free() {
            Log.w("lzqError", "msg task 崩溃了@@@@@@@@@");
        }
    };

    /**
     * Has an empty body, so the calls to it in work() and switchUsb1ToUsb2 have no effect.
     */
    public void closePowerSdkOld() {
    }
    public void switchUsb1ToWifi() {

    }
    public void switchUsb1ToUsb2() {
        closePowerSdkOld();
    }
    public void swtichUsb2ToWifi() {

    }
    public void switchWifiToUsb2() {
    }

    public void switchUsb2ToUsb1() {

    }

    public void swtichWifiToUsb1() {

    }
    /**
     * Only appears in one openWifi log message; nothing in this class changes it, so it logs 0.
     */
    int coun = 0;

    /**
     * Also acts as the flag that tells initAllManager whether setup has already run.
     */
    private GCSSDKConnManager oldConnManager;
    /**
     * Assigned when the instance is constructed; initAllManager attaches the message and state
     * listeners to it.
     */
    private GcsUsbManager usbManager = GcsUsbManager.getInstance();

    /**
     * Callbacks for the UI side. This class calls onUsbIn, onUsbOut, connectModeChanged,
     * updateConnectUI, updateDisconnectUI, getTheTethering and askForTethering through the notify_
     * methods below.
     */
    public interface ConnectStuffListener
    {
        void needOpenPermission();
        void updateConnectUI();
        void updateDisconnectUI();
        void needOpenUSBShare();
        void onUsbIn();
        void onUsbOut();
        void connectModeChanged();
        void getTheTethering();
        void askForTethering();

    }

    /**
     * Guarded by its own monitor. add ignores a listener already present, and remove ignores one
     * that is absent, so repeated calls are harmless.
     */
    ArrayList<ConnectStuffListener> connectStuffListeners=new ArrayList<>();
    public void addConnectedStuffListeners(ConnectStuffListener lis)
    {
        Log.w("lzqCheckError","addConnectedStuffListeners 1");
        synchronized(connectStuffListeners)
        {
            Log.w("lzqCheckError","addConnectedStuffListeners 2");
            if (!connectStuffListeners.contains(lis)) connectStuffListeners.add(lis);
        }


        Log.w("lzqCheckError","addConnectedStuffListeners 3");

    }
    public void removeConnectedStuffListener(ConnectStuffListener lis)
    {
        Log.w("lzqCheckError","removeConnectedStuffListener 1");
        synchronized(connectStuffListeners)
        {
            Log.w("lzqCheckError","removeConnectedStuffListener 2");
            if (connectStuffListeners.contains(lis)) connectStuffListeners.remove(lis);
        }
        Log.w("lzqCheckError","removeConnectedStuffListener 3");
    }
    /**
     * Callbacks run on the caller's thread while the list monitor is held, so a thread calling add
     * or remove at the same time waits until every listener has returned.
     */
    public void notify_onUsbIn()
    {
        synchronized(connectStuffListeners)
        {
        for (int i = 0; i < connectStuffListeners.size(); i++)
        {
            connectStuffListeners.get(i).onUsbIn();
        }
    }
    }
    public void notify_toRestartActivity()
    {
        synchronized(connectStuffListeners)
        {
        for (int i = 0; i < connectStuffListeners.size(); i++)
        {
        }
    }
    }
    /**
     * Sent at the start of a switch by openUsb1's tethering path and by openWifi, and also when
     * USB2 becomes available.
     */
    public void notify_modechange()
    {
        synchronized(connectStuffListeners)
        {
        for (int i = 0; i < connectStuffListeners.size(); i++)
        {
            connectStuffListeners.get(i).connectModeChanged();
        }
    }
    }
    /**
     * Runs from mUsbStateListener.onUsbOut after the connection flags are cleared, and before any
     * WIFI job is queued.
     */
    public void notify_onUsbOut()
    {
        synchronized(connectStuffListeners)
        {
        for (int i = 0; i < connectStuffListeners.size(); i++)
        {
            connectStuffListeners.get(i).onUsbOut();
        }
        Log.w("lzqUsbout","manager  notify over");
    }
    }
    public void notify_updateDisconnectUI()
    {
        synchronized(connectStuffListeners)
        {
        for (int i = 0; i < connectStuffListeners.size(); i++)
        {
            connectStuffListeners.get(i).updateDisconnectUI();
        }
    }
    }
    public void notify_updateConnectUI()
    {
        synchronized(connectStuffListeners)
        {
        for (int i = 0; i < connectStuffListeners.size(); i++)
        {
            connectStuffListeners.get(i).updateConnectUI();
        }
        }
    }
    public void notify_getTheTethering()
    {
        synchronized(connectStuffListeners)
        {
        for (int i = 0; i < connectStuffListeners.size(); i++)
        {
            connectStuffListeners.get(i).getTheTethering();
        }
        }

    }
    public void notify_askForTethering()
    {
        Log.w("lzqDia","GcsUsbManager askForTethering");
        synchronized(connectStuffListeners)
        {
        for (int i = 0; i < connectStuffListeners.size(); i++)
        {
            connectStuffListeners.get(i).askForTethering();
        }
        }
    }
    /**
     * Serialises the PVSDK_W4_API uninit and init sequences in every openWifi branch and in the
     * USB2 init thread, so a WIFI rebuild and a USB2 rebuild cannot interleave.
     */
    private Object sdk_lock = new Object();
    /**
     * Switches only when USB tethering is active and no AP03 link is up. Otherwise it raises
     * needShowAskForDialog and asks listeners to prompt the user. The answer returns through
     * onConfirmUsbTething, which queues USB1 again, or onNagetiveOfUsb1, which queues WIFI. For
     * example, if tethering is off, the dialog is shown; after the user confirms, a second USB1
     * job re-enters here.
     */
    public void openUsb1() {//转成USB1
        Log.w(TAG, "=======openUsb1=====");
        //USB有网络共享 并且当前没有Ap03连接 才切换到USB1
        if ((USBUtils.isTetheringActive() && !isAp03Connected())) {//切换成USB1 先断开wifi
            // The existing connections are released before listeners hear of the mode change and
            // before the port is switched.
            GCSSDKConnManager.get().releaseAll();

            notify_modechange();

            notify_getTheTethering();
                //切换端口
            GlobalConfig.switchAndroidUSBConnect();

            // TYPE becomes USB1 before any SDK work, so a job queued in the meantime already sees
            // USB1 as current.
            ConnectionType.setCurrectType( ConnectionType.USB1);
            PV_REMOTE_API.getInstance().setConnectType((byte)1);
            // getCurrentSDKType() of -1 is the case openWifi labels as not yet initialised. Only
            // then is the USB1 SDK created and startSDKConnect(1) called. When an SDK already
            // exists, no USB1 init happens here: the link SDKs receive status 0 with codes 12, 12,
            // 5 and 10, camera info disconnects, and the USB connect switch is made a second time.
            if(JniSdkEngine.getCurrentSDKType()==-1)
            {
                PVSDK_W4_API.get().initUbb1Sdk();
                GCSSDKConnManager.get().startSDKConnect(1);
                CameraInfoUsbManager.get().disConnect();
            }else {
                Log.w("lzqUsb", "船体断连");
                W4ConnectSdk.instance().postStatus((byte) 0, (byte) 12);
                Log.w("lzqUsb", "遥控器断连");
                ConnectRemoteSDK.get().postStatus((byte) 0, (byte) 12);
                W49342ConnectSdk.get().postStatus((byte) 0, (byte) 5);
                Dl01ConnectSDK.get().postGroundStatus((byte) 0, (byte) 10);
                Log.w("lzqUsb", "切换成了usb1的端口");
                CameraInfoUsbManager.get().disConnect();
                GlobalConfig.switchAndroidUSBConnect();
            }
        }else {//没有网络共享 请求用户打开
            Log.w("lzqUsb", "弹窗啊？？？？？？？？？？");
            // Cleared again by either dialog answer, by onUsbOut and by onUsb2Confirm.
            needShowAskForDialog = true;
            notify_askForTethering();
        }
    }
    /**
     * Serialises tryConnected with the release-and-thread-start part of onUsb2Confirm. That lock
     * is released as soon as the thread is started, so the thread's SDK work relies on sdk_lock
     * instead.
     */
    private Object usb2initLock = new Object();
    /**
     * Does not change TYPE; USB2 becomes current only when GcsUsbManager later reports
     * onUsb2Confirm.
     */
    public void tryopenUsb2() {//转成USB2
        Log.w(TAG, "tryopenUsb2 11111111");
        synchronized (usb2initLock){
            Log.w(TAG, "tryopenUsb2 tryConnected");
            GcsUsbManager.getInstance().tryConnected();
        }
    }
    /**
     * Branches on the engine's SDK type: -1 means not initialised, 2 means USB2, 1 means USB1, and
     * any other value is treated as WIFI. Each branch releases connections, switches to WIFI, sets
     * connect type 1 and then, under sdk_lock, uninits the SDK, inits the WIFI SDK and calls
     * startSDKConnect(0).
     */
    public void openWifi() { //转成WIFI状态
        Log.w(TAG, "============openWifi==========  JniSdkEngine.getCurrentSDKType()"+ JniSdkEngine.getCurrentSDKType());

        if (JniSdkEngine.getCurrentSDKType() == -1  ) {//没有初始化的情况
            Log.w(TAG, "wifi第一次初始化");
            notify_modechange();
            GCSSDKConnManager.get().releaseAll();
            GlobalConfig.switchWIFIConnect();

            // Connect type 1 is also what openUsb1 sets; only onUsb2Confirm passes 2, so 1 covers
            // both USB1 and WIFI.
            PV_REMOTE_API.getInstance().setConnectType((byte)1);
            Log.w(TAG, "openWifi uninit before1");
            synchronized (sdk_lock){
                PVSDK_W4_API.get().uninitSdk();
                CameraConnectSDK. get().initSdkCallBack();
                PVSDK_W4_API.get().initWifiSdk();
                Log.w(TAG, "openWifi uninit after1");
                GCSSDKConnManager.get().startSDKConnect(0);
            }

        } else if(JniSdkEngine.getCurrentSDKType() ==2 ){//当前是USB2状态
            Log.w(TAG, "usb2切WIFI");
            notify_modechange();
            GCSSDKConnManager.get().releaseAll();
            GlobalConfig.switchWIFIConnect();

            PV_REMOTE_API.getInstance().setConnectType((byte) 1);
            synchronized (sdk_lock){
                // If DEVICE is still -1, the exception leaves openWifi before any SDK change, TYPE
                // is not set to WIFI, and the exception propagates out of work().
                if(ConnectionType.DEVICE==-1) throw new SecurityException("打开wifi之前usb2 连接状态不对");

                    Log.w(TAG, "uninitSdkOfW4 and init wifi" + coun);
                    Log.w(TAG, "openWifi uninit before2");
                Log.w(TAG, "onUsb2Confirm uninit before1");

                // Status 0 with these codes goes to each link SDK; the same list is posted by the
                // USB2 init thread in onUsb2Confirm before its own SDK rebuild.
                W4ConnectSdk.instance().postStatus((byte) 0, (byte)20);
                Ap03ConnectSdk.getInstance(). postStatus((byte) 0,(byte) 20 ,false);
                ConnectRemoteSDK.  get().postStatus((byte) 0,(byte) 20);
                W49342ConnectSdk.get(). postStatus((byte) 0,(byte) 7);
                Dl01ConnectSDK.get(). postGroundStatus((byte) 0,(byte) 20);
                CameraConnectSDK.get(). postCommandTask((byte) 0,(byte) 20);
                CameraConnectSDK.get(). postStatusTask((byte) 0,(byte) 20);
                ConnectActivationSDK. getInstance(). postCommandTask((byte) 0,(byte) 12);
                AudioConnectSDK.getInstance(). postTask((byte) 0,(byte) 12);
                CameraInfoUsbManager.get().disConnect();

                notify_updateDisconnectUI();
                // The 600 ms sleep happens while sdk_lock is held, so any other SDK switch waits
                // for the whole pause as well.
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Unlike the other three branches, this one does not call
                // CameraConnectSDK.initSdkCallBack before initWifiSdk.
                PVSDK_W4_API.get().uninitSdk();
                Log.w(TAG, "openWifi uninit after2");
                PVSDK_W4_API.get().initWifiSdk();
                Log.w(TAG, "openWifi init over2");
                GCSSDKConnManager.get().startSDKConnect(0);
            }
        }else if(JniSdkEngine.getCurrentSDKType() ==1 ){//当前是USB1状态
            // From USB1, connectModeChanged is sent only while USB is mounted; after an unplug,
            // listeners get onUsbOut but no mode-change call from this branch.
            if (ConnectionType.isUsbMounted()) {//只有当usb插入的情况才通知模式变化
                notify_modechange();
            }
            GCSSDKConnManager.get().releaseAll();
            GlobalConfig.switchWIFIConnect();

            PV_REMOTE_API.getInstance().setConnectType((byte) 1);
            Log.w(TAG, " usb1  切成 wifi ");
            synchronized (sdk_lock){
                PVSDK_W4_API.get().uninitSdk();
                CameraConnectSDK. get().initSdkCallBack();
                PVSDK_W4_API.get().initWifiSdk();
                Log.w(TAG, " init成功 ");
                GCSSDKConnManager.get().startSDKConnect(0);
            }



        }else {//当前是WIFI状态
            Log.w(TAG, "wifi 切 wifi");
            notify_modechange();
            GCSSDKConnManager.get().releaseAll();
            GlobalConfig.switchWIFIConnect();

            PV_REMOTE_API.getInstance().setConnectType((byte) 1);

            Log.w(TAG, "openWifi uninit before1");
            synchronized (sdk_lock){
                PVSDK_W4_API.get().uninitSdk();
                CameraConnectSDK. get().initSdkCallBack();
                PVSDK_W4_API.get().initWifiSdk();
                Log.w(TAG, "openWifi uninit after1");
                GCSSDKConnManager.get().startSDKConnect(0);
            }



        }
        Log.w(TAG, "openWifi!!!");
        // Reached by all four branches unless the USB2 branch threw, so a successful call always
        // leaves TYPE as WIFI.
        ConnectionType.setCurrectType( ConnectionType.WIFI);

    }

    /**
     * These are the answers to the askForTethering prompt: the flag is cleared, then USB1
     * (confirm) or WIFI (decline) is queued.
     */
    public void onConfirmUsbTething()
    {
        needShowAskForDialog=false;
        goToUsb1();
    }
    public void  onNagetiveOfUsb1()
    {
        needShowAskForDialog=false;
        goToWifi();
    }

    /**
     * Set when openUsb1 has to ask for tethering; cleared by either answer, by unplug and by USB2
     * confirmation.
     */
    public   boolean needShowAskForDialog=false;


    /**
     * The goTo methods only hand a target to modeHandle's queue; the switch itself runs later in
     * work().
     */
    public void goToWifi()
    {
        Log.w(TAG,"goToWifi");

        modeHandle.addAWork_queue(ConnectionType.WIFI);

    }
    public void goToUsb2()
    {

        Log.w(TAG,"goToUsb2");

        modeHandle.addAWork_queue(ConnectionType.USB2);
    }
    public void goToUsb1()
    {
        Log.w(TAG,"gotoUSB1????");
            modeHandle.addAWork_queue( ConnectionType.USB1);
    }

    /**
     * Both checks delegate to GCSSDKConnManager; openUsb1 uses isAp03Connected to refuse USB1
     * while an AP03 link is up.
     */
    public boolean isShipConnected() {
        return GCSSDKConnManager.get().isShipConnected();
    }
    public boolean isAp03Connected() {
        return GCSSDKConnManager.get().isAp03Connected();
    }


    /**
     * Each ArrayList here is guarded by its own monitor. The notifiers clone the list under that
     * lock and call listeners on the copy after releasing it, so a callback may add or remove
     * listeners without holding the lock. mConnectListeners uses a CopyOnWriteArrayList and no
     * lock.
     */
    private ArrayList<Dl01ConnectCallback.Dl01AirConnectListener> mDl01AirConnectionListeners = new ArrayList();
    private ArrayList<Dl01ConnectCallback.Dl01GrondConnectListener> mDl01GrondConnectListeners = new ArrayList();

    private ArrayList<PVConnectHelper.ConnenctRemoteListener> mConnectRemoteListeners = new ArrayList();
    private CopyOnWriteArrayList<PVConnectHelper.OnBodyConnectListener> mConnectListeners = new CopyOnWriteArrayList<>();

    private ArrayList<PowerCamCallBack.CameraNotifyConnectionListener> mCameraNotifyConnectionListeners = new ArrayList();

    private ArrayList<PowerCamCallBack.CameraNotifyStatusConnectionListener> mCameraNotifyStatusConnectionListeners = new ArrayList();

    public void addDl01AirConnectionListener(Dl01ConnectCallback.Dl01AirConnectListener l) {
        synchronized (mDl01AirConnectionListeners) {
            if (!mDl01AirConnectionListeners.contains(l)) {
                mDl01AirConnectionListeners.add(l);
            }
        }
    }


    public void removeDl01AirConnectionListener(Dl01ConnectCallback.Dl01AirConnectListener l) {
        synchronized (mDl01AirConnectionListeners) {
            if (mDl01AirConnectionListeners.contains(l)) {
                mDl01AirConnectionListeners.remove(l);
            }
        }
    }

    /**
     * Stored before listeners are called, so a reader inside a callback sees the new state; it
     * stays -1 until the first notification.
     */
    public static int DL01_AIR_CONNECT_STATIUS = -1;

    /**
     * Codes 0 to 5 map to success, disconnect, timeout, failure, check error and check ok. Any
     * other value only updates the static field.
     */
    public void notifyDl01AirConnection(int state) {
        Log.w("lzqW4_dl01_air", "notifyDl01AirConnection " + state);
        DL01_AIR_CONNECT_STATIUS = state;
        ArrayList<Dl01ConnectCallback.Dl01AirConnectListener> listeners;
        synchronized (mDl01AirConnectionListeners) {
            listeners = (ArrayList<Dl01ConnectCallback.Dl01AirConnectListener>) mDl01AirConnectionListeners.clone();
        }
        for (Dl01ConnectCallback.Dl01AirConnectListener l : listeners) {
            switch (state) {
                case 0:// 连接成功
                    l.onConnectAirSuccess();
                    break;
                case 1:// 断开
                    l.onAirDisconnect();
                    break;
                case 2:// 连接超时
                    l.onConnectAirTimeOut();
                    break;
                case 3:// 连接失败
                    l.onConnectAirFailed();
                    break;
                case 4:// 功能异常
                    l.onAirCheckError();
                    break;
                case 5:// 功能正常
                    l.onAirCheckOk();
                    break;
            }
        }
    }

    public void addDl01GroundConnectionListener(Dl01ConnectCallback.Dl01GrondConnectListener l) {
        synchronized (mDl01GrondConnectListeners) {
            if (!mDl01GrondConnectListeners.contains(l)) {
                mDl01GrondConnectListeners.add(l);
            }
        }
    }

    public void removeDl01GroundConnectionListener(Dl01ConnectCallback.Dl01GrondConnectListener l) {
        synchronized (mDl01GrondConnectListeners) {
            if (mDl01GrondConnectListeners.contains(l)) {
                mDl01GrondConnectListeners.remove(l);
            }
        }
    }

    public static int DL01_GROUND_CONNECT_STATUS = -1;

    /**
     * Same pattern as the air link: the state is recorded, the list is copied under lock, and
     * codes 0 to 5 are dispatched; other values only update the static field.
     */
    public void notifyDl01GroundConnection(int state) {

        DL01_GROUND_CONNECT_STATUS = state;
        ArrayList<Dl01ConnectCallback.Dl01GrondConnectListener> listeners;
        synchronized (mDl01GrondConnectListeners) {
            listeners = (ArrayList<Dl01ConnectCallback.Dl01GrondConnectListener>) mDl01GrondConnectListeners.clone();
        }
        for (Dl01ConnectCallback.Dl01GrondConnectListener l : listeners) {
            switch (state) {
                case 0:// 链路连接
                    l.onConnectLinkSuccess();
                    break;
                case 1:// 链路断开
                    l.onLinkDisconnect();
                    break;
                case 2:// 链路连接超时
                    l.onConnectLinkTimeOut();
                    break;
                case 3:// 链路连接失败
                    l.onConnectLinkFailed();
                    break;
                case 4:// 功能异常
                    l.onCheckError();
                    break;
                case 5:// 功能正常
                    l.onCheckOk();
                    break;
            }
        }

    }

    public static int REMOTE_CONNECT_STATUS = -1;
    public void addMcuConnectListener(PVConnectHelper.ConnenctRemoteListener l) {
        synchronized (mConnectRemoteListeners) {
            if (!mConnectRemoteListeners.contains(l)) {
                mConnectRemoteListeners.add(l);
            }
        }
    }

    public void removeMcuConnectListener(PVConnectHelper.ConnenctRemoteListener l) {
        synchronized (mConnectRemoteListeners) {
            if (mConnectRemoteListeners.contains(l)) {
                mConnectRemoteListeners.remove(l);
            }
        }
    }

    /**
     * Codes 0 to 3 are generic link events, 4 to 9 are W4 remote events and 10 to 15 are AP03
     * remote events. Codes 6 and 7 both call onW4RemoteConnectTimeout, and 12 and 13 both call
     * onAp03RemoteConnectTimeout. Values outside 0 to 15 only update REMOTE_CONNECT_STATUS.
     */
    public void notifyMcuConnectState(int state) {
        REMOTE_CONNECT_STATUS = state;
        ArrayList<PVConnectHelper.ConnenctRemoteListener> listeners;
        synchronized (mConnectRemoteListeners) {
            listeners = (ArrayList<PVConnectHelper.ConnenctRemoteListener>) mConnectRemoteListeners.clone();
        }

        for (PVConnectHelper.ConnenctRemoteListener l : listeners) {

            switch (state) {
                case 0://链路 连接上
                    l.onRemoteChainConnected();
                    break;
                case 1:// 链路 连接失败
                    l.onRemoteChainConnectFailed();
                    break;
                case 2:// 链路 断开连接
                    l.onRemoteChainDisconnected();
                    break;
                case 3://链路 超时
                    l.onRemoteChainConnectTimeout();
                    break;
                case 4:
                    l.onW4RemoteConnected();
                    break;
                case 5:
                    l.onW4RemoteConnectFailed();
                    break;
                case 6:
                    l.onW4RemoteConnectTimeout();
                    break;
                case 7:
                    l.onW4RemoteConnectTimeout();
                    break;
                case 8:
                    l.onW4HeartbeatRecovery();
                    break;
                case 9:
                    l.onW4HeartbeatTimeout();
                    break;
                case 10:
                    l.onAp03RemoteConnected();
                    break;
                case 11:
                    l.onAp03RemoteConnectFailed();
                    break;
                case 12:
                    l.onAp03RemoteConnectTimeout();
                    break;
                case 13:
                    l.onAp03RemoteConnectTimeout();
                    break;
                case 14:
                    l.onAp03HeartbeatRecovery();
                    break;
                case 15:
                    l.onAp03HeartbeatTimeout();
                    break;
            }
        }
    }


    /**
     * Duplicates are skipped. No lock is used because the CopyOnWriteArrayList gives
     * notifyBodyConnectListeners a stable snapshot while it iterates.
     */
    public void addConnectListener(PVConnectHelper.OnBodyConnectListener l) {
        Log.w("lzqAp03","addConnectListener ");
        if (!mConnectListeners.contains(l)) {
            mConnectListeners.add(l);
        }
    }

    public void removeConnectListener(PVConnectHelper.OnBodyConnectListener l) {
        if (mConnectListeners.contains(l)) {
            mConnectListeners.remove(l);
        }
    }

    public static int BODY_CONNECT_STATUS = -1;

    /**
     * Returns at once when nobody is registered. States 0 to 3 ignore bodyType; from 4 to 9,
     * bodyType 1 selects the W4 callback and any other value selects AP03. For example, state 6
     * with bodyType 2 calls onAp03DeviceDisConnect.
     */
    public void notifyBodyConnectListeners(int state, int bodyType) {

        CopyOnWriteArrayList<PVConnectHelper.OnBodyConnectListener> listeners = mConnectListeners;
        if (listeners.isEmpty()) {
            return;
        }
        for (PVConnectHelper.OnBodyConnectListener l : listeners) {

            switch (state) {
                case 0://链路 连接上
                    l.onChainConnected();
                    break;
                case 1:// 链路 连接失败
                    l.onChainConnectFailed();
                    break;
                case 2:// 链路 断开连接
                    l.onChainDisconnected();
                    break;
                case 3://链路 超时
                    l.onChainConnectTimeout();
                    break;
                case 4://设备连接成功
                    if (bodyType == 1) {
                        l.onW4DeviceConnected();
                    } else {
                        l.onAp03DeviceConnected();
                    }
                    break;
                case 5://设备连接失败
                    if (bodyType == 1) {
                        l.onW4DeviceConnectFailed();
                    } else {
                        l.onAp03DeviceConnectFailed();
                    }
                    break;
                case 6://设备断开连接
                    if (bodyType == 1) {
                        l.onW4DeviceDisConnect();
                    } else {
                        l.onAp03DeviceDisConnect();
                    }
                    break;
                case 7://设备超时
                    if (bodyType == 1) {
                        l.onW4DeviceConnectTimeout();
                    } else {
                        l.onAp03DeviceConnectTimeout();
                    }
                    break;
                case 8://心跳恢复
                    if (bodyType == 1) {
                        l.onW4HeartbeatRecovery();
                    } else {
                        l.onAp03HeartbeatRecovery();
                    }
                    break;
                case 9://心跳超时
                    if (bodyType == 1) {
                        l.onW4HeartbeatTimeout();
                    } else {
                        l.onAp03HeartbeatTimeout();
                    }
                    break;
            }
        }
    }
//下面主要用于相机的连接和断开连接通知
    public void addCameraNotifyConnectionListener(PowerCamCallBack.CameraNotifyConnectionListener l) {
        synchronized (mCameraNotifyConnectionListeners) {
            if (!mCameraNotifyConnectionListeners.contains(l)) {
                mCameraNotifyConnectionListeners.add(l);
            }
        }
    }

    public void removeCameraNotifyConnectionListener(PowerCamCallBack.CameraNotifyConnectionListener l) {
        synchronized (mCameraNotifyConnectionListeners) {
            if (mCameraNotifyConnectionListeners.contains(l)) {
                mCameraNotifyConnectionListeners.remove(l);
            }
        }
    }

    public void addCameraNotifyStatusConnectionListener(PowerCamCallBack.CameraNotifyStatusConnectionListener l) {
        synchronized (mCameraNotifyStatusConnectionListeners) {
            if (!mCameraNotifyStatusConnectionListeners.contains(l)) {
                mCameraNotifyStatusConnectionListeners.add(l);
            }
        }
    }

    public static int CAMERA_COMMMAND_CONNECT_STATUS = -1;
    /**
     * The status is stored, then passed unchanged to each listener's connection() on a copy of the
     * list taken under lock.
     */
    public void notifyCameraCommandConnect(int status) {
        CAMERA_COMMMAND_CONNECT_STATUS = status;
        ArrayList<PowerCamCallBack.CameraNotifyConnectionListener> listeners;
        synchronized (mCameraNotifyConnectionListeners) {
            listeners = (ArrayList<PowerCamCallBack.CameraNotifyConnectionListener>) mCameraNotifyConnectionListeners.clone();
        }
        for (PowerCamCallBack.CameraNotifyConnectionListener l : listeners) {
            l.connection(status);
        }
    }

    public static int CAMERA_STATUS_CONNECT_STATUS = -1;

    /**
     * Same copy-then-call pattern as the command channel, using the status-connection listeners
     * and getStatusConnect.
     */
    public void notifyCameraStatusConnect(int status) {
        CAMERA_STATUS_CONNECT_STATUS = status;
        ArrayList<PowerCamCallBack.CameraNotifyStatusConnectionListener> listeners;
        synchronized (mCameraNotifyStatusConnectionListeners) {
            listeners = (ArrayList<PowerCamCallBack.CameraNotifyStatusConnectionListener>) mCameraNotifyStatusConnectionListeners.clone();
        }
        for (PowerCamCallBack.CameraNotifyStatusConnectionListener l : listeners) {
            l.getStatusConnect(status);
        }
    }


    /**
     * Forwards GcsUsbManager's messages to msgListener; onReceive decodes the whole byte array
     * with the platform default charset.
     */
    private GcsUsbManager.onMsgListener onMsgListener = new GcsUsbManager.onMsgListener() {
        @Override
        public void onReceive(byte[] data, int len) {
            if (msgListener!=null ) msgListener.msg(new String(data));
            Log.w(TAG, "onReceive");
        }

        @Override
        public void onError(String error) {
            if (msgListener!=null ) msgListener.msg("onError");
            Log.w(TAG, "onError");
        }

        @Override
        public void onMsg(String msg) {
            if (msgListener!=null ) msgListener.msg(msg);
            Log.w(TAG, "msg: " + msg);
        }
    };
    private final boolean isW4 = true;
    private GcsUsbManager.UsbStateListener mUsbStateListener = new GcsUsbManager.UsbStateListener() {
        @Override
        public void onUsbIn() {//已插入
                ConnectionType.setUsbMounted(true);
                goToUsb2();
        }

        // Clears every JniAOAChannelNative link flag and the USB2 state, tells listeners, then
        // queues WIFI unless WIFI is already current. The mount flag is false before goToWifi, so
        // work() reaches openWifi from USB1, USB2 or WIFI, and from IDEAL because the target is
        // WIFI.
        @Override
        public void onUsbOut() {//拔出
            needShowAskForDialog = false;
            JniAOAChannelNative.isRemoteConnect.set(false);

            JniAOAChannelNative.isBodyConnect.set(false);
            JniAOAChannelNative.isGroundConnect.set(false);
            JniAOAChannelNative.isAirConnect.set(false);
            JniAOAChannelNative.isFtp_Aconnect.set(false);
            JniAOAChannelNative.isFtp_BConnect.set(false);
            JniAOAChannelNative.isDl01_Data_conneect.set(false);
            JniAOAChannelNative.isDl01_Con_conneect.set(false);
            JniAOAChannelNative.isAp03BodyConnect.set(false);
            JniAOAChannelNative.isAp03CameraStatusConnect.set(false);
            JniAOAChannelNative.isAp03CameraCommandConnect.set(false);

            ConnectionType.setUSB2_CONFIRM(false);
            ConnectionType.setUsbMounted(false);
            ConnectRemoteSDK.setIsUsb2( false);
            //如果当前是wifi模式 那么不做任何处理
            notify_onUsbOut();
            if (ConnectionType.getCurrentType() != ConnectionType.WIFI) {
                Log.w(TAG, "当前不是WIFI 模式 需要切换到WIFI 模式");
                goToWifi();
            }else {
                Log.w(TAG, "当前是WIFI 模式 不需要切换到WIFI 模式");
            }
        }

        @Override
        public void onError() {
        }

        @Override
        public void getAccessoryAndDoNotHasPermission() {
            Log.w(TAG, "奇怪的回调 这个地方应该不用处理");
            // Only the confirmation flag is reset here; no switch is queued.
            ConnectionType.setUSB2_CONFIRM(false);
        }

        @Override
        public void getAccessoryAndHasPermission() {
        }

        @Override
        public void needRestartActivity() {
        }

        // TYPE, the remote USB2 flag and connect type 2 are set on the caller's thread. Under
        // usb2initLock, connections are released and a thread is started. Inside sdk_lock, that
        // thread posts disconnect statuses, notifies the UI, sleeps 600 ms, uninits the SDK,
        // re-registers the camera callback, inits the AOA SDK and connects camera info.
        @Override
        public void onUsb2Confirm() {//用户授权
            Log.w(TAG, "onUsb2Confirm");
            //复位
            needShowAskForDialog = false;
            ConnectionType.setUSB2_CONFIRM(true);
            ConnectionType.setCurrectType( ConnectionType.USB2);
            ConnectRemoteSDK.setIsUsb2( true);
            PV_REMOTE_API.getInstance().setConnectType((byte) 2);
            //初始化USB2
            synchronized (usb2initLock){
                Log.w(TAG, "onUsb2Confirm releaseAll");
                GCSSDKConnManager.get().releaseAll();
                Log.w(TAG, "tryopenUsb2 isW4 " + Thread.currentThread().toString());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.w(TAG, "在线程内部 开始USB2连接SDK startSDKConnect");
                         synchronized (sdk_lock){
                             Log.w(TAG, "onUsb2Confirm uninit before0");

                             W4ConnectSdk.instance().postStatus((byte) 0, (byte)20);
                             Ap03ConnectSdk.getInstance(). postStatus((byte) 0,(byte) 20 ,false);
                             ConnectRemoteSDK.  get().postStatus((byte) 0,(byte) 20);
                             W49342ConnectSdk.get(). postStatus((byte) 0,(byte) 7);
                             Dl01ConnectSDK.get(). postGroundStatus((byte) 0,(byte) 20);
                             CameraConnectSDK.get(). postCommandTask((byte) 0,(byte) 20);
                             CameraConnectSDK.get(). postStatusTask((byte) 0,(byte) 20);
                             ConnectActivationSDK. getInstance(). postCommandTask((byte) 0,(byte) 12);
                             AudioConnectSDK.getInstance(). postTask((byte) 0,(byte) 12);
                             notify_updateDisconnectUI();
                             try {
                                 Thread.sleep(600);
                             } catch (InterruptedException e) {
                                 e.printStackTrace();
                             }
                             Log.w(TAG, "onUsb2Confirm uninit before1");
                             PVSDK_W4_API.get().uninitSdk();
                             Log.w(TAG, "onUsb2Confirm uninit after2");
                             CameraConnectSDK. get().initSdkCallBack();
                             PVSDK_W4_API.get().initAOASdk();
                             Log.w(TAG, "onUsb2Confirm init over");
                             CameraInfoUsbManager.get().connect();
                         }

                        Log.w(TAG, "代码块之后");
                        // This check runs after the AOA SDK is already initialised and outside
                        // sdk_lock; a DEVICE of -1 throws in this thread, and startSDKConnect is
                        // not called.
                        if(ConnectionType.DEVICE==-1) throw new SecurityException("openUsb2的时候没有拿到device");
                        // W4 starts connection type 2; any other known device starts DV03 (3). For
                        // example, DEVICE set to AP03 (1) leads to startSDKConnect(3).
                        if(ConnectionType.DEVICE==ConnectionType.W4){
                            Log.w(TAG, "连接W4");
                            GCSSDKConnManager.get().startSDKConnect(ConnectionType.W4);
                        }else {
                            GCSSDKConnManager.get().startSDKConnect(ConnectionType.DV03  );
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onUsb2CanConnected() {
            // Once USB2 is marked available, a USB1 target while on USB2 is routed to tryopenUsb2
            // in work().
            ConnectionType.setUsb2Avaliable( true);
            notify_modechange();
        }

        @Override
        public void onUsb2Disconnected() {
            if (msgListener!=null ) msgListener.msg("onUsb2Disconnected");
            ConnectionType.setUsb2Avaliable(false);
        }

        // Both flags are cleared before USB1 is queued, so if current is USB2 and USB is mounted,
        // work() passes its availability check and calls openUsb1.
        @Override
        public void didNotGetAccessory() {//无法获取AOA设备 转usb1
            ConnectionType.setUSB2_CONFIRM( false);
            ConnectionType.setUsb2Avaliable(false);
            goToUsb1();
        }
    };


    /**
     * Only getSSidSuccess acts; the other callbacks just log.
     */
    GCSSDKConnManager.OldConnCallback oldConnCallback = new GCSSDKConnManager.OldConnCallback() {
        @Override
        public void needPermission() {
            Log.w(TAG, "needPermission");
        }

        @Override
        public void updateConnectUI() {
            Log.w(TAG, "updateConnectUI");
        }

        @Override
        public void updateDisconnectUI() {
            Log.w(TAG, "updateDisconnectUI");
        }

        @Override
        public void getSSidSuccess() {
            // After the SSID request made in modeHandle.onInit succeeds, WIFI is queued only when
            // USB tethering is off; with tethering on, the current link is kept.
            if (!USBUtils.isTetheringActive()){
                Log.w(TAG, "getSSidSuccess 网络共享没打开 就 用wifi连接");
                goToWifi();
            }else {
                Log.w(TAG, "getSSidSuccess 网络共享打开 不切换成WIFI");
            }
        }

        @Override
        public void getSSidFailed() {
            Log.w(TAG, "getSSidFailed");
        }
    };
}
