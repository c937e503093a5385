/*
 * Maps a flight mode name to its position in a fixed list of names.
 */
package com.selvovan.base.utils;

import java.util.Arrays;

public class FlyModeUtil {

    private static final String[] modeArray = {"MANUAL","ALTCTL","POSCTL","AUTO","ACRO","OFFBOARD","STABILIZED",
            "RATTITUDE","SUPERSIMPLE","MISSION","FOLLOW","CIRCLE","TAKEOFF","LAND","RTL","TRIPLE",
            "PHOTOGRAPHY","DELAY_SHOOT","INTEL_SHOOT","FAST","FOLLOW_1","FOLLOW_2","FOLLOW_3","WATER"
            ,"RAIN","WATER_FOLLOW"};

    /**
     * Matching is exact and case sensitive, and an unknown name or null returns 0, the same as
     * "MANUAL". E.g. "LAND" gives 13 and "land" gives 0.
     */
    public static int getFlyModeIndex(String mode){
        if(!Arrays.asList(modeArray).contains(mode)){
            return 0;
        }
        return Arrays.asList(modeArray).indexOf(mode);
    }
}
