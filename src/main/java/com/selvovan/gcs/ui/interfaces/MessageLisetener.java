/*
 * Single callback asking the implementer to send a message.
 */
package com.selvovan.gcs.ui.interfaces;

public interface MessageLisetener {
    void sendMessage();
}
