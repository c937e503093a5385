/*
 * Ties a trail-capture view to its model through BasePresenter and adds no behaviour of its own.
 */
package com.selvovan.aircraft.presenter.impl;

import com.selvovan.aircraft.model.impl.TrailCaptureModel;
import com.selvovan.aircraft.ui.view.ITrailCaptureView;
import com.selvovan.base.base.BasePresenter;

public class TrailCapturePresenter extends BasePresenter<ITrailCaptureView, TrailCaptureModel> {

}
