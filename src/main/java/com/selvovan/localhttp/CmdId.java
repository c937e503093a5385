/*
 * Defines the integer command codes for a camera, grouped into capture commands, query commands
 * and setting choices such as resolution, ISO, EV, white balance and timer intervals. The class
 * has only public static final int fields and no methods, so callers read the codes directly.
 * Codes are not unique across groups: one number often appears under several names, so the number
 * alone does not tell which command is meant.
 */
package com.selvovan.localhttp;

/**
 * Each field is a compile-time constant that Java copies into the classes using it, so a changed
 * value only takes effect in those classes after they are recompiled.
 */
public class CmdId {

    /*----------------------------------------拍摄模式--------------------------------------------*/
    public static final int START_RECORD = 0;//开始录像
    public static final int STOP_RECORD = 1;//结束录像
    public static final int TAKE_PICTURE = 3;//拍照
    public static final int STOP_PICTURE = 4;//结束拍照

    /*----------------------------------------查询模式--------------------------------------------*/
    public static final int GET_FILE_COUNT = 5;//获取文件个数
    public static final int GET_FILE_LIST = 6;//获取文件名
    public static final int GET_FILE_INFO = 7;//获取文件详细信息
    /**
     * GET_FILE_INFO and SWITCH_TO_SD are both 7, and DELETE_FILE and SWITCH_TO_RAM are both 8.
     * Java rejects duplicate case labels, so one switch statement over these fields cannot list
     * both names of a pair.
     */
    public static final int SWITCH_TO_SD = 7;//切换sd卡模式
    public static final int SWITCH_TO_RAM = 8;//切换内存模式
    public static final int GET_CURRENT_STATE = 9;//获取相机当前状态
    /**
     * Shares 9 with GET_CURRENT_STATE, so the two names give the same number on the wire.
     */
    public static final int DELETE_ALL_FILE = 9;//删除所有文件
    public static final int GET_FOV = 10;//获取FOV值
    public static final int DELETE_FILE = 8;//删除文件
    /**
     * Shares 11 with GET_ALL_DATA.
     */
    public static final int GET_SD_STATE = 11;//获取sd状态

    public static final int GET_WORK_MODE = 2;//获取相机工作模式
    /**
     * The media codes 0, 1, 2, 5 and 6 reuse numbers already held by the capture and file-query
     * names above, so they cannot be told apart from those by value.
     */
    public static final int GET_MEDIA_PHOTO = 0;//查询照片缩略图
    public static final int GET_MEDIA_VIDEO = 1;//查询录像缩略图
    public static final int DELETE_MEDIA_PHOTO = 5;//删除缩略图照片
    public static final int DELETE_MEDIA_VIDEO = 6;//删除缩略图录像

    public static final int RESET_CAMERA = 19;//重置相机出厂设置

    public static final int DELETE_DATA = 17;//删除照片OR视频数据（在线回放）
    public static final int DELETE_BURST_DATA = 18;//删除连拍图片集（在线回放）

    public static final int FORMAT_SD_CARD = 20;//格式化sd卡

    public static final int GET_CAMERA_TIME = 21;//获取相机时间
    public static final int SET_CAMERA_TIME = 22;//设置相机时间

    public static final int GET_CAMERA_INFO = 23;//获取相机型号

    /**
     * Codes 11 to 13 here are also used by GET_SD_STATE, SET_WORK_MODE_COMMON_RECORD and
     * SET_WORK_MODE_SINGLE_PICTURE.
     */
    public static final int GET_ALL_DATA = 11;//获取所有视频和照片信息
    public static final int GET_ALL_VIDEO_DATA = 12;//获取所有视频信息
    public static final int GET_ALL_PHOTO_DATA = 13;//获取所有图片信息

