package com.selvovan.natives.callback;

import com.selvovan.natives.param.HomePositionNotifyParam;

/**
 * 位置与姿态回调
 */
public class PositionCallback {

    /**
     * lat and lon in degrees * 1E7, vel in cm/s, eph is the horizontal dilution of precision.
     */
    public interface GpsRawIntListener {
        void onGPSRawIntChanged(int vel, int lat, int lon, int satellites_visible, int eph);
    }

    public interface HomePositionListener {
        void onHomePosition(HomePositionNotifyParam param);
    }

    public interface AttitudeAndGroundspeedChangedListener {
        void onAttitudeAndGroundSpeedChanged(float pitch, float roll, float yaw);
    }
}
