/*
 * Single callback asking the implementer to update the screen display.
 */
package com.selvovan.gcs.ui.interfaces;

/*
  功能：录像或拍照后使得切回非全屏显示
   */
public interface ScreenDisplayListener {
  void displayScreen();
}
