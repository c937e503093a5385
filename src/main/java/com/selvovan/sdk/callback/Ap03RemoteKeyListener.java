/*
 * Callback for remote keys: custom key with int status, record, and take picture.
 */
package com.selvovan.sdk.callback;

public interface Ap03RemoteKeyListener {
     void setRemoteCustomKey(int status);
     void setRemoteRecord();
     void setRemoteTakePic();
}
