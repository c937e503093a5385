/*
 * Turns an Android view into a marker icon bitmap, and measures the distance between two points in
 * metres through Distance for LatLng points, and for NationLatLng points after converting them.
 */
package com.selvovan.condition.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.selvovan.base.nationmap.model.NationLatLng;
import com.selvovan.condition.geo.Distance;

/**
 * Marker icons drawn from views, and distances on the map.
 */
public class MapUtils {

    /**
     * Measures and draws the view into a bitmap for a marker icon.
     */
    public static BitmapDescriptor fromView(Context context, View view) {
        // The view has no parent to size it, so an UNSPECIFIED measure lets it take the size of
        // its content.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Bitmap.createBitmap rejects a zero width or height, so an empty view still gives a 1x1
        // bitmap.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Layout gives the view its bounds; without it, draw would paint nothing.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Distance in metres.
     */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        return Distance.calculateLineDistance(a, b);
    }

    public static float calculateLineDistance(NationLatLng a, NationLatLng b) {
        // Converts both points with ConvertUtils.convertNationToAmap, then measures them as the
        // LatLng overload does.
        return Distance.calculateLineDistance(ConvertUtils.convertNationToAmap(a), ConvertUtils.convertNationToAmap(b));
    }
}
