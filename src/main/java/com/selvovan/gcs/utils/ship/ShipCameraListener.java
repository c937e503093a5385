/*
 * Receives camera file deletion outcomes from ShipCameraWatcher, one method per outcome.
 */
package com.selvovan.gcs.utils.ship;

public interface ShipCameraListener {
    void deleteSingleFile(String rlt);
    void deleteMultiFile(String rlt);

    void deleteAll();
    void deleteFail();
}
