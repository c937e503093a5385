package com.selvovan.base.utils;

/**
 * The ship module's Wi-Fi SSID watcher under the name the connection manager imports.
 */
public class WifiSsidutil extends com.selvovan.gcs.utils.WifiSsidutil {
}
