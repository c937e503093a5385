/*
 * Empty class declaring no fields, methods or constructors.
 */
package com.selvovan.gcs.camera;

public class CameraModule {
}
