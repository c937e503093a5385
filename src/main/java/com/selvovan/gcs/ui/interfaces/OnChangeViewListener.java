/*
 * Called with true for full-screen and false for the normal view.
 */
package com.selvovan.gcs.ui.interfaces;

public interface OnChangeViewListener {
  void onChange(boolean isFull);
}
