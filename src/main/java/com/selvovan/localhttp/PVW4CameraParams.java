/*
 * Holds the camera's CGI command paths as string constants. None of them include a host, so
 * postRequest puts the configured server address in front of each. Get paths read a setting and
 * set paths change one. Most paths share a scheme in which -workmode picks the mode and -type
 * picks the parameter within it; per the comments, workmode 00 is photo, 10 is continuous
 * shooting, 20 is video and 24 is slow motion. A few paths are templates: the time and file-list
 * paths carry String.format placeholders, and the delete paths end in "=" so a file name or list
 * must be appended before sending.
 */
package com.selvovan.localhttp;

/**
 * Within setparameter.cgi, per the comments below, -type 0 is image or video size, 1 is burst
 * count, 3 is EV, 4 is MM, 5 is WB and 6 is ISO. -value is the option code for that type. For most
 * types the code is a list index, but for ISO it is the literal number. For example, EV -1 is
 * value=3 (auto is 0, then -2 is 1, rising in 0.5 steps), while ISO 400 is value=400. The matching
 * get paths send act=get with the same workmode and type and no value.
 */
public class PVW4CameraParams {


    /**
     * camera 获取遥控器ip
     **/
    public static final String SHIP_GET_SEEKER_IP = "cgi-bin/hi3559/getwifi.cgi?";

    /**
     * camera接受命令设置为使用usb连接
     **/
    public static final String SHIP_SET_SEEKER_USB_IP = "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=1";

    /**
     * camera接受命令设置为使用wifi连接
     **/
    public static final String SHIP_SET_SEEKER_WIFI_IP = "cgi-bin/hi3559/setwifi.cgi?wifiattr&-act=set&-linkstatus=0";

    /**
     * 设置相机进入照相模式
     **/
    public static final String SHIP_CAMERA_SETTING_SET_TAKEPIC_MODE_URL = "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=00";

    /**
     * 设置相机进入录像模式
     **/
    public static final String SHIP_CAMERA_SETTING_SET_RECORD_MODE_URL = "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=20";

    /**
     * 获取相机当前的模式
     **/
    public static final String SHIP_CAMERA_GETSHOOTING_MODE_URL = "cgi-bin/hi3559/getworkmode.cgi?&-act=get";


    /**
     * 获取相机当前连拍模式
     **/
    public static final String SHIP_CAMERA_GETSHOOTING_CONTINUOUS_MODE_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=1";


    /**
     * 获取相机当前连拍模式图片尺寸
     **/
    public static final String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_IMAGE_SIZE_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=10&-type=0";


    /**
     * 设置相机进入连拍模式
     **/
    public static final String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_MODE_URL = "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=10";

    /**
     * 设置连拍张数为3
     **/
    public static final String SHIP_CAMERA_SETSHOOTING3_MODE_URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=0";
    /**
     * 设置连拍张数为5
     **/
    public static final String SHIP_CAMERA_SETSHOOTING5_MODE_URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=1&-value=1";

    /**
     * 连拍模式配置为12m连拍
     **/
    public static final String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_12M_MODE_URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=13";
    /**
     * 连拍模式配置为8m连拍
     **/
    public static final String SHIP_CAMERA_SETSHOOTING_CONTINUOUS_8M_MODE_URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=10&-type=0&-value=12";


    /**
     * Reads every setting in one request through getallset.cgi with act=get, instead of querying
     * each parameter path separately. A 200 reply that is not "Success" is parsed for its CmdId
     * like any other.
     */
    public static final String SHIP_CAMERA_SETTING_ALL_PARAMETER_URL = "cgi-bin/hi3559/getallset.cgi?&-act=get";

    /**
     * Starts a capture with -type=common and -cmd=start. Unlike the set paths, it names no
     * -workmode, so it carries no mode or parameter of its own; switching modes, as
     * SHIP_CAMERA_SETTING_SET_TAKEPIC_MODE_URL does, is a separate request.
     */
    public static final String SHIP_CAMERA_SETTING_TAKE_PICTURE_URL = "cgi-bin/hi3559/photo.cgi?&-type=common&-cmd=start";

    /**
     * 设置照片尺寸为12m
     **/
    public static final String SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_12M_URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=10";

    /**
     * 设置照片尺寸为8m
     **/
    public static final String SHIP_CAMERA_SETTING_SET_IMAGE_SIZE_8M_URL = "cgi-bin/hi3559/setparameter.cgi?&act=set&-workmode=00&-type=0&-value=9";


    /**
     * 设置ev模式为auto
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV_AUTO_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=0";


    /**
     * 设置ev模式为-2 |-2.0
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV__2_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=1";
    /**
     * 设置ev模式为-1.5
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV__1_5_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=2";
    /**
     * 设置ev模式为-1
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV__1_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=3";
    /**
     * 设置ev模式为-0.5
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV__0_5_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=4";
    /**
     * 设置ev模式为0.0
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV_0_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=5";
    /**
     * 设置ev模式为+0.5
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV_0_5_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=6";
    /**
     * 设置ev模式为+1
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV_1_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=7";
    /**
     * 设置ev模式为+1.5
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV_1_5_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=8";
    /**
     * 设置ev模式为+2
     **/
    public static final String SHIP_CAMERA_SETTING_SET_EV_2_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=3&-value=9";

