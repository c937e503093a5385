/*
 * Detects USB tethering by scanning the phone's network interfaces for one whose name starts with
 * rndis or usb, that is up, and that holds an IPv4 address.
 */
package com.selvovan.base.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The phone's USB tethering state.
 */
public class USBUtils {

    /** True while a USB tethering interface (rndis/usb) is up with an IPv4 address. */
    public static boolean isTetheringActive() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = nif.getName().toLowerCase();
                if ((name.startsWith("rndis") || name.startsWith("usb")) && nif.isUp()) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        // A four-byte raw address is IPv4; 16-byte IPv6 addresses are passed over.
                        if (address.getAddress().length == 4) {
                            return true;
                        }
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // Any failure while listing interfaces is reported as no tethering.
            return false;
        }
        return false;
    }
}
