/*
 * Empty implementation of IPreviewModel, adding no state or behaviour.
 */
package com.selvovan.media.model.impl;

import com.selvovan.media.model.IPreviewModel;

public class PreviewModel implements IPreviewModel {
}
