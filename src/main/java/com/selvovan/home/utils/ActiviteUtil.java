/*
 * Provides a lazily created singleton that takes the PVSDK_AP03_API instance when it is built; it
 * declares nothing else.
 */
package com.selvovan.home.utils;

import com.selvovan.natives.PVSDK_AP03_API;

public class ActiviteUtil {
    private static ActiviteUtil activiteUtil;
    private PVSDK_AP03_API powerApiSDK = PVSDK_AP03_API.getInstance();

    public static ActiviteUtil getIntance() {
        if (activiteUtil == null) {
            activiteUtil = new ActiviteUtil();
        }
        return activiteUtil;
    }


}
