/*
 * Camera state callbacks covering the recording and photo modes, capture in progress, success, and
 * errors when starting or stopping.
 */
package com.selvovan.gcs.ui.interfaces;

/*
*功能：拍照录像状态回调接口
*/
public interface PhotoVideoStatusListener {
  void recording();

  void recordMode();

  void startRecordError();

  void stopRecord();

  void stopRecordError();

  void takePhotoMode();

  void takingPhoto();

  void takePhotoSuccess();

  void takePhotoError();
}
