/*
 * Reports the result of a view switch and of returning to the original view.
 */
package com.selvovan.gcs.ui.interfaces;

/**
 * 功能：视角
 */
public interface FPVSwitchListener {
  void fpvSwitchSuccess();

  void fpvSwitchFailed();

  void fpvToOriginalSuccess();

}
