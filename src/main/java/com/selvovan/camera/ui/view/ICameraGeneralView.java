/*
 * Callbacks for the general camera settings view, reporting toggle status changes as notifications
 * and both reset outcomes as booleans.
 */
package com.selvovan.camera.ui.view;

import com.selvovan.base.base.BaseView;

public interface ICameraGeneralView extends BaseView {
    void notifyAdapter();

    void onNotifyWaterLogoStatus();

    void onNotifyHeadlightLogoStatus();

    void onNotifyEnableAudioStatus(String msg);

    void onNotifyEnableResistbLinkStatus();

    void onResetCameraResult(boolean msg);

    void onResetResult(boolean msg);



}
