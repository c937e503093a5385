/*
 * Passes the implementer a Cursor whose data has changed.
 */
package com.selvovan.gcs.ui.interfaces;

import android.database.Cursor;

public interface CursorNotifyListener {
  void notifyChanged(Cursor cursor);
}
