/*
 * Presenter for the firmware update dialog that starts the aircraft body, remote control MCU, DL01
 * and 9342 upgrades through native calls and forwards their progress callbacks to the view. Each
 * upgrade picks its target and mode from the current connection type: USB2, USB1 or WIFI. onCreate
 * registers the progress callbacks and the DL01 operation listener, and onDestroy clears them. The
 * remote MCU upgrade can run at once, or in two steps: a DL01 operation 15 request first, then the
 * upgrade itself when the listener sees opType 15. mcuPath and isDircetMcu are shared between
 * those two steps.
 */
package com.selvovan.gcs.update.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.selvovan.base.utils.Log;
import com.selvovan.gcs.manager.Dl01BsOperHelper;
import com.selvovan.gcs.manager.PVW4FirmWareUpdateManager;
import com.selvovan.gcs.update.task.FirmwareUpdateDialogTask;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.JniDl01Native;
import com.selvovan.natives.JniW4Native;
import com.selvovan.natives.JniW4RemoteNative;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.callback.RemoteControlCallback;
import com.selvovan.natives.callback.W4UpgradeCallBack;

import java.math.BigDecimal;

public class PVW4FirmwareUpdateDialogPresenter implements FirmwareUpdateDialogTask.Presenter  {

    private FirmwareUpdateDialogTask.View mView;

    public PVW4FirmwareUpdateDialogPresenter(FirmwareUpdateDialogTask.View view) {
        mView = view;
    }

