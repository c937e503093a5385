/*
 * Collects fixed event-name strings, one constant per tracked user action, such as camera and
 * storage modes, follow modes, map types, photo and video edits, one-key flight commands and
 * gimbal actions. The class has no methods or state. Each value is a compile-time constant, so
 * code that uses a name gets the literal inlined when compiled, and a changed value reaches that
 * code only after it is recompiled. Values mix cases and prefixes (AP03_..., ap03_..., dv_... and
 * some unprefixed), so the exact string, not the constant name, is what any receiver sees.
 */
package com.selvovan.base.constant;

/**
 * Every value here is distinct, even close pairs such as "dv_start_record" and
 * "dv_start_recording", so each action can be told apart by its string. A new constant has to keep
 * that. Constant names do not always match their values: AP03_DEVICE_ACTIVATION holds
 * "Device_Activation", while AP03_ACTIVATION holds "ap03_activation".
 */
public class ClickAgent {
    // 打开闪屏界面广告
    public static final String AP03_OPEN_SCREEN_AD = "Open_Screen_Ad";
    // 用户登录
    public static final String AP03_USER_LOGIN = "User_Login";
    // 相机模式统计
    public static final String AP03_CAMERA_MODE = "AP03_Camera_mode";
    // 相机直播 ai追踪
    public static final String AP03_C_G_FOLLOW = "AP03_C_G_Follow";
    // 正常直播 拍照
    public static final String AP03_C_G_PHOTO = "AP03_C_G_Photo";
    // 正常直播 组照
    public static final String AP03_C_G_GROUP_PHOTO = "AP03_C_G_Group_Photo";
    // 正常直播 视频
    public static final String AP03_C_G_VIDEO = "AP03_C_G_Video";
    // 高速直播 视频
    public static final String AP03_C_SLOW_MOTION = "AP03_C_Slow_Motion";
    // 慢速直播 视频
    public static final String AP03_C_TIME_LAPSE = "AP03_C_Time_Lapse";
    // ap03连接无人机
    public static final String AP03_LINK_DEVICE = "ap03_link_device";
    // ai相机 抓拍
    public static final String AP03_AI_CAMERA = "AP03_AI_Camera";
    // 存储模式统计
    public static final String AP03_STORAGE_MODE = "AP03_Storage_mode";
    // 飞机相机直播的 广角模式
    public static final String AP03_C_UVC = "AP03_C_UVC";
    // 手动 跟随
    public static final String AP03_NORMAL_FOLLOW = "ap03_normal_follow";
    // 旋转 跟随
    public static final String AP03_LOCK_FOLLOW = "ap03_lock_follow";
    // 平行 跟随
    public static final String AP03_PARALLEL_FOLLOW = "ap03_parallel_follow";
    // 卫星地图
    public static final String AP03_SATELLITE_MAP = "ap03_satellite_map";
    // 普通地图
    public static final String AP03_NORMAL_MAP = "ap03_normal_map";
    // 开始拍照
    public static final String AP03_START_TAKE_PHOTO = "ap03_start_take_photo";
    // 开始录像
    public static final String AP03_START_RECORDING = "ap03_start_recording";
    // 照片 裁剪
    public static final String AP03_PHOTO_CLIP = "ap03_photo_clip";
    // 照片 调节
    public static final String AP03_PHOTO_ADJUST = "ap03_photo_adjust";
    // 照片 旋转
    public static final String AP03_PHOTO_ROTATION = "ap03_photo_rotation";
    // 照片 滤镜
    public static final String AP03_PHOTO_FILTER = "ap03_photo_filter";
    // 照片 分享
    public static final String AP03_PHOTO_SHARE = "ap03_photo_share";
    // 视频裁剪
    public static final String AP03_VIDEO_CLIP = "ap03_video_clip";
    // 视频添加音乐
    public static final String AP03_VIDEO_MUSIC = "ap03_video_music";
    // 视频添加文字
    public static final String AP03_VIDEO_ADD_TEXT = "ap03_video_add_text";
    // 视频添加图片
    public static final String AP03_VIDEO_ADD_PIC = "ap03_video_add_pic";
    // 视频分享
    public static final String AP03_VIDEO_SHARE = "ap03_video_share";
    // ap03激活
    public static final String AP03_ACTIVATION = "ap03_activation";
    // 设备激活 统计
    public static final String AP03_DEVICE_ACTIVATION = "Device_Activation";
    // 设备连接
    public static final String AP03_DEVICE_CONNECTION = "Device_Connection";
    // 设备普通模式
    public static final String AP03_D_NORMAL = "AP03_D_Normal";
    // 设备航拍相机模式
    public static final String AP03_D_FLIGHT = "AP03_D_Flight";
    // 设备防水相机模式
    public static final String AP03_D_RAINPROOF = "AP03_D_Rainproof";
    // 设备水面降落
    public static final String AP03_D_WATER_LANDING = "AP03_D_Water_Landing";
    // 设备视频相机模式
    public static final String AP03_D_VIDEO = "AP03_D_Video";
    // 设备AI Trace模式
    public static final String AP03_D_AI_TRACE = "AP03_D_AI_Trace";
    // 设备AI Normal模式
    public static final String AP03_D_AI_NORMAL = "AP03_D_AI_Normal";
    // 设备AI Parallel模式
    public static final String AP03_D_AI_PARALLEL = "AP03_D_AI_Parallel";
    // 设备AI Circle模式
    public static final String AP03_D_AI_CIRCLE = "AP03_D_AI_Circle";
    // 设备AI Helix模式
    public static final String AP03_D_AI_HELIX = "AP03_D_AI_Helix";
    // 设备AI Rocket模式
    public static final String AP03_D_AI_ROCKET = "AP03_D_AI_Rocket";
    // 设备AI Dronie模式
    public static final String AP03_D_AI_DRONIE = "AP03_D_AI_Dronie";
    // 设备AI Spotlight模式
    public static final String AP03_D_AI_SPOTLIGHT = "AP03_D_AI_Spotlight";
    // 设备AI Point of Interest模式
    public static final String AP03_D_AI_POINT_OF_INTEREST = "AP03_D_AI_Point_Of_Interest";
    // 设备AI 椭圆模式
    public static final String AP03_D_AI_ELLIPSE = "AP03_D_AI_Ellipse";
    // ap03下载飞机上的视频
    public static final String AP03_DEVICE_MEDIA_VIDEO_DOWNLOAD = "ap03_device_media_video_download";
    // ap03预览飞机上的视频
    public static final String AP03_DEVICE_MEDIA_VIDEO_PREVIEW = "ap03_device_media_video_preview";
    // 一键起飞
    public static final String AP03_ONE_KEY_TAKEOFF = "ap03_one_key_takeoff";
    // 一键返航
    public static final String AP03_ONE_KEY_RTL = "ap03_one_key_rtl";
    // 一键降落
    public static final String AP03_ONE_KEY_LAND = "ap03_one_key_land";
    // 一键爬升
    public static final String AP03_ONE_KEY_CLIMB = "ap03_one_key_climb";
    // 一键螺旋
    public static final String AP03_ONE_KEY_SCREW = "ap03_one_key_screw";
    // 一键倾斜
    public static final String AP03_ONE_KEY_TILT = "ap03_one_key_tilt";
    // 一键绕圈
    public static final String AP03_ONE_KEY_CIRCLE = "ap03_one_key_circle";
    // 一键轨道
    public static final String AP03_ONE_KEY_ELLPTIC = "ap03_one_key_ellptic";
    // 拍照(动作防抖)
    public static final String DV_START_TAKE_PHOTO = "dv_start_take_photo";
    // 延时录像
    public static final String DV_START_DELAY_RECORDING = "dv_start_delay_recording";
    // 录像(动作防抖)
    public static final String DV_START_RECORDING = "dv_start_recording";
    // 录像
    public static final String DV_START_RECORD = "dv_start_record";
    // Camera Setting
    public static final String DV_START_CAMERA_SETTING = "dv_start_camera_setting";
    // Gimbal Sence Mode
    public static final String DV_GIMBAL_SENCE_MODE = "dv_gimbal_sence_mode";
    // Cloud Follow Mode
    public static final String DV_CLOUD_FOLLOW_MODE = "dv_cloud_follow_mode";
    // Cloud Rocker
    public static final String DV_START_CLOUD_ROCKER = "dv_start_cloud_rocker";
    // Cloud Reset
    public static final String DV_START_CLOUD_RESET = "dv_start_cloud_reset";
    // Gimbal Lock
    public static final String DV_GIMBAL_LOCK = "dv_gimbal_lock";
}
