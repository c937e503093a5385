/*
 * Tests whether a coordinate lies inside a region made of six inclusion rectangles minus six
 * exclusion rectangles, all fixed in the constructor. isInsideChina returns true when the point
 * falls in any inclusion rectangle and in none of the exclusion rectangles. The order of the lists
 * does not change the answer, because the first matching inclusion rectangle is checked against
 * the whole exclusion list.
 */
package com.selvovan.base.utils;

import java.util.ArrayList;
import java.util.List;

public class LotChinaUtil {

    private static volatile LotChinaUtil lotChinaUtil;

    List<Rectangle> regionRectangle;
    List<Rectangle> excludeRecangle;

    public LotChinaUtil() {
        // 覆盖中国范围的矩形（纬度, 经度, 纬度, 经度）
        regionRectangle = new ArrayList<>();
        regionRectangle.add(new Rectangle(49.220400, 79.446200, 42.889900, 96.330000));
        regionRectangle.add(new Rectangle(54.141500, 109.687200, 39.374200, 135.000200));
        regionRectangle.add(new Rectangle(42.889900, 73.124600, 29.529700, 124.143255));
        regionRectangle.add(new Rectangle(29.529700, 82.968400, 26.718600, 97.035200));
        regionRectangle.add(new Rectangle(29.529700, 97.025300, 20.414096, 124.367395));
        regionRectangle.add(new Rectangle(20.414096, 107.975793, 17.871542, 111.744104));

        // 需要从上述范围中排除的矩形
        excludeRecangle = new ArrayList<>();
        excludeRecangle.add(new Rectangle(25.398623, 119.921265, 21.785006, 122.497559));
        excludeRecangle.add(new Rectangle(22.284000, 101.865200, 20.098800, 106.665000));
        excludeRecangle.add(new Rectangle(21.542200, 106.452500, 20.487800, 108.051000));
        excludeRecangle.add(new Rectangle(55.817500, 109.032300, 50.325700, 119.127000));
        excludeRecangle.add(new Rectangle(55.817500, 127.456800, 49.557400, 137.022700));
        excludeRecangle.add(new Rectangle(44.892200, 131.266200, 42.569200, 137.022700));
    }


    /**
     * Lazily creates one shared instance; the public constructor can still build separate ones
     * with the same rectangles.
     */
    public static LotChinaUtil getInstance() {
        if (lotChinaUtil == null)
            lotChinaUtil = new LotChinaUtil();
        return lotChinaUtil;
    }


    /**
     * lot is compared with the West/East bounds and lat with North/South. Example: lot 85.0, lat
     * 45.0 lies in the first inclusion rectangle (West 79.4462, East 96.33, South 42.8899, North
     * 49.2204) and in no exclusion rectangle, so the result is true.
     */
    public boolean isInsideChina(double lot, double lat) {
        for (int i = 0; i < regionRectangle.size(); i++) {
            Rectangle rectangle = regionRectangle.get(i);
            if (inRectangle(rectangle, lot, lat)) {
                for (int j = 0; j < excludeRecangle.size(); j++) {
                    if (inRectangle(excludeRecangle.get(j), lot, lat)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    private boolean inRectangle(Rectangle rectangle, double lot, double lat) {
        // Bounds are inclusive, so a point on an edge counts as inside.
        if (rectangle.West <= lot && rectangle.East >= lot) {
            if (rectangle.North >= lat && rectangle.South <= lat) {
                return true;
            }
        }
        return false;
    }

    class Rectangle {
        double West;
        double North;
        double East;
        double South;

        /**
         * Corners may come in either order; min/max turn them into west/east and south/north
         * bounds. The first inclusion rectangle passes lat 49.2204 and 42.8899, giving North
         * 49.2204 and South 42.8899.
         */
        public Rectangle(double lat1, double lon1, double lat2, double lon2) {
            this.West = Math.min(lon1, lon2);
            this.North = Math.max(lat1, lat2);
            this.East = Math.max(lon1, lon2);
            this.South = Math.min(lat1, lat2);
        }

    }

}
