/*
 * Callback pair reporting success, or a failure code, for an update type.
 */
package com.selvovan.gcs.callback;

public interface FirmWarekUpdateListener {

    void onUpdateSucceed(int type);

    void onUpdateFailed(int code, int type);

}
