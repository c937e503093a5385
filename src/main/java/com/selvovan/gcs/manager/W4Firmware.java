/*
 * Mutable record for one firmware file: its hardware type, version, name, local paths, download
 * address, forced-upgrade flag and checksum. The empty constructor leaves each field null or 0,
 * while the full constructor assigns all nine fields in parameter order.
 */
package com.selvovan.gcs.manager;

public class W4Firmware {
    public String hardware_type; //硬件类型
    public String version;//具体版本号

    public String fileName;

    public String file_abs;
    public String dir_abs;//文件上一层路径
    public String hardware_type_abs;//文件上两层路径

    public String download_address;//下载地址

    public int isForce;//强制升级
    public String md5;

    public W4Firmware() {
    }


    public W4Firmware(String hardware_type, String version, String fileName, String file_abs, String dir_abs, String hardware_type_abs, String download_address, int isForce, String md5) {
        this.hardware_type = hardware_type;
        this.version = version;
        this.fileName = fileName;
        this.file_abs = file_abs;
        this.dir_abs = dir_abs;
        this.hardware_type_abs = hardware_type_abs;
        this.download_address = download_address;
        this.isForce = isForce;
        this.md5 = md5;
    }
}
