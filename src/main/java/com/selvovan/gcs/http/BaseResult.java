/*
 * Envelope of every server reply: code 0 marks success, msg explains others, data holds the
 * payload.
 */
package com.selvovan.gcs.http;

public class BaseResult<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isResultSuccess() {
        return code == 0;
    }
}
