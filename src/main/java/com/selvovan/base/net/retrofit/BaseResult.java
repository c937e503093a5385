/*
 * Server response envelope: code 0 marks success, while msg and data carry the details.
 */
package com.selvovan.base.net.retrofit;

import java.io.Serializable;

public class BaseResult<T> implements Serializable {

    public int code;

    public String msg;

    public T data;

    public boolean isResultSuccess() {
        return code == 0;
    }

}
