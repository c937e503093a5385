/*
 * Builds GET URLs for a camera's HTTP cgi-bin interface by putting
 * GlobalConfig.W4_CAMERA_HTTP_SERVER_IP in front of fixed paths, and sends them through one shared
 * OkHttp client. The URL fields are mutable statics built once at class load from the address held
 * then. They keep that address until updateIpAddress rebuilds them from the current GlobalConfig
 * value. Some fields are templates with %1$s or %1$d placeholders that callers fill with
 * String.format, and others take a value appended to the end. postRequest fetches a URL
 * asynchronously and reports the body or a failure to a CameraGetParamsListener on the Android
 * main thread.
 */
package com.selvovan.gcs.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvovan.base.config.GlobalConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Eager singleton: the instance and its OkHttpClient are created during class initialisation, and
 * the URL strings are static, so no object state is needed to read them.
 */
public class ShipCameraGetParamsHttputils {

    /**
     * Template whose %1$s takes the time string; setCameraTimeUrl builds the same URL without
     * String.format by inserting getCameraTime directly.
     */
    public static String SHIP_CAMERA_TIME_SET_TIME = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setsystime.cgi?setsystime&-act=set&-time=%1$s&-timeformat=0&-timezone=64";
    /**
     * Read-only counterpart of the time URL; it takes no query parameters.
     */
    public static String SHIP_CAMERA_TIME_GET_TIME = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getsystime.cgi";
    public static String SHIP_CAMERA_SETTING_TAKE_PICTURE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/photo.cgi?&-type=common&-cmd=start";
    public static String SHIP_CAMERA_SETTING_TAKE_RECORD_URL =  GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +  "cgi-bin/hi3559/record.cgi?record&-cmd=start";
    public static String SHIP_CAMERA_SETTING_STOP_RECORD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/record.cgi?record&-cmd=stop";
    /**
     * Getters and setters share a pattern: getparameter.cgi reads and setparameter.cgi writes one
     * setting, selected by -workmode and -type, with fixed -value numbers in the variants below.
     */
    public static String SHIP_CAMERA_SETTING_IMAGE_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=0";
    /**
     * Unlike most setparameter URLs here, this one and the 12M one carry "&act=set" without a
     * leading dash; keep each string exactly as it is when changing updateIpAddress.
     */
    public static String SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_8M_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=9";
    public static String SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_12M_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=10";
    public static String SHIP_CAMERA_SETTING_VIDEO_NORMAL_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=20&-type=0";
    /**
     * The four normal-video variants differ only in -value (0, 1, 2 and 15) under -workmode=20;
     * the slow-video variants further down use the same scheme under -workmode=24.
     */
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720120_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=0";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720240_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=1";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_108060_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=2";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_4KRTSP720_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=15";
    /**
     * Ends in a bare "?" with no parameters, so it is sent as is, without formatting.
     */
    public static String SHIP_CAMERA_SETTING_GET_SHAKE_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getdis.cgi?";
    public static String SHIP_CAMERA_SETTING_DEVICE_INFO_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getdeviceattr.cgi?&-act=get";
    public static String SHIP_CAMERA_SETTING_ALL_PARAMETER_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getallset.cgi?&-act=get";
    /**
     * The OFF and ON URLs differ only in -enable=0 versus -enable=1, so callers pick one of two
     * fixed strings instead of formatting a value.
     */
    public static String SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_OFF_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=0";
    public static String SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_ON_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=1";
    //LDC
    public static String SHIP_CAMERA_SETTING_GET_LDC_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getldc.cgi?";
    /**
     * Template: String.format(SHIP_CAMERA_SETTING_SET_LDC_STATUS_URL, "1") ends the URL with
     * "-enable=1"; sending it unformatted would pass the literal "%1$s".
     */
    public static String SHIP_CAMERA_SETTING_SET_LDC_STATUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=%1$s";
    //镜像反转
    public static String SHIP_CAMERA_SETTING_GET_REVERSAL_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP  + "cgi-bin/hi3559/getflip.cgi?";
    public static String SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_OFF_URL =  GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=0";
    public static String SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_ON_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=1";
    //ISO
    public static String SHIP_CAMERA_SETTING_GET_ISO_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=6";
    /**
     * Template for the value after -value=; with %1$s any argument is turned into text, so
     * String.format(url, 3) and String.format(url, "3") both end in "-value=3".
     */
    public static String SHIP_CAMERA_SETTING_SET_ISO_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP  + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=%1$s";
    //测光
    public static String SHIP_CAMERA_SETTING_GET_EV_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=3";
    /**
     * Same %1$s template scheme as the ISO setter, on -type=3 of -workmode=00.
     */
    public static String SHIP_CAMERA_SETTING_SET_EV_STATUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=%1$s";
    //白平衡
    public static String SHIP_CAMERA_SETTING_GET_WB_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=5";
    /**
     * Same %1$s template scheme, on -type=5 of -workmode=00.
     */
    public static String SHIP_CAMERA_SETTING_SET_WB_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=%1$s";
    //测距
    public static String SHIP_CAMERA_SETTING_GET_MM_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=4";
    /**
     * Same %1$s template scheme, on -type=4 of -workmode=00.
     */
    public static String SHIP_CAMERA_SETTING_SET_MM_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=4&-value=%1$s";
    //拍照
    public static String SHIP_CAMERA_SETTING_SET_TAKEPIC_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=00";
    //录视频
    public static String SHIP_CAMERA_SETTING_SET_RECORD_MODE_URL =  GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=20";
    // 连拍模式
    public static String SHIP_CAMERA_GETSHOOTING_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getworkmode.cgi?&-act=get";
    /**
     * Work-mode switches go through setworkmode.cgi, while the continuous-shooting size and count
     * settings below use setparameter.cgi with -workmode=10.
     */
    public static String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=10";
    public static String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_IMAGE_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=0";
    public static String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_12M_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=13";
    public static String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_8M_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=12";
    public static String SHIP_CAMERA_GETSHOOTING_CONTINUOUS_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=1";
    /**
     * The two count settings differ only in -value=0 versus -value=1 under -type=1 of
     * -workmode=10.
     */
    public static String SHIP_CAMERA_SETSHOOTING3_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=0";
    public static String SHIP_CAMERA_SETSHOOTING5_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=1";
    //慢动作录视频
    public static String SHIP_CAMERA_SETTING_VIDEO_SLOW_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=24&-type=0";
    /**
     * Like the other URLs, this one only performs its action when it is passed to postRequest;
     * defining or rebuilding the string sends nothing.
     */
    public static String SHIP_CAMERA_SETTING_FORMAT_SDCARD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/sdcommand.cgi?&-format";
    public static String SHIP_CAMERA_SETTING_GET_SDCARD_STATE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getsdstate.cgi?";
    public static String SHIP_CAMERA_SETTING_RESET_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/reset.cgi?";

