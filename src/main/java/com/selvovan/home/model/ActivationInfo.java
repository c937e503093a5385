/*
 * Empty marker type used as the element type of activation results.
 */
package com.selvovan.home.model;

public interface ActivationInfo {

}
