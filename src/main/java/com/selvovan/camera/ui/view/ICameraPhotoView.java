/*
 * Callbacks through which photo settings code reports to its view. Resolution results, capture
 * mode, file format and style values arrive as strings, and onSetPhotoStyle also carries an int
 * style.
 */
package com.selvovan.camera.ui.view;

import com.selvovan.base.base.BaseView;

public interface ICameraPhotoView extends BaseView {
    void notifyAdapter();

    void onVideoResolutionChange(String s);

    void onPhotoResolutionChange(String s);

    void onSetCaptureMode(String profile);

    void setPhotoFileFormat(String profile);

    void onSetPhotoStyle(String value, int style);

    void onSetContrast(String value);

    void onSetSaturation(String value);

    void onSetLuminance(String value);

    void onSetWhiteBalance(String value);

    void onGetCustomStyleValue();
}
