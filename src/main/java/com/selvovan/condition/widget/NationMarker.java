/*
 * Adapts a Google Maps Marker to the INationMarker interface by forwarding calls to the wrapped
 * marker. Positions are converted between NationLatLng and the Maps LatLng type in each direction.
 * The z-index also serves as the display level. Marker state stays in the wrapped Marker, not in
 * this class.
 */
package com.selvovan.condition.widget;

import android.view.animation.Animation;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.selvovan.base.nationmap.interfaces.INationMarker;
import com.selvovan.base.nationmap.model.IPoint;
import com.selvovan.base.nationmap.model.NationLatLng;

public class NationMarker implements INationMarker {

    private Marker marker;
    /**
     * The marker is taken as given; every forwarding method below dereferences it.
     */
    public NationMarker(Marker marker){
        this.marker = marker;
    }

    @Override
    public void setGeoPoint(IPoint point) {

    }

    @Override
    public String getId() {
       return marker.getId();
    }

    @Override
    public void remove() {
       marker.remove();
    }

    @Override
    public void setPosition(NationLatLng point) {
        // Copies the latitude and longitude into a new Maps LatLng, since Marker accepts only that
        // type.
        marker.setPosition(new LatLng(point.latitude,point.longitude));
    }

    @Override
    public NationLatLng getPosition() {
        LatLng latLng = marker.getPosition();
        // Builds a fresh NationLatLng on each call, so changing the returned object does not move
        // the marker.
        return new NationLatLng(latLng.latitude,latLng.longitude);
    }

    @Override
    public void setId() {

    }

    @Override
    public void setAnimation(Animation animation){
    }

    @Override
    public void setDraggable(boolean dragable) {
        marker.setDraggable(dragable);
    }

    @Override
    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return marker.isVisible();
    }

    @Override
    public void setZIndex(float index) {
        marker.setZIndex(index);
    }

    @Override
    public float getZIndex() {
        return marker.getZIndex();
    }

    @Override
    public void setRotateAngle(float rotateAngle) {
        // Rotate angle and Marker rotation are the same value under different names, so reads and
        // writes pass straight through.
        marker.setRotation(rotateAngle);
    }

    @Override
    public float getRotateAngle() {
        return marker.getRotation();
    }

    @Override
    public int getDisplayLevel() {
        // The float z-index is cast to int, dropping the fraction toward zero: 2.7 gives 2, and
        // -1.5 gives -1.
        return (int)marker.getZIndex();
    }

    @Override
    public void setTag(Object o) {
        marker.setTag(o);
    }

    @Override
    public Object getTag() {
        return marker.getTag();
    }

    /**
     * Gives callers that need Maps-specific features direct access to the wrapped marker.
     */
    public Marker getMarker() {
        return marker;
    }
}
