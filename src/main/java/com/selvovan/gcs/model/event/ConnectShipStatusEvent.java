/*
 * Carries one public flag, isConnected, set at construction.
 */
package com.selvovan.gcs.model.event;

public class ConnectShipStatusEvent {
    public boolean isConnected;

    public ConnectShipStatusEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
