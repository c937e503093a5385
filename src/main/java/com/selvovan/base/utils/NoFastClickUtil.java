/*
 * Throttles repeated clicks by comparing the current time with one shared last-click timestamp.
 */
package com.selvovan.base.utils;

/**
 * 防止快速点,根据设置的时间防止快速点击
 */
public final class NoFastClickUtil {
    private static long sLastClickTime;
    private static final int TIME = 800;
    
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        
        // With the 800 ms window, calls at 1000, 1500 and 1900 ms give false, true, false, because
        // a fast click keeps 1000 stored.
        if ((time - sLastClickTime) < TIME) {
            return true;
        }
        
        sLastClickTime = time;
        return false;
    }
    
    public static boolean isFastClick(int time) {
        long now = System.currentTimeMillis();
        boolean isFastClick = (now - sLastClickTime) < time;
        
        // This overload stores the time even on a fast click, so steady taps keep restarting the
        // window.
        sLastClickTime = now;
        return isFastClick;
    }
    
}
