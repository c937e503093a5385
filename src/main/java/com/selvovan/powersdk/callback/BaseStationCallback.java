/*
 * Holds base-station callback interfaces; the one shown passes a sonar pairing command as an int.
 */
package com.selvovan.powersdk.callback;

/**
 * 基站回调
 */
public class BaseStationCallback {

    /**
     * 声呐(探鱼器)配对指令
     */
    public interface RayPairFishFinderListener {
        void pairFishFinder(int cmd);
    }
}
