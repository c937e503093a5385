/*
 * Event object carrying one public boolean connection flag set at construction.
 */
package com.selvovan.base.event;

public class PVW4ConnectTestEvent {
    public boolean isConnect;
    
    public PVW4ConnectTestEvent(boolean isConnect){
        this.isConnect = isConnect;
    }

}
