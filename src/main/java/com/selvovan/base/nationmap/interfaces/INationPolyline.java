/*
 * Abstracts a drawn map line whose point list can be replaced or removed; both calls may throw
 * RemoteException.
 */
package com.selvovan.base.nationmap.interfaces;

import android.os.RemoteException;

import com.selvovan.base.nationmap.model.NationLatLng;

import java.util.List;

/**
 * 抽象线
 */

public interface INationPolyline {

    void setPoints(List<NationLatLng> points) throws RemoteException;

    void remove() throws RemoteException;

}
