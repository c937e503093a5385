// Stand-in for the HiSilicon camera stream player (com.hisilicon.camplayer), not served by any registry: a plain player that goes through its states and shows no video.
package com.hisilicon.camplayer;

import android.view.Surface;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The device's live video is not here: prepare reports PREPARED (or ERROR without a source) to the
 * listener from the player's own thread, then the stream size change (onASRChange); the size is {@link #streamWidth} x
 * {@link #streamHeight}. No frame is drawn and the USB data manager is kept but never called.
 */
public class HiCamPlayer {
    public static final int SOFT_DECODER = 111;
    public static final int HARD_DECODER = 112;

    public static int streamWidth = 1280;
    public static int streamHeight = 720;

    public enum HiCamPlayerState {
        HICAMPLAYER_STATE_ERROR,
        HICAMPLAYER_STATE_PREPARED
    }

    public interface HiCamPlayerStateListener {
        void onStateChange(HiCamPlayer player, HiCamPlayerState state);

        void onBufferingUpdate(HiCamPlayer player, int percent);

        void onFinish(HiCamPlayer player);

        void onError(HiCamPlayer player, String msg, int extra);

        void onASRChange(HiCamPlayer player);

        void onCodecErr(HiCamPlayer player);
    }

    public interface PvUsbDataManage {
        void pv_usb_send_data(byte[] data);

        byte[] pv_usb_recv_data();

        byte[] pv_usb_recv_max_data(int maxLength, int[] actualLength);
    }

    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "HiCamPlayer");
        t.setDaemon(true);
        return t;
    });
    private volatile HiCamPlayerStateListener listener;
    private PvUsbDataManage usbDataManager;
    private String dataSource;
    private String saveUrl;
    private Surface surface;
    private int decoder = SOFT_DECODER;
    private boolean prepared;
    private boolean started;

    public void setSaveUrl(String url) throws IOException {
        saveUrl = url;
    }

    public void setDataSource(String url) throws IOException {
        dataSource = url;
    }

    public void prepare(int decoder) throws IOException {
        this.decoder = decoder;
        final boolean ok = dataSource != null && !dataSource.isEmpty();
        prepared = ok;
        events.execute(() -> {
            HiCamPlayerStateListener l = listener;
            if (l == null) {
                return;
            }
            if (ok) {
                l.onStateChange(this, HiCamPlayerState.HICAMPLAYER_STATE_PREPARED);
                l.onASRChange(this);
            } else {
                l.onStateChange(this, HiCamPlayerState.HICAMPLAYER_STATE_ERROR);
                l.onError(this, "no data source", 0);
            }
        });
    }

    public void start() {
        started = prepared;
    }

    public void reset() {
        prepared = false;
        started = false;
        dataSource = null;
    }

    public void release() {
        reset();
        listener = null;
        surface = null;
    }

    public void switchdecoder() throws IOException {
        decoder = decoder == SOFT_DECODER ? HARD_DECODER : SOFT_DECODER;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setHiCamPlayerListener(HiCamPlayerStateListener listener) {
        this.listener = listener;
    }

    public void setUsDataManager(PvUsbDataManage manager) {
        usbDataManager = manager;
    }

    public int getCurrentVideoWidth() {
        return prepared ? streamWidth : 0;
    }

    public int getCurrentVideoHeight() {
        return prepared ? streamHeight : 0;
    }
}