    /**
     * Unlike most getters, which take the number right after their group's last setter, this one
     * is 117 and does not follow the multi-photo speed setters at 109 to 112.
     */
    public static final int GET_MULTI_PHOTO_SPEED = 117;//获取相机连拍速度
    public static final int GET_CONTINUE_PHOTO_SPEED = 105;//获取相机连拍测速速度
    /**
     * 58 is one past SET_EV_2_0 at 57, so a new EV setter cannot be appended to that run without
     * colliding.
     */
    public static final int GET_EV_VALUE = 58;//获取EV值
    public static final int GET_ISO_VALUE = 47;//获取ISO值

    public static final int GET_PICTURE_MODE = 38;//获取拍照模式

    public static final int GET_WB_VALUE = 73;//获取白平衡

    public static final int GET_TTL_STATE = 76;//获取TTL状态

    public static final int GET_EXPOSURE_TIME = 66;//获取曝光时间

    public static final int GET_DELAY_PHOTO_RATIO = 79;

    public static final int GET_DELAY_PHOTO_TIME = 85;//获取延时拍照间隔

    public static final int GET_TIMER_PHOTO_RATIO = 88;

    public static final int GET_TIMER_PHOTO_TIME = 98;//获取定时（延时）拍照间隔

    public static final int GET_CONTINUE_PHOTO_RATIO = 101;//连拍照片分辨率

    public static final int GET_MULTI_PHOTO_RATIO = 108;//多角度照片分辨率

    /**
     * 30 directly follows SET_RECORD_RATIO_720P_4K_30 at 29, and 31 starts the single-picture
     * setters, so a new record resolution has no free number next to its group.
     */
    public static final int GET_COMMON_RECORD_RATIO = 30;//视频分辨率

    public static final int GET_LDC_STATE = 121;//获取畸变（ldc）校正状态

    public static final int GET_DIS_STATE = 123;//防抖状态（eis）

    public static final int GET_FLIP_STATE = 119;//倒置状态

    /*----------------------------------------设置模式-----------------------------------------*/
    public static final int SET_RECORD_RATIO_720P_120 = 24;//720P_120FPS
    public static final int SET_RECORD_RATIO_720P_240 = 25;//720P_240FPS
    public static final int SET_RECORD_RATIO_1080P_60 = 26;//1080P_60FPS
    public static final int SET_RECORD_RATIO_1080P_120 = 27;//1080P_120FPS
    public static final int SET_RECORD_RATIO_1080P_4K_30 = 28;//1080P_4K_30FPS
    public static final int SET_RECORD_RATIO_720P_4K_30 = 29;//720P_4K_30FPS

    public static final int SET_SINGLE_PICTURE_RATIO_8M = 31;//单拍照片8M分辨率
    public static final int SET_SINGLE_PICTURE_RATIO_12M = 32;//单拍照片12M分辨率
    public static final int GET_SINGLE_PICTURE_RATIO = 33;//获取单拍照片分辨率

    public static final int SET_PICTURE_MODE_NORMAL = 34;//普通模式
    public static final int SET_PICTURE_MODE_HDR = 35;
    public static final int SET_PICTURE_MODE_AUTO = 36;//傻瓜模式
    public static final int SET_PICTURE_MODE_FAST = 37;//快速模式

    public static final int SET_ISO_AUTO = 39;//自动

    /**
     * Code = 40 + log2(ISO / 100): ISO 800 gives 40 + 3 = 43 and ISO 6400 gives 40 + 6 = 46.
     * SET_ISO_AUTO sits just below at 39.
     */
    public static final int SET_ISO_100 = 40;//ISO 100
    public static final int SET_ISO_200 = 41;//ISO 200
    public static final int SET_ISO_400 = 42;//ISO 400
    public static final int SET_ISO_800 = 43;//ISO 800
    public static final int SET_ISO_1600 = 44;//ISO 1600
    public static final int SET_ISO_3200 = 45;//ISO 3200
    public static final int SET_ISO_6400 = 46;//ISO 6400

