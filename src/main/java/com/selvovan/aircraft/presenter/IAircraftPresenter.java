/*
 * Declares requests for limited-fly and no-fly zone data at a given latitude and longitude.
 */
package com.selvovan.aircraft.presenter;

public interface IAircraftPresenter {

    void getLimitedFlyZone(double lat, double lon);

    void getNoFlyZone(double lat, double lon);

}
