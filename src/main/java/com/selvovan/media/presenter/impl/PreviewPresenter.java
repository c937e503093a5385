/*
 * Presenter for the preview screen, binding IPreviewView and PreviewModel through BasePresenter
 * and adding no behaviour.
 */
package com.selvovan.media.presenter.impl;

import com.selvovan.base.base.BasePresenter;
import com.selvovan.media.model.impl.PreviewModel;
import com.selvovan.media.presenter.IPreviewPresenter;
import com.selvovan.media.ui.view.IPreviewView;

public class PreviewPresenter extends BasePresenter<IPreviewView, PreviewModel> implements IPreviewPresenter {

}
