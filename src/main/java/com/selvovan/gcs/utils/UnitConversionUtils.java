package com.selvovan.gcs.utils;

public class UnitConversionUtils {

    /**
     * 摄氏度转华氏度
     * @param c
     * @return
     */
    public static double celsiusToFahrenheit(double c){
        // F = C × 1.8 + 32, e.g. 100 gives 212 and −40 gives −40.
        return c * 1.8+32;
    }
}
