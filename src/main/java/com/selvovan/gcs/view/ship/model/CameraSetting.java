/*
 * Plain holder for four camera settings, each kept as a string.
 */
package com.selvovan.gcs.view.ship.model;

public class CameraSetting {
    public String wb;
    public String resolution;
    public String iso;
    public String ev;
}
