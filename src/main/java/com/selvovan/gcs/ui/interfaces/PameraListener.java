/*
 * Setters that push OSD, AF, shutter speed and video size values.
 */
package com.selvovan.gcs.ui.interfaces;

public interface PameraListener {
  void setOsd(String osd);

  void setAf(String af);

  void setShuffeSpeed(String speed);

  void setVideoSize(int psize);
}
