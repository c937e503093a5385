package com.selvovan.livestreaming.core.listener;

/**
 * State of the RTMP connection.
 */
public interface RESConnectionListener {
    void onOpenConnectionSuccess();

    void onOpenConnectionFail();

    void onCloseConnection();

    void onWriteError(int error);
}
