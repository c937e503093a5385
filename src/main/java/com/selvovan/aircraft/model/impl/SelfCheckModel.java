/*
 * Empty implementation of ISelfCheckModel that adds no behaviour of its own.
 */
package com.selvovan.aircraft.model.impl;

import com.selvovan.aircraft.model.ISelfCheckModel;

public class SelfCheckModel implements ISelfCheckModel {
}
