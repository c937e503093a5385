package com.selvovan.gcs.model.net;

/**
 * 固件版本更新查询实体
 */

public class FirmwareQueryModel {
    /**
     * 升级方式   0-无可用固件升级  1-在线升级  2-APP升级
     */
    public int update_method = 0;
    /** 固件包大小 */
    public String firmware_size = "";
    /** 固件信息描述 */
    public String firmware_description = "";
    /** 是否强制升级   1-是   0-否*/
    public int is_mandatory_upgrade = 0;
    /** 版本名称 */
    public String merge_version = "";
    /** 固件包下载地址 */
    public String firmware_download_addr = "";
    /** 唯一id */
    public String row_id = "";
    /** 最新固件版本号 */
    public String firmware_latest_version_code = "";
}
