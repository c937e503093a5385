/*
 * Declares three no-argument callbacks, init, work and destroy, each returning nothing.
 */
package com.selvovan.base.listener;

public interface BaseThreadListener {

    void init();

    void work();

    void destroy();
}
