/*
 * Callback for remote parameter download and upload. Each direction reports failure with a command
 * and error code, success with a command and value, or an argument-free timeout.
 */
package com.selvovan.sdk.callback;

public interface Ap03RemoteModeResultListener {
     void onRemoteParameterDownloadFailed(String command, int errorCode);
     void onRemoteParameterDownloadSuccess(String command, int value);
     void onRemoteParameterDownloadTimeOut();
     void onRemoteParameterUploadFailed(String command, int errorCode);
     void onRemoteParameterUploadSuccess(String command, int value);
     void onRemoteParameterUploadTimeOut();
}
