/*
 * Pairs a module name with its version string in public fields.
 */
package com.selvovan.gcs.model;

public class FirmInfo {
    public String moudlueName;
    public String version;
}
