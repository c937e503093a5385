package com.selvovan.base.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly and drops messages once the owner is gone.
 */
public abstract class BaseHandleReference<T> extends Handler {
    private final WeakReference<T> reference;

    public BaseHandleReference(T ref) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(ref);
    }

    @Override
    public void handleMessage(Message msg) {
        T ref = reference.get();
        if (ref != null) {
            referenceHandleMessage(ref, msg);
        }
    }

    public abstract void referenceHandleMessage(T t, Message msg);
}
