/*
 * Holds the integer event codes for the rxbus package, the same kind of int that SubscriberMethod
 * keeps as its code, as constants with no state or methods. The values sit in separate runs. One
 * runs from 0 to 0x24 in hex. Another runs from 0xA1 to 0xFA in hex. A decimal run from 224 to 233
 * (0xE0 to 0xE9) fills a hole inside that hex range. A last decimal run goes from 3872 to 3926,
 * and 184 stands alone in decimal. Checked one by one, no two constants share a value, so a new
 * code should be taken from an unused gap.
 */
package com.selvovan.base.rxbus;

/**
 * @des 常量
 */

public class RxBusConstant {

    /**
     * 0 is also the default of an unset Java int, so an int code that was never assigned reads as
     * this value.
     */
    public final static int INTENT_TO_SUB_FRAGMENT = 0;
    /**
     * From 0 to 0x19 (0 to 25) every value is used, though not in the order listed here.
     */
    public final static int REMOVE_ADDED_VIEW = 0X1;//存储空间不足提示下载界面关闭视频
    public final static int CAMERA_SETTING_CLICK = 0X2;//正常飞行模式相机设置按钮点击
    public final static int CAMERA_GENERAL_SETTING_DATA_CHANGE = 0X3;//通用界面参数配置更新相机配置界面
    public final static int CAMERA_PHOTO_SETTING_DATA_CHANGE = 0X4;//照片滤镜界面参数配置更新相机配置界面
    public final static int CAMERA_PHOTO_MODE_DATA_CHANGE = 0X5;//照片模式更新事件
    public final static int CAMERA_PHOTO_FORMAT_DATA_CHANGE = 0X6;//照片格式参数配置选择

    public final static int CAMERA_PHOTO_MODE_LEVEL3_DATA_CHANGE = 0X7;//照片模式更新事件
    public final static int MEDIA_FILE_DOWNLOAD_SUCCESS = 0X8;   //下载视频或缩略图成功
    public final static int MEDIA_FILE_DELETE_SUCCESS = 0X9;    //删除视频或缩略图
    public final static int CAMERA_RECORDING_RECORDING_START = 0X0A;//视频开始录制
    public final static int CAMERA_RECORDING_RECORDING_STOP = 0X0B;//视频停止录制
    public final static int CLICK_GIMBAL_FINE_TUNING = 0X0C;//点击校准，告知切换fragment
    public final static int CLICK_SURROUND_MODE_SELECT_GPS = 0X0D;//点击飞行界面的GPS模式
    public final static int CLICK_SURROUND_MODE_SELECT_TOUCH = 0X0E;//点击飞行界面的触屏模式
    public final static int CLICK_SURROUND_GUIDE_CANCLE = 0X0F;//主页  环绕点击取消按钮
    /**
     * 0X19 is 25, the top of the low run; the hole between 0x0F and 0x11 is taken by
     * BARRIER_INFO_SWITCH below.
     */
    public final static int CLICK_SURROUND_GUIDE_CLOSE = 0X19;//主页  环绕点击关闭按钮 关闭整个页面
    public final static int CLICK_SURROUND_GUIDE_OK = 0X11;//主页  环绕点击确认按钮
    public final static int CLICK_HIDE_CAMERA_SETTING_LAYOUT = 0X12;
    public final static int CLICK_FOLLOW_GUIDE_CANCLE = 0X13;//主页  跟随点击取消按钮
    /**
     * 0X18 is 24, placed out of order between 0x13 and 0x14.
     */
    public final static int CLICK_FOLLOW_GUIDE_CLOSE = 0X18;//主页  跟随点击关闭按钮
    public final static int CLICK_FOLLOW_GUIDE_OK = 0X14;//主页  跟随点击确认按钮
    public final static int CLICK_FOLLOW_MODE_NORAML = 0X15;//主页  跟随普通飞行模式
    public final static int CLICK_FOLLOW_MODE_PARALLEL = 0X16;//主页  跟随平行模式
    public final static int CLICK_FOLLOW_MODE_LOCK = 0X17;//主页  跟随云台锁定模式
    /**
     * 0x0010 is 16, the same number as 0x10, between CLICK_SURROUND_GUIDE_CANCLE (15) and
     * CLICK_SURROUND_GUIDE_OK (17).
     */
    public final static int BARRIER_INFO_SWITCH = 0X0010; // 显示黑白视图
    /**
     * 0x00D8 is 216 and 0x00D9 below is 217; they extend the 0xD1 to 0xD7 codes declared further
     * down.
     */
    public final static int AIRCRAFT_HEARTBEAT_TIMEOUT = 0X00D8;
    public final static int SHOW_HIDE_BOTTOM_PARAM = 0X00D9;
    /**
     * 0X20 to 0X24 (32 to 36) form a second short run; 26 to 31 are unused.
     */
    public final static int CLICK_FOLLOW_MODE_BACK = 0X20;    //主页  跟随 返回真实跟随按钮
    public final static int CLICK_FOLLOW_MODE_CLOSE = 0X21;    //主页  跟随  关闭直接结束当前界面

