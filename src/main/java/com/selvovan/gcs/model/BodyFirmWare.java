/*
 * Declares an empty model type with no fields or methods.
 */
package com.selvovan.gcs.model;

public class BodyFirmWare {
}
