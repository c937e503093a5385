/*
 * Holds one nested listener with a single no-argument void method.
 */
package com.selvovan.natives.callback;

public class ActiviteCallBack {

    public interface AcitviteStatusListener {
        void needActivite();
    }

}
