/*
 * Reports whether switching the decoder succeeded or failed.
 */
package com.selvovan.gcs.ui.interfaces;

/**
 * 功能：解码器切换成功和失败
 */
public interface DecodeSwitchListener {
  void decodeSwitchFailed();

  void decodeSwitchSuccess();
}
