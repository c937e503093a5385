/*
 * Camera control contract: a connection check, photo and video capture, recording state, decoder
 * and FPV switching, and playback control. Results come back through the listeners registered with
 * the set methods: screen display, parameter, photo/video status, decoder switch and FPV switch.
 */
package com.selvovan.gcs.ui.interfaces;

public interface FlightCameraListener {
  boolean cameraConnect();

  void setScreenDisplayListener(ScreenDisplayListener listener);

  void setCameraParamListener(CameraParamListener listener);

  void setPhotoVideoStatusListener(PhotoVideoStatusListener listener);

  void takePhoto();

  void startRecordVideo();

  void stopRecordVideo();

  void setCameraRecordMode();

  void destroyResourceszz();

  boolean isRecording();

  void disconnectCamera();

  void switchDecoder();

  void setDecodeSwitchListener(DecodeSwitchListener listener);

  void switchFPV();

  void setFPVSwitchListener(FPVSwitchListener listener);

  void playAudio(int demand);

  void videoStart();

  void videoPause();

  void videoResume();

  void videoDestroy();

  void photoMode();
  void videoMode();
}
