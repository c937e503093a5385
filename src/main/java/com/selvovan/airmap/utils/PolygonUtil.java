/*
 * Builds Google Maps drawing options for no-fly areas: polygons from coordinate lists, in
 * translucent red or in green for the "limited" variant, and circles from a center and radius.
 * Each method returns options only; the caller adds them to a map.
 */
package com.selvovan.airmap.utils;

import android.graphics.Color;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class PolygonUtil {

    public static PolygonOptions getGooglePolygonOptions(List<List<Double>> coordinateList) {

        List<com.google.android.gms.maps.model.LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < coordinateList.size(); i++) {
            // Each inner list is read as [longitude, latitude], so [116.4, 39.9] becomes
            // LatLng(39.9, 116.4); an inner list with fewer than two entries throws
            // IndexOutOfBoundsException.
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(coordinateList.get(i).get(1), coordinateList.get(i).get(0));
            latLngs.add(latLng);
        }
        PolygonOptions options = new PolygonOptions();
        options.addAll(latLngs);
        // Outline is 3 px red at alpha 100 of 255. The fill is red at alpha 60, so the map stays
        // visible underneath.
        options.strokeWidth((float) (3)).strokeColor(Color.argb(100,255,0,0));
        options.fillColor(Color.argb(60,255,0,0));
        return options;
    }

    public static PolygonOptions getGoogleLimitedPolygonOptions(List<List<Double>> coordinateList) {

        List<com.google.android.gms.maps.model.LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < coordinateList.size(); i++) {
            com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(coordinateList.get(i).get(1), coordinateList.get(i).get(0));
            latLngs.add(latLng);
        }
        PolygonOptions options = new PolygonOptions();
        options.addAll(latLngs);
        // Opaque green outline (alpha 255) at 5 px, with a green fill at alpha 80.
        options.strokeWidth((float) (5)).strokeColor(Color.argb(255,75,200,0));
        options.fillColor(Color.argb(80,75,200,0));
        return options;
    }

    /**
     * CircleOptions takes the radius in meters. The outline uses alpha 180, darker than the fill
     * at alpha 60.
     */
    public static CircleOptions getCircleOptions(LatLng mLatLng, double radius) {
        CircleOptions mCircleOptions = new CircleOptions()
                .center(mLatLng)
                .radius(radius)
                .fillColor(Color.argb(60,255,0,0))
                .strokeColor(Color.argb(180,255,0,0))
                .strokeWidth(5);
        return mCircleOptions;
    }
}
