/*
 * Callbacks that receive aircraft parameter get and set results as strings.
 */
package com.selvovan.gcs.ui.interfaces;

/**
 * 功能：飞机参数的set和get接口
 */
public interface FlySettingListener {
  void getSuccess(String msg);

  void setSuccess(String msg);
}
