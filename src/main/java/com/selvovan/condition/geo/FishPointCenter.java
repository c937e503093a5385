/*
 * Adapts a Google Maps Marker to the CenterPoint contract. Moving and removing the center act on
 * the held marker, and both do nothing until setMarker has supplied one.
 */
package com.selvovan.condition.geo;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.selvovan.opensource.geo.CenterPoint;

public class FishPointCenter extends CenterPoint {
	private Marker marker;

	public FishPointCenter() {
		super();
	}

	@Override
	public void changeTheCenter(double lat, double lon) {
		if (marker != null) {
			marker.setPosition(new LatLng(lat, lon));
		}
	}

	@Override
	public void removeThisCircle() {
		if (marker != null) {
			marker.remove();
		}
	}

	@Override
	public Object getMarker() {

		return marker;
	}

	@Override
	public void setMarker(Object marker) {
		// Accepts only Marker instances; any other object fails the cast.
		this.marker = (Marker) marker;

	}

}
