package com.selvovan.base.base;

/**
 * Marker for the view side of a presenter.
 */
public interface BaseView {
}
