/*
 * Delivers the results of camera parameter get and set requests as strings.
 */
package com.selvovan.gcs.ui.interfaces;

/**
 * 功能：接收参数的set和get的结果。
 */
public interface CameraParamListener {
  void onCameraParamGetSuccess(String getMsg);

  void onCameraParamSetSuccess(String setMsg);
}
