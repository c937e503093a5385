package com.selvovan.base.base.entity;

import java.io.Serializable;

/**
 * The frame of the account server's answers: {"code": 0, "msg": "...", "data": ...}. Code 0 is
 * success; other codes are mapped to texts by HttpTimeException.
 */
public class BaseResultEntity<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
