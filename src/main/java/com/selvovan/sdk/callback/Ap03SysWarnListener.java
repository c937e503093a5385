/*
 * Callback delivering three ints: vibeStatus, power1on and power2on.
 */
package com.selvovan.sdk.callback;

public interface Ap03SysWarnListener {
     void getSysWarnInfo(int vibeStatus,int power1on,int power2on);
}
