/*
 * Empty interface for the firmware model; it declares no methods.
 */
package cn.selvovan.upgrade.model;

public interface IFirmwareModel {
}