    /**
     * 未遥控升级MCU_A/ 未遥控升级 独立 Dl01/ MCU_B/  正在飞机升级固件
     */
    public static boolean isUpdating = false;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registering here means upgrades started before onCreate send no progress to this view.
        PVSDK_W4_API.get().setBodyUpgradCallBack(bodyUpgradCallBack);
        PVSDK_W4_API.get().setDl01UpgradeCallBack(dl01UpgradeCallBack);
        PVSDK_W4_API.get().setMcuUpgradeCallBack(mcuUpgradeCallBack);
        PVSDK_W4_API.get().setMcu_bUpgradeCallBack(mcu_bUpgradeCallBack);
        PVSDK_W4_API.get().setW49342UpgradeCallBack(w49342UpgradeCallBack);
        Dl01BsOperHelper.get().addListener(operListener);
        isUpdating = true;
    }


    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    /**
     * 升级机身固件
     */
    @Override
    public void updateShipBodyFirmware(String path) {
        Log.w("lzqW4_firm_body","传路径 "+path);

        // Runs on a new thread because the five bandwidth requests and their 400 ms pauses take
        // about two seconds before the upgrade call even starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 5; i++) {
                    switchMCSX("5");
                    try {
                        // An interrupt is only logged, so the loop still sends all five requests.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                int res;
                // USB2 passes an empty host, and USB1 and every other type each pass a fixed
                // address. Only a result of -1 is reported to the view.
                if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                    res = JniW4Native.bodyUpgrade(path, "");
                } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                    res = JniW4Native.bodyUpgrade(path, "192.168.42.10");
                } else {
                    res = JniW4Native.bodyUpgrade(path, "192.168.1.10");
                }
                Log.w("lzqW4_firm_body","method return:"+res);
                if(res == -1){
                    mView.methodError();
                }
            }
        }).start();
    }

    @Override
    public void updateRemoteWifi9342Firmware(String WIFIpath9342, String boot, String bootregs) {
        int res;
        Log.w("lzqW4_firm_9342"," upgrade9342 MT03-A");
        // The result is only logged here; later progress arrives through w49342UpgradeCallBack.
        if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.WIFI) {
            res = JniW4RemoteNative.upgrade9342(WIFIpath9342, boot, bootregs, "192.168.1.2");//WIFI升级
        }  else {
            Log.w("lzqW4_firm_9342"," upgrade9342 MT03-A");
            res = JniW4RemoteNative.upgrade9342(WIFIpath9342, boot, bootregs, "192.168.42.2");//WIFI升级
        }
        Log.w("lzqW4_firm_9342"," res:"+res);
    }

    /**
     * Set by updateRemoteMt03Firmware and read by operListener; while it is empty, an opType 15
     * event starts nothing.
     */
    String mcuPath = "";
    @Override
    public void updateRemoteDl01Firmware(String DL01path, String version) throws Exception {
        // The mode flag is 0 for WIFI, stays 1 for USB1, and is 2 for any other type.
        int flag = 1;
        if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.WIFI) {
            flag = 0;
        } else if (GCSConnectionManager.ConnectionType.getCurrentType() != GCSConnectionManager.ConnectionType.USB1) {
            flag = 2;
        }
        Log.w("lzqup", "点击升级 "+flag);
        JniDl01Native.UpdateDl01(DL01path, "root", "PASSWORD_PLACEHOLDER", flag, version);
    }


    @Override
    public void updateover() {
        // Sends "0" through the same operation 7 that updateShipBodyFirmware sent "5" on.
        switchMCSX("0");
    }

    /**
     * Set to true when updateRemoteMt03Firmware upgrades the MCU directly; while it is true, the
     * opType 15 listener does not start a second upgrade.
     */
    boolean isDircetMcu = false;


    ///********** ********** **********监听回调**********     **********  **********/
    RemoteControlCallback.Dl01BSOperListener operListener = new RemoteControlCallback.Dl01BSOperListener() {
        @Override
        public void dl01BSOper(int opType, int code, String value) {
            // This is the second step of the two-step MCU path: updateRemoteMt03Firmware requested
            // operation 15 "DOWN", and this event starts updateMcu with the stored mcuPath.
            if (opType == 15) { //连接上WIFI 监听 （所有升级WIFI模块）
                Log.w("lzqW4_firm_MCU", "DL01 接到WIFIDOWN " + code);
                if (!TextUtils.isEmpty(mcuPath)) {
                    if (!isDircetMcu) {
                        int res;
                        if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                            // The first argument is 1 with no host for USB2 and 0 with a host for
                            // the other types, the same as the direct branch in
                            // updateRemoteMt03Firmware.
                            res = JniW4RemoteNative.updateMcu(1, mcuPath, "");
                            Log.w("lzqW4_firm_MCU", "111111111 usb2");
                        } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {  //USB1
                            res = JniW4RemoteNative.updateMcu(0, mcuPath, "192.168.42.2");
                            Log.w("lzqW4_firm_MCU", "2222222222 usb1");
                        } else {
                            Log.w("lzqW4_firm_MCU", "2222222222 wifi");
                            res = JniW4RemoteNative.updateMcu(0, mcuPath, "192.168.1.2");
                        }
                        Log.w("lzqW4_firm_MCU", " res :" + res);
                        if(res == -1){
                            mView.methodError();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Clears every callback set in onCreate and removes the listener, so later native events
        // no longer reach this presenter or its view.
        isUpdating = false;
        PVSDK_W4_API.get().setBodyUpgradCallBack(null);
        PVSDK_W4_API.get().setDl01UpgradeCallBack(null);
        PVSDK_W4_API.get().setW49342UpgradeCallBack(null);
        PVSDK_W4_API.get().setMcuUpgradeCallBack(null);
        PVSDK_W4_API.get().setMcu_bUpgradeCallBack(null);
        Dl01BsOperHelper.get().removeListener(operListener);
    }

    /**
     * 飞机升级固件回调
     */
    W4UpgradeCallBack.W49342UpgradeCallBack w49342UpgradeCallBack = new W4UpgradeCallBack.W49342UpgradeCallBack() {
        @Override
        public void on9342UpgradeStatus(int state, int message) {
            mView.dolphinRemote9342Update(state, message);
        }
    };

    @Override
    public void updateRemoteMt03Firmware(String MCUpath) {
        Log.w("lzqRemote", "DL01发WIFIdown path "+MCUpath);
        mcuPath = MCUpath;
        // An empty DL01 version only fails when bootLoaderstatus is not 0. With status 0,
        // compareTwoVersion("", "1.18.62") returns "" because only one side has dots, that equals
        // the empty version, and the request goes to the wifi-down branch.
        if (TextUtils.isEmpty(PVW4FirmWareUpdateManager.State.DL01VERSION) && JniW4RemoteNative.bootLoaderstatus != 0) {
            if (mView != null) {
                mView.methodError();
            }
        } else if (compareTwoVersion(PVW4FirmWareUpdateManager.State.DL01VERSION, "1.18.62").equals(PVW4FirmWareUpdateManager.State.DL01VERSION) || GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
            Log.w("lzqW4_firm_MCU","wifiDown");
            JniDl01Native.setGetOperation(15, "DOWN", 1);//连接WIFI
        } else {
            Log.w("lzqW4_firm_MCU","直接 升 级 ");
            isDircetMcu = true;
            int res;
            if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                res = JniW4RemoteNative.updateMcu(1, MCUpath, "");
                Log.w("lzqW4_firm_MCU", " usb2");
            } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {  //USB1
                Log.w("lzqW4_firm_MCU", " usb1");
                res = JniW4RemoteNative.updateMcu(0, MCUpath, "192.168.42.2");
            } else {
                Log.w("lzqW4_firm_MCU", " usb2");
                res = JniW4RemoteNative.updateMcu(0, MCUpath, "192.168.1.2");
            }
            if (res == -1 && mView != null) {
                mView.methodError();
            }
        }
    }

    W4UpgradeCallBack.RemoteMcuUpgradeCallBack mcuUpgradeCallBack = new W4UpgradeCallBack.RemoteMcuUpgradeCallBack() {
        @Override
        public void onMcuUpGradeState(int state, int message) {
            mView.mcu_AUpgradeStatus(state, message);
            // At state 8 the callback unregisters itself, so later MCU A status is not forwarded
            // until onCreate registers it again.
            if (state == 8) {
                PVSDK_W4_API.get().setMcuUpgradeCallBack(null);
            }
        }
    };

    W4UpgradeCallBack.RemoteDl01UpgradeCallBack dl01UpgradeCallBack = new W4UpgradeCallBack.RemoteDl01UpgradeCallBack() {
        @Override
        public void onUpgradeRemoteDl01Result(int state, int message) {
            mView.dolphinRemoteDl01UploadState(state, message);
        }
    };

    W4UpgradeCallBack.RemoteMcu_BUpgradeCallBack mcu_bUpgradeCallBack = new W4UpgradeCallBack.RemoteMcu_BUpgradeCallBack() {
        @Override
        public void onMcu_BUpgradeState(int state, int message) {
            mView.mcu_BUpgradeStatus(state, message);
        }
    };

    W4UpgradeCallBack.BodyUpgradCallBack bodyUpgradCallBack = new W4UpgradeCallBack.BodyUpgradCallBack() {
        @Override
        public void onUpgradeBody(int state, int message, String str) {
            mView.dolphinUpdata(state, message, str);
        }
    };


    ///**************************升级版本比较**********************************
    public boolean nowIsBigger(String needUpdateVersion) throws Exception {
        String[] version = needUpdateVersion.split("\\.");
        if (version.length != 3) {
            return false;
        }
        if (Integer.parseInt(version[0]) != 1) {
            return Integer.parseInt(version[0]) > 1;
        }
        if (Integer.parseInt(version[1]) != 18) {
            return Integer.parseInt(version[1]) > 18;
        }
        return Integer.parseInt(version[2]) >= 51;
    }


    /**
     * Returns the greater of two versions, compared part by part as integers. On a tie it returns
     * version2, unless version1 has more parts. If only one version contains a dot, it returns "".
     */
    public String compareTwoVersion(String version1, String version2) {
        Log.w("lzqFirm", "11111");
        int result = 0;
        if (version1.contains(".") && version2.contains(".")) {
            String[] versionArr1 = version1.split("\\.");
            String[] versionArr2 = version2.split("\\.");
            int minLen = Math.min(versionArr1.length, versionArr2.length);//取最小长度值
            int diff = 0;
            for (int i = 0; i < minLen; i++) {//逐段比较
                int part1 = Integer.valueOf(versionArr1[i]);//转换为整型
                int part2 = 0;
                part2 = Integer.valueOf(versionArr2[i]);
                diff = part1 - part2;
                if (diff != 0) {//若已分出大小，则直接跳出循环
                    break;
                }
            }
            result = diff;
            // 公共部分相同时，段数更多的 version1 优先
            if (result == 0 && versionArr1.length > versionArr2.length) {
                return version1;
            }
            if (result <= 0) {
                return version2;
            } else {
                return version1;
            }
        }

        if (!version1.contains(".") && !version2.contains(".")) {

            BigDecimal number1 = new BigDecimal(version1);
            BigDecimal number2 = new BigDecimal(version2);
            int comparison = number1.compareTo(number2);
            // BigDecimal.compareTo gives -1, 0 or 1, so equal numbers return version2. For
            // example, "5" against "5.0" never gets here, because only one of them has a dot.
            if (comparison != 1) {
                return version2;
            } else {
                return version1;
            }
        }

        return "";
    }

    public void switchMCSX(String value) {
        Log.w("lzqFirm", "修改带宽:" + value);
        // Every bandwidth change goes through DL01 operation 7 with the value given.
        JniDl01Native.setGetOperation(7, value, 1);
    }

}
