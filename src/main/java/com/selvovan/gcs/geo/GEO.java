/*
 * Connects native geo callbacks to a GeoConditionMap. Constructing GEO installs a
 * JniTestGeoCallBack.JniCallback whose contour callbacks redraw or remove polygons on the given
 * map. Calls relayed by JniGeoClass's static methods reach this callback, so contour draws,
 * polygon deletions and full clears become map calls. Only calls that arrive after construction
 * reach this map.
 */
package com.selvovan.gcs.geo;

import com.selvovan.base.utils.Log;
import com.selvovan.condition.geo.GeoConditionMap;
import com.selvovan.gcs.ui.aty.ship.JniTestGeoCallBack;
import com.selvovan.opensource.geo.ContourGps;
import com.selvovan.opensource.geo.PointGps;

import java.util.ArrayList;

public class GEO {

    private long check=0;
    private PointGps currentGps;
    private long id = 0;
    private final int intensity = 5;
    GeoConditionMap map;

    public GEO(final GeoConditionMap map) {
        // The field keeps the map, but the callback below reads the final constructor parameter,
        // so reassigning this.map later would not redirect drawing.
        this.map = map;

        // Forward native geo callbacks to the map
        JniTestGeoCallBack.get().setJniCallBack(new JniTestGeoCallBack.JniCallback() {
            @Override
            public void drawNewPoint(double x, double y) {

            }

            @Override
            public void drawNewDataArea(double Xmax, double Xmin, double Ymax, double Ymin) {

            }

            @Override
            public void drawLines(double x1, double y1, double x2, double y2) {

            }

            @Override
            public void drawClomns(double x1, double y1, double x2, double y2) {

            }

            @Override
            public void draw(ArrayList<ContourGps> polygonGpsArrayList) {
                // Logging the thread id shows which thread the callback arrives on; the map is
                // called on that same thread with no switch.
                Log.w("lzqGeo_", "thread draw:"+Thread.currentThread().getId());
                // draw and drawAll both hand the whole list to drawPloygon; they differ only in
                // their log line.
                map.drawPloygon(polygonGpsArrayList);
            }

            @Override
            public void drawAll(ArrayList<ContourGps> polygonGpsArrayList) {
                Log.w("lzqGeo+", "drawAll:"+polygonGpsArrayList.size());
                map.drawPloygon(polygonGpsArrayList);
            }

            @Override
            public void deletePolygon(int[] id) {
                Log.w("lzqGeo_", "thread deletePolygon:"+Thread.currentThread().getId());
                // The id array is handed over as received, with no filtering or copying here.
                map.deletePolygon(id);
            }

            @Override
            public void deleteAllContours() {
                Log.w("lzqGeo+", "thread deleteAllContours:"+Thread.currentThread().getId());
                map.deleteAllContours();
            }
        });
    }

}
