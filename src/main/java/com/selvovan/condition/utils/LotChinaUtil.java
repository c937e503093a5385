/*
 * Tests whether a longitude/latitude falls inside a region made of six inclusion rectangles minus
 * six exclusion rectangles, shared through a lazily created instance. isInsideChina finds an
 * inclusion rectangle holding the point, then rejects the point if any exclusion rectangle also
 * holds it.
 */
package com.selvovan.condition.utils;

import java.util.ArrayList;
import java.util.List;

public class LotChinaUtil {
    //中国范围矩形及排除区域矩形

    List<Rectangle> regionRectangle;
    List<Rectangle> excludeRecangle;
    /**
     * getInstance creates this shared instance on first use; the public constructor still allows
     * separate instances with the same rectangles.
     */
    private static volatile LotChinaUtil lotChinaUtil;

    public LotChinaUtil() {
        regionRectangle = new ArrayList<>();
        // Gives each rectangle as two corners in (lat, lon, lat, lon) order.
        regionRectangle.add(new Rectangle(49.2204, 79.4462, 42.8899, 96.330));
        regionRectangle.add(new Rectangle(54.1415, 109.6872, 39.3742, 135.0002));
        regionRectangle.add(new Rectangle(42.8899, 73.1246, 29.5297, 124.143255));
        regionRectangle.add(new Rectangle(29.5297, 82.9684, 26.7186, 97.0352));
        regionRectangle.add(new Rectangle(29.5297, 97.0253, 20.414096, 124.367395));
        regionRectangle.add(new Rectangle(20.414096, 107.975793, 17.871542, 111.744104));

        excludeRecangle = new ArrayList<>();
        excludeRecangle.add(new Rectangle(25.398623, 119.921265, 21.785006, 122.497559));
        excludeRecangle.add(new Rectangle(22.284, 101.8652, 20.0988, 106.665));
        excludeRecangle.add(new Rectangle(21.5422, 106.4525, 20.4878, 108.051));
        excludeRecangle.add(new Rectangle(55.8175, 109.0323, 50.3257, 119.127));
        excludeRecangle.add(new Rectangle(55.8175, 127.4568, 49.5574, 137.0227));
        excludeRecangle.add(new Rectangle(44.8922, 131.2662, 42.5692, 137.0227));


    }


    public static LotChinaUtil getInstance() {
        if (lotChinaUtil == null) {
            lotChinaUtil = new LotChinaUtil();
        }
        return lotChinaUtil;
    }

    /**
     * Takes longitude first. For example, lon 116.4, lat 39.9 lies in the second inclusion
     * rectangle and in no exclusion, so it returns true. By contrast, lon 121.5, lat 25.0 lies in
     * the fifth inclusion rectangle but also in the first exclusion, so it returns false.
     */
    public boolean isInsideChina(double lon, double lat) {
        //判断是否在中国
        for (int a = 0; a < regionRectangle.size(); a++) {
            Rectangle rectangle = regionRectangle.get(a);
            boolean isIn = inRectangle(rectangle, lon, lat);
            if (isIn) {
                for (int b = 0; b < excludeRecangle.size(); b++) {
                    Rectangle excludedRectangle = excludeRecangle.get(b);
                    boolean isExcluded = inRectangle(excludedRectangle, lon, lat);
                    if (isExcluded) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    private boolean inRectangle(Rectangle rectangle, double lng, double lat) {
        // Edges are inclusive, so a point on a border counts as inside.
        if (rectangle.West <= lng && rectangle.East >= lng && rectangle.North >= lat && rectangle.South <= lat)
            return true;
        else
            return false;
    }


    class Rectangle {
        double West;
        double North;
        double East;
        double South;

        public Rectangle(double _lat1, double _lon1, double _lat2, double _lon2) {
            // Normalizing with min/max makes the order of the two corners irrelevant.
            West = Math.min(_lon1, _lon2);
            North = Math.max(_lat1, _lat2);
            East = Math.max(_lon1, _lon2);
            South = Math.min(_lat1, _lat2);
        }
    }
}
