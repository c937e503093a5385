/*
 * Holds two three-method listeners, one for air and one for ground connections, each reporting
 * connected, failed or timed out.
 */
package com.selvovan.natives.callback;

public class W4Dl01ConnectListener {

    public interface AirConnectListener {
        void onAirConnected();

        void onAirFailed();

        void onAirTimeOut();
    }

    public interface GroundConnectListener {
        void onGroundConnected();

        void onGroundFailed();

        void onGroundTimeOut();
    }

}
