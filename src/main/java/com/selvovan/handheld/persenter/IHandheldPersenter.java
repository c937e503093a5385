/*
 * Empty presenter interface; it declares no methods and extends nothing.
 */
package com.selvovan.handheld.persenter;

public interface IHandheldPersenter {
}
