/*
 * Passes the position of the clicked photo item.
 */
package com.selvovan.gcs.ui.interfaces;

public interface PhotoEditClickListener {
  void onClick(int position);
}
