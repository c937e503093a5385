package cn.selvovan.upgrade.model.entity;

/**
 * Public mutable fields with no getters or checks.
 */
public class Firmware {
    public String version;//固件版本
    public String file_abs;//固件下载地址
    public String dir_abs;//固件保存地址
    public String hardware_type;//所属板子
    public String fileName;//保存名字
    public int isForce;//0不强制 1 强制
}
