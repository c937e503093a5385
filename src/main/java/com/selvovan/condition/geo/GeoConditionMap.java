/*
 * Draws depth contours as filled Google Maps polygons and manages fish-point markers that can be
 * enlarged into a timed info-window bubble. drawPloygon colors each contour by its depth relative
 * to deepestRange. It registers the polygon under the contour's number so deletePolygon and
 * deleteAllContours can remove it later. Polygon changes and bubble checks are posted to the
 * activity's UI thread. changeToABigOne swaps a small marker for a large one tagged with a
 * BubbleModel start time; checkBubble uses that time to close the bubble after three seconds, and
 * onMarkerClick toggles it.
 */
package com.selvovan.condition.geo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.selvovan.airmap.R;
import com.selvovan.base.nationmap.interfaces.INationMarker;
import com.selvovan.base.utils.Log;
import com.selvovan.condition.widget.NationMarker;
import com.selvovan.opensource.geo.BubbleModel;
import com.selvovan.opensource.geo.CenterPoint;
import com.selvovan.opensource.geo.ConditionMapInterface;
import com.selvovan.opensource.geo.ContourGps;
import com.selvovan.opensource.geo.PointGps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoConditionMap extends ConditionMapInterface {
	GoogleMap googleMap;
	/**
	 * Holds the polygons currently on the map, keyed by ContourGps.num; it is read and written
	 * only inside UI-thread runnables.
	 */
	private HashMap<Integer, Polygon> allPolygons_google = new HashMap<>();

	public GeoConditionMap(Object map, Activity activity) {
		// Rejects any map object other than GoogleMap, so googleMap is set whenever construction
		// succeeds.
		if (!(map instanceof GoogleMap)) {
			throw new SecurityException("map init error:wrong map");
		}
		this.googleMap = (GoogleMap) map;

		this.activity = activity;
	}

	/**
	 * Holds 50 RGB triples, one per depth level 0–49 computed in drawPloygon.
	 */
	int[][] RGB_50 = new int[][] { { 0x80, 0x00, 0x00 }, { 0x90, 0x00, 0x00 }, { 0xa0, 0x00, 0x00 },
			{ 0xb0, 0x00, 0x00 }, { 0xd0, 0x00, 0x00 }, { 0xe0, 0x00, 0x00 }, { 0xf0, 0x00, 0x00 },
			{ 0xff, 0x00, 0x00 }, { 0xff, 0x20, 0x00 }, { 0xff, 0x30, 0x00 }, { 0xff, 0x40, 0x00 },
			{ 0xff, 0x50, 0x00 }, { 0xff, 0x70, 0x00 }, { 0xff, 0x80, 0x00 }, { 0xff, 0x90, 0x00 },
			{ 0xff, 0xa0, 0x00 }, { 0xff, 0xc0, 0x00 }, { 0xff, 0xd0, 0x00 }, { 0xff, 0xe0, 0x00 },
			{ 0xff, 0xf0, 0x00 }, { 0xf0, 0xff, 0x10 }, { 0xe0, 0xff, 0x20 }, { 0xd0, 0xff, 0x30 },
			{ 0xc0, 0xff, 0x40 }, { 0xa0, 0xff, 0x60 }, { 0x90, 0xff, 0x70 }, { 0x80, 0xff, 0x80 },
			{ 0x70, 0xff, 0x90 }, { 0x50, 0xff, 0xb0 }, { 0x40, 0xff, 0xc0 }, { 0x20, 0xff, 0xe0 },
			{ 0x00, 0xff, 0xff }, { 0x00, 0xf0, 0xff }, { 0x00, 0xe0, 0xff }, { 0x00, 0xd0, 0xff },
			{ 0x00, 0xb0, 0xff }, { 0x00, 0xa0, 0xff }, { 0x00, 0x90, 0xff }, { 0x00, 0x80, 0xff },
			{ 0x00, 0x60, 0xff }, { 0x00, 0x50, 0xff }, { 0x00, 0x40, 0xff }, { 0x00, 0x30, 0xff },
			{ 0x00, 0x10, 0xff }, { 0x00, 0x00, 0xff }, { 0x00, 0x00, 0xf0 }, { 0x00, 0x00, 0xe0 },
			{ 0x00, 0x00, 0xc0 }, { 0x00, 0x00, 0xb0 }, { 0x00, 0x00, 0xa0 } };

	@Override
	public void drawLines(double lat1, double lon1, double lat2, double lon2) {

	}

	@Override
	public void deletePolygon(final int[] num) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Takes each number's polygon off the map and drops its entry; an unknown number
				// only logs a warning.
				for (int i = 0; i < num.length; i++) {
					int contourNum = num[i];
					Polygon polygon = allPolygons_google.get(contourNum);
					if (polygon != null) polygon.remove();
					else Log.w("condGeo_", "删除了一个空的");
					allPolygons_google.remove(contourNum);
				}
			}
		});


	}

	@Override
	public void deleteAllContours() {
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removes every tracked polygon from the map before emptying the index.
				for (Map.Entry entry : allPolygons_google.entrySet()) {
					Polygon polygon = (Polygon) entry.getValue();
					polygon.remove();
				}
				allPolygons_google.clear();
			}
		});


	}

	@Override
	public CenterPoint createANewFishCenter(double latitude, double longitude, Activity mActivity) {
		FishPointCenter fishCenter = new FishPointCenter();
		Bitmap smallmark = changeBitmapSize(R.drawable.fish_point_small, 56);
		// The 0.5/0.5 anchor centers the icon on the coordinate instead of hanging it from its
		// bottom edge.
		Marker marker = googleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromBitmap(smallmark)).position(new LatLng(latitude, longitude)));
		fishCenter.setMarker(marker);
		return fishCenter;
	}


	@Override
	public void drawPloygon(ArrayList<ContourGps> contours) {
		Log.w("condGeo_", "drawPloygon");

		// Replaces a non-positive range with 0.01 so the factor below never divides by zero.
		if (deepestRange <= 0)
			deepestRange = 0.01;

		// Maps depths 0..deepestRange onto levels 0..50; for example, a deepestRange of 10 gives
		// factor 5.
		double factor = 50 / deepestRange;

		for (int i = 0; i < contours.size(); i++) {
			final ContourGps contour = contours.get(i);
			ArrayList<PointGps> allPointsGps = contour.data;
			// Only the first point's z decides the color, so each contour must hold at least one
			// point. For example, z = 3.1 with factor 5 gives ceil(15.5) = 16.
			int level = (int) Math.ceil(allPointsGps.get(0).z * factor);
			// Clamps levels at or past the last index to 49; for example, z = 10 with factor 5
			// gives 50, which becomes 49.
			if (level >= RGB_50.length - 1)
				level = RGB_50.length - 1;

			final List<LatLng> ls_google = new ArrayList<LatLng>();


			for (int a = 0; a < allPointsGps.size(); a++) {
				PointGps point = allPointsGps.get(a);
				// Takes PointGps.x as latitude and y as longitude.
				ls_google.add(new LatLng(point.x, point.y));


			}

			// Skips the contour entirely when the level is below 0, which needs z·factor ≤ −1.
			if (level >= 0) {
				//google
				int[] rgb = RGB_50[level];
			final	int argb = Color.argb(255, rgb[0], rgb[1], rgb[2]);

				// Skips drawing for empty contours or a missing activity.
				if (ls_google.size() != 0 && activity != null) {
					// Runs polygon creation and the index update on the UI thread, which is why
					// the values captured above are final.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Log.w("condGeo_", "" + new Gson().toJson(ls_google));
							// A zero stroke width draws the fill with no visible outline.
							Polygon polygonGoogle = googleMap.addPolygon(new PolygonOptions()
									.addAll(ls_google)
									.fillColor(argb)
									.strokeColor(Color.parseColor("#ffffff"))
									.strokeWidth(0));
							allPolygons_google.put(contour.num, polygonGoogle);
							Log.w("condGeo_", "drawPloygon google done");
						}
					});
				}

			}

		}
	}

	@Override
	public void checkBubble() {
		if (activity == null)
			return;

		// On the UI thread, closes the bubble of each enlarged center whose BubbleModel start time
		// is more than 3000 ms old, then resets that time to 0.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (CenterPoint cp : pools.keySet()) {
					if (cp.isBig) {
						Marker marker = (Marker) cp.getMarker();
						if (marker != null) {

							BubbleModel bbm = (BubbleModel) marker.getTag();
							if (bbm != null) {
								long startTime = bbm.getStartTime();
								long currentTime = System.currentTimeMillis();
								// A start time of 0 also passes this test, so bubbles that are
								// already closed are simply hidden again.
								if (currentTime - startTime > 3000) {
									marker.hideInfoWindow();
									bbm.setStartTime(0);
									marker.setTag(bbm);
								}
							}
						}
					}
				}
			}
		});

	}

	@Override
	public void changeToABigOne(CenterPoint cp) {
		// Requires cp to already hold a marker; that marker is removed and a big one is placed at
		// the same position.
		cp.isBig = true;
		Marker original = (Marker) cp.getMarker();
		double latitude = original.getPosition().latitude;
		double longitude = original.getPosition().longitude;
		original.remove();

		Bitmap bigIcon = changeBitmapSize(R.drawable.fish_point_big, 36);
		Marker bigMarker = googleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.fromBitmap(bigIcon)).position(new LatLng(latitude, longitude)));
		BigAdapter bigAdapter = new BigAdapter(activity, onBubbleClickListener);
		// The adapter is set on the whole map, so every marker's info window uses it from now on.
		googleMap.setInfoWindowAdapter(bigAdapter);

		BubbleModel bbm = new BubbleModel();
		// Stamping the start time lets checkBubble close the bubble three seconds after it opens.
		bbm.setStartTime(System.currentTimeMillis());
		bigMarker.setTag(bbm);
		bigMarker.showInfoWindow();

		cp.setMarker(bigMarker);

	}

	/**
	 * Toggles the marker's bubble, which needs the BubbleModel tag that changeToABigOne sets.
	 * Opening restarts the three-second timer, and closing zeroes it.
	 */
	public void onMarkerClick(INationMarker nationMarker) {
		Marker marker= ((NationMarker)nationMarker).getMarker();
		BubbleModel bbm = (BubbleModel) marker.getTag();
		boolean infoWindowShown = marker.isInfoWindowShown();
		if (infoWindowShown) {
			bbm.setStartTime(0);
			marker.hideInfoWindow();
		} else {
			bbm.setStartTime(System.currentTimeMillis());
			marker.showInfoWindow();
		}
	}

	@Override
	public void removeThisFishPoint(CenterPoint cp) {
		cp.removeThisCircle();
	}

	@Override
	public void moveTheCenter(CenterPoint cp, double lat, double lon) {
		cp.changeTheCenter(lat, lon);
	}

	@Override
	public void deleteAllFish() {
		// Every center in pools must hold a marker; each marker is removed from the map before the
		// pool is emptied.
		for (CenterPoint cp : pools.keySet()) {
			Marker cm= (Marker) cp.getMarker();
			cm.remove();
		}
		pools.clear();

	}

	@Override
	public synchronized void stopGeoMode() {
		super.stopGeoMode();
	}


	/**
	 * Supplies the custom bubble layout for the whole info window, so getInfoContents returns null
	 * and goes unused.
	 */
	public static class BigAdapter implements GoogleMap.InfoWindowAdapter {
		Context context;

		ConditionMapInterface.OnBubbleClickListener onBubbleClickListener;

		public BigAdapter(final Context context, ConditionMapInterface.OnBubbleClickListener onBubbleClickListener) {
			this.context = context;
			this.onBubbleClickListener = onBubbleClickListener;
		}

		@Override
		public View getInfoContents(Marker arg0) {
			return null;
		}

		@Override
		public View getInfoWindow(final Marker marker) {
			// Inflates a fresh view on each call; its image button reports the marker's position
			// to the listener.
			View infoWindow = LayoutInflater.from(context).inflate(R.layout.mapwindow, null);
			View imageButton = infoWindow.findViewById(R.id.map_win_img);
			imageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onBubbleClickListener.bubbleClick(marker.getPosition().latitude,marker.getPosition().longitude);
				}
			});
			return infoWindow;
		}
	}


}
