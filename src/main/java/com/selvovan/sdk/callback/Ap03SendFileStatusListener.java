/*
 * Callback for sending no-fly zone data: md5 check failure or success, int send progress, send
 * failure with an error code, and send success.
 */
package com.selvovan.sdk.callback;

public interface Ap03SendFileStatusListener {
     void setNoflyzoneStatusCheckMd5Failed();
     void setNoflyzoneStatusSendDataFailed(int errCode);
     void setNoflyzoneStatusSendDataSuccess();
     void setNoflyzoneStatusSendingData(int progress);
     void setNoflyzoneStatusCheckMd5Success();
}
