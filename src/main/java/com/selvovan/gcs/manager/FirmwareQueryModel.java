/*
 * Holds one firmware query result in public fields that default to 0 or ""; TestPost logs a list
 * of these parsed from the server reply.
 */
package com.selvovan.gcs.manager;

/**
 * 服务器返回实体
 */
public class FirmwareQueryModel {

    public int update_method = 0;    /* 版本更新方式 */
    public String firmware_size = ""; //固件包大小
    public String firmware_description = ""; //固件包更新描述
    public int is_mandatory_upgrade = 0;     /* 是否强制更新 */
    public String merge_version = ""; //合并版本号
    public String firmware_download_addr = ""; //下载地址
    public String row_id = ""; //id
    public String firmware_latest_version_code = "";
}
