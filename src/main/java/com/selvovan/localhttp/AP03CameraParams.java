package com.selvovan.localhttp;

/**
 * @description 相机请求接口地址和参数
 */
public class AP03CameraParams {

    // 获取当前存储设备
    public static final String AP03_DEVICE_GET_STATE = "pv-ap03/get=current_storage_dev";

    // 切换到emmc
    public static final String AP03_DEVICE_SWITCH_RAM = "pv-ap03/switch=emmc_storage_dev";

    // 切换到sd
    public static final String AP03_DEVICE_SWITCH_SD = "pv-ap03/switch=sd_storage_dev";

    // 获取图片列表
    public static final String AP03_DEVICE_GET_PHOTO = "pv-ap03/getimagelist?&-start=%1$d&-end=%2$d";

    // 获取视频列表
    public static final String AP03_DEVICE_GET_VIDEO = "pv-ap03/getvideolist?&-start=%1$d&-end=%2$d";

    // 删除图片
    public static final String AP03_DEVICE_DELETE_PHOTO = "pv-ap03/del=point_photo_file?&-name=%s";

    // 删除视频
    public static final String AP03_DEVICE_DELETE_VIDEO = "pv-ap03/del=point_record_file?&-name=%s";

    // 获取所有数据
    public static final String AP03_MEDIA_LIB_ALL_DATA = "pv-ap03/getAllAssets?location=%d";

    // 获取视频数据
    public static final String AP03_MEDIA_LIB_ALL_VIDEO_DATA = "pv-ap03/getAllVideos?location=%d";

    // 获取照片数据
    public static final String AP03_MEDIA_LIB_ALL_PHOTO_DATA = "pv-ap03/getAllImages?location=%d";

    // 收藏的媒体数据的列表
    public static final String AP03_MEDIA_LIB_ALL_LIKE_DATA = "pv-ap03/getAllCollectedAssets?location=%d";

    // 收藏媒体
    public static final String AP03_MEDIA_LIB_SAVE = "pv-ap03/collectAssets?assetIds=%s";

    // 取消收藏媒体
    public static final String AP03_MEDIA_LIB_CANCEL_SAVE = "pv-ap03/cancelCollectedAssets?assetIds=%s";

    // 删除媒体
    public static final String AP03_MEDIA_LIB_DELETE = "pv-ap03/deleteAssets?assetIds=%s";

    // 删除连拍媒体
    public static final String AP03_MEDIA_LIB_DELETE_BURST = "pv-ap03/deleteBurstAssets?burstId=%1$s&assetIds=%2$s";
}
