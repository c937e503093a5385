/*
 * Singleton that forwards raw GPS readings (velocity, latitude, longitude, visible satellites,
 * eph) from the SDK to the base model. Registration on w4_api follows onActive/onInactive only
 * while isHandMove() is false, and follows registerListener/unregisterListener unconditionally.
 */
package com.selvovan.gcs.view.ship.shipcallback;

import android.util.Log;

import com.selvovan.natives.callback.PositionCallback;
import com.selvovan.natives.model.BaseCallbackModel;
import com.selvovan.natives.param.GpsRawIntParam;

public class GpsRawIntModel extends BaseCallbackModel<GpsRawIntParam> implements PositionCallback.GpsRawIntListener {
    private static GpsRawIntModel mInstance;
    private static final String TAG = "GpsRawIntModel";

    public static GpsRawIntModel get() {
        if (mInstance == null) {
            mInstance = new GpsRawIntModel();
        }
        return mInstance;
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (!isHandMove()) {
            w4_api.setGpsRawIntListener(this);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (!isHandMove()) {
            w4_api.setGpsRawIntListener(null);
        }
    }

    @Override
    public void registerListener() {
        super.registerListener();
        w4_api.setGpsRawIntListener(this);
    }

    @Override
    public void unregisterListener() {
        super.unregisterListener();
        w4_api.setGpsRawIntListener(null);
    }

    @Override
    public void onGPSRawIntChanged(int vel, int lat, int lon, int satellites_visible, int eph) {
        Log.e(TAG, "testtt setSatellitesLevel[ num: " + satellites_visible + ", eph: " + eph + "]");
        // A reading with latitude or longitude equal to 0 is discarded before any object is built,
        // so observers get only values where both are nonzero. The log line above still runs for
        // it.
        if (lat == 0 || lon == 0) {
            return;
        }
        GpsRawIntParam param = new GpsRawIntParam();
        param.lat = lat;
        param.lon = lon;
        param.satellites_visible = satellites_visible;
        param.vel = vel;
        param.eph = eph;
        postValue(param);
    }

    /**
     * Private so instances come only from get().
     */
    private GpsRawIntModel() {
    }
}
