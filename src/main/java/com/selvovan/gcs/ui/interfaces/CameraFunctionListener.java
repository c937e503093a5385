package com.selvovan.gcs.ui.interfaces;

/**
 * Both setLock and switchTo use true for ship.
 */
public interface CameraFunctionListener {
  /**
   * 飞机或人机锁变化
   * @param isLock true ship  false person
   */
  void setLock(boolean isLock);

  /**
   * boolean 表示为飞机还是人
   */
  void switchTo(boolean isShip);
}
