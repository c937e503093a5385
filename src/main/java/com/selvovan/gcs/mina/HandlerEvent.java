/*
 * Receives sonar frames through the SonarManager listener registered in the constructor and
 * dispatches them by the byte at index 0 (only 0xaa is acted on) and the sub-code at index 8.
 * Control frames go through handle, which answers firmware-upgrade requests via
 * SonarBackMsgControlHandle and SonarSettingCmd, stores version strings, and turns temperature,
 * battery, light and data start/stop fields into listener callbacks. Image frames go through
 * handleImage to the image listener. Both paths bump num, and a runnable scheduled on
 * LoopingManager compares num with its value at the previous run to decide whether the link is up
 * or down. Each listener kind is one field replaced by its setter, except battery listeners, which
 * are kept in a list.
 */
package com.selvovan.gcs.mina;

import android.util.Log;

import com.selvovan.base.utils.LoopingManager;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.callback.SonarImageDataListener;
import com.selvovan.gcs.config.SonarSettingCmd;
import com.selvovan.gcs.usb2.SonarConnectState;
import com.selvovan.gcs.usb2.SonarManager;
import com.selvovan.gcs.utils.SonarStateHelper;
import com.selvovan.gcs.utils.devices.SonarBackMsgControlHandle;
import com.selvovan.gcs.utils.show.L;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 声纳业务数据处理
 */
public class HandlerEvent {
    /**
     * Lazily created by getInstance; creating it also registers the receive callback and the
     * timeout check.
     */
    private static HandlerEvent handlerEvent;
    private static final String TAG = "devSonar";
    private SonarImageDataListener imageListener;

    /**
     * Copy-on-write list, so notifySonarBatteryListeners can iterate while listeners are added or
     * removed; addSonarBatteryListener keeps entries distinct.
     */
    private CopyOnWriteArrayList<OnSonarBatteryHandlerListener> mSonarBatteryListeners = new CopyOnWriteArrayList<OnSonarBatteryHandlerListener>();
    /**
     * Each of these holds at most one listener; a later setter call replaces the earlier one, and
     * null disables that callback.
     */
    private OnSonarTemperatureHandlerListener mOnSonarTemperatureHandlerListener;
    private SonarBackMsgListener mSonarVersionListener;
    private OnSonarLightStateChangedListener onSonarLightStateChangedListener;
    private OnSonarDataStatusChangeListener onSonarDataStatusChangeListener;
    private OnSonarStartOrStopListener sonarStartOrStopListener;

    public void setOnSonarDataStatusChangeListener(OnSonarDataStatusChangeListener onSonarDataStatusChangeListener) {
        this.onSonarDataStatusChangeListener = onSonarDataStatusChangeListener;
    }

    public static HandlerEvent getInstance() {
        if (handlerEvent == null) {
            handlerEvent = new HandlerEvent();
        }
        return handlerEvent;
    }


    /**
     * Field initializers run before this body, so onDataReceiveListener and runnable are already
     * non-null even though they are declared further down the class.
     */
    private HandlerEvent() {
        SonarManager.get().setListener(onDataReceiveListener);
        // The runnable runs through LoopingManager under the key "SonarTimeOut"; how often it runs
        // is decided by LoopingManager.
        LoopingManager.get().addAWork("SonarTimeOut",runnable,4);
    }
/**
 * Time in milliseconds of the last 511-byte frame accepted by handleImage.
 */
long lasttime=0l;

