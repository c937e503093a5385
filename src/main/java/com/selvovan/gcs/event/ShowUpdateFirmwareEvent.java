/*
 * An event holding one boolean, force_update, set when built and changeable later through its
 * setter.
 */
package com.selvovan.gcs.event;

public class ShowUpdateFirmwareEvent {
    private boolean force_update;

    public ShowUpdateFirmwareEvent(boolean force_update) {
        this.force_update = force_update;
    }

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }
}
