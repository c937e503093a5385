/*
 * Callbacks for the handheld general settings view; status changes arrive without arguments, and
 * the two reset outcomes arrive as booleans.
 */
package com.selvovan.camera.ui.view;

import com.selvovan.base.base.BaseView;

public interface ICameraHandheldGeneralView extends BaseView {

    void notifyAdapter();

    void onNotifyWaterLogoStatus();

    void onNotifyHeadlightLogoStatus();

    void onNotifyEnableGestureStatus();

    void onNotifyEnableResistbLinkStatus();

    void onNotifySaveLapsePhotoStatus();

    void onResetResult(boolean b);

    void onResetCameraResult(boolean b);
}
