/*
 * Decides whether a longitude and latitude fall inside a fixed area made of six included bounding
 * boxes minus six excluded ones. The constructor builds both lists once, and getInstance hands out
 * one lazily created shared instance. isInsideChina checks the included boxes first and only then
 * the exclusions. For example, longitude 80, latitude 45 lies in the first included box and in no
 * excluded box, so the result is true.
 */
package com.selvovan.gcs.utils;

import java.util.ArrayList;
import java.util.List;

public class LotChinaUtil {
    private static volatile LotChinaUtil lotChinaUtil;
    List<Rectangle> regionRectangle;
    List<Rectangle> excludeRecangle;

    public static LotChinaUtil getInstance() {
        if (lotChinaUtil == null) {
            lotChinaUtil = new LotChinaUtil();
        }
        return lotChinaUtil;
    }


    public LotChinaUtil() {
        regionRectangle = new ArrayList<>();
        regionRectangle.add(new Rectangle(49.2204, 79.4462, 42.8899, 96.3300));
        regionRectangle.add(new Rectangle(54.1415, 109.6872, 39.3742, 135.0002));
        regionRectangle.add(new Rectangle(42.8899, 73.1246, 29.5297, 124.143255));
        regionRectangle.add(new Rectangle(29.5297, 82.9684, 26.7186, 97.0352));
        regionRectangle.add(new Rectangle(29.5297, 97.0253, 20.414096, 124.367395));
        regionRectangle.add(new Rectangle(20.414096, 107.975793, 17.871542, 111.744104));

        excludeRecangle = new ArrayList<>();
        excludeRecangle.add(new Rectangle(25.398623, 119.921265, 21.785006, 122.497559));
        excludeRecangle.add(new Rectangle(22.284000, 101.865200, 20.098800, 106.665000));
        excludeRecangle.add(new Rectangle(21.542200, 106.452500, 20.487800, 108.051000));
        excludeRecangle.add(new Rectangle(55.817500, 109.032300, 50.325700, 119.127000));
        excludeRecangle.add(new Rectangle(55.817500, 127.456800, 49.557400, 137.022700));
        excludeRecangle.add(new Rectangle(44.892200, 131.266200, 42.569200, 137.022700));
    }


    /**
     * Takes longitude first and latitude second, the opposite of the Rectangle constructor's
     * order.
     */
    public boolean isInsideChina(double WGSLON, double WGSLAT) {
        //如果不在可包含区域内，返回false
        for (int i = 0; i < regionRectangle.size(); i++) {
            // Overlapping included boxes do not change the result, because every hit runs the same
            // exclusion check.
            if (inRectangle(regionRectangle.get(i), WGSLON, WGSLAT)) {
                //使用排除方块检测此点，如果在排除区域，返回false
                for (int j = 0; j < excludeRecangle.size(); j++) {
                    if (inRectangle(excludeRecangle.get(j), WGSLON, WGSLAT)) {
                        return false;
                    }
                }
                return true;//如果成功通过以上2次检测（在可包含区域，不在排除区域），返回true
            }
        }
        // Reached only when no included box contains the point.
        return false;
    }

    private boolean inRectangle(Rectangle r, double x, double y) {
        // Edges are inclusive, and x is compared with longitude and y with latitude.
        return r.West <= x && r.East >= x && r.North >= y && r.South <= y;
    }

    class Rectangle {
        double West, East, South, North;

        /**
         * Rectangle spanned by two points
         *
         * @param y1 Point 1 latitude
         * @param x1 Point 1 longitude
         * @param y2 Point 2 latitude
         * @param x2 Point 2 longitude
         */
        public Rectangle(double y1, double x1, double y2, double x2) {
            // min and max make corner order irrelevant: (49.2204, 79.4462, 42.8899, 96.3300) gives
            // West 79.4462, East 96.33, North 49.2204, South 42.8899.
            West = Math.min(x1, x2);
            North = Math.max(y1, y2);
            East = Math.max(x1, x2);
            South = Math.min(y1, y2);
        }
    }
}
