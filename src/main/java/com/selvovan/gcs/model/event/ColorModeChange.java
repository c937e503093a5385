/*
 * Carries one integer style value, set in the constructor.
 */
package com.selvovan.gcs.model.event;

public class ColorModeChange {
    public int style;
    public ColorModeChange(int style){
        this.style = style;
    }
}
