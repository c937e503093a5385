/*
 * Defines view callbacks for the PVW4 connect status and for device connection by device type.
 */
package com.selvovan.home.ui.view;

import com.selvovan.base.base.BaseView;

public interface IHomeFragmentView extends BaseView{

    void updatePVW4ConnectStatus(int connectStatus);

    void updateDeviceConnectStatus(int deviceType);
}
