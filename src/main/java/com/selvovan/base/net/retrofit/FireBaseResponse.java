/*
 * Plain response of the push-token registration call, with a string code and message.
 */
package com.selvovan.base.net.retrofit;

public class FireBaseResponse {

    public String code;

    public String message;

}