    // 周期检查：若期间未收到任何数据则判定连接失败
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // num counts every callback from either path, even rejected short frames, so equal
            // counts mean nothing arrived since the previous run. The disconnect branch notifies
            // on every idle run, while the connect branch notifies once, on the change into state
            // 3.
            if (lastNum==num){
                Log.w(TAG, " ----- 连接失败");
                SonarConnectState.notifyOnSonarConnectStateChangedListeners(false);
                SonarConnectState.CONNECTED_STATE =2;
            }else if (SonarConnectState.CONNECTED_STATE!=3){
                Log.w(TAG, " ------ 连接成功 in " );
                SonarConnectState.setSonarConnected();

                SonarConnectState.notifyOnSonarConnectStateChangedListeners(true);
                SonarConnectState.CONNECTED_STATE =3;
            }
            // Snapshot taken after either branch, so the next run measures only traffic since this
            // one.
            lastNum = num;

        }

    };

    /**
     * Two lowercase hex digits per byte. Example: byte 0xAA is -86, widened to 0xFFFFFFAA; >>> 4
     * then & 0xf gives 0xA, and & 0xf gives 0xA, so "aa". An empty array gives an empty string.
     */
    public static String bytesToHexFun2(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for(byte b : bytes) { // 利用位运算进行转换
            buf[index++] = HEX_CHAR[b >>> 4 & 0xf];
            buf[index++] = HEX_CHAR[b & 0xf];
        }

        return new String(buf);
    }
    /**
     * Indexed by a nibble value 0 to 15.
     */
    private static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    //********************************************处理声纳数据********************************************//
    public void handleImage(byte[] data) {
        // Counted before validation so that any incoming buffer keeps the timeout check from
        // reporting a disconnect.
        num++;
        // Only frames of exactly 511 bytes are used; other sizes are dropped without notice.
        if (data==null||(data.length!=511)){
            return;
        }
        lasttime = System.currentTimeMillis();
        // transToHex makes the byte unsigned so it can match case labels above 0x7f; byte -86
        // becomes 170, which is 0xaa.
        int caseValue = transToHex(data[8]);
        int funCode = transToHex(data[0]);
        switch (funCode) {
            case 0xaa:
                switch (caseValue) {
                    case 0xb4:
                        // Live frames are withheld while demo data is being shown.
                        if (imageListener != null && !SonarStateHelper.Sonar_Demo_Data_Show) {
                            imageListener.setImagerData(data);
                        }
                        break;
                }
                break;
        }
    }
    /**
     * Frame counter shared between the two handlers and the timeout runnable; lastNum is the
     * runnable's previous reading.
     */
    long num = 0;
    long lastNum = 0;
    public void handle(byte[] data) throws IOException, InterruptedException,
            UnsupportedEncodingException, SQLException {
        num++;
        // At least 11 bytes are needed so that the function byte, the sub-code at index 8 and
        // payload starting at index 11 exist; cases that read further check their own lengths.
        if (data==null||(data.length<11)){
            return;
        }
        int len = data.length;

        // Logs the full frame as hex for every frame that passes the size check.
        L.w(TAG," 13   "+ bytesToHexFun2(data));
        int caseValue = transToHex(data[8]);
        int funCode = transToHex(data[0]);
        switch (funCode) {
            case 0xaa:
                SonarBackMsgControlHandle controlHandle = SonarBackMsgControlHandle.getInstance();
                switch (caseValue) {
                    case 0x31:
                        // In the upgrade codes, the 0x3x group passes 2 to the control handle and
                        // the 0x2x group passes 1; the logs mark the first as MCU and the second
                        // as wifi.
                        controlHandle.analsysisWifiUPNoticeBackMsg(data, 2);
                        Log.i(SonarBackMsgControlHandle.testUPTAG + "upnoticecom", "mcucom");
                        break;
                    case 0x32:
                        // The 16-bit value is read only from frames of at least 13 bytes. Any
                        // exception is printed and swallowed, so the listener is not told when
                        // reading or sending fails.
                        if (data.length >= 13) {
                            try {
                                int result = SonarSettingCmd.getInstance().U_16_char2Int(data);
                                controlHandle.sendSonarUPFiles(result, 2);
                                if (mSonarVersionListener != null) {
                                    mSonarVersionListener.onSonarUPFiles();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 0x34:
                        controlHandle.sendVerifyFilesMd5(2);
                        if(mSonarVersionListener != null) {
                            mSonarVersionListener.onVerifyFilesMd5();
                        }
                        break;
                    case 0x36:
                        Log.i(SonarBackMsgControlHandle.testUPTAG, "mcuupsuccess");
                        // The sub-code is echoed back to the sonar as a confirmation before the
                        // listener hears of the success.
                        SonarSettingCmd.getInstance().sendToSonarConfirm((byte) 0x36);
                        if(mSonarVersionListener != null) {
                            mSonarVersionListener.onSonarMCUUpSucess();
                        }
                        break;
                    case 0x26:
                        Log.i(SonarBackMsgControlHandle.testUPTAG, "wifiupsuccess");
                        SonarSettingCmd.getInstance().sendToSonarConfirm((byte) 0x26);
                        if(mSonarVersionListener != null) {
                            mSonarVersionListener.onSonarWifiUpSuccess();
                        }
                        // Clearing this flag makes later 0x22 requests be ignored until something
                        // sets it again.
                        SonarSettingCmd.isGoOnUpSonar = false;
                        break;
                    case 0x21:
                        controlHandle.analsysisWifiUPNoticeBackMsg(data, 1);
                        break;
                    case 0x22:
                        if (data.length >= 13) {
                            try {
                                // Unlike 0x32, file requests for this target are served only while
                                // isGoOnUpSonar is true.
                                if (SonarSettingCmd.isGoOnUpSonar) {
                                    controlHandle.sendSonarUPFiles(
                                            SonarSettingCmd.getInstance().U_16_char2Int(data), 1);
                                    if (mSonarVersionListener != null) {
                                        mSonarVersionListener.onSonarUPFiles();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 0x24:
                        controlHandle.sendVerifyFilesMd5(1);
                        if(mSonarVersionListener != null) {
                            mSonarVersionListener.onVerifyFilesMd5();
                        }
                        break;
                    case 0xc3:
                        // The version is 12 bytes from index 11 through 22, so 23 bytes are
                        // needed; it is decoded as UTF-8, saved through SPHelperUtils, then passed
                        // to the listener.
                        if (data.length < 23) { break; }
                        String mcuSoftVersion = new String(data, 11, 12, "utf-8");
                        SPHelperUtils.getInstance().setSonarMcuSoftVersion(mcuSoftVersion);
                        if(mSonarVersionListener != null) {
                            mSonarVersionListener.onSonarVersion(mcuSoftVersion);
                        }
                        break;
                    case 0xc5:
                        if (data.length < 23) { break; }
                        String wifiSoftVersion = new String(data, 11, 12, "utf-8");
                        SPHelperUtils.getInstance().setSonarWifiSoftVersion(wifiSoftVersion);
                        if(mSonarVersionListener != null) {
                            mSonarVersionListener.onSonarWifiVersion(wifiSoftVersion);
                        }
                        break;
                    case 0xb1:
                        if (data.length < 13) { break; }
                        // Big-endian 16-bit value in tenths, truncated by integer division.
                        // Example: bytes 0x01 and 0x2C give 256 + 44 = 300, so 30. The high byte
                        // keeps its sign; only the low byte is read unsigned.
                        int tempreture = ((data[11] << 8) + transToHex(data[12])) / 10;
                        if (mOnSonarTemperatureHandlerListener != null) {
                            mOnSonarTemperatureHandlerListener.onTemperatureHandler(tempreture);
                        }
                        break;
                    case 0xb6:
                        // The light state sits at index 21 of a 41-byte frame: 1 reports
                        // lightChanged(false), 0 reports lightChanged(true), and other values are
                        // ignored.
                        if (data.length == 41) {
                            //打开关闭灯光；
                            int lightState = data[21];
                            if (lightState == 1) {
                                if (onSonarLightStateChangedListener != null) {
                                    onSonarLightStateChangedListener.lightChanged(false);
                                }
                            } else if (lightState == 0) {
                                if (onSonarLightStateChangedListener != null) {
                                    onSonarLightStateChangedListener.lightChanged(true);
                                }
                            }
                        }
                        break;
                    case 0xb4:
                        // Returning here has the same effect as break, since nothing follows the
                        // switch.
                        if (SonarStateHelper.Sonar_Demo_Data_Show) {
                            return;
                        }
                        if (imageListener != null) {
                            imageListener.setImagerData(data);
                        }
                        break;
                    case 0xb3:
                        if (data.length < 13) { break; }
                        //获取当前电量
                        int battry = (data[11] << 8) + transToHex(data[12]);
                        battry = battry / 10;
                        notifySonarBatteryListeners(battry);
                        break;
                    case 0xfd:
                        if (data.length == 13) {
                            // Same mapping as 0xb6, but read from the last byte of a 13-byte frame
                            // and masked to 0 to 255.
                            int state = data[data.length - 1] & 0xff;
                            if (state == 1) {
                                if (onSonarLightStateChangedListener != null) {
                                    onSonarLightStateChangedListener.lightChanged(false);
                                }
                            } else if (state == 0) {
                                if (onSonarLightStateChangedListener != null) {
                                    onSonarLightStateChangedListener.lightChanged(true);
                                }
                            }
                        }
                        break;
                    case 0xff:
                        // Only 12-byte frames count: a final byte of 0x10 reports data start and
                        // 0x11 reports data stop.
                        if (data.length == 12) {
                            if (data[data.length - 1] == 0x10) {
                                if (onSonarDataStatusChangeListener != null) {
                                    onSonarDataStatusChangeListener.onSonarDataStart();
                                }
                            }
                            if (data[data.length - 1] == 0x11) {
                                if (onSonarDataStatusChangeListener != null) {
                                    onSonarDataStatusChangeListener.onSonarDataSotp();
                                }
                            }
                        }

                        break;


                }
                break;
        }
    }


    /*添加监听器*/
    public void setSonarDataListener(SonarImageDataListener listener) {
        this.imageListener = listener;
    }

    public void setSonarVersionListener(SonarBackMsgListener listener) {
        this.mSonarVersionListener = listener;
    }

    public void setOnSonarTemperatureHandlerListener(OnSonarTemperatureHandlerListener listener) {
        this.mOnSonarTemperatureHandlerListener = listener;
    }

    public void setOnSonarLightStateChangedListener(OnSonarLightStateChangedListener listener) {
        this.onSonarLightStateChangedListener = listener;
    }

    /*电量相关*/
    public interface OnSonarBatteryHandlerListener {

        void onBatteryHandler(int battery);
    }

    /**
     * Duplicates are detected with equals, so adding the same listener twice registers it once.
     */
    public void addSonarBatteryListener(OnSonarBatteryHandlerListener listener) {
        if (!mSonarBatteryListeners.contains(listener)) {
            mSonarBatteryListeners.add(listener);
        }
    }

    public void removeSonarBatteryListener(OnSonarBatteryHandlerListener listener) {
        if (mSonarBatteryListeners.contains(listener)) {
            mSonarBatteryListeners.remove(listener);
        }
    }

    /**
     * Iterates a snapshot of the list, so a listener added during the loop is first called on the
     * next notification.
     */
    public void notifySonarBatteryListeners(int battery) {
        CopyOnWriteArrayList<OnSonarBatteryHandlerListener> listeners = this.mSonarBatteryListeners;
        if (!listeners.isEmpty()) {
            for (OnSonarBatteryHandlerListener e : listeners) {
                e.onBatteryHandler(battery);
            }
        }
    }

    /*声纳温度*/
    public interface OnSonarTemperatureHandlerListener {
        void onTemperatureHandler(int temperature);
    }

    /*声纳灯光状态改变*/
    public interface OnSonarLightStateChangedListener {
        void lightChanged(boolean isOpen);
    }

    /*声纳文件升级过程反馈*/
    public interface SonarBackMsgListener {
        void onSonarUPFiles();

        void onSonarVersion(String version);//mcu下位机

        void onSonarWifiUpSuccess();

        void onSonarMCUUpSucess();

        void onVerifyFilesMd5();

        void onSonarWifiVersion(String wifiVersion);///wifi模块
    }

    /*声纳数据开始/停止*/
    public interface OnSonarDataStatusChangeListener {
        void onSonarDataStart();

        void onSonarDataSotp();
    }

    public interface OnSonarStartOrStopListener {
        void onStart(boolean isStart);
    }

    /**
     * Returns the byte as an unsigned int from 0 to 255, not as text; (byte) 0xb4, which is -76,
     * gives 180.
     */
    public int transToHex(byte data) {
        return data & 0xFF;
    }

    /**
     * Routes control buffers to handle and image buffers to handleImage. Checked exceptions from
     * handle are printed and dropped (UnsupportedEncodingException is an IOException), so one bad
     * frame does not stop later ones.
     */
    SonarManager.OnDataReceiveListener onDataReceiveListener = new SonarManager.OnDataReceiveListener() {
        @Override
        public void onReceiveContrlData(byte[] buf) {
            try {
                handle(buf);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } catch (java.lang.InterruptedException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceiveImageData(byte[] buf) {
            handleImage(buf);
        }
    };


}
