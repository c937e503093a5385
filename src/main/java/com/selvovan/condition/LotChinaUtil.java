/*
 * Tests whether a longitude/latitude point lies inside a region made of latitude/longitude boxes.
 * A point passes only if it falls inside some inclusion box and inside none of the exclusion
 * boxes. Both lists are built once in the constructor and shared through a lazily created
 * instance.
 */
package com.selvovan.condition;

import java.util.ArrayList;
import java.util.List;

public class LotChinaUtil {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static volatile LotChinaUtil lotChinaUtil;
    List<Rectangle> regionRectangle;
    List<Rectangle> excludeRecangle;

    public static LotChinaUtil getInstance() {

        if (lotChinaUtil == null) {

            lotChinaUtil = new LotChinaUtil();

        }

        return lotChinaUtil;

    }

    class Rectangle {
        double West;
        double North;
        double East;
        double South;

        /**
         * Corners may come in either order, because min and max normalize them, e.g. (49.2204,
         * 79.4462, 42.8899, 96.33) gives West 79.4462, East 96.33, North 49.2204, South 42.8899.
         */
        public Rectangle(double North, double West, double South, double East) {
            this.West = Math.min(West, East);
            this.North = Math.max(North, South);
            this.East = Math.max(West, East);
            this.South = Math.min(North, South);
        }
    }


    /**
     * Arguments are in the order north, west, south, east, matching the Rectangle constructor.
     */
    public LotChinaUtil() {

        regionRectangle = new ArrayList<>();

        regionRectangle.add(new Rectangle(49.2204, 79.4462, 42.8899, 96.33));
        regionRectangle.add(new Rectangle(54.1415, 109.6872, 39.3742, 135.0002));
        regionRectangle.add(new Rectangle(42.8899, 73.1246, 29.5297, 124.143255));
        regionRectangle.add(new Rectangle(29.5297, 82.9684, 26.7186, 97.0352));
        regionRectangle.add(new Rectangle(29.5297, 97.0253, 20.414096, 124.367395));
        regionRectangle.add(new Rectangle(20.414096, 107.975793, 17.871542, 111.744104));

        excludeRecangle = new ArrayList<>();
        excludeRecangle.add(new Rectangle(25.398623, 119.921265, 21.785006, 122.497559));
        excludeRecangle.add(new Rectangle(22.2840, 101.8652, 20.0988, 106.6650));
        excludeRecangle.add(new Rectangle(21.5422, 106.4525, 20.4878, 108.0510));
        excludeRecangle.add(new Rectangle(55.8175, 109.0323, 50.3257, 119.1270));
        excludeRecangle.add(new Rectangle(55.8175, 127.4568, 49.5574, 137.0227));
        excludeRecangle.add(new Rectangle(44.8922, 131.2662, 42.5692, 137.0227));

    }

    /**
     * The arguments come longitude first, the reverse of the Rectangle order; e.g. lon 120.5, lat
     * 23.0 lies in the fifth inclusion box and the first exclusion box, so it returns false.
     */
    public boolean isInsideChina(double longitude, double latitude) {

        for (int i = 0; i < regionRectangle.size(); i++) {

            // The first matching inclusion box decides; the exclusion boxes are then all checked,
            // so overlapping inclusion boxes do not change the result.
            if (inRectangle(regionRectangle.get(i), longitude, latitude)) {
                for (int j = 0; j < excludeRecangle.size(); j++) {
                    if (inRectangle(excludeRecangle.get(j), longitude, latitude)) {
                        return false;
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * All four edges are inclusive, so a point on a border counts as inside.
     */
    private boolean inRectangle(Rectangle r, double lon, double lat) {
        return (r.West <= lon && r.East >= lon && r.North >= lat && r.South <= lat);
    }


}
