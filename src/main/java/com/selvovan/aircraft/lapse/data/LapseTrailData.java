/*
 * Plain data holder for a list of trail points, each with x, y, z, a yaw and an index, plus an
 * order flag. Both levels have a toString for logging.
 */
package com.selvovan.aircraft.lapse.data;

import java.util.List;

public class LapseTrailData {

    public boolean order;
    public List< Trail> data;

    @Override
    public String toString() {
        return "LapseTrailData{" +
                "order=" + order +
                ", data=" + data +
                '}';
    }

    public static class Trail{
        public float x;
        public float y;
        public float z;
        public float yaw;
        /**
         * Stored exactly as given; nothing here ties it to the point's position in the list.
         */
        public int index;

        @Override
        public String toString() {
            return "Trail{" +
                    "x=" + x +
                    ", y=" + y +
                    ", z=" + z +
                    ", yaw=" + yaw +
                    ", index=" + index +
                    '}';
        }

    }
}
