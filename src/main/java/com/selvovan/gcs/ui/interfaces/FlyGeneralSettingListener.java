/*
 * Delivers flight general-setting get and set results as strings.
 */
package com.selvovan.gcs.ui.interfaces;

public interface FlyGeneralSettingListener {
  void getSucccess(String flymsg);

  void setSuccess(String flymsg);
}
