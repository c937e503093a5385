/*
 * Turns any request failure into an ApiException, using the first type check that matches. An
 * existing ApiException passes through, an HTTP error keeps its status code, and a JSON parse
 * failure or an IOException gets a fixed code and a message from HttpTimeException. Anything else
 * is wrapped with its own message.
 */
package com.selvovan.base.net.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns whatever a request failed with into an ApiException with a text to show.
 */
public class FactoryException {

    public static ApiException analysisException(Throwable e) {
        // Returned as is, so mapping an already mapped error again changes nothing.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpTimeException) {
            return new ApiException(e);
        }
        if (e instanceof HttpException) {
            // The HTTP status, such as 404 or 500, becomes the exception's status, but every
            // status gets the same message.
            return new ApiException(((HttpException) e).code(),
                    HttpTimeException.getApiExceptionMessage(HttpTimeException.HTTP_ERROR));
        }
        if (e instanceof JsonParseException) {
            return new ApiException(HttpTimeException.NO_DATA_ERROR,
                    HttpTimeException.getApiExceptionMessage(-1));
        }
        // Covers the network IOExceptions, such as connect failures and socket timeouts.
        if (e instanceof IOException) {
            return new ApiException(HttpTimeException.HTTP_ERROR,
                    HttpTimeException.getApiExceptionMessage(HttpTimeException.HTTP_ERROR));
        }
        // The fallback keeps the cause and its message; the status stays 0.
        return new ApiException(e);
    }
}
