/*
 * Single-method callback that receives the device's own updated NationLocation.
 */
package com.selvovan.base.nationmap.listener;

import com.selvovan.base.nationmap.model.NationLocation;

/**
 * 自身定位监听
 */

public interface OnNationLocationListener {
    void onLocationChanged(NationLocation location);
}