    public static final int SET_EV_AUTO = 48;//自动
    /**
     * A double underscore marks a negative value. Code = 53 + 2 × EV, so EV -1.5 gives 53 − 3 = 50
     * and EV +2 gives 57.
     */
    public static final int SET_EV__2 = 49;//EV  -2.0
    public static final int SET_EV__1_5 = 50;//EV -1.5
    public static final int SET_EV__1_0 = 51;//EV -1.0
    public static final int SET_EV__0_5 = 52;//EV -0.5
    public static final int SET_EV_0 = 53;//EV  0
    public static final int SET_EV_0_5 = 54;//EV  0.5
    public static final int SET_EV_1_0 = 55;//EV  1
    public static final int SET_EV_1_5 = 56;//EV  1.5
    public static final int SET_EV_2_0 = 57;//EV  2
    public static final int SET_EXPOSURE_TIME_AUTO = 59;//自动曝光
    /**
     * The exposure seconds 2, 5, 10, 15, 20 and 30 map in order to 60 through 65. The step between
     * durations is uneven, so converting a duration to a code needs a lookup, not a formula.
     */
    public static final int SET_EXPOSURE_TIME_2 = 60;//2 S
    public static final int SET_EXPOSURE_TIME_5 = 61;//5 S
    public static final int SET_EXPOSURE_TIME_10 = 62;//10 S
    public static final int SET_EXPOSURE_TIME_15 = 63;//15 S
    public static final int SET_EXPOSURE_TIME_20 = 64;//20 S
    public static final int SET_EXPOSURE_TIME_30 = 65;//30 S
    public static final int SET_WB_AUTO = 67;//白平衡自动
    /**
     * White balance temperatures 2800 K to 7500 K map in order to 68 through 72, and 67 is
     * automatic.
     */
    public static final int SET_WB_2800K = 68;//白平衡  2800K
    public static final int SET_WB_4000K = 69;//白平衡  4000K
    public static final int SET_WB_5000K = 70;//白平衡  5000K
    public static final int SET_WB_6500K = 71;//白平衡  6500K
    public static final int SET_WB_7500K = 72;//白平衡  7500K
    public static final int SET_TTL_AVERAGE = 74;//TTL 平均模式
    public static final int SET_TTL_CENTER = 75;//TTL 中央模式
    public static final int SET_DELAY_PHOTO_RATIO_8M = 77;//延时拍照8M分辨率
    public static final int SET_DELAY_PHOTO_RATIO_12M = 78;//延时拍照12M分辨率
    public static final int SET_DELAY_PHOTO_TIME_1S = 80;
    public static final int SET_DELAY_PHOTO_TIME_3S = 81;
    public static final int SET_DELAY_PHOTO_TIME_5S = 82;
    public static final int SET_DELAY_PHOTO_TIME_10S = 83;
    public static final int SET_DELAY_PHOTO_TIME_30S = 84;
    public static final int SET_TIMER_PHOTO_RATIO_8M = 86;//定时拍照8M分辨率
    public static final int SET_TIMER_PHOTO_RATIO_12M = 87;//定时拍照12M分辨率
    /**
     * Intervals from 0.5 s to 5 min take 89 through 97 in ascending order. GET_TIMER_PHOTO_TIME
     * follows at 98.
     */
    public static final int SET_TIMER_PHOTO_TIME_0_5s = 89;//定时拍照间隔
    public static final int SET_TIMER_PHOTO_TIME_1s = 90;
    public static final int SET_TIMER_PHOTO_TIME_2s = 91;
    public static final int SET_TIMER_PHOTO_TIME_3s = 92;
    public static final int SET_TIMER_PHOTO_TIME_5s = 93;
    public static final int SET_TIMER_PHOTO_TIME_10s = 94;
    public static final int SET_TIMER_PHOTO_TIME_30s = 95;
    public static final int SET_TIMER_PHOTO_TIME_1MIN = 96;
    public static final int SET_TIMER_PHOTO_TIME_5MIN = 97;
    public static final int SET_CONTINUE_PHOTO_RATIO_8M = 99;
    public static final int SET_CONTINUE_PHOTO_RATIO_12M = 100;
    public static final int SET_CONTINUE_PHOTO_SPEED_3FPS = 102;//连拍速度  3FPS
    public static final int SET_CONTINUE_PHOTO_SPEED_5FPS = 103;//连拍速度  5FPS
    public static final int SET_CONTINUE_PHOTO_SPEED_10FPS = 104;//连拍速度  10FPS

