/*
 * Marker interface that ties the handheld model to BaseModel and declares nothing of its own.
 */
package com.selvovan.handheld.model;

import com.selvovan.base.base.BaseModel;

public interface IHandheldModel extends BaseModel {

}
