/*
 * Fetches the device position through the Google Play services fused location API and passes it to
 * an OnNationLocationListener as a NationLocation. The caller first builds the client with
 * onCreate or initMap, then calls startLocation to connect. On connection, onMapConnect reports
 * the last known position if there is one and requests updates every five seconds. The update
 * listener reports one fix and then removes the updates. stopLocation, also called by onDestroy,
 * removes updates and disconnects.
 */
package com.selvovan.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.selvovan.base.nationmap.listener.OnNationLocationListener;
import com.selvovan.base.nationmap.model.NationLocation;

public class MapLocationManager {

    /**
     * Receives both the last known position and the first live fix; it must be set before
     * connecting to get the first of them.
     */
    private OnNationLocationListener mOnNationLocationListener;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    public void onCreate(Context context) {
        initMap(context);
    }

    public void onDestroy() {
        stopLocation();
    }

    public void initMap(Context cxt) {
        buildGoogleApiClient(cxt);
    }



    /**
     * 连接到Google Play服务后调用。
     */
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        // Runs once the client has connected and starts the location requests.
        @Override
        public void onConnected(Bundle connectionHint) {
            onMapConnect();
        }

        @Override
        public void onConnectionSuspended(int cause) {

        }
    };
    private GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
        }
    };


    /**
     * 建立Google API 客户端服务
     */
    protected synchronized void buildGoogleApiClient(Context cxt) {
        // Stores the client that startLocation, stopLocation and the location calls all use, and
        // registers the connection callbacks above.
        mGoogleApiClient = new GoogleApiClient.Builder(cxt)
                .addConnectionCallbacks(connectionCallbacks)
                .addOnConnectionFailedListener(onConnectionFailedListener)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Does nothing until buildGoogleApiClient has run; the actual location work starts in
        // onConnected.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Skipped when the client was never built or has not connected yet.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationListener);
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * 请求更新定位
     */
    private void onMapConnect() {

        Location location = null;
        try {
            // Throws SecurityException when location permission is missing; it is caught so the
            // update request below is still tried.
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // getLastLocation can return null, and then only live updates report a position.
        if (location != null) {
            if (mOnNationLocationListener != null) {
                mOnNationLocationListener.onLocationChanged(new NationLocation(location.getLatitude(), location.getLongitude()));
            }
        }


        mLocationRequest = LocationRequest.create();
        // Asks for an update every five seconds at balanced power accuracy, though the listener
        // removes updates after the first one.
        mLocationRequest.setInterval(5 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位的监听
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOnNationLocationListener != null) {
                mOnNationLocationListener.onLocationChanged(new NationLocation(location.getLatitude(), location.getLongitude()));
            }
            // Removing the updates here makes each connection deliver at most one live fix.
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationListener);

        }
    };

    public void setOnNationLocationListener(OnNationLocationListener nationLocationListener) {
        this.mOnNationLocationListener = nationLocationListener;
    }
}
