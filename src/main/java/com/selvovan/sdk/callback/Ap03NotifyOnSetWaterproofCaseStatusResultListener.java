/*
 * Callback delivering a single int status for the waterproof case setting.
 */
package com.selvovan.sdk.callback;

public interface Ap03NotifyOnSetWaterproofCaseStatusResultListener {
     void waterProofcaseStatusResult(int status);
}
