/*
 * Declares a view type that adds nothing to BaseView.
 */
package com.selvovan.aircraft.ui.view;

import com.selvovan.base.base.BaseView;

public interface ITrailCaptureView extends BaseView {

}
