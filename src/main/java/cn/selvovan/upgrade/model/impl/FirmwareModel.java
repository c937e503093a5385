/*
 * Implements both model interfaces but adds no state or behaviour of its own.
 */
package cn.selvovan.upgrade.model.impl;

import cn.selvovan.upgrade.model.IFirmwareModel;

import com.selvovan.base.base.BaseModel;

public class FirmwareModel implements IFirmwareModel, BaseModel {

    public FirmwareModel() {
    }

}
