/*
 * Marker interface with no methods, usable as a type tag.
 */
package com.selvovan.gcs.ui.interfaces;

public interface OnVideoActionListener {
}
