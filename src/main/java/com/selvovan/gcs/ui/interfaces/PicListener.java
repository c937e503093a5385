/*
 * Setters for picture parameters such as ISO, white balance, aperture, saturation and contrast,
 * plus an integer exposure value.
 */
package com.selvovan.gcs.ui.interfaces;

public interface PicListener {
  void setISO(String iso);

  void setWB(String wb);

  void setACUT(String sd);

  void setLt(String lt);

  void setApe(String aperture);

  void setWBV(String welv);

  void setBVN(String bvn);

  void setSaturv(String mlv);

  void setContraV(String cmv);

  void setExp(int e);
}
