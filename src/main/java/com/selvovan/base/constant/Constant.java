package com.selvovan.base.constant;

/**
 * App-wide flags and keys.
 */
public class Constant {
    /** Set while a device is being activated: connection changes then do not leave the screen. */
    public static boolean ACTIVATION_FLAG = false;

    /** Preference key of the stored content text. */
    public static final String TITLE = "title";

    public static class Firmware {
        public static class Ship {
            /** File name of the remote firmware found in the last downloaded package. */
            public static String SHIP_DL01_REMOTE_FIRMWARE = "";
        }
    }
}
