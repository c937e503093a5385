/*
 * Passes map interaction from a NationMapView to ShipMapTask.View. The listener fields are built
 * when the presenter is created. initMapListener installs all five of them on the map, and each
 * callback hands its arguments unchanged to the view method of the same meaning. The only state
 * the presenter keeps is the view reference, and it makes no decisions of its own.
 */
package com.selvovan.gcs.ui.aty.ship.shipmainactivity;

import android.view.MotionEvent;

import com.selvovan.base.nationmap.interfaces.INationMarker;
import com.selvovan.base.nationmap.listener.OnNationActionListener;
import com.selvovan.base.nationmap.listener.OnNationMapListener;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.condition.view.NationMapView;

public class ShipMapPresenter implements ShipMapTask.Presenter {
    private static final String TAG = "ShipMainPresenter";
    private ShipMapTask.View mView;

    public ShipMapPresenter(ShipMapTask.View view) {
        mView = view;

    }

    /**
     * No map event reaches the view until this runs. Calling it for a second map view attaches the
     * same listener objects, so both maps report to this one view.
     */
    public void initMapListener(NationMapView nationMapView) {
        nationMapView.setOnMapTouchListener(onMapTouchListener);
        nationMapView.setOnMapClickListener(onMapClickListener);
        nationMapView.setOnMarkerTypeClickListener(onMarkerTypeClickListener);
        nationMapView.setOnNationActionListener(onNationActionListener);
        nationMapView.setOnGeocodeSearchListener(onGeocodeSearchListener);

    }

    private final OnNationMapListener.OnMapTouchListener onMapTouchListener = new OnNationMapListener.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            mView.onMapTouch(ev);
        }
    };

    private final OnNationMapListener.OnMapClickListener onMapClickListener = new OnNationMapListener.OnMapClickListener() {
        @Override
        public void onMapClick(NationLatLng latlng) {
            mView.onMapClick(latlng);
        }
    };

    /**
     * Maps the four marker callbacks one to one. onFishBubbleClick passes a coordinate named
     * homeLatLng, and the view receives it unchanged.
     */
    private final OnNationMapListener.OnMarkerTypeClickListener onMarkerTypeClickListener = new OnNationMapListener.OnMarkerTypeClickListener() {

        @Override
        public void onInterestMarkerClick(NationLatLng latlng) {
            mView.onInterestMarkerClick(latlng);
        }

        @Override
        public void onFishMarkerClick(NationLatLng latlng) {
            mView.onFishMarkerClick(latlng);
        }

        @Override
        public void onMarkerClick(INationMarker marker) {
            mView.onMarkerClick(marker);
        }

        @Override
        public void onFishBubbleClick(NationLatLng homeLatLng) {
            mView.onFishBubbleClick(homeLatLng);
        }
    };

    /**
     * The delete callbacks carry a point index; the limit callbacks and clearRender carry nothing.
     * All of them go straight to the view, and the presenter applies no check of its own.
     */
    private final OnNationActionListener onNationActionListener = new OnNationActionListener() {
        @Override
        public void deleteAirlinePointAction(int deletePoint) {
            mView.deleteAirlinePointAction(deletePoint);
        }

        @Override
        public void deleteScanPointAction(int deletePoint) {
            mView.deleteScanPointAction(deletePoint);
        }

        @Override
        public void moreThan1000m() {
            mView.moreThan1000m();
        }

        @Override
        public void lessThan5m() {
            mView.lessThan5m();
        }

        @Override
        public void moreThan255Point() {
            mView.moreThan255Point();
        }

        @Override
        public void clearRender() {
            mView.clearRender();
        }
    };
    /**
     * Only reverse geocoding reaches the view, as address, longitude and latitude in that order.
     */
    OnNationMapListener.OnGeocodeSearchListener onGeocodeSearchListener = new OnNationMapListener.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(String address, double Longitude, double Latitude) {
            mView.onRegeocodeSearched(address, Longitude, Latitude);
        }

        // Forward geocode results stop here and are never passed to the view.
        @Override
        public void onGeocodeSearched() {

        }
    };


}