    public static String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720120_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=0";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720240_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=1";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_108060_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=2";
    /**
     * Work-mode switch for -workmode=24, the mode the slow-video size URLs above write to.
     */
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=24";
    // 获取相册文件数
    public static String SHIP_CAMERA_GET_FILE_COUNT = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getfilecount.cgi";
    /**
     * Uses %1$d and %2$d, so String.format needs integer arguments: String.format(url, 0, 9) gives
     * "-start=0&-end=9", while passing a String throws IllegalFormatConversionException.
     */
    public static String SHIP_CAMERA_GET_FILE_LIST = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getfilelist.cgi?getfilelist&-start=%1$d&-end=%2$d";
    /**
     * The file name is appended by concatenation, not String.format, and nothing here encodes it,
     * so it must already be valid in a URL query.
     */
    public static String SHIP_CAMERA_DELETE_SINGLE_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/deletefile.cgi?deletefile&-name=";
    /**
     * The list is likewise appended by concatenation after "-list=".
     */
    public static String SHIP_CAMERA_DELETE_MULTI_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/batchdeletefile.cgi?batchdeletefile&-list=";
    /**
     * Takes no arguments; the trailing "?" has nothing after it.
     */
    public static String SHIP_CAMERA_DELETE_ALL_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/deleteallfiles.cgi?";

    /**
     * The two setters below differ only in -linkstatus=0 versus -linkstatus=1.
     */
    public static String SHIP_GET_SEEKER_IP  = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getwifi.cgi?";
    public static String SHIP_SET_SEEKER_WIFI_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=0";
    public static String SHIP_SET_SEEKER_USB_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=1";


