/*
 * Declares the operations a map backend must provide. These cover forwarding of the host lifecycle
 * (initMap, onMapSaveInstanceState, onMapResume, onMapPause, onMapDestroy) and drawing markers,
 * lines and polygons. They also cover camera centring and locking, starting and stopping device
 * location, and registering callbacks for clicks, location and distance. The map type given to
 * initMap can be switched with setMapType and read back with isMapTypeNormal.
 */
package com.selvovan.base.imap;

import android.os.Bundle;

import com.selvovan.base.db.model.GeoData;
import com.selvovan.base.db.model.GeoOnLineData;
import com.selvovan.base.model.flightlog.FlightLogData;

import java.util.List;

public interface IMapActions {


    void initMap(Bundle savedInstanceState, boolean isNormal);

    void requestPermission();

    void onMapSaveInstanceState(Bundle outState);

    void onMapResume();

    void onMapPause();

    void removeNewerMode();

    void drawNewerMode(int lat, int lon);

    //单人模式下要添加的代码
    void drawAirCraftMarkerAndLines(int id, int isSingle);

    void drawFindAircraftMarker(String id, double x, double y);

    void addAirMarker();

    void addUserOrDeviceMarkerLocation(double x, double y, int id, float angel);

    void removeHomePoint();

    void addHomeMarkLocation(double x, double y);

    void checkAndDrawDirectLine();

    void addReturnPoint(int id, int locTab);

    void setMapType(boolean isNormal);

    void setFlightLog();

    void drawMapLines(List<FlightLogData> datas, int id, int log_type);

    void drawLineEnable(boolean isShow);

    /**
     * Takes an orientation plus three coordinate pairs, so a single call updates the aircraft,
     * user and return-point log markers together.
     */
    void updateLogMarker(double aircraftOrientation, double aircraftLatitude, double aircraftLongitude, double userLatitude, double userLongitude, double returnPointLatitude, double returnPointLongitude);

    void setAirAlwaysCenter(boolean isCenter);

    void setAirRotateAngle(float angle);

    void setListener();

    void drawOnlinePolygon(GeoOnLineData onLineGeoData);

    //禁飞区的添加
    void drawNativePolygon(GeoData data);

    boolean isMapTypeNormal();

    void setMapLock(boolean isLock);

    void moveToCenter(int id);

    void moveTargetLocation(int id, double x, double y);

    void startLocation();

    void stopLocation();

    /**
     * This setter and the two other listener setters take the callback interfaces
     * OnAirMapClickListener, MyLocationChangeListener and DistanceListener from this package.
     */
    void setOnAirMapClickListener(OnAirMapClickListener onAirMapClickListener);

    void setMyLocationChangeListener(MyLocationChangeListener locationChangeListener);

    void destroyLocation();

    void getMapScreenShot(Object obj);

    boolean inGeoArea(int cameraposition, int zoom);

    void setOnDistanceListener(DistanceListener distanceListener);

    void onMapDestroy();
}
