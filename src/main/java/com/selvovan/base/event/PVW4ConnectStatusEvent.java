/*
 * Event object carrying a connection status as a public integer field.
 */
package com.selvovan.base.event;

public class PVW4ConnectStatusEvent {
    public  int mConnectStatus;
    public PVW4ConnectStatusEvent(int connectStatus){
        mConnectStatus = connectStatus;
    }
}
