/*
 * Wraps a single psn string in a public field.
 */
package com.selvovan.gcs.model;

public class Psn {
    public String psn;
}