    /**
     * 设置照片ISO 模式为auto
     **/
    public static final String SHIP_CAMERA_SETTING_SET_ISO_AUTO_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=0";
    /**
     * 设置照片ISO 模式为100
     **/
    public static final String SHIP_CAMERA_SETTING_SET_ISO_100_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=100";
    /**
     * 设置照片ISO 模式为200
     **/
    public static final String SHIP_CAMERA_SETTING_SET_ISO_200_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=200";
    /**
     * 设置照片ISO 模式为400
     **/
    public static final String SHIP_CAMERA_SETTING_SET_ISO_400_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=400";
    /**
     * 设置照片ISO 模式为800
     **/
    public static final String SHIP_CAMERA_SETTING_SET_ISO_800_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=800";
    /**
     * 设置照片ISO 模式为1600
     **/
    public static final String SHIP_CAMERA_SETTING_SET_ISO_1600_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=1600";
    /**
     * 设置照片ISO 模式为3200
     **/
    public static final String SHIP_CAMERA_SETTING_SET_ISO_3200_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=3200";
    /**
     * 设置照片ISO 模式为6400
     **/
    public static final String SHIP_CAMERA_SETTING_SET_ISO_6400_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=6&-value=6400";

    /**
     * 设置WB模式为Auto
     **/
    public static final String SHIP_CAMERA_SETTING_SET_WB_AUTO_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=0";

    /**
     * 设置WB模式为2800K
     **/
    public static final String SHIP_CAMERA_SETTING_SET_WB_2800K_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=1";
    /**
     * 设置WB模式为4000K
     **/
    public static final String SHIP_CAMERA_SETTING_SET_WB_4000K_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=2";
    /**
     * 设置WB模式为5000K
     **/
    public static final String SHIP_CAMERA_SETTING_SET_WB_5000K_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=3";
    /**
     * 设置WB模式为6500K
     **/
    public static final String SHIP_CAMERA_SETTING_SET_WB_6500K_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=4";
    /**
     * 设置WB模式为7500K
     **/
    public static final String SHIP_CAMERA_SETTING_SET_WB_7500K_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=5&-value=5";

    /**
     * 设置MM模式为Average
     **/
    public static final String SHIP_CAMERA_SETTING_SET_MM_AVERAGE_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=4&-value=0";
    /**
     * 设置MM模式为Center
     **/
    public static final String SHIP_CAMERA_SETTING_SET_MM_CENTER_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=00&-type=4&-value=1";



    /**
     * 获取摄影设置ev模式信息
     **/

    public static final String SHIP_CAMERA_SETTING_GET_EV_STAUS_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=3";
    /**
     * 获取摄影设置ISO模式信息
     **/
    public static final String SHIP_CAMERA_SETTING_GET_ISO_STAUS_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=6";
    /**
     * 获取摄影设置WB模式信息
     **/
    public static final String SHIP_CAMERA_SETTING_GET_WB_STAUS_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=5";
    /**
     * 获取摄影设置MM模式信息
     **/
    public static final String SHIP_CAMERA_SETTING_GET_MM_STAUS_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=4";

    /**
     * 获取照片尺寸大小
     **/
    public static final String SHIP_CAMERA_SETTING_IMAGE_SIZE_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=00&-type=0";


    /**
     * 获取视频尺寸大小
     **/
    public static final String SHIP_CAMERA_SETTING_VIDEO_NORMAL_SIZE_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=20&-type=0";

    /**
     * 获取视频尺寸大小
     **/
    public static final String SHIP_CAMERA_SETTING_VIDEO_SLOW_SIZE_URL = "cgi-bin/hi3559/getparameter.cgi?&-act=get&-workmode=24&-type=0";


    /**
     * 获取设备信息
     **/
    public static final String SHIP_CAMERA_SETTING_DEVICE_INFO_URL = "cgi-bin/hi3559/getdeviceattr.cgi?&-act=get";


    /**
     * 设置视频尺寸为-1080*60P
     **/
    public static final String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_108060_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=2";

    /**
     * 设置视频尺寸为-720*120P
     **/
    public static final String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720120_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=0";

    /**
     * 设置视频尺寸为-720*240P
     **/
    public static final String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_720240_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=1";

    /**
     * 设置视频尺寸为-4k720wps
     **/
    public static final String SHIP_CAMERA_SETTING_SET_VIDEO_NORMAL_SIZE_4KRTSP720_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=20&-type=0&-value=15";


