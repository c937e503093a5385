/*
 * Reports success or timeout for eye key get and set requests, each as a string.
 */
package com.selvovan.gcs.ui.interfaces;

/**
 * 功能：Eye key参数改变接口
 */
public interface OnEyeDataChangeListener {
  void setSuccess(String msg);

  void getSuccess(String msg);

  void setTimeOut(String msg);

  void getTimeOut(String msg);
}
