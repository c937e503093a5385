/*
 * Abstract base for firmware update helpers, holding one version listener field for subclasses.
 */
package com.selvovan.gcs.update.ship;

public abstract class BaseFirmwareUpdateHelper implements BaseFirmwareUpdateHelperInterface {

    protected OnFirmwareVersionListener mListener;

}
