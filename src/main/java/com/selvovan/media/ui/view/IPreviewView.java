/*
 * Marker view type for a preview screen, adding nothing to BaseView.
 */
package com.selvovan.media.ui.view;

import com.selvovan.base.base.BaseView;

public interface IPreviewView extends BaseView {

}
