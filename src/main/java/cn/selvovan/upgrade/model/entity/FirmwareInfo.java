/*
 * Describes one firmware release record through getters and setters, and turns it into the local
 * file where that firmware is saved. The latest version code getter falls back to "0.0.0" when
 * empty, and getFile builds the path from the root directory, that version, the mandatory flag and
 * a file name. Several string fields start as "" rather than null, so they can be read or compared
 * before any setter runs.
 */
package cn.selvovan.upgrade.model.entity;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class FirmwareInfo {

    private String add_time;
    private String add_user;
    private String equipment_model;
    private int update_method = 0;
    /**
     * The "" defaults hold only until a setter stores something else, which may be null.
     */
    private String firmware_size = "";
    private String firmware_description = "";
    private int is_mandatory_upgrade = 0;
    private String merge_version = "";
    /**
     * Has no default, so getFile's non-DL branch throws a NullPointerException if this was never
     * set.
     */
    private String firmware_download_addr;
    private String row_id = "";
    private String firmware_latest_version_code;
    /**
     * Defaults to "" so the equals call in getFile works before a value is set; setting it to null
     * makes that call throw.
     */
    private String hardware_type = "";
    private String hardware_model;
    private int status;
    private int id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_user() {
        return add_user;
    }

    public void setAdd_user(String add_user) {
        this.add_user = add_user;
    }

    public String getEquipment_model() {
        return equipment_model;
    }

    public void setEquipment_model(String equipment_model) {
        this.equipment_model = equipment_model;
    }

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
        // TextUtils.isEmpty is true for both null and "", so an unset version becomes "0.0.0" and
        // getFile then uses a directory such as "0.0.0#0".
        if (TextUtils.isEmpty(firmware_latest_version_code)) {
            return "0.0.0";
        } else {
            return firmware_latest_version_code;
        }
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

    public String getHardware_model() {
        return hardware_model;
    }

    public void setHardware_model(String hardware_model) {
        this.hardware_model = hardware_model;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * 返回最终固件保存在本地的文件。
     *
     * @param method     更新方式
     * @param updatePath 固件保存的根目录
     */
    public File getFile(int method, String updatePath) {
        File file;
        // Logs the mandatory flag under the "lzqDown" tag on every call.
        Log.w("lzqDown", "is_mandatory_upgrade:" + is_mandatory_upgrade);
        // Only method 1 together with hardware type exactly "DL" takes the fixed-name branch; any
        // other pair names the file after the download address.
        if (method == 1 && hardware_type.equals("DL")) {//DL升级
            // Example: updatePath "root", version "1.2.3", mandatory flag 1 gives
            // "root/1.2.3#1/DL01_C.zip".
            file = new File(updatePath + "/" + getFirmware_latest_version_code() + "#" + is_mandatory_upgrade + "/DL01_C.zip");
        } else {
            // The last "/" segment becomes the file name: "a/b/fw.bin" gives "fw.bin"; since split
            // drops trailing empty strings, "a/b/" gives "b".
            String[] urlSpilt = firmware_download_addr.split("/");
            String fileName = urlSpilt[urlSpilt.length - 1];
            // The mandatory flag is part of the directory name, so the same version with flag 0
            // and flag 1 is saved in two different directories.
            file = new File(updatePath + "/" + getFirmware_latest_version_code() + "#" + is_mandatory_upgrade + "/" + fileName);
        }
        return file;
    }

    @Override
    public String toString() {
        // Prints the raw version field, so an unset version shows as null here, not "0.0.0".
        return "FirmwareInfo{" +
                "add_time='" + add_time + '\'' +
                ", add_user='" + add_user + '\'' +
                ", equipment_model='" + equipment_model + '\'' +
                ", update_method=" + update_method +
                ", firmware_size='" + firmware_size + '\'' +
                ", firmware_description='" + firmware_description + '\'' +
                ", is_mandatory_upgrade=" + is_mandatory_upgrade +
                ", merge_version='" + merge_version + '\'' +
                ", firmware_download_addr='" + firmware_download_addr + '\'' +
                ", row_id='" + row_id + '\'' +
                ", firmware_latest_version_code='" + firmware_latest_version_code + '\'' +
                ", hardware_type='" + hardware_type + '\'' +
                ", hardware_model='" + hardware_model + '\'' +
                ", status=" + status +
                ", id=" + id +
                '}';
    }
}
