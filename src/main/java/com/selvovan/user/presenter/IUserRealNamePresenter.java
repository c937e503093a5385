package com.selvovan.user.presenter;

/**
 * Save and edit take both a serial number (deviceID) and a device id (deviceId), whose names
 * differ only in case. Deletion takes the id as an int.
 */
public interface IUserRealNamePresenter {
    /**
     * 实名制登记-保存设备
     * @param deviceID 序列号
     * @param buyTime 购买日期
     * @param supplier 运营商Id
     * @param deviceId 设备Id
     */
    void umRnrSaveDevice(String deviceID, String buyTime, String supplier, String deviceId);
    /**
     * 实名制登记-编辑设备
     * @param deviceID 序列号
     * @param buyTime 购买日期
     * @param supplier 运营商Id
     * @param deviceId 设备Id
     */
    void reEditRnrSaveDevice(String deviceID, String buyTime, String supplier, String deviceId);
    /**
     * 实名制登记-删除设备
     *
     * @param deviceId 设备ID
     */
    void umRnrDeleteDevice(int deviceId);
    /**
     * 实名制设备信息
     */
    void umRnrQueryDeviceList();
    /**
     * 获取一个已经注册的设备
     */
    void umRnrQueryHadDevice();
}
