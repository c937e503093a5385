/*
 * Empty BaseModel implementation with no fields or methods of its own.
 */
package com.selvovan.media.model.impl;

import com.selvovan.base.base.BaseModel;

public class MediaPreviewModel implements BaseModel {
}
