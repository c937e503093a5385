/*
 * Holds one parameter message: its name, a typed value, whether it is a download, and a wait time
 * that defaults to 30.
 */
package com.selvovan.natives.connect;

/**
 * 参数下载
 */

public class ParamMsg<T> {

    boolean isDownLoad;

    public ParamMsg(boolean isDownLoad, String param, T value){
        this.isDownLoad = isDownLoad;
        this.param = param;
        this.value = value;
    }

    String param;

    T value;

    int waitTime = 30;

}
