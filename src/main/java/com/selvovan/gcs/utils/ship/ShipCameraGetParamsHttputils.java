/*
 * Builds GET URLs for a camera's CGI endpoints by prefixing each path with
 * GlobalConfig.W4_CAMERA_HTTP_SERVER_IP, and sends them through one shared OkHttp client, handing
 * back the response text or a failure through a CameraGetParamsListener. The URLs are mutable
 * static fields, computed once when the class loads. After the base address changes,
 * updateIpAddress must run before the fields are read again, or requests keep going to the old
 * host. postRequest takes any such URL string, runs the call on OkHttp's background thread and
 * reports on the main thread. A private AsyncTask does the same with a blocking call and status
 * toasts.
 */
package com.selvovan.gcs.utils.ship;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.utils.ToastUtil;
import com.selvovan.gcs.utils.show.L;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShipCameraGetParamsHttputils {

    /**
     * Log tag shared by every Log call in this class, including those inside the callbacks and the
     * inner task.
     */
    public static String TAG = ShipCameraGetParamsHttputils.class.getName();
    /**
     * Template whose %1$s placeholder must be filled with a time string before sending;
     * setCameraTimeUrl builds the same URL with the current time already inserted.
     */
    public static String SHIP_CAMERA_TIME_SET_TIME = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setsystime.cgi?setsystime&-act=set&-time=%1$s&-timeformat=0&-timezone=64";
    public static String SHIP_CAMERA_TIME_GET_TIME = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getsystime.cgi";
    /**
     * Fixed command URLs like this one carry all their parameters, so they can be passed to
     * postRequest unchanged.
     */
    public static String SHIP_CAMERA_SETTING_TAKE_PICTURE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/photo.cgi?&-type=common&-cmd=start";
    public static String SHIP_CAMERA_SETTING_TAKE_RECORD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/record.cgi?record&-cmd=start";
    public static String SHIP_CAMERA_SETTING_STOP_RECORD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/record.cgi?record&-cmd=stop";
    /**
     * The getparameter URLs read a value and the matching setparameter URLs write one, for the
     * same workmode and type pair; workmode=00 here is also used by the ISO, EV, WB and MM URLs
     * below.
     */
    public static String SHIP_CAMERA_SETTING_IMAGE_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=0";
    public static String SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_8M_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=9";
    public static String SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_12M_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=10";
    /**
     * Shares workmode=20 with the four normal-video set URLs that follow and with the record-mode
     * switch URL.
     */
    public static String SHIP_CAMERA_SETTING_VIDEO_NORMAL_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=20&-type=0";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720120_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=0";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720240_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=1";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_108060_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=2";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_4KRTSP720_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=15";
    /**
     * Endpoints ending in a bare "?" take no query parameters.
     */
    public static String SHIP_CAMERA_SETTING_GET_SHAKE_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getdis.cgi?";
    public static String SHIP_CAMERA_SETTING_DEVICE_INFO_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getdeviceattr.cgi?&-act=get";
    public static String SHIP_CAMERA_SETTING_ALL_PARAMETER_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getallset.cgi?&-act=get";
    public static String SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_OFF_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=0";
    public static String SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_ON_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=1";
    public static String SHIP_CAMERA_SETTING_GET_LDC_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getldc.cgi?";
    /**
     * %1$s receives the enable value and must be formatted in before the URL is sent.
     */
    public static String SHIP_CAMERA_SETTING_SET_LDC_STATUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=%1$s";
    public static String SHIP_CAMERA_SETTING_GET_REVERSAL_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getflip.cgi?";
    public static String SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_OFF_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=0";
    public static String SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_ON_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=1";
    public static String SHIP_CAMERA_SETTING_GET_ISO_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=6";
    /**
     * Like the EV, WB and MM setters below, this carries a %1$s slot for the value, so the raw
     * field is not a usable request by itself.
     */
    public static String SHIP_CAMERA_SETTING_SET_ISO_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=%1$s";
    public static String SHIP_CAMERA_SETTING_GET_EV_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=3";
    public static String SHIP_CAMERA_SETTING_SET_EV_STATUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=%1$s";
    public static String SHIP_CAMERA_SETTING_GET_WB_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=5";
    public static String SHIP_CAMERA_SETTING_SET_WB_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=%1$s";
    public static String SHIP_CAMERA_SETTING_GET_MM_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=4";
    public static String SHIP_CAMERA_SETTING_SET_MM_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=4&-value=%1$s";
    /**
     * The setworkmode URLs switch the camera between the workmode values 00, 20, 10 and 24 that
     * the get and set parameter URLs also carry.
     */
    public static String SHIP_CAMERA_SETTING_SET_TAKEPIC_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=00";
    public static String SHIP_CAMERA_SETTING_SET_RECORD_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=20";
    public static String SHIP_CAMERA_GETSHOOTING_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getworkmode.cgi?&-act=get";
    public static String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=10";
    /**
     * Continuous-shooting URLs all use workmode=10; type=0 and type=1 select two different
     * parameters within that mode.
     */
    public static String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_IMAGE_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=0";
    public static String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_12M_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=13";
    public static String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_8M_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=12";
    public static String SHIP_CAMERA_GETSHOOTING_CONTINUOUS_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=1";
    public static String SHIP_CAMERA_SETSHOOTING3_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=0";
    public static String SHIP_CAMERA_SETSHOOTING5_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=1";
    /**
     * Slow-video URLs all use workmode=24, with the size values 0, 1 and 2 matching those of the
     * normal-video setters.
     */
    public static String SHIP_CAMERA_SETTING_VIDEO_SLOW_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=24&-type=0";
    public static String SHIP_CAMERA_SETTING_FORMAT_SDCARD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/sdcommand.cgi?&-format";
    public static String SHIP_CAMERA_SETTING_GET_SDCARD_STATE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getsdstate.cgi?";
    public static String SHIP_CAMERA_SETTING_RESET_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/reset.cgi?";
    public static String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720120_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=0";

    public static String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720240_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=1";

    public static String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_108060_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=2";

    public static String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=24";

    public static String SHIP_CAMERA_GET_FILE_COUNT = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getfilecount.cgi";
    /**
     * Both placeholders are integer slots (%1$d, %2$d) for the start and end of the requested
     * range, so they must be formatted with int or long values, not strings.
     */
    public static String SHIP_CAMERA_GET_FILE_LIST = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getfilelist.cgi?getfilelist&-start=%1$d&-end=%2$d";
    /**
     * The file name is concatenated directly after "-name=" with no placeholder, so the caller
     * must append it to this prefix.
     */
    public static String SHIP_CAMERA_DELETE_SINGLE_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/deletefile.cgi?deletefile&-name=";//delete file
    /**
     * As with single delete, the file list is appended directly after "-list=".
     */
    public static String SHIP_CAMERA_DELETE_MULTI_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/batchdeletefile.cgi?batchdeletefile&-list=";
    public static String SHIP_CAMERA_DELETE_ALL_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/deleteallfiles.cgi?";

    /**
     * Reads the link settings; the two setters below differ only in linkstatus, 0 for the WiFi
     * variant and 1 for the USB variant.
     */
    public static String SHIP_GET_SEEKER_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getwifi.cgi?";

    public static String SHIP_SET_SEEKER_WIFI_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=0";

    public static String SHIP_SET_SEEKER_USB_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=1";


    /**
     * Reassigns each URL field above with the same expression as its initializer, re-reading
     * GlobalConfig.W4_CAMERA_HTTP_SERVER_IP at call time, since the initializers read it only once
     * at class load. Any URL field added above must be added here too, or it keeps the old base
     * address. TAG and setCameraTimeUrl need no update: TAG holds no address and setCameraTimeUrl
     * reads the base on every call.
     */
    public static void updateIpAddress() {
        SHIP_CAMERA_TIME_SET_TIME = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setsystime.cgi?setsystime&-act=set&-time=%1$s&-timeformat=0&-timezone=64";
        SHIP_CAMERA_TIME_GET_TIME = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getsystime.cgi";
        SHIP_CAMERA_SETTING_TAKE_PICTURE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/photo.cgi?&-type=common&-cmd=start";
        SHIP_CAMERA_SETTING_TAKE_RECORD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/record.cgi?record&-cmd=start";
        SHIP_CAMERA_SETTING_STOP_RECORD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/record.cgi?record&-cmd=stop";
        SHIP_CAMERA_SETTING_IMAGE_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=0";
        SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_8M_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=9";
        SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_12M_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=10";
        SHIP_CAMERA_SETTING_VIDEO_NORMAL_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=20&-type=0";
        SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720120_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=0";
        SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720240_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=1";
        SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_108060_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=2";
        SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_4KRTSP720_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=15";
        SHIP_CAMERA_SETTING_GET_SHAKE_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getdis.cgi?";
        SHIP_CAMERA_SETTING_DEVICE_INFO_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getdeviceattr.cgi?&-act=get";
        SHIP_CAMERA_SETTING_ALL_PARAMETER_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getallset.cgi?&-act=get";
        SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_OFF_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=0";
        SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_ON_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=1";
        SHIP_CAMERA_SETTING_GET_LDC_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getldc.cgi?";
        SHIP_CAMERA_SETTING_SET_LDC_STATUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=%1$s";
        SHIP_CAMERA_SETTING_GET_REVERSAL_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getflip.cgi?";
        SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_OFF_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=0";
        SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_ON_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=1";
        SHIP_CAMERA_SETTING_GET_ISO_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=6";
        SHIP_CAMERA_SETTING_SET_ISO_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=%1$s";
        SHIP_CAMERA_SETTING_GET_EV_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=3";
        SHIP_CAMERA_SETTING_SET_EV_STATUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=%1$s";
        SHIP_CAMERA_SETTING_GET_WB_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=5";
        SHIP_CAMERA_SETTING_SET_WB_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=%1$s";
        SHIP_CAMERA_SETTING_GET_MM_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=4";
        SHIP_CAMERA_SETTING_SET_MM_STAUS_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=4&-value=%1$s";
        SHIP_CAMERA_SETTING_SET_TAKEPIC_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=00";
        SHIP_CAMERA_SETTING_SET_RECORD_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=20";
        SHIP_CAMERA_GETSHOOTING_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getworkmode.cgi?&-act=get";
        SHIP_CAMERA_SETSHOOTING_CONTINUOUS_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=10";
        SHIP_CAMERA_SETSHOOTING_CONTINUOUS_IMAGE_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=0";
        SHIP_CAMERA_SETSHOOTING_CONTINUOUS_12M_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=13";
        SHIP_CAMERA_SETSHOOTING_CONTINUOUS_8M_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=12";
        SHIP_CAMERA_GETSHOOTING_CONTINUOUS_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=1";
        SHIP_CAMERA_SETSHOOTING3_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=0";
        SHIP_CAMERA_SETSHOOTING5_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=1";
        SHIP_CAMERA_SETTING_VIDEO_SLOW_SIZE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=24&-type=0";
        SHIP_CAMERA_SETTING_FORMAT_SDCARD_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/sdcommand.cgi?&-format";
        SHIP_CAMERA_SETTING_GET_SDCARD_STATE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getsdstate.cgi?";
        SHIP_CAMERA_SETTING_RESET_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/reset.cgi?";
        SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720120_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=0";

        SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720240_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=1";

        SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_108060_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=2";

        SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_MODE_URL = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=24";

        SHIP_CAMERA_GET_FILE_COUNT = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getfilecount.cgi";
        SHIP_CAMERA_GET_FILE_LIST = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getfilelist.cgi?getfilelist&-start=%1$d&-end=%2$d";
        SHIP_CAMERA_DELETE_SINGLE_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/deletefile.cgi?deletefile&-name=";//delete file
        SHIP_CAMERA_DELETE_MULTI_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/batchdeletefile.cgi?batchdeletefile&-list=";
        SHIP_CAMERA_DELETE_ALL_FILE = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/deleteallfiles.cgi?";

        SHIP_GET_SEEKER_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/getwifi.cgi?";

        SHIP_SET_SEEKER_WIFI_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=0";

        SHIP_SET_SEEKER_USB_IP = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=1";
    }

    /**
     * Eager singleton, created during class initialization; the private constructor makes this the
     * only instance, so every request shares one OkHttpClient and its connection pool.
     */
    private static ShipCameraGetParamsHttputils shipCameraGetParamsHttputils = new ShipCameraGetParamsHttputils();
    /**
     * Package-private so the inner task can reach it; built once in the constructor and never
     * replaced.
     */
    OkHttpClient okHttpClient;

    /**
     * Each of the connect, write and read phases times out after 5 seconds, so an unreachable
     * camera ends in onFailure instead of hanging.
     */
    private ShipCameraGetParamsHttputils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        okHttpClient = builder.build();
    }

    /**
     * Always returns the same instance created at class load; it is never null.
     */
    public static ShipCameraGetParamsHttputils getInstance() {
        return shipCameraGetParamsHttputils;
    }

    /**
     * Returns without any callback when the listener or URL is null, so the caller gets neither
     * success nor fail. A malformed URL makes Request.Builder.url throw IllegalArgumentException
     * synchronously to the caller, before anything is enqueued.
     */
    public void postRequest(String url, final CameraGetParamsListener cameraGetParamsListener) {
        if (cameraGetParamsListener == null || url == null) {
            return;
        }
        Log.e(TAG, "postRequest: " + url);
        // Despite the method name, the request is built with get(), so parameters travel only in
        // the query string.
        Request request = new Request.Builder().get().url(url).build();
        // enqueue returns at once; OkHttp invokes the Callback on its own worker thread, which is
        // why both paths below post to the main looper before touching the listener.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on connection errors and on any of the 5-second timeouts; the listener
                // gets fail() with no error detail.
                Log.e(TAG, "onFailure3: " + e.getMessage());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        cameraGetParamsListener.fail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // json stays null unless the status is 200 and the body is read successfully; null
                // is the single signal for failure further down.
                String json = null;
                if (response.code() == 200 && cameraGetParamsListener != null) {
                    try {
                        // string() reads the whole body into memory; an IOException while reading
                        // leaves json null, so the listener gets fail().
                        json = response.body().string();
                        Log.e(TAG, "onResponse1: " + json);
                    } catch (IOException e) {
                        Log.e(TAG, "onResponse2: " + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 response is closed here to release its connection, and because
                    // json is still null the listener gets fail().
                    response.close();
                }

                // The copy is needed because json is reassigned above and so cannot be captured by
                // the anonymous Runnable; the Runnable needs an effectively final variable.
                final String finalJson = json;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only null means failure, so a 200 response with an empty body is still
                        // delivered to success() as an empty string.
                        if (finalJson != null) {
                            cameraGetParamsListener.success(finalJson);
                        } else {
                            cameraGetParamsListener.fail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the base address and the clock at each call, so unlike the static fields it needs no
     * refresh. It produces the same URL as SHIP_CAMERA_TIME_SET_TIME with its placeholder filled.
     */
    public static String setCameraTimeUrl() {
        return GlobalConfig.W4_CAMERA_HTTP_SERVER_IP + "cgi-bin/hi3559/setsystime.cgi?setsystime&-act=set&-time=" + getCameraTime() + "&-timeformat=0&-timezone=64";
    }

    /**
     * Gives the current time as 14 digits, four for the year then two each for month, day, 24-hour
     * hour, minute and second, in the device's default time zone. Locale.ENGLISH keeps the digits
     * ASCII whatever the device locale, and DateFormat.format accepts the Long from
     * currentTimeMillis as epoch milliseconds.
     */
    public static String getCameraTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        return sf.format(System.currentTimeMillis());
    }

    /**
     * Inner, non-static class so it can use the outer okHttpClient; it needs an instance of the
     * outer class, such as the singleton, to be created. execute must receive the URL as its first
     * argument, and onPostExecute reports the result to the listener on the main thread.
     */
    private class ShipCameraPicSizeTask extends AsyncTask<String, Void, String> {

        private CameraGetParamsListener cameraGetParamsListener;

        public ShipCameraPicSizeTask(CameraGetParamsListener cameraGetParamsListener) {
            this.cameraGetParamsListener = cameraGetParamsListener;
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used; calling execute with no arguments would throw
            // ArrayIndexOutOfBoundsException here.
            String url = params[0];
            Request request = new Request.Builder().get().url(url).build();
            Call call = okHttpClient.newCall(request);
            try {
                // Blocks the AsyncTask worker thread until the response headers arrive or a
                // 5-second timeout throws IOException into the catch below.
                final Response response = call.execute();

                // doInBackground runs off the UI thread, so the status toast is posted to the main
                // looper; response is captured as final for the Runnable.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showDefaultToast("code: " + response.code());
                    }
                });
                if (response != null) {
                    L.d(TAG, "response=" + response.toString());
                } else {
                    L.d(TAG, "response=null");
                }
                Log.e(TAG, url + "->doInBackground: " + response.code());
                // Only status 200 returns the body text; any other code falls through to close the
                // response and return null.
                if (response != null && response.code() == 200) {
                    return response.body().string();
                }
                response.close();
            } catch (final IOException e) {
                e.printStackTrace();
                Log.e(TAG, url + "->doInBackground: " + e.getMessage());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showDefaultToast("code: " + e.getMessage());
                    }
                });
            }
            // null tells onPostExecute to report fail().
            return null;
        }

        @Override
        protected void onPostExecute(final String json) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showDefaultToast("onPostExecute");
                }
            });
            L.d(TAG, "onPostExecute json=" + json);
            if (cameraGetParamsListener != null) {
                if (json != null) {
                    cameraGetParamsListener.success(json);
                } else {
                    cameraGetParamsListener.fail();
                }
            }
        }
    }

    /**
     * Callback pair for both request paths: success gets the raw response body text, and fail
     * carries no detail, so a network error, a non-200 status and a failed body read all look the
     * same to the caller.
     */
    public interface CameraGetParamsListener {
        void success(String json);

        void fail();
    }
}
