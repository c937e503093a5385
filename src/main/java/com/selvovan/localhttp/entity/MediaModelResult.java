/*
 * Generic response wrapper holding a command id, status code, typed data and message.
 */
package com.selvovan.localhttp.entity;

public class MediaModelResult<T> {
    public int CmdId;
    public int code;
    public T data;
    public String msg;
}
