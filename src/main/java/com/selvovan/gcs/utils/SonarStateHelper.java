/*
 * Holds sonar display settings as mutable static fields shared across the app, and converts depth
 * values between metres and feet according to isGong, where true means metres. Values are kept in
 * metres: getShowNumber converts them for display, and getPassNumber converts user input back.
 */
package com.selvovan.gcs.utils;

public class SonarStateHelper {
    public static boolean light_up = true;
    public static boolean mIsMute = false;
    public static int sensivity= 83;
    public static int color_Style = 0;
    public static boolean Auto = true;
    public static final int SONAR_COLOR_AREA_STEP = 10;

    public static final float SonarAreaRadiiRatio = 0.267949f;

    public static boolean isGong = true;

    public static float upDeep = 1;
    public static float downDeep = 50;

    public static boolean MaxDepthAlert = true;
    public static boolean MinDepthAlert = true;
    public static boolean DrawFish = true;
    public static boolean DrawFishDeep = true;
    public static boolean VerticalFlasher = true;
    public static boolean ArmTheFish = true;


    public static float up = 0;
    public static float down = 5;

    public static int deepColorMin = 5;

    public static int deepToDataAbsolute = 10;

    public static float GongToBrith = 3.28f;

    public static int deepToDataLen = 100;


    public static boolean isPVConnectSonar;


    public static String MCU_VERSION="";

    public static String WIFI_VERSION="";

    public static int SonarWorkingModel=1;

    public static final float hmaxToRule = 1.07f;
    public static final float bigLimate = 0.85f;
    public static final float smallLmate = 0.20f;
    public static final float smallest = 5f;
    public static final float biggest = 50f;


    public static boolean Sonar_Demo_Data_Show = false;


    private static int metricToBritish(float p) {
        return (int) (p * GongToBrith);
    }
    private static int britishToMetric(float p) {
        return (int) (p / GongToBrith);
    }


    /**
     * The conversion truncates rather than rounds, so 10 m shows as 32 ft because 10 × 3.28 =
     * 32.8.
     */
    public static int getShowNumber(float p) {
        if (SonarStateHelper.isGong) {
            return (int) p;
        } else {
            return metricToBritish(p);
        }
    }


    /**
     * In feet mode the input is divided by 3.28 and truncated, so 32 passes as 9 because 32 / 3.28
     * ≈ 9.76.
     */
    public static int getPassNumber(int v) {

        if (!SonarStateHelper.isGong) {
            return britishToMetric(v);
        } else {
            return v;
        }

    }

    public static int getSonarSeekNumber(int v) {

        if (!SonarStateHelper.isGong) {
            // Uses the finer factor 3.28084 instead of GongToBrith; 10 becomes 32.
            return (int) (v * 3.28084f);
        } else {
            return v;
        }

    }
    public static String getUnit() {
        return isGong ? "m" : "ft";

    }

    public static int getSonarDepthArmSeekNumber(int v) {

        if (!SonarStateHelper.isGong) {
            // Feet mode scales by a whole factor of 3, so 10 becomes 30.
            return v * 3;
        } else {
            return v;
        }

    }

}
