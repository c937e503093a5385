/*
 * Empty presenter contract that SelfCheckPresenter implements; it declares no methods.
 */
package com.selvovan.aircraft.presenter;

public interface ISelfCheckPresenter {

}
