/*
 * Public LinkStatus with three predicates, each true for exactly one value (0, 1 or 2). Any other
 * value makes all three return false.
 */
package com.selvovan.gcs.model.ship;

public class ShipSeekerGetWifiIpModel {

    public int LinkStatus;

    /**
     * 0 wifi IP
     */
    public boolean isWifiIp() {
        if (LinkStatus == 0) {
            return true;
        }
        return false;
    }

    /**
     * 1 Android usb IP
     */
    public boolean isAndroidUsbIp() {
        if (LinkStatus == 1) {
            return true;
        }
        return false;
    }

    /**
     * 2 iOS usb IP
     */
    public boolean isiOSUsbIp() {
        if (LinkStatus == 2) {
            return true;
        }
        return false;
    }
}
