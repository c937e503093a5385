/*
 * Callbacks that ask the implementer to hide or show a view.
 */
package com.selvovan.gcs.ui.interfaces;

public interface OnViewListener {
  void onHintView();

  void onVisibleView();
}