    public final static int CLICK_SURROUND_MODE_BACK = 0X22;    //主页  环绕 返回真实环绕按钮
    public final static int CLICK_SURROUND_MODE_CLOSE = 0X23;    //主页  环绕  关闭直接结束当前界面

    public final static int HIDE_NORMAL_MODE_VIEWS = 0X24;    //隐藏正常模式的所有顶部UI
    /**
     * 0x00A1 is 161, the start of the 0xA1 to 0xA7 run, whose last code, SEND_LINES_MODE, sits at
     * the end of the class.
     */
    public final static int HANDHELD_REMOVE_ADDED_VIEW = 0x00A1;

    /**
     * 3921 and 3910 are plain decimal and belong with the 3872 to 3926 codes lower in the class,
     * not with the hex codes around them.
     */
    public final static int CAMERA_FLY_MODE_HIDE_CAMERA_SETTINGVIEW = 3921;
    public final static int ACTION_TIMER_CAPTURE_RESULT = 3910;
    public final static int CAMERA_HISTOGRAM_DATA = 0x00A3;
    public final static int CAMERA_HISTOGRAM_STATUES = 0x00A4;
    public final static int PV_SET_REMOTE_MODE = 0x00A2;

    public final static int UNIT_SWITCH_CHANGE = 0x00A5;
    public final static int PHOTO_MODE_CHANGE_SUCCESS = 0x00A6;
    public final static int ONE_CLIPS_GUILD_STATUS = 0x00B1;
    public final static int ONE_CLIPS_FUNCTION_MENU = 0x00B2;
    /**
     * 0x00B4 (180) is listed before 0x00B3 (179); only the value matters, not the order of
     * declaration.
     */
    public final static int CAPTURE_CANCEL_COUNT_DOWM = 0x00B4;
    public final static int CAPTURE_COUNT_DOWM = 0x00B3;
    public final static int CAPTURE_ANIMATION = 0x00B6;
    //返回键
    public final static int SELF_CHECK_CLOSE_CLICK = 0x00B7;
    /**
     * 0x00B9 is 185; the skipped 0xB8, 184, is used by NOTIFY_CHANGE_CONNECT_VIEWS, which is
     * written in decimal.
     */
    public final static int SELF_CHECK_REMOTE_MODE_CLICK = 0x00B9;


    public final static int CAMERA_SWITCH_PHOTO_RECORD_OK = 0x00D6;

    public final static int SWIPE_TYPE = 0x00D7;

    public final static int CAMERA_TAKE_PHOTO_OK = 0x00D5;

    //隐藏降落时延时拍照和延时录像的文字和图标
    public final static int RECORD_ICON_HIDE = 0x00C5;
    public final static int RECORD_ICON_SHOW = 0x00C4;


    /**
     * 告知扫码成功
     */
    public final static int SCAN_RESULT = 0x00C0;
    public final static int TYPE_DELAYED_CAPTURE = 0x00C1;
    public final static int TYPE_DELAYED_CAPTURE_MENU = 0x00C2;

    public final static int UPLOAD_SUCCESS = 0x00C3;
    /**
     * 0x00D2 is 210, in the 0xD1 to 0xD9 run rather than next to RECORD_ICON_SHOW (0xC4) and
     * RECORD_ICON_HIDE (0xC5).
     */
    public final static int RECORD_ICON_SHOW_HIDE = 0x00D2;
    public final static int UPGRADE_COMPLETE = 0x00D1;
    //点击遥控器升级取消按钮
    public final static int UPGRADE_DEVICE_CANCEL_CLICK = 0x00C6;
    //点击遥控器升级确定按钮
    public final static int UPGRADE_DEVICE_CONFIRM_CLICK = 0x00C7;
    //点击播控升级取消按钮
    public final static int UPGRADE_REMOTE_CANCEL_CLICK = 0x00C8;
    //点击播控升级确定按钮
    public final static int UPGRADE_REMOTE_CONFIRM_CLICK = 0x00C9;
    public final static int REMOTE_MODE_FRAGMENT_CLOSE_CLICK = 0x00D4;

    public final static int CLOSE_CAMERA_MENU_VIEW = 0x00D3;

    /**
     * 0x00B5, which is 181, completes the 0xB1 to 0xB9 run.
     */
    public final static int CAMERA_SETTING_CLICK_CLOSE = 0x00B5;




    /**
     * The 0x00F0 to 0x00FA codes are 240 to 250. They sit just above the decimal media block,
     * which runs from 224 to 233.
     */
    public final static int NEED_SHOW_UPDATE_DIALOG = 0x00FA;
    public final static int SET_FOLLOW_CLIPS_MODE = 0x00F6;
    public final static int CHANGE_UNIT_NOTIFY = 0x00F5;

    public final static int SET_NEW_MODE_SUCCESS = 0x00F4;

    //恢复数据界面。
    public final static int RESET_CAMERA_PARAMS = 0x00F2;
    public final static int RESET_CAMERA_UPDATE_STORAGE_PARAMS = 0x00F3;
    public final static int CLICK_CAPTURE = 0x00F1;

