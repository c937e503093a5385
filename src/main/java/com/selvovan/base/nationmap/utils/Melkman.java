package com.selvovan.base.nationmap.utils;

import com.selvovan.base.nationmap.model.NationLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Convex hull ("tubao") of the points, by Melkman's algorithm on the points in their given order
 * (a simple polyline, as points drawn one after another on the map give).
 */
public class Melkman {
    private final List<NationLatLng> points;

    public Melkman(List<NationLatLng> points) {
        this.points = points;
    }

    /** Cross product of (b - a) x (c - a), with x = longitude and y = latitude. */
    private static double cross(NationLatLng a, NationLatLng b, NationLatLng c) {
        return (b.longitude - a.longitude) * (c.latitude - a.latitude)
                - (b.latitude - a.latitude) * (c.longitude - a.longitude);
    }

    /** The hull's corners in order, without repeating the first; fewer than 3 points come back as they are. */
    public List<NationLatLng> getTubaoPoint() {
        int n = points.size();
        if (n < 3) {
            return new ArrayList<>(points);
        }
        NationLatLng[] deque = new NationLatLng[2 * n + 1];
        int bottom = n;
        int top = n - 1;
        NationLatLng p0 = points.get(0);
        NationLatLng p1 = points.get(1);
        int i = 2;
        // Skip points on the line through the first two, then seed the deque with a triangle.
        while (i < n && cross(p0, p1, points.get(i)) == 0) {
            i++;
        }
        if (i == n) {
            List<NationLatLng> line = new ArrayList<>();
            line.add(p0);
            line.add(points.get(n - 1));
            return line;
        }
        p1 = points.get(i - 1);
        NationLatLng p2 = points.get(i);
        deque[++top] = p2;
        if (cross(p0, p1, p2) > 0) {
            deque[++top] = p0;
            deque[++top] = p1;
        } else {
            deque[++top] = p1;
            deque[++top] = p0;
        }
        deque[++top] = p2;
        for (i++; i < n; i++) {
            NationLatLng p = points.get(i);
            if (cross(deque[bottom], deque[bottom + 1], p) > 0 && cross(deque[top - 1], deque[top], p) > 0) {
                continue;
            }
            while (top - bottom > 1 && cross(deque[top - 1], deque[top], p) <= 0) {
                top--;
            }
            deque[++top] = p;
            while (top - bottom > 1 && cross(p, deque[bottom], deque[bottom + 1]) <= 0) {
                bottom++;
            }
            deque[--bottom] = p;
        }
        List<NationLatLng> hull = new ArrayList<>();
        for (int k = bottom; k < top; k++) {
            hull.add(deque[k]);
        }
        return hull;
    }
}
