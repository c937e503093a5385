/*
 * Reports changes to the safe-zone and hook on/off states.
 */
package com.selvovan.gcs.ui.interfaces;

public interface ShipFunctionStateListener {
  /**
   * 安全区开关状态改变
   */
  void onChangeSafeZoneState(boolean isOpen);

  /**
   * 挂钩开关状态改变
   */
  void onChangeHookState(boolean isOpen);
}