    /**
     * Rebuilds every URL field from the current GlobalConfig.W4_CAMERA_HTTP_SERVER_IP; each string
     * repeats its declaration, so an endpoint changed in one place but not the other points to a
     * different path after this runs. setCameraTimeUrl does not depend on this method because it
     * reads the address on each call.
     */
    public static void updateIpAddress(){
        SHIP_CAMERA_TIME_SET_TIME = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setsystime.cgi?setsystime&-act=set&-time=%1$s&-timeformat=0&-timezone=64";
        SHIP_CAMERA_TIME_GET_TIME = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getsystime.cgi";
        SHIP_CAMERA_SETTING_TAKE_PICTURE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/photo.cgi?&-type=common&-cmd=start";
        SHIP_CAMERA_SETTING_TAKE_RECORD_URL =  GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +  "cgi-bin/hi3559/record.cgi?record&-cmd=start";
        SHIP_CAMERA_SETTING_STOP_RECORD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/record.cgi?record&-cmd=stop";
        SHIP_CAMERA_SETTING_IMAGE_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=0";
        SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_8M_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=9";
        SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_12M_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=10";
        SHIP_CAMERA_SETTING_VIDEO_NORMAL_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=20&-type=0";
        SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720120_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=0";
        SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720240_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=1";
        SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_108060_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=2";
        SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_4KRTSP720_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=15";
        SHIP_CAMERA_SETTING_GET_SHAKE_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getdis.cgi?";
        SHIP_CAMERA_SETTING_DEVICE_INFO_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getdeviceattr.cgi?&-act=get";
        SHIP_CAMERA_SETTING_ALL_PARAMETER_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getallset.cgi?&-act=get";
        SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_OFF_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=0";
        SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_ON_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=1";
        //LDC
        SHIP_CAMERA_SETTING_GET_LDC_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getldc.cgi?";
        SHIP_CAMERA_SETTING_SET_LDC_STATUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=%1$s";
        //镜像反转
        SHIP_CAMERA_SETTING_GET_REVERSAL_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP  + "cgi-bin/hi3559/getflip.cgi?";
        SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_OFF_URL =  GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=0";
        SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_ON_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=1";
        //ISO
        SHIP_CAMERA_SETTING_GET_ISO_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=6";
        SHIP_CAMERA_SETTING_SET_ISO_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP  + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=%1$s";
        //测光
        SHIP_CAMERA_SETTING_GET_EV_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=3";
        SHIP_CAMERA_SETTING_SET_EV_STATUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=%1$s";
        //白平衡
        SHIP_CAMERA_SETTING_GET_WB_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=5";
        SHIP_CAMERA_SETTING_SET_WB_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=%1$s";
        //测距
        SHIP_CAMERA_SETTING_GET_MM_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=4";
        SHIP_CAMERA_SETTING_SET_MM_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=4&-value=%1$s";
        //拍照
        SHIP_CAMERA_SETTING_SET_TAKEPIC_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=00";
        //录视频
        SHIP_CAMERA_SETTING_SET_RECORD_MODE_URL =  GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=20";
        // 连拍模式
        SHIP_CAMERA_GETSHOOTING_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getworkmode.cgi?&-act=get";
        SHIP_CAMERA_SETSHOOTING_CONTINUOUS_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=10";
        SHIP_CAMERA_SETSHOOTING_CONTINUOUS_IMAGE_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=0";
        SHIP_CAMERA_SETSHOOTING_CONTINUOUS_12M_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=13";
        SHIP_CAMERA_SETSHOOTING_CONTINUOUS_8M_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=12";
        SHIP_CAMERA_GETSHOOTING_CONTINUOUS_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=1";
        SHIP_CAMERA_SETSHOOTING3_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=0";
        SHIP_CAMERA_SETSHOOTING5_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=1";
        //慢动作录视频
        SHIP_CAMERA_SETTING_VIDEO_SLOW_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=24&-type=0";
        SHIP_CAMERA_SETTING_FORMAT_SDCARD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/sdcommand.cgi?&-format";
        SHIP_CAMERA_SETTING_GET_SDCARD_STATE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getsdstate.cgi?";
        SHIP_CAMERA_SETTING_RESET_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/reset.cgi?";

        SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720120_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=0";
        SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720240_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=1";
        SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_108060_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=2";
        SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP +"cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=24";

        // 获取相册文件数
        SHIP_CAMERA_GET_FILE_COUNT = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getfilecount.cgi";
        SHIP_CAMERA_GET_FILE_LIST = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getfilelist.cgi?getfilelist&-start=%1$d&-end=%2$d";

        SHIP_CAMERA_DELETE_SINGLE_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/deletefile.cgi?deletefile&-name=";
        SHIP_CAMERA_DELETE_MULTI_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/batchdeletefile.cgi?batchdeletefile&-list=";
        SHIP_CAMERA_DELETE_ALL_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/deleteallfiles.cgi?";

        SHIP_GET_SEEKER_IP  = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getwifi.cgi?";
        SHIP_SET_SEEKER_WIFI_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=0";
        SHIP_SET_SEEKER_USB_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=1";
    }

