/*
 * Feeds aircraft GPS fixes from the SDK into the shared flight-log utility. Creating the singleton
 * registers it as a location listener, so updates start only after getInstance has been called
 * once. Each fix is converted from raw integers to degrees and stored as the aircraft position. It
 * is then used for the step distance from the previous fix and the straight distance to the user.
 * The previous fix is kept in two fields between calls, and every fix is handled whatever its
 * quality.
 */
package com.selvovan.map.manager;

import android.util.Log;

import com.selvovan.base.utils.FlightLogUtil;
import com.selvovan.map.utils.PositionUtil;
import com.selvovan.sdk.Ap03Manager;
import com.selvovan.sdk.callback.Ap03LocationListener;

public class FlightLogLatLonImp implements Ap03LocationListener {

    private static volatile FlightLogLatLonImp mInstance = null;

    /**
     * Previous converted fix; both fields are zero before the first update, which makes the first
     * mileage zero.
     */
    double oldLat;
    double oldLng;

    private FlightLogLatLonImp() {
        Ap03Manager.getInstance().addLocationListener(this);
    }

    public static FlightLogLatLonImp getInstance() {
        if (mInstance == null) {
            synchronized (FlightLogLatLonImp.class) {
                if (mInstance == null) {
                    mInstance = new FlightLogLatLonImp();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取飞机gps
     * @param aircraftLatitude
     * @param aircraftLongitude
     * @param quality
     */
    @Override
    public void getGpsLocation(int aircraftLatitude, int aircraftLongitude, int quality) {
        setFlightLogDeviceLatlng(aircraftLatitude, aircraftLongitude, quality);
    }

    /**
     * 设置飞行日志，飞机的经纬度
     * @param aircraftLatitude
     * @param aircraftLongitude
     * @param quality
     */
    private void setFlightLogDeviceLatlng(int aircraftLatitude, int aircraftLongitude, int quality) {
        double realLat = PositionUtil.getPositionByOriginalData(aircraftLatitude);
        double realLng = PositionUtil.getPositionByOriginalData(aircraftLongitude);
        Log.w("get_lat_lon", "ap03.........setFlightLogDeviceLatlng .........lat=" + aircraftLatitude + " lon =" + aircraftLongitude);
        FlightLogUtil.getInstance().setAircraftLatitude(realLat);
        FlightLogUtil.getInstance().setAircraftLongitude(realLng);
        setDeviceLogData(realLat, realLng);
    }

    private void setDeviceLogData(double lat, double lng) {

        // 飞行里程
        if (lat != 0d && lng != 0d && oldLat != 0d && oldLng != 0d) {
            double mileage = PositionUtil.getDistance(lat, lng, oldLat, oldLng);
            // A NaN result or a jump above 50, in getDistance's units, between consecutive fixes
            // is recorded as zero mileage.
            if (Double.isNaN(mileage) || mileage > 50) {
                mileage = 0;
            }
            FlightLogUtil.getInstance().setMileage((float) mileage);
        } else {
            FlightLogUtil.getInstance().setMileage(0);
        }

        // 直线距离
        double userLat = FlightLogUtil.getInstance().getUserLatitude();
        double userLng = FlightLogUtil.getInstance().getUserLongitude();
        // The user position is read from the flight log, so the straight distance stays zero until
        // something there sets a non-zero user latitude and longitude.
        if (lat != 0d && lng != 0d && userLat != 0d && userLng != 0d) {
            double straightDistance = PositionUtil.getDistance(lat, lng, userLat, userLng);
            FlightLogUtil.getInstance().setStraightDistance((float) straightDistance);
        } else {
            FlightLogUtil.getInstance().setStraightDistance(0);
        }

        // Saved after both distances so that the next call measures from this fix, even when this
        // fix is zero.
        oldLat = lat;
        oldLng = lng;
    }
}
