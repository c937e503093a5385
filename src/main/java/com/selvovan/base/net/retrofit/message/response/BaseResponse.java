/*
 * Holds the code and message fields that MessageResponse and DetailResponse inherit.
 */
package com.selvovan.base.net.retrofit.message.response;

public class BaseResponse {
    public String code;
    public String message;
}
