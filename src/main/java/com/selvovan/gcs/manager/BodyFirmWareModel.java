/*
 * Plain data holder for one firmware update entry: size, description, download address, latest
 * version code, hardware type and related codes. Every field is public and also has a getter and
 * setter, so it can be filled directly or through bean accessors. Strings start as empty strings
 * and ints as 0, so a field that is never set reads as "" or 0 rather than null.
 */
package com.selvovan.gcs.manager;

public class BodyFirmWareModel {

    /**
     * Integer code whose values this class neither checks nor interprets.
     */
    public int update_method = 0;
    /**
     * Size is kept as text, so no unit or numeric range is enforced here.
     */
    public String firmware_size = "";
    public String firmware_description = "";
    /**
     * Held as an int flag rather than a boolean; nothing here limits it to 0 or 1.
     */
    public int is_mandatory_upgrade = 0;
    public String merge_version = "";
    public String firmware_download_addr = "";
    public String row_id = "";
    /**
     * Version code is text, so any ordering of versions has to be worked out by the caller.
     */
    public String firmware_latest_version_code = "";
    public String hardware_type = "";

    public int getUpdate_method() {
        return update_method;
    }

    public void setUpdate_method(int update_method) {
        this.update_method = update_method;
    }

    public String getFirmware_size() {
        return firmware_size;
    }

    public void setFirmware_size(String firmware_size) {
        this.firmware_size = firmware_size;
    }

    public String getFirmware_description() {
        return firmware_description;
    }

    public void setFirmware_description(String firmware_description) {
        this.firmware_description = firmware_description;
    }

    public int getIs_mandatory_upgrade() {
        return is_mandatory_upgrade;
    }

    public void setIs_mandatory_upgrade(int is_mandatory_upgrade) {
        this.is_mandatory_upgrade = is_mandatory_upgrade;
    }

    public String getMerge_version() {
        return merge_version;
    }

    public void setMerge_version(String merge_version) {
        this.merge_version = merge_version;
    }

    public String getFirmware_download_addr() {
        return firmware_download_addr;
    }

    public void setFirmware_download_addr(String firmware_download_addr) {
        this.firmware_download_addr = firmware_download_addr;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getFirmware_latest_version_code() {
        return firmware_latest_version_code;
    }

    public void setFirmware_latest_version_code(String firmware_latest_version_code) {
        this.firmware_latest_version_code = firmware_latest_version_code;
    }

    public String getHardware_type() {
        return hardware_type;
    }

    public void setHardware_type(String hardware_type) {
        this.hardware_type = hardware_type;
    }
}
