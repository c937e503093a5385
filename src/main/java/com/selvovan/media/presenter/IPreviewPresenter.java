package com.selvovan.media.presenter;

/**
 * Preview详情页Presenter占位
 *
 */

public interface IPreviewPresenter {
}
