package com.selvovan.media.presenter;

/**
 * Media
 * Presenter的占位
 *
 */

public interface IMediaPresenter {
}
