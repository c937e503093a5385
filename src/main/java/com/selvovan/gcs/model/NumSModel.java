/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.selvovan.gcs.model;

public class NumSModel {
}
