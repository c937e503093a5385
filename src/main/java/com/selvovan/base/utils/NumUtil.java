package com.selvovan.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number rounding for display.
 */
public class NumUtil {

    /** Cuts the value to the given decimals, rounding towards negative infinity (2.57 -> 2.5). */
    public static double scaleFloor(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return value;
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.FLOOR).doubleValue();
    }

    /** As above for a float, from its own decimal value (8.4f -> 8.4, not 8.3999996 -> 8.3). */
    public static double scaleFloor(float value, int scale) {
        return scaleFloor(Double.parseDouble(Float.toString(value)), scale);
    }
}
