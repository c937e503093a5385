package cn.selvovan.upgrade.model.entity;

/**
 * The force-upgrade range is bounded by version strings; isForce is 1 or 0.
 */
public class ForceFirmWareBean {
    public int isForce;//1 强制 0 不强制
    public String firm_Name;//固件名字
    public String max_firm_version;//固件强制升级最大版本
    public String min_firm_version;//固件强制升级最小版本
}
