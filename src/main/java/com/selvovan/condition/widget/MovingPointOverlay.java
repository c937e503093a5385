/*
 * Animates a map marker along a list of points: setPoints places the marker on the first point,
 * and startSmoothMove plays a linear animation across all segments in mTotalDuration seconds.
 * Starting, setting points and destroying all cancel any running animation first, so only one
 * animator ever moves the marker. After destroy the marker is removed and nulled, and the other
 * methods then do nothing.
 */
package com.selvovan.condition.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a marker smoothly along a list of points in a given time (seconds), on the main thread.
 */
public class MovingPointOverlay {

    private GoogleMap mMap;
    private Marker mMarker;
    private final List<LatLng> mPoints = new ArrayList<>();
    /**
     * Length of the whole run in seconds; each segment gets an equal share of it, however long the
     * segment is.
     */
    private int mTotalDuration = 10;
    private ValueAnimator mAnimator;

    public MovingPointOverlay(GoogleMap map, NationMarker marker) {
        mMap = map;
        mMarker = marker.getMarker();
    }

    public void setPoints(List<LatLng> points) {
        // Stops any running animation, so it cannot move the marker after the points change.
        stopMove();
        mPoints.clear();
        if (points != null) {
            mPoints.addAll(points);
        }
        if (!mPoints.isEmpty() && mMarker != null) {
            mMarker.setPosition(mPoints.get(0));
        }
    }

    public void setTotalDuration(int duration) {
        mTotalDuration = duration;
    }

    public void startSmoothMove() {
        stopMove();
        // At least two points are needed to form a segment.
        if (mPoints.size() < 2 || mMarker == null) {
            return;
        }
        // The animation reads its own copy, so later changes to mPoints cannot shift it.
        final List<LatLng> points = new ArrayList<>(mPoints);
        final int segments = points.size() - 1;
        mAnimator = ValueAnimator.ofFloat(0f, segments);
        // Seconds to milliseconds, done in long arithmetic.
        mAnimator.setDuration(mTotalDuration * 1000L);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The animated value counts segments. With 4 points (3 segments), 1.5 lies halfway
            // between points 1 and 2. The end value 3 is clamped to segment 2 with t = 1, so i + 1
            // never passes the last point.
            int i = Math.min((int) value, segments - 1);
            float t = value - i;
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            // The marker may be nulled by destroy while a frame is still being delivered.
            if (mMarker != null) {
                mMarker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                        a.longitude + (b.longitude - a.longitude) * t));
            }
        });
        mAnimator.start();
    }

    public void stopMove() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public void destroy() {
        stopMove();
        if (mMarker != null) {
            // Removes the marker from the map; afterwards the setters do nothing and getPosition
            // returns null.
            mMarker.remove();
            mMarker = null;
        }
        mMap = null;
    }

    public void setVisible(boolean visible) {
        if (mMarker != null) {
            mMarker.setVisible(visible);
        }
    }

    public boolean isVisible() {
        return mMarker != null && mMarker.isVisible();
    }

    public LatLng getPosition() {
        return mMarker == null ? null : mMarker.getPosition();
    }

    public void setRotate(float rotate) {
        if (mMarker != null) {
            mMarker.setRotation(rotate);
        }
    }
}