    /**
     * Callback pair for postRequest: success gets a non-null body from an HTTP 200 response, fail
     * covers transport errors, other status codes and body read errors, and both are called on the
     * main thread.
     */
    public interface CameraGetParamsListener{
        void success(String result);

        void fail();
    }

    /**
     * 获取本机类对象
     */
    private static ShipCameraGetParamsHttputils shipCameraGetParamsHttputils = new ShipCameraGetParamsHttputils();
    /**
     * Each timeout is 5 seconds, so a camera that does not accept the connection makes the call
     * fail after about 5 seconds, and the listener then gets fail().
     */
    private ShipCameraGetParamsHttputils(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置连接超时
        builder.connectTimeout(5, TimeUnit.SECONDS);
        //设置写入超时
        builder.writeTimeout(5,TimeUnit.SECONDS);
        //设置读取超时
        builder.readTimeout(5, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }
    /**
     * Returns the one instance created at class load; all requests share its client.
     */
    public static ShipCameraGetParamsHttputils getInstance() {
        return shipCameraGetParamsHttputils;
    }


    /**
     * Package-private and set only in the constructor; sharing one client lets OkHttp reuse its
     * connection pool and dispatcher threads across calls.
     */
    OkHttpClient okHttpClient;

    /**
     * Despite its name this sends an HTTP GET. With a null url or listener it returns at once and
     * no callback ever runs, so a caller waiting on the listener would get nothing.
     */
    public void postRequest(final String url, final CameraGetParamsListener cameraGetParamsListener) {
        if(cameraGetParamsListener == null || url == null){
            return;
        }
        // Every URL sent is logged at error level.
        Log.e(TAG, "postRequest: " + url );
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        // enqueue returns at once and runs the call on OkHttp's worker threads, so both callback
        // methods below run off the main thread; OkHttp calls exactly one of them for each call.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // This path logs and then reports fail() on the main thread.
                Log.e(TAG, "onFailure3: " + e.getMessage());
                // Posting to the main Looper lets the listener touch UI; a new Handler is made for
                // each callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cameraGetParamsListener.fail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Stays null unless the status is exactly 200 and the body is read without error,
                // and null is what later selects fail().
                String result = null;
                // Only 200 counts as success; OkHttp follows redirects by default, so this sees
                // the final status, and a 404 or 500 goes to the else branch. The listener null
                // check always passes, because postRequest returned early on a null listener.
                if (response.code() == 200 && cameraGetParamsListener != null) {
                    try {
                        // string() reads the whole body and closes it. An empty 200 body yields
                        // "", which is non-null and so reaches success("") rather than fail().
                        result = response.body().string();
                        Log.e(TAG, "onResponse1: " + result);
                    } catch (IOException e) {
                        // A read failure is only logged; result stays null, so the listener gets
                        // fail() instead of a partial body.
                        Log.e(TAG, "onResponse2: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    // For non-200 responses the body is never read, so closing the response
                    // releases its connection back to the pool.
                    response.close();
                }

                // The anonymous Runnable can only capture an effectively final variable, and
                // result is reassigned above, hence this copy.
                final String finalResult = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of success or fail runs per response, chosen only by whether
                        // a body was read, not by its content.
                        if(finalResult != null){
                            cameraGetParamsListener.success(finalResult);
                        }else{
                            cameraGetParamsListener.fail();
                        }

                    }
                });
            }
        });

    }


    /**
     * Built on each call from the current address and clock rather than from
     * SHIP_CAMERA_TIME_SET_TIME, so it needs neither String.format nor updateIpAddress; two calls
     * a second apart differ only in the 14-digit -time value.
     */
    public static String setCameraTimeUrl() {
        return GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setsystime.cgi?setsystime&-act=set&-time=" + getCameraTime() + "&-timeformat=0&-timezone=64";
    }

    /**
     * 获取当前的时间
     */
    public static String getCameraTime() {
        // The pattern gives 14 digits (4 year, 2 each for month, day, 24-hour hour, minute,
        // second) in the device's default time zone; Locale.ENGLISH keeps ASCII digits whatever
        // the device locale is. A new formatter is made per call because SimpleDateFormat
        // instances are not safe to share between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        // DateFormat.format(Object) accepts the boxed long as a Number and treats it as epoch
        // milliseconds.
        return format.format(System.currentTimeMillis());
    }

    /**
     * Declared after the singleton, so it is still null while the constructor runs; the
     * constructor does not read it, and postRequest runs only after class initialisation has set
     * it.
     */
    public static String TAG = ShipCameraGetParamsHttputils.class.getName();

}
