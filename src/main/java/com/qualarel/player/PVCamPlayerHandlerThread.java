package com.qualarel.player;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The player's own thread; the helper hands it the handler that runs the player steps.
 */
public class PVCamPlayerHandlerThread extends HandlerThread {
    private Handler mHandler;

    public PVCamPlayerHandlerThread(String name) {
        super(name);
    }

    public void setCustomerHandler(Handler handler) {
        mHandler = handler;
    }

    public Handler getThreadHandler() {
        return mHandler;
    }
}
