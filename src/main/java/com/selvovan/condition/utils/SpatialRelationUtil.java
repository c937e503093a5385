package com.selvovan.condition.utils;

import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Where a point lies relative to a route.
 */
public class SpatialRelationUtil {

    /**
     * The route point whose segment passes nearest to the point, and the point snapped onto that
     * segment. An empty route gives index -1.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return new Pair<>(-1, point);
        }
        if (points.size() == 1) {
            return new Pair<>(0, points.get(0));
        }
        int index = 0;
        LatLng nearest = points.get(0);
        double best = Double.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng snapped = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double d = MapUtils.calculateLineDistance(snapped, point);
            if (d < best) {
                best = d;
                index = i;
                nearest = snapped;
            }
        }
        return new Pair<>(index, nearest);
    }
}
