package com.selvovan.gcs.base;

/**
 * The ship screens' weak-owner main-thread handler: the app's own BaseHandleReference.
 */
public abstract class BaseHandleReference<T> extends com.selvovan.base.base.BaseHandleReference<T> {

    public BaseHandleReference(T ref) {
        super(ref);
    }
}
