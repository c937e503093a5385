/*
 * Holds string constants, each a compile-time constant whose value is its own field name spelled
 * identically.
 */
package com.selvovan.base.constant;

public class SDKCallbackConstants {

    public static final String DOWNLOAD = "DOWNLOAD";
    public static final String DOWNLOAD_SUCCESS = "DOWNLOAD_SUCCESS";
    public static final String DOWNLOAD_FAIL = "DOWNLOAD_FAIL";
    public static final String DOWNLOAD_TIMEOUT = "DOWNLOAD_TIMEOUT";

    public static final String UPLOAD = "UPLOAD";
    public static final String UPLOAD_SUCCESS = "UPLOAD_SUCCESS";
    public static final String UPLOAD_FAIL = "UPLOAD_FAIL";
    public static final String UPLOAD_TIMEOUT = "UPLOAD_TIMEOUT";

    public static final String SUCCESS = "SUCCESS";
    public static final String TIMEOUT = "TIMEOUT";
    public static final String FAIL = "FAIL";
    /**
     * FAIL and FAILED are different strings, as are TIMEOUT and its DOWNLOAD_ and UPLOAD_
     * variants, so equals() on one never matches another.
     */
    public static final String FAILED = "FAILED";

    public static final String ADJUSTING = "ADJUSTING";

}
