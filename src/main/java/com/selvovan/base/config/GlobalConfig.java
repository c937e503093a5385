/*
 * Holds process-wide device connection settings: fixed ports, mutable server addresses, Wi-Fi name
 * prefixes and storage folder paths. switchWIFIConnect and switchAndroidUSBConnect rewrite the
 * sonar and camera addresses in place and copy the camera HTTP address into the PVW4CameraConfig
 * singleton. isUSBConnect and isWIFIConnect only read DEFAULT_TCP_SERVER_IP, which neither switch
 * changes.
 */
package com.selvovan.base.config;

import android.text.TextUtils;

import com.selvovan.base.utils.FileUtils;

import java.io.File;

public class GlobalConfig {
    /**
     * Final, so every synchronized block that uses it locks the same shared monitor.
     */
    public static final Object rtsplock = new Object();
    public static final int W4_MT03_REMOTE_HTTP_SERVER_PORT = 12345;
    public static final int W4_MT03_REMOTE_UPDATE_PORT = 21;
    public static final int W4_MT03_REMOTE_CONNECT_9342_PORT = 23;
    public static final int W4_BODY_FIRMWARE_UPDATE_PORT = 66666;
    public static final int W4_CAMERA_HTTP_SERVER_PORT = 5678;
    public static final int PV_SONAR_UDP_SERVER_PORT = 20001;
    public static final int PV_SONAR_TCP_SERVER_PORT = 20002;
    public static final int RAY_SONAR_PAIR_PORT = 988;
    public static final int RAY_TCP_SERVER_PORT = 8080;
    public static final int DL01_SERVER_PORT = 22222;
    public static final int AIR_DL01_SERVER_PORT = 22222;
    public static final String DEFAULT_UDP_SERVER_PORT = "6009";
    public static final int DEFAULT_TCP_SERVER_PORT = 20002;


    public static final String DEFAULT_USB_BAUD_RATE = "115200";


    /**
     * Non-final, like the addresses below. Its starting value is the one isWIFIConnect tests for,
     * so until something reassigns it, isWIFIConnect is true and isUSBConnect is false.
     */
    public static  String DEFAULT_TCP_SERVER_IP = "192.168.1.12";
    public static  String PV_SONAR_TCP_SERVER_IP = "192.168.1.3";
    public static  String W4_CAMERA_TCP_SERVER_IP = "rtsp://192.168.1.10/livestream/12";
    public static  String W4_CAMERA_HTTP_SERVER_IP = "http://192.168.1.10/";
    public static  String W4_BODY_FIRMWARE_UPDATE_IP = "192.168.1.10";
    public static  String W4_MT03_REMOTE_HTTP_SERVER_IP = "192.168.1.2";
    public static  String DL01_SERVER_IP = "192.168.1.11"; // USB
    public static  String AIR_DL01_SERVER_IP = "192.168.1.12"; // USB
    public static boolean canInActivity = true;
    public static int num = 100;
    public static boolean isUSBConnect() {
        // TextUtils.equals tolerates null, so a null address gives false here. Any value other
        // than the two tested literals makes both checks false.
        return TextUtils.equals(DEFAULT_TCP_SERVER_IP, "192.168.42.12");
    }

    public static boolean isWIFIConnect() {
        return TextUtils.equals(DEFAULT_TCP_SERVER_IP, "192.168.1.12");
    }

    /**
     * Restores the three addresses to their initial values. The field is assigned before the
     * setter call, so PVW4CameraConfig receives the new camera address; without that call the
     * singleton would keep the old one. DEFAULT_TCP_SERVER_IP and the DL01 and remote addresses
     * stay unchanged.
     */
    public static void switchWIFIConnect() {
        PV_SONAR_TCP_SERVER_IP = "192.168.1.3";
        W4_CAMERA_TCP_SERVER_IP = "rtsp://192.168.1.10/livestream/12";
        W4_CAMERA_HTTP_SERVER_IP = "http://192.168.1.10/";
        PVW4CameraConfig.get().setHttpServerIp(W4_CAMERA_HTTP_SERVER_IP);
    }

    /**
     * Does the same steps as switchWIFIConnect with the USB-side values, so the two methods have
     * to be kept in step field by field.
     */
    public static void switchAndroidUSBConnect() {
        PV_SONAR_TCP_SERVER_IP = "192.168.42.3";
        W4_CAMERA_TCP_SERVER_IP = "rtsp://192.168.42.10/livestream/12";
        W4_CAMERA_HTTP_SERVER_IP = "http://192.168.42.10/";
        PVW4CameraConfig.get().setHttpServerIp(W4_CAMERA_HTTP_SERVER_IP);
    }
    // 用于 USB 连接DL01 时  ping DL01 板子的ip  判断是否连接 OK
    public static final String USB_DLO1_PING_IP = "192.168.1.11";


    /**
     * These arrays repeat the strings of BOAT_STATION_SSID_START_WITH1 to 4, split into body and
     * remote groups, so a changed prefix has to be changed in both places.
     */
    public static final String[] W4_BODY_SSID_PREFIX = {"pvw4", "PDO_VEH_"};
    public static final String[] W4_REMOTE_SSID_PREFIX = {"PDO_RMOTE_SN", "PDO_RC", "PDO_BOAT"};

    // 广播的Ssid  开头的字符
    public static final String BOAT_STATION_SSID_START_WITH1 = "pvw4";
    public static final String BOAT_STATION_SSID_START_WITH2 = "PDO_RMOTE_SN";
    public static final String BOAT_STATION_SSID_START_WITH3 = "PDO_RC";
    public static final String BOAT_STATION_SSID_START_WITH4 = "PDO_BOAT";
    public static final String BOAT_STATION_SSID_START_WITH5 =  "AndroidAP";
    public static final String BOAT_STATION_SSID_START_WITH6 =  "aaaa";
    public static final String EYE_STATION_SSID_START_WITH =  "PowerEye_Station_";
    public static final String RAY_STATION_SSID_START_WITH = "PRA_Station_" ;
    public static final String RAY_SSID_START_WITH = "PSE_Station_" ;
    public static final String EGG_STATION_SSID_START_WITH =  "PowerEgg_Station_";
    public static final String SONAR_SSID_START_WITH = "PSE_" ;
    public static final String TEST_STATION_SSID_START_WITH =  "Atheros_XSpan_";

    /**
     * Must stay above the path fields. Static finals are initialised in textual order and
     * getMainPath() is not a compile-time constant, so moving it lower would prefix every path
     * with the text "null". Each path is this value, a folder name and File.separator joined as
     * they are, so main path M gives M + "camera/" on Android.
     */
    private static final String mainFileName = FileUtils.getMainPath();

    public static final String cameraFileName =
            mainFileName + "camera" + File.separator;
    public static final String editFileName =
            mainFileName + "edit" + File.separator;
    public static final String videoFileName =
            mainFileName + "video" + File.separator;
    public static final String firmwarePath =
            mainFileName + "firmware" + File.separator;
    public static final String sonarHistory = mainFileName + "SonarHistory" + File.separator;
    public static final String sonarLog = mainFileName + "Sonar_log" + File.separator;
    public static final String GeoHistory = mainFileName + "GeoLog" + File.separator;
    public static final String FishPoints = mainFileName + "FishPoints" + File.separator;


    //用作当前搜索的设备类型
    public static final int CONNECTED_DEVICE_TYPE_SONAR = 3;
    public static final int CONNECTED_DEVICE_TYPE_BOAT = 4;

    public GlobalConfig() {
    }
}
