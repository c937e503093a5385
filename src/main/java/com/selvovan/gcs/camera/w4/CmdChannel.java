package com.selvovan.gcs.camera.w4;

/**
 * A command link to the ship camera.
 */
public abstract class CmdChannel {

    public abstract boolean connect();

    public abstract void disconnect();

    /**
     * Asks the camera for its state; the answer comes back as a channel event.
     */
    public abstract void checkHeartbeat();
}
