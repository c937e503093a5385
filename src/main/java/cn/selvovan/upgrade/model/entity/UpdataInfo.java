/*
 * Plain carrier pairing an upgrade type code with a forced-upgrade flag.
 */
package cn.selvovan.upgrade.model.entity;

public class UpdataInfo {
    public int type;//升级类型
    public boolean isForce;//是否强制
}