    public static final int UPDATE_CAMERA_MIRROR_REVERSE = 0x00F0;

    public final static int LOCK_DEVICE = 0x00F7;
    public final static int UNLOCK_DEVICE = 0x00F8;
    public final static int LOCK_DEVICE_APP = 0x00F9;

    /************************************************视频图片相关**************************************************************/
    public final static int MEDIA_IMAGE_SHOW_POP = 225;
    public final static int MEDIA_VIDEO_SHOW_POP = 226;
    public final static int MEDIA_SELECT_EDIT_IMAGE = 227;
    public final static int MEDIA_SELECT_EDIT_VIDEO = 228;
    public final static int MEDIA_SELECT_EDIT_LOCAL = 229;
    public final static int MEDIA_SAVE_MEDIA = 230;
    public final static int MEDIA_SAVE_VIDEO = 231;
    public final static int UPDATE_CAMERA_VIEW = 232;
    public final static int UPDATE_CAMERA_CAPTURE_MODE = 233;
    /**
     * 224 is 0xE0, the lowest media code even though it is listed last; 225 to 233 above are 0xE1
     * to 0xE9.
     */
    public final static int MEDIA_SET_PAGE = 224;



    //退出飞行界面
    public static final int EXIT_FROM_AIR = 3879;
    /**
     * 3882 is the top of the 3872 to 3882 run; 3883 to 3887 are unused.
     */
    public static final int RXCOUNT_DOWN_GESTURE = 3882;
    public static final int NOTIFY_WARN_INFO = 3878;
    //切换到手柄模式
    public static final int NOTIFY_RETURN_HANDHELD = 3877;
    //更新BaseAdapter中的消息
    public static final int NOTIFY_BASE_ADAPTER_ITEM = 3876;
    public static final int NOTIFY_RETURN_POINT_CHANGE = 3875;
    //显示连接视图动画
    public static final int NOTIFY_SHOW_CONNECT_ANIMATION = 3874;
    //隐藏电池警告
    public static final int NOTIFY_HIDE_BATTERY_DIALOG = 3873;
    //打开或关闭声音
    public static final int NOTIFY_UPDATE_AUDIO_STATUS= 3872;
    //修改连接方式更新视图
    public static final int NOTIFY_CHANGE_CONNECT_VIEWS= 184;
    /**
     * 3892 closes the 3888 to 3892 run; 3893 is unused.
     */
    public static final int CHANGE_SUBMODE_NOTIFY = 3892;
    public static final int DELAY_SWITCH_CAMERA_STATUS = 3908;
    public static final int NEW_USER_CLOSE=3881;
    public static final int EXIT_FROM_DV = 3880;
    //进入新用户模式
    public static final int NEW_USER_OPEN = 3888;
    public static final int RESET_NORAML_CLIPS_MODE = 3891;
    public static final int LIVE_BUTTION_STATUS = 3911;
    //重置跟随模式
    public static final int RESET_NORAML_FOLLOW_MODE = 3889;
    //重置环绕模式
    public static final int RESET_NORAML_SURROUND_MODE = 3890;
    //飞行界面采集图片
    public static final int MEDIA_FILE_COLLECT = 3895;
    public static final int MEDIA_FLY_RECODE = 3896;
    //延时停止重置为延时拍摄
    public static final int RESET_NORMAL_LAPSE_MODE = 3904;
    //正常延时摄影
    public static final int NEXT_NORMAL_LAPSE_MODE = 3905;
    public static final int NEXT_LAPSE_TRAIL_MODE = 3906;
    public static final int OPEN_LIVE_STREAM_DIALOG = 3907;
    public static final int SEND_AF_MODE = 3897;

    /**
     * 3923 to 3926 follow straight after NOTIFY_MEDIA_RECORD_START (3922); 3920 and 3921 are
     * declared elsewhere in the class.
     */
    public static final int ACTION_SMART_FOLLOW = 3923;
    public static final int ACTION_WATER_FOLLOW_DIRECTLY = 3924;

    public static final int SET_WATER_FOLLOW_DISABLE_MEDIA = 3925;

    public static final int SET_WATER_FOLLOW_ENABLE_MEDIA = 3926;

    public static final int MEDIA_LIST_TO_PRE_INTENT_DATA = 3920;

    public static final int NOTIFY_MEDIA_RECORD_START = 3922;


    public static final int OPEN_HANDHELD_LIVE_STREAM_DIALOG = 3909;


    /**
     * 0x00A7 is 167, the last of the 0xA1 to 0xA7 run that HANDHELD_REMOVE_ADDED_VIEW begins.
     */
    public static final int SEND_LINES_MODE = 0x00A7;


    /**
     * 3894, with MEDIA_FILE_COLLECT, MEDIA_FLY_RECODE and SEND_AF_MODE, makes up the 3894 to 3897
     * run.
     */
    public static final int DELETE_BURST_NOTIFY = 3894;

}
