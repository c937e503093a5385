/*
 * Adapts a Google Maps Polygon to INationPolygon, where removing the adapter removes the
 * underlying polygon.
 */
package com.selvovan.condition.widget;

import com.google.android.gms.maps.model.Polygon;
import com.selvovan.base.nationmap.interfaces.INationPolygon;

public class NationPolygon implements INationPolygon {
    private Polygon polygon;

    public NationPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    @Override
    public void remove() {
        polygon.remove();
    }
}
