/*
 * Carries one on or off flag, set in the constructor.
 */
package com.selvovan.gcs.model.event;

public class SonarLight {
    public boolean isOn;

    public SonarLight(boolean isOn) {
        this.isOn = isOn;
    }
}
