/*
 * Identifies the phone maker by matching lowercase substrings against Build.MANUFACTURER and
 * Build.BRAND. Each public check passes its own name list to one shared matcher.
 */
package com.selvovan.base.utils;

import android.os.Build;

/**
 * Which maker's system the phone runs, for maker-specific settings pages.
 */
public class Rom {

    private static boolean maker(String... names) {
        // A null build field becomes empty so contains cannot throw. Both sides are lowercased, so
        // the given names must be lowercase, and a substring such as "redmi" also matches longer
        // brand strings.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return maker("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return maker("oppo", "realme");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isSmartisan() {
        return maker("smartisan");
    }
}
