/*
 * Adds data refresh, single-file item updates, SD/RAM mode switches and orientation updates to the
 * media view.
 */
package com.selvovan.media.ui.view;

import com.selvovan.localhttp.entity.FileInfo;

public interface IDeviceMediaView extends IMediaView {

    void notifyData();

    void notifyAdapter(FileInfo fileInfo);

    void switchToSDMode();

    void switchToRAMMode();

    void updateCurrentState(int orientation);
}