    /**
     * 设置相机进入慢动作模式
     **/
    public static final String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_MODE_URL = "cgi-bin/hi3559/setworkmode.cgi?&-act=set&-workmode=24";

    /**
     * 设置慢动作模式为 1080-60p
     **/
    public static final String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_108060_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=2";
    /**
     * 设置慢动作模式为 720-120p
     **/
    public static final String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720120_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=0";
    /**
     * 设置慢动作模式为 720-240p
     **/
    public static final String SHIP_CAMERA_SETTING_SET_VIDEO_SLOW_SIZE_720240_URL = "cgi-bin/hi3559/setparameter.cgi?&-act=set&-workmode=24&-type=0&-value=1";


    /**
     * 获取SD卡状态
     **/
    public static final String SHIP_CAMERA_SETTING_GET_SDCARD_STATE_URL = "cgi-bin/hi3559/getsdstate.cgi?";

    /**
     * 开始录像
     **/
    public static final String SHIP_CAMERA_SETTING_TAKE_RECORD_URL = "cgi-bin/hi3559/record.cgi?record&-cmd=start";

    /**
     * 停止录像
     **/
    public static final String SHIP_CAMERA_SETTING_STOP_RECORD_URL = "cgi-bin/hi3559/record.cgi?record&-cmd=stop";

    /**
     * 获取录像防抖状态
     **/
    public static final String SHIP_CAMERA_SETTING_GET_SHAKE_STAUS_URL = "cgi-bin/hi3559/getdis.cgi?";
    /**
     * 设置录像防抖状态自动关闭
     **/
    public static final String SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_OFF_URL = "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=0";
    /**
     * 设置录像防抖状态自动打开
     **/
    public static final String SHIP_CAMERA_SETTING_SET_SHAKE_STAUS_ON_URL = "cgi-bin/hi3559/setdis.cgi?dis&-act=set&-enable=1";

    /**
     * 录像视频翻转模式
     **/
    public static final String SHIP_CAMERA_SETTING_GET_REVERSAL_STAUS_URL = "cgi-bin/hi3559/getflip.cgi?";
    /**
     * 设置录像翻转状态自动关闭
     **/
    public static final String SHIP_CAMERA_SETTING_SET_REVERSAL_STAUS_OFF_URL = "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=0";
    /**
     * 设置录像翻转状态自动打开
     **/
    public static final String SHIP_CAMERA_SETTING_SET_REVERSAL_STATUS_ON_URL = "cgi-bin/hi3559/setflip.cgi?flip&-act=set&-enable=1";

    /**
     * 录像视频LDC模式
     **/
    public static final String SHIP_CAMERA_SETTING_GET_LDC_STAUS_URL = "cgi-bin/hi3559/getldc.cgi?";

    /**
     * 设置包含LDC模式的视频录像
     **/
    public static final String SHIP_CAMERA_SETTING_SET_LDC_ENABLE_URL = "cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=1";
    /**
     * 设置不包含LDC模式的视频录像
     **/
    public static final String SHIP_CAMERA_SETTING_SET_LDC_DISABLE_URL = "cgi-bin/hi3559/setldc.cgi?ldc&-act=set&-enable=0";

    /**
     * 重置所有设置
     **/
    public static final String SHIP_CAMERA_SETTING_RESET_URL = "cgi-bin/hi3559/reset.cgi?";


    /**
     * 格式化SD卡
     **/
    public static final String SHIP_CAMERA_SETTING_FORMAT_SDCARD_URL = "cgi-bin/hi3559/sdcommand.cgi?&-format";


    /**
     * 获得相机时间
     **/
    public static final String SHIP_CAMERA_TIME_GET_TIME = "cgi-bin/hi3559/getsystime.cgi";
    /**
     * 设置相机时间
     **/
    public static final String SHIP_CAMERA_TIME_SET_TIME = "cgi-bin/hi3559/setsystime.cgi?setsystime&-act=set&-time=%1$s&-timeformat=0&-timezone=64";


    /**
     * 删除单个文件
     **/
    public static final String SHIP_CAMERA_DELETE_SINGLE_FILE = "cgi-bin/hi3559/deletefile.cgi?deletefile&-name=";
    /**
     * 删除多个文件
     **/
    public static final String SHIP_CAMERA_DELETE_MULTI_FILE = "cgi-bin/hi3559/batchdeletefile.cgi?batchdeletefile&-list=";
    /**
     * 删除所有文件
     **/
    public static final String SHIP_CAMERA_DELETE_ALL_FILE = "cgi-bin/hi3559/deleteallfiles.cgi?";


    /**
     * 所有文件数量
     **/
    public static final String SHIP_CAMERA_GET_FILE_COUNT = "cgi-bin/hi3559/getfilecount.cgi";

    /**
     * 按起止序号获取文件列表
     **/
    public static final String SHIP_CAMERA_GET_FILE_LIST = "cgi-bin/hi3559/getfilelist.cgi?getfilelist&-start=%1$d&-end=%2$d";


}
