/*
 * Single callback that switches between person and plane.
 */
package com.selvovan.gcs.ui.interfaces;

public interface PersonAndPlaneSwitchListener {

    void switchTo(boolean isInverse);

}
