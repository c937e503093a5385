/*
 * Reports success or timeout for camera key get and set requests, each as a string.
 */
package com.selvovan.gcs.ui.interfaces;

/**
 * 功能：Camera key参数改变接口
 */
public interface OnCameraDataChangeListener {
  void setSuccess(String msg);

  void getSuccess(String msg);

  void setTimeOut(String msg);

  void getTimeOut(String msg);
}
