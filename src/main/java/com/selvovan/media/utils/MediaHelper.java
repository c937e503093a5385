/*
 * Holds one process-wide MediaPlayer, created lazily by getInstance with double-checked locking on
 * the volatile field. play and pause do nothing until a player exists. release frees the player
 * and clears the field, so the next getInstance builds a new one.
 */
package com.selvovan.media.utils;

import android.media.MediaPlayer;

public final class MediaHelper {

    private static volatile MediaPlayer mPlayer;

    private MediaHelper() {
    }

    public static MediaPlayer getInstance() {

        if (mPlayer == null) {
            synchronized (MediaHelper.class) {
                if (mPlayer == null) {
                    mPlayer = new MediaPlayer();
                }
            }
        }
        return mPlayer;
    }

    public static void play() {
        if (null != mPlayer) {
            mPlayer.start();
        }
    }

    public static void pause() {
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    public static void release() {
        if (null != mPlayer) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
