/*
 * Gives LatLong the IAirLatLon type without adding fields or behavior.
 */
package com.selvovan.airmap.latlon;

import com.selvovan.base.imap.IAirLatLon;
import com.selvovan.base.model.LatLong;

public class AirLatLon extends LatLong implements IAirLatLon {

}
