/*
 * Declares a config-list reset and two firmware download entry points, each taking firmware
 * entries and a size value.
 */
package cn.selvovan.upgrade.presenter.impl;

import cn.selvovan.upgrade.model.entity.FirmwareInfo;

import java.util.List;

public interface IFirmwareDownloadPresenter {

    void setUpConfigList();

    void downFirmware(List<FirmwareInfo> needDownLoadInfoList, long l);

    void downFirmware(List<FirmwareInfo> needUpLoadFirmWare, List<FirmwareInfo> firmwareInfos, List<FirmwareInfo> mNewFirWareInfos, long down_size);

}