    public static final int SET_MULTI_PHOTO_RATIO_8M = 106;
    public static final int SET_MULTI_PHOTO_RATIO_12M = 107;
    /**
     * Four multi-angle speed choices fill 109 to 112, leaving 113 to 116 unassigned here.
     */
    public static final int SET_MULTI_PHOTO_SPEED_3P1 = 109;
    public static final int SET_MULTI_PHOTO_SPEED_5P1 = 110;
    public static final int SET_MULTI_PHOTO_SPEED_10P1 = 111;
    public static final int SET_MULTI_PHOTO_SPEED_15P1 = 112;

    public static final int SET_FLIP_STATE = 118;

    public static final int SET_LDC_STATE = 120;//畸变校正开关

    public static final int SET_DIS_STATE = 122;//防抖开关

    /**
     * The slow-motion setters repeat the first four record resolutions at an offset of 105:
     * 720P_120 is 24 + 105 = 129 and 1080P_120 is 27 + 105 = 132.
     */
    public static final int SET_SLOW_RECORD_RATIO_720P_120 = 129;
    public static final int SET_SLOW_RECORD_RATIO_720P_240 = 130;
    public static final int SET_SLOW_RECORD_RATIO_1080P_60 = 131;
    public static final int SET_SLOW_RECORD_RATIO_1080P_120 = 132;

    public static final int GET_SLOW_RECORD_RATIO = 133;//查看慢动作视频分辨率

    public static final int GET_CAMERA_ALL_PARAMS = 137;//获取所有参数

    /**
     * 138 lies outside the 12 to 17 run used by the other work-mode setters.
     */
    public static final int SET_WORK_MODE_SLOW_RECORD = 138;//慢动作录像模式

    public static final int SET_SEEKER_WIFI_IP = 141;//设置设备wifi-IP

    /**
     * Equal to SET_SEEKER_WIFI_IP at 141, so the value alone does not say whether the Wi-Fi or USB
     * address is being set.
     */
    public static final int SET_SEEKER_USB_IP = 141;//设置usb通道IP

    /**
     * The work-mode codes 12 to 17 share their numbers with GET_ALL_VIDEO_DATA,
     * GET_ALL_PHOTO_DATA, GET_ALL_LIKE_DATA, SAVE_LIKE_DATA, CANCEL_SAVE_LIKE_DATA and
     * DELETE_DATA, in that order.
     */
    public static final int SET_WORK_MODE_COMMON_RECORD = 12; //普通视频 拍摄模式

    public static final int SET_WORK_MODE_SINGLE_PICTURE = 13; //单拍 拍摄模式

    public static final int SET_WORK_MODE_DELAY_PICTURE = 14; //延时摄影 拍摄模式

    public static final int SET_WORK_MODE_TIMER_PICTURE = 15; //定时摄影 拍摄模式

    public static final int SET_WORK_MODE_CONTINUE_PICTURE = 16; //连拍 拍摄模式

    public static final int SET_WORK_MODE_MULTI_PICTURE = 17; //多角度连拍模式 拍摄模式

    /**
     * Shares 15 with SET_WORK_MODE_TIMER_PICTURE.
     */
    public static final int SAVE_LIKE_DATA = 15; //保存喜欢 （在线回放）

    public static final int CANCEL_SAVE_LIKE_DATA = 16; //取消保存喜欢(在线回放)

    public static final int GET_ALL_LIKE_DATA = 14; //获取所有喜欢的资源 (在线回放)

    /**
     * 3002 is far above every other code here, all of which fall between 0 and 141.
     */
    public static final int RESTART_CAMERA = 3002; //重启相机

}
