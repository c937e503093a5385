/*
 * Contract for keeping ShipCameraListener registrations and forwarding each kind of camera file
 * deletion result to them.
 */
package com.selvovan.gcs.utils.ship;

/**
 * ship camera watcher
 */
public interface IShipCameraWatcher {
    void registerShipCameraListener(ShipCameraListener listener);
    void UnRegisterShipCameraListener(ShipCameraListener listener);

    void notifyDeleteSingle(String s);
    void notifyDeleteMulti(String s);
    void notifyDeleteAll();
    void notifyDeleteFail();
}
