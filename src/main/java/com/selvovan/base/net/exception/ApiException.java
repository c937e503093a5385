package com.selvovan.base.net.exception;

/**
 * A failed request, with the server's code (or an HTTP status, 0 when none) and a text to show.
 */
public class ApiException extends Exception {
    private int status;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    public ApiException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public int getStatus() {
        return status;
    }
}
