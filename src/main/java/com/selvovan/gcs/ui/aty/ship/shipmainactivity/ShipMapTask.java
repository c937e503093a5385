/*
 * Defines the contract for the ship map screen. View lists the touch, click, marker,
 * route-editing, limit and reverse-geocode callbacks that ShipMapPresenter forwards. Presenter
 * declares no methods, and create builds the presenter.
 */
package com.selvovan.gcs.ui.aty.ship.shipmainactivity;

import android.view.MotionEvent;

import com.selvovan.base.nationmap.interfaces.INationMarker;
import com.selvovan.base.nationmap.model.NationLatLng;

public class ShipMapTask {

    public interface View {

        void onMapTouch(MotionEvent ev);
        void onMapClick(NationLatLng latlng);
        void onInterestMarkerClick(NationLatLng latlng);
        void onFishMarkerClick(NationLatLng latlng);
        void onMarkerClick(INationMarker marker);
        void onFishBubbleClick(NationLatLng homeLatLng);
        void deleteAirlinePointAction(int deletePoint);
        void deleteScanPointAction(int deletePoint);
        void moreThan1000m();
        void lessThan5m();
        void moreThan255Point();
        void clearRender();
        /**
         * Longitude comes before latitude here, the reverse of the usual order, so implementations
         * must read the arguments in this order.
         */
        void onRegeocodeSearched(String address, double Longitude, double Latitude);


    }

    public interface Presenter{


    }

    /**
     * Returns a new presenter for the given view on every call.
     */
    public static ShipMapPresenter create(ShipMapTask.View view) {
        return new ShipMapPresenter(view);
    }
}
