/*
 * An empty type whose class alone identifies the event; it has no fields.
 */
package com.selvovan.gcs.event;

public class CameraResetEvent {
}
