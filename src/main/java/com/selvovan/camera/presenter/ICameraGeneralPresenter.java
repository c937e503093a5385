/*
 * Empty interface implemented by both the general and the handheld general settings presenters.
 */
package com.selvovan.camera.presenter;

public interface ICameraGeneralPresenter {

}
