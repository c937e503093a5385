/*
 * Computes the great-circle distance in meters between two LatLng points. Each point becomes a
 * unit vector on a sphere of radius EARTH_RADIUS, and the straight-line chord between the two
 * vectors is converted into an arc.
 */
package com.selvovan.condition.geo;

import com.google.android.gms.maps.model.LatLng;

public class Distance {
	//地球半径
	private final static double EARTH_RADIUS = 6371000.7899272;

	/**
	 * 计算线段距离（曲线）
	 */
	public static float calculateLineDistance(LatLng a, LatLng b) {
		// A null point prints a stack trace and yields 0, which is the same value two identical
		// points give.
		if (a == null || b == null) {
			try {
				throw new Exception("非法坐标值");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
		return GetDistance(a.longitude, a.latitude, b.longitude, b.latitude);
	}

	/**
	 * 计算两点之间的距离（单位:米）
	 */
	private static float GetDistance(double lng1, double lat1, double lng2, double lat2) {
		// Scales degrees to radians before the trigonometric calls.
		double radLat1 = lat1 * 0.01745329251994329;
		double radLng1 = lng1 * 0.01745329251994329;
		double radLat2 = lat2 * 0.01745329251994329;
		double radLng2 = lng2 * 0.01745329251994329;
		double sinLat1 = Math.sin(radLat1);
		double sinLng1 = Math.sin(radLng1);
		double sinLat2 = Math.sin(radLat2);
		double sinLng2 = Math.sin(radLng2);
		double cosLat1 = Math.cos(radLat1);
		double cosLng1 = Math.cos(radLng1);
		double cosLat2 = Math.cos(radLat2);
		double cosLng2 = Math.cos(radLng2);
		double[] A = new double[3];
		double[] B = new double[3];
		A[0] = cosLat1 * cosLng1;
		A[1] = cosLat1 * sinLng1;
		A[2] = sinLat1;
		B[0] = cosLat2 * cosLng2;
		B[1] = cosLat2 * sinLng2;
		B[2] = sinLat2;
		double z = (A[0] - B[0])*(A[0] - B[0])+(A[1] - B[1])*(A[1] - B[1])+ (A[2] - B[2]) * (A[2] - B[2]);
		// A chord between unit vectors has length 2·sin(θ/2), so this recovers the central angle
		// θ. For example, two equator points 90° apart give z = 2, asin(0.707) = π/4 and θ = π/2,
		// about 10,007,545 m.
		double s = 2 * Math.asin(Math.sqrt(z)/2);
		return (float) (EARTH_RADIUS * s);
	}
}
