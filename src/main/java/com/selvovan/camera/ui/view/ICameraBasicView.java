/*
 * Callbacks through which camera basic-settings code reports results to its view: list refreshes,
 * resolution and exposure-mode results, and string values for four picker views.
 */
package com.selvovan.camera.ui.view;

import com.selvovan.base.base.BaseView;

public interface ICameraBasicView extends BaseView {

    void notifyAdapter();

    void onVideoResolutionChangeToView();

    void setExposureModeResult(String msg);

    void onCameraAllParameters();

    void setIsoPickerView(String param);

    void setShutterPickerView(String param);

    void setEvPickerView(String param);

    void setMeteringModePickerView(String param);

}
