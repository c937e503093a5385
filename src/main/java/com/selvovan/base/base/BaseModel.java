package com.selvovan.base.base;

/**
 * Marker for the model side of a presenter.
 */
public interface BaseModel {
}
