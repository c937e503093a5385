/*
 * Resolves a city name for each group of flight log records and stores it by file name in the
 * manager's shared map. getLogCityName takes and removes the first group and geocodes its first
 * record's position. It then calls itself on the rest, and calls emitter.onComplete once the list
 * is empty; it emits no values. formatGcj02ToGaodeLatLng returns its input unchanged.
 */
package com.selvovan;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.selvovan.base.model.flightlog.FlightLogData;
import com.selvovan.base.model.flightlog.FlightLogManager;

import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FlightLogCityUtil {
    private static volatile FlightLogCityUtil mInstance = null;

    private FlightLogCityUtil() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads before they can use it.
     */
    public static FlightLogCityUtil getInstance() {
        if (mInstance == null) {
            synchronized (FlightLogCityUtil.class) {
                if (mInstance == null) {
                    mInstance = new FlightLogCityUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Consumes the caller's list. Each group needs at least two records: position comes from the
     * first, file name from the second.
     */
    public void getLogCityName(List<List<FlightLogData>> list, ObservableEmitter<Integer> emitter, FlightLogManager flightLogManager, Context appContext) {
        if (list.isEmpty()) {
            emitter.onComplete();
            return;
        }
        List<FlightLogData> logGroup = list.get(0);
        double aircraftLatitude = logGroup.get(0).getAircraftLatitude();
        double aircraftLongitude = logGroup.get(0).getAircraftLongitude();
        String fileName = logGroup.get(1).getFileName();
        list.remove(0);

        // Groups with NaN or zero coordinates get no map entry at all and are simply skipped.
        if (Double.isNaN(aircraftLatitude) || Double.isNaN(aircraftLongitude) || aircraftLatitude == 0 || aircraftLongitude == 0) {
            getLogCityName(list, emitter, flightLogManager, appContext);
            return;
        }
        Map<String, String> citiesNameList = flightLogManager.getCitiesNameList();
        Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Blocking lookup for one address; an exception, no result or an empty locality all
            // store N/A for the file.
            addresses = geocoder.getFromLocation(aircraftLatitude, aircraftLongitude, 1);
            if (addresses != null && addresses.size() > 0) {
                String locality = addresses.get(0).getLocality();
                if (!TextUtils.isEmpty(locality)) {
                    citiesNameList.put(fileName, locality);
                } else {
                    citiesNameList.put(fileName, "N/A");
                }
            } else {
                citiesNameList.put(fileName, "N/A");
            }
            getLogCityName(list, emitter, flightLogManager, appContext);

        } catch (Exception e) {
            e.printStackTrace();
            citiesNameList.put(fileName, "N/A");
            getLogCityName(list, emitter, flightLogManager, appContext);

        }
    }

    public static double[] formatGcj02ToGaodeLatLng(Context context, double lat, double lon) {
        return new double[]{lat, lon};
    }

}
