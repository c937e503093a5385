package com.selvovan.base.model;

/**
 * A list file or answer wrapped in {"data": ...}.
 */
public class ResultModel<T> {
    private T data;

    public T getData() {
        return data;
    }
}
