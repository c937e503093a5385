/*
 * Process-wide singleton that owns one command channel to the camera, connects it on a single
 * background thread, and passes channel events on to registered listeners. setIp gives the channel
 * a host taken from a configured URL and port 5678. Connection state lives in hasWifiConnected.
 * That flag is guarded by the instance lock, so repeated connect or heartbeat requests reuse an
 * open channel until reset clears it.
 */
package com.selvovan.gcs.camera.w4;

import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.utils.ship.ShipCameraGetParamsHttputils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraHelper implements IChannelListener {
    private static final String TAG = "CameraHelper";

    private static CameraHelper mHelper;

    /**
     * One thread runs every connect and heartbeat task in submission order, away from the caller's
     * thread.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * A copy-on-write list lets onChannelEvent iterate without locking while listeners are added
     * or removed from other threads.
     */
    private CopyOnWriteArrayList<IChannelListener> mListeners = new CopyOnWriteArrayList<>();

    public static final int CAM_CONNECTIVITY_WIFI_WIFI = 3;

    private CmdChannel mCmdChannel;
    private CmdChannelWIFI mCmdChannelWIFI;

    private boolean hasWifiConnected;

    private CameraHelper() {
        if (mCmdChannelWIFI == null) {
            mCmdChannelWIFI = new CmdChannelWIFI(this);
        }
    }

    public static synchronized CameraHelper getInstance() {
        if (mHelper == null) {
            mHelper = new CameraHelper();
        }
        return mHelper;
    }

    public void setIp(){
        URL url = null;
        try {
            url = new URL(GlobalConfig.W4_CAMERA_HTTP_SERVER_IP);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        mCmdChannelWIFI.setIP(url.getHost(), 5678);
        // The camera's CGI addresses follow the same host.
        ShipCameraGetParamsHttputils.updateIpAddress();
    }

    public void startToConnect() {
        worker.execute(() -> connectToCmdChannel());
    }

    public void checkHeartbeat() {
        worker.execute(() -> {
            if (!connectToCmdChannel()) {
                return;
            }
            // Reached only after a successful connect, so mCmdChannel has been assigned by then.
            mCmdChannel.checkHeartbeat();
        });
    }

    /**
     * Clearing the flag makes the next connect attempt call connect() again instead of reusing the
     * old channel.
     */
    public synchronized void reset() {
        hasWifiConnected = false;
        mCmdChannelWIFI.disconnect();
    }

    public void addChannelListener(IChannelListener listener) {
        // Without the contains check, a listener added twice would receive every event twice.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeChannelListener(IChannelListener listener) {
        mListeners.remove(listener);
    }

    private boolean connectToCmdChannel() {
        return connectToCmdWIFI();
    }

    /**
     * Shares the instance lock with reset, so the flag and the channel assignment change together.
     * On failure nothing is stored, and the false result makes checkHeartbeat skip the heartbeat.
     */
    private synchronized boolean connectToCmdWIFI() {
        if (hasWifiConnected) {
            return true;
        }

        if (mCmdChannelWIFI.connect()) {
            mCmdChannel = mCmdChannelWIFI;
            hasWifiConnected = true;
            return true;
        }

        return false;
    }

    /**
     * Forwards each event to every registered listener in the order they were added.
     */
    @Override
    public void onChannelEvent(int event) {
        for (IChannelListener listener : mListeners) {
            listener.onChannelEvent(event);
        }
    }
}
