/*
 * Empty interface extending BaseModel, declaring no methods of its own.
 */
package com.selvovan.media.model;

import com.selvovan.base.base.BaseModel;

public interface IPreviewModel extends BaseModel {

}
