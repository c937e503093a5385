/*
 * Marker interface extending BaseModel with no members of its own.
 */
package com.selvovan.aircraft.model;

import com.selvovan.base.base.BaseModel;

public interface ITrailCaptureModel extends BaseModel {
}
