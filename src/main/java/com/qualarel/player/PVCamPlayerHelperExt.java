/*
 * Plays an RTSP video stream through one shared HiCamPlayer onto a TextureView's SurfaceTexture,
 * picking the stream URL from the current GCSConnectionManager connection type, mFrom and the
 * current decoder. Public calls and callbacks from the player and RtspUsbManager do no player work
 * themselves: they queue INIT, PREPARE, RECONNECT, SWITCH, PLAYER_ASR_CHANGE or RELEASE to one
 * handler thread, which runs init, prepare, reconnect, release and resizing one message at a time.
 * Over USB2, PREPARE starts a USB connection, and RtspUsbManager's start callback then queues INIT
 * or RECONNECT. Failures go through sendReconnect, which keeps retrying while running is true.
 * prepareToDes clears the queue and queues RELEASE, which frees the player and surface and
 * notifies OnDesListener.
 */
package com.qualarel.player;

import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.hisilicon.camplayer.HiCamPlayer;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.RtspUsbManager;

import java.io.IOException;

public class PVCamPlayerHelperExt {
    private static final String TAG = PVCamPlayerHelperExt.class.getSimpleName();

    /**
     * Prefix for the hard-decoder stream URL used when mFrom is 2; reconnect and
     * updateRtspListener append either trans=usb or trans=wifi to it.
     */
    private static final String base_url2_hard = "rtsp://192.168.1.10:554/ap03:";//AP03的地址
    /**
     * Soft-decoder counterpart of the prefix above, chosen when mCurDecoder is SOFT_DECODER.
     */
    private static final String base_url_soft = "rtsp://192.168.1.10:554/ap03_720p:";//AP03 软解的地址


    /**
     * Message codes handled by the Handler built in setCustomerHandler; a code the switch does not
     * list is ignored.
     */
    private static final int INIT = 0;
    private static final int PLAYER_ASR_CHANGE = 1;
    private static final int SWITCH = 2;
    private static final int RELEASE = 3;
    private static final int RECONNECT = 4;
    private static final int PREPARE = 100;


    /**
     * Decoder codes passed straight to player.prepare; mCurDecoder always holds one of these two.
     */
    private static final int HARD_DECODER = 112;
    private static final int SOFT_DECODER = 111;

    static {
        // Loaded when the class is first initialized, so both libraries are in place before the
        // singleton is built and before init creates any HiCamPlayer.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("hi_camplayer_mediacodec");
    }

    /**
     * Returns true before the first init and after each release, and false while a player set up
     * by init is still live.
     */
    public boolean isCanInActivity() {
        return canInActivity;
    }

    private boolean canInActivity = true;

    /**
     * Set by initCamPlayer; 2 selects the prefixed URLs that depend on the decoder, and any other
     * value selects fixed URLs that ignore the decoder.
     */
    private int mFrom = -1;
    /**
     * Kept so that every init can wrap it in a fresh Surface.
     */
    private SurfaceTexture surface = null;
    private HiCamPlayer player;
    /**
     * True from init until prepareToDes; sendReconnect, onError and onFailed check it so that
     * retries stop once teardown begins.
     */
    public boolean running = false;
    /**
     * Volatile because it is written on the thread calling initCamPlayer or prepareToDes and read
     * on the handler thread; while set, a queued INIT is skipped.
     */
    private volatile boolean desRequested = false;
    /**
     * Owned here: released when init replaces it and in release, after the player that used it has
     * been released.
     */
    private Surface mSurface;

    /**
     * Screen size from initCamPlayer; while either value is zero, onPlayerSizeChange sends no
     * resize.
     */
    private int groupHeight = 0;
    private int groupWidth = 0;

    private TextureView mTextureView;

    /**
     * Starts as soft, is reset to hard by each initCamPlayer and is switched back to soft by
     * onCodecErr; it is read both when building the URL and in player.prepare.
     */
    private int mCurDecoder = SOFT_DECODER;

    private PVCamPlayerHandlerThread mHandlerThread;

    /**
     * Holder idiom: the JVM builds sHelper once, on the first getHelper call, with no explicit
     * locking.
     */
    private static class PVCamPlayerHolder {
        private static PVCamPlayerHelperExt sHelper = new PVCamPlayerHelperExt();
    }

    public static PVCamPlayerHelperExt getHelper() {
        return PVCamPlayerHolder.sHelper;
    }


    private PVCamPlayerHelperExt() {
        // The thread is started before its looper is read, so the handler can be bound to it; the
        // RtspUsbManager start listener is then registered, which routes all start callbacks to
        // this one instance.
        mHandlerThread = new PVCamPlayerHandlerThread("PVCamPlayerHandlerThread");
        mHandlerThread.start();
        setCustomerHandler(mHandlerThread.getLooper());
        setRtspUsbManagerStartLister();
    }

    /**
     * Returns null before the first init and after release.
     */
    public HiCamPlayer getPlayer() {
        return player;
    }


    /**
     * Only stores state and queues work. Over USB2 it queues PREPARE, whose startAOAConnect leads
     * to onStart, which queues INIT while no player exists; on any other connection it queues INIT
     * directly.
     */
    public void initCamPlayer(TextureView mTextureView, SurfaceTexture surface, int mfrom, int screenHeight, int screenWidth) {
        Log.w(TAG, "=================initCamPlayer()===screenHeight= " + screenHeight + "  screenWidth= " + screenWidth);
        mFrom = mfrom;
        groupHeight = screenHeight;
        groupWidth = screenWidth;
        this.mTextureView = mTextureView;
        this.surface = surface;
        // Each new session tries the hard decoder again, even if onCodecErr moved an earlier
        // session to soft.
        mCurDecoder = HARD_DECODER;
        // Clearing the flag here lets INIT run again after an earlier prepareToDes.
        desRequested = false;
        int msgType = INIT;
        if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
            Log.w(TAG, " =================initCamPlayer()  ADD PREPARE");
            msgType = PREPARE;
        } else {
            Log.w(TAG, " =================initCamPlayer()   ADD INIT");
            msgType = INIT;
        }
        mHandlerThread.getThreadHandler().sendEmptyMessage(msgType);
    }

    /**
     * 更新SurfaceView 的大小，获取播放器视频的宽高
     */
    private void updateSurfaceView() {
        // Reads the decoded video size on the calling thread. A zero width or height means the
        // size is not known yet, so nothing is posted; otherwise the resize is posted to run on
        // the view's UI thread.
        if (player != null) {
            final int videoWidth = player.getCurrentVideoWidth();
            final int videoHeight = player.getCurrentVideoHeight();
            Log.d(TAG, "<<<000000>>>..videoWidth= " + videoWidth + "   videoHeight=" + videoHeight);
            if ((0 == videoWidth) || (0 == videoHeight)) {
                return;
            }
            // A local copy is used because prepareToDes can null mTextureView from another thread
            // between the check and the post.
            final TextureView view = mTextureView;
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        onPlayerSizeChange(videoWidth, videoHeight);
                    }
                });
            }

        }
    }

    /**
     * Records the last aspect decision; it is updated on every size change, even when the screen
     * size is unknown and no resize follows.
     */
    boolean MODE_SCREEN_4_3 = false;

    /**
     * 根据返回值，设定视频的宽高
     *
     * @param videoWidth
     * @param videoHeight
     */
    private void onPlayerSizeChange(int videoWidth, int videoHeight) {

        // Video sizes of 1280x960, 1440x1080 and 960x720 are treated as 4:3, while 1280x720 and
        // every other size is treated as 16:9. Height is always groupHeight, and width is found by
        // dividing before multiplying: for groupHeight 1080, 1080/3*4 = 1440 and 1080/9*16 = 1920;
        // for 1000, 333*4 = 1332 and 111*16 = 1776, with the remainder lost.
        if (1280 == videoWidth && 960 == videoHeight) {
            MODE_SCREEN_4_3 = true;
            Log.d(TAG, "<<<4：3>>>..1111111.height= ");
            // With no screen size known, the flag above is already set but no resize is sent.
            if (0 == groupHeight || 0 == groupWidth) {
                return;
            }
            int targetHeight = groupHeight;
            int targetWidth = (targetHeight / 3) * 4;
            Log.d(TAG, "<<<4：3>>>..11111.计算后=  targetWidth= " + targetWidth + "  screenHeight= " + groupHeight);
            changeVideoViewSize(MODE_SCREEN_4_3, targetWidth, groupHeight, videoWidth, videoHeight);

        } else if (1440 == videoWidth && 1080 == videoHeight) {
            MODE_SCREEN_4_3 = true;
            if (0 == groupHeight || 0 == groupWidth) {
                return;
            }
            int targetHeight = groupHeight;
            int targetWidth = (targetHeight / 3) * 4;
            Log.d(TAG, "<<<4：3>>>..222222.计算后=  targetWidth= " + targetWidth + "  screenHeight= " + groupHeight);
            changeVideoViewSize(MODE_SCREEN_4_3, targetWidth, groupHeight, videoWidth, videoHeight);

        } else if (1280 == videoWidth && 720 == videoHeight) {
            MODE_SCREEN_4_3 = false;
            if (0 == groupHeight || 0 == groupWidth) {
                return;
            }
            int targetHeight = groupHeight;
            // Same arithmetic as the default branch; only the log text differs.
            int targetWidth = (targetHeight / 9) * 16;
            Log.d(TAG, "Adaptation AP03 16:9 display  4444444   screenHeight= " + groupHeight);
            changeVideoViewSize(MODE_SCREEN_4_3, targetWidth, groupHeight, videoWidth, videoHeight);

        } else if (960 == videoWidth && 720 == videoHeight) {
            MODE_SCREEN_4_3 = true;
            if (0 == groupHeight || 0 == groupWidth) {
                return;
            }
            int targetHeight = groupHeight;
            int targetWidth = (targetHeight / 3) * 4;
            Log.d(TAG, "<<<4：3>>>..222222.计算后=  targetWidth= " + targetWidth + "  screenHeight= " + groupHeight);
            changeVideoViewSize(MODE_SCREEN_4_3, targetWidth, groupHeight, videoWidth, videoHeight);
        } else {//默认按照16：9显示
            MODE_SCREEN_4_3 = false;
            if (0 == groupHeight || 0 == groupWidth) {
                return;
            }
            int targetHeight = groupHeight;
            int targetWidth = (targetHeight / 9) * 16;
            Log.d(TAG, "<<<16：9>>>..333333.计算后=  targetWidth= " + targetWidth + "screenHeight= " + groupHeight);
            changeVideoViewSize(MODE_SCREEN_4_3, targetWidth, groupHeight, videoWidth, videoHeight);
        }
    }

    /**
     * 根据接口  改变扩展界面视频大小
     */
    private void changeVideoViewSize(boolean modeScreen43, int targetWidth, int screenHeight, int videoWidth, int videoHeight) {
        // Passes the computed width, the screen height and the raw video size to the listener, in
        // that order; nothing happens if no listener is set.
        Log.w(TAG, "==================== changeVideoViewSize 改变视频尺寸");
        if (mOnSurfaceSizeChangeListener != null)
            mOnSurfaceSizeChangeListener.onSurfaceSizeChange(modeScreen43, targetWidth, screenHeight, videoWidth, videoHeight);
    }


    /**
     * Used on the USB2 path. It resets any existing player and drops buffered USB data so that a
     * new connection starts empty, then starts the USB connection. Playback resumes only when
     * RtspUsbManager reports onStart, and onFailed retries the connection while running.
     */
    private void prepare() {
        Log.w(TAG, " ====================== prepare start 准备播放");
        if (player != null) {
            player.reset();
            RtspUsbManager.get().clearBuffer();
        }
        RtspUsbManager.get().startAOAConnect();
        Log.w(TAG, " ====================== prepare end 准备播放");
    }


    private void init() {
        // From here until release, the helper reports that it cannot be entered and that retries
        // are allowed.
        canInActivity = false;
        running = true;

        Log.w(TAG, "================== init current thread = " + Thread.currentThread().toString());
        if (player == null) {


            // The first run creates the player; later runs reuse it after a reset.
            player = new HiCamPlayer();

            try {
                // Stream data is also saved to a file on external storage; an IOException here is
                // only printed and playback setup continues.
                player.setSaveUrl(Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/data.h265");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, "================== reset");
            player.reset();
            Log.w(TAG, "================== reset over");
        }
        player.setScreenOnWhilePlaying(true);
        // Stale USB data is cleared and receiving is enabled before the stream is opened below.
        RtspUsbManager.get().clearBuffer();
        RtspUsbManager.receiveable = true;
        // A new Surface is wrapped around the SurfaceTexture from initCamPlayer each time init
        // runs. The previous one is released once the player holds the new one.
        Surface oldSurface = mSurface;
        // Wrapped anew on every init; the old Surface is released only after the player has been
        // given the new one.
        mSurface = new Surface(surface);
        player.setSurface(mSurface);
        if (oldSurface != null) {
            oldSurface.release();
        }
        Log.w(TAG, "================== setDisplay");
        // Binds the listeners, sets the URL, prepares and starts the player; any failure is
        // retried through sendReconnect.
        updateRtspListener();
    }

    /**
     * Reuses the existing player: reset, bind listeners, pick a URL the same way
     * updateRtspListener does, then prepare and start. Returns true on success and false when
     * there is no player or an exception is caught, in which case the handler waits 500 ms and
     * calls sendReconnect.
     */
    private boolean reconnect() {
        if (null != player) {
            Log.w(TAG, "================== reconnect  ");

            RtspUsbManager.get().clearBuffer();
            player.reset();
            Log.w(TAG, "================== 重连清空 handler messageQueue  ");
            // Drops RECONNECT messages already queued, so a burst of errors ends in a single
            // retry.
            mHandlerThread.getThreadHandler().removeMessages(RECONNECT);

            try {
                Log.w(TAG, " ================== 注册接口 0");
                player.setHiCamPlayerListener(mPlayerListener);
                player.setUsDataManager(mUsbDataManager);
                Log.w(TAG, "================== 线程收到restart 22222222");
                // Same choice as updateRtspListener: with mFrom 2 the URL depends on connection
                // type and decoder, for example wifi with the soft decoder gives base_url_soft
                // plus trans=wifi.
                if (mFrom == 2) {
                    if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                        player.setDataSource("rtsp://192.168.42.10:554/livestream/12:trans=wifi");
                    } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                        String url;
                        if (mCurDecoder == SOFT_DECODER) {
                            url = base_url_soft + "trans=usb";
                            Log.w(TAG, "================== init AP03 USB2  soft");
                        } else {
                            url = base_url2_hard + "trans=usb";
                            Log.w(TAG, "================== init AP03 USB2  hard");
                        }
                        player.setDataSource(url);
                    } else {
                        String url;
                        if (mCurDecoder == SOFT_DECODER) {
                            url = base_url_soft + "trans=wifi";
                            Log.w(TAG, "================== init AP03 wifi  soft");
                        } else {
                            url = base_url2_hard + "trans=wifi";
                            Log.w(TAG, "================== init AP03 wifi  hard");
                        }
                        player.setDataSource(url);
                    }
                } else {
                    if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                        Log.w(TAG, "================== 初始化USB1");
                        player.setDataSource("rtsp://192.168.42.10:554/livestream/12:trans=wifi");
                    } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                        player.setDataSource("rtsp://192.168.1.10:554/livestream/12:trans=usb");
                        Log.w(TAG, "================== 初始化 W4 USB2");
                    } else {
                        Log.w(TAG, "================== 初始化 W4 wifi");
                        player.setDataSource("rtsp://192.168.1.10:554/livestream/12:trans=wifi");
                    }
                }
                Log.i(TAG, "================== 线程收到restart 33333333");
                // Prepared with mCurDecoder, so after onCodecErr the reconnect uses the soft
                // decoder.
                player.prepare(mCurDecoder);
                player.start();

                Log.i(TAG, "================== 线程收到restart 4444444");
                return true;
            } catch (IOException e) {
                Log.i(TAG, "================== 线程收到restart IOException");
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Log.i(TAG, "================== 线程收到restart IllegalStateException");
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "================== 线程收到restart IOException");
                e.printStackTrace();
            }
        } else {
            Log.w(TAG, " ================== player == null");
        }
        return false;
    }

    /**
     * Queues the next attempt only while running. When the USB2 connection is confirmed, the retry
     * goes through PREPARE, which opens a fresh USB connection; otherwise it goes through
     * RECONNECT, which reuses the player.
     */
    private void sendReconnect(int what) {
        Log.w(TAG, "================== 发送重连restart running:" + running);
        if (!running) return;

        int format = 0;

        if (!GCSConnectionManager.ConnectionType.isUSB2_CONFIRM()) {
            format = RECONNECT;
        } else {
            format = PREPARE;
        }
        Log.w(TAG, "================== 发送重连 msgWhat: " + format);
        mHandlerThread.getThreadHandler().sendEmptyMessage(format);
    }

    /**
     * Runs on the handler thread for RELEASE and SWITCH. It unbinds the listeners, resets the
     * player, pauses 100 ms, releases the player and its Surface, then marks the helper enterable
     * and calls DesComplete even when there was no player, so SWITCH also triggers DesComplete.
     */
    private void release() {

        Log.w(TAG, "==================   release 清空handler messageQueue! ");
        mHandlerThread.getThreadHandler().removeCallbacksAndMessages(mHandlerThread.getThreadHandler());
        if (player != null) {
            Log.w(TAG, "==================  回收player 干掉接口");
            // Listeners are detached before reset so the player being torn down cannot queue
            // reconnects or resize messages.
            player.setHiCamPlayerListener(null);
            player.setUsDataManager(null);

            Log.w(TAG, "================== 回收player reset");
            player.reset();
            Log.w(TAG, "================== 回收player release");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            player.release();
            // Nulled so that a later init builds a new player and onStart queues INIT instead of
            // RECONNECT.
            player = null;
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
        canInActivity = true;
        Log.w(TAG, "==================  回收player 完成");
        if (onDesListener != null) {
            onDesListener.DesComplete();
        }
    }


    /**
     * startDes is called on the thread calling prepareToDes, and DesComplete on the handler
     * thread.
     */
    OnDesListener onDesListener;

    /**
     * Called only from init, after the Surface is set. For mFrom 2 the URL is the hard or soft
     * prefix plus trans=usb or trans=wifi; otherwise a fixed URL is chosen by connection type. On
     * any of the three caught exceptions it sleeps 500 ms and then calls sendReconnect.
     */
    private void updateRtspListener() {
        try {
            Log.w(TAG, "================== 注册接口");
            player.setHiCamPlayerListener(mPlayerListener);
            player.setUsDataManager(mUsbDataManager);
            Log.w(TAG, "================== 建立RTSP连接 from " + mFrom);

            // Used only to time the USB2 setDataSource and the start call in the logs.
            long startTime = 0;
            if (mFrom == 2) {
                if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                    Log.w(TAG, "==================  初始化 AP03 USB1");
                    player.setDataSource("rtsp://192.168.42.10:554/livestream/12:trans=wifi");
                } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                    startTime = System.currentTimeMillis();
                    String url;
                    if (mCurDecoder == SOFT_DECODER) {
                        url = base_url_soft + "trans=usb";
                        Log.w(TAG, "==================  初始化 AP03 USB2 软解 ");
                    } else {
                        url = base_url2_hard + "trans=usb";
                        Log.w(TAG, "==================  初始化 AP03 USB2 硬解  ");
                    }
                    player.setDataSource(url);
                    Log.w(TAG, "================== 初始化 AP03 USB2  时长: " + (System.currentTimeMillis() - startTime));
                } else {
                    Log.w(TAG, "================== 初始化 AP03 wifi");
                    String url;
                    if (mCurDecoder == SOFT_DECODER) {
                        url = base_url_soft + "trans=wifi";
                        Log.w(TAG, "==================  初始化 AP03 wifi 软解 ");
                    } else {
                        url = base_url2_hard + "trans=wifi";
                        Log.w(TAG, "==================  初始化 AP03 wifi 硬解 ");
                    }
                    player.setDataSource(url);
                }
            } else {
                if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                    Log.w(TAG, "==================  初始化 W4 USB1");
                    player.setDataSource("rtsp://192.168.42.10:554/livestream/12:trans=wifi");
                } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                    player.setDataSource("rtsp://192.168.1.10:554/livestream/12:trans=usb");
                    Log.w(TAG, "================== 初始化 W4 USB2");
                } else {
                    Log.w(TAG, "================== 初始化 W4 wifi");
                    player.setDataSource("rtsp://192.168.1.10:554/livestream/12:trans=wifi");
                }
            }
            Log.w(TAG, "================== befroe prepare");

            // prepare must come after setDataSource and before start; the decoder passed is the
            // one used to choose the URL.
            player.prepare(mCurDecoder);
            startTime = System.currentTimeMillis();
            Log.w(TAG, "================== start  ");
            player.start();
            Log.w(TAG, "================== start over time " + (System.currentTimeMillis() - startTime));
        } catch (IOException e) {

            Log.w(TAG, "================== setDataSourceError 22222 " + e.getMessage());
            e.printStackTrace();

            try {
                // The sleep blocks the handler thread, which delays every queued message, RELEASE
                // included, by 500 ms.
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            sendReconnect(3);
        } catch (IllegalStateException e) {
            Log.w(TAG, "================== setDataSourceError 333333 " + e.getMessage() + e.toString());
            e.printStackTrace();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            sendReconnect(6);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "================== setDataSourceError 44444 " + e.getMessage());
            e.printStackTrace();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            sendReconnect(4);
        }
    }

    /**
     * Can be called from any thread. It calls startDes, stops retries, blocks any INIT, stops
     * RtspUsbManager receiving, empties the queue, queues RELEASE and drops the view reference.
     */
    public void prepareToDes() {

        Log.w(TAG, "========== prepareToDes");

        if (onDesListener != null) {
            onDesListener.startDes();
        }
        running = false;
        desRequested = true;
        RtspUsbManager.receiveable = false;
        Log.w(TAG, "============= prepareToDes SEND RELEASE running :" + running);
        // Removing every pending message means RELEASE runs right after any message already being
        // handled.
        mHandlerThread.getThreadHandler().removeCallbacksAndMessages(null);
        mHandlerThread.getThreadHandler().sendEmptyMessage(RELEASE);
        // With no view, later PLAYER_ASR_CHANGE and successful RECONNECT messages skip
        // updateSurfaceView.
        mTextureView = null;
    }


    /**
     * Lets the player carry RTSP over USB through RtspUsbManager: sending raw bytes, reading a
     * header line, and reading a bounded block of data. It is bound in updateRtspListener and
     * reconnect and unbound in release.
     */
    private HiCamPlayer.PvUsbDataManage mUsbDataManager = new HiCamPlayer.PvUsbDataManage() {

        @Override
        public void pv_usb_send_data(byte[] senData) {
            /**
             * 数据发送 USB
             */
            Log.d(TAG, "usb发送消息" + new String(senData));
            // The log turns the bytes into text with the platform default charset; the bytes sent
            // are passed through unchanged.
            RtspUsbManager.get().send(senData);
        }

        @Override
        public byte[] pv_usb_recv_data() {
            /**
             * 依靠RtspUsbManager  得到底层返回的数据
             */
            return RtspUsbManager.get().read_rtsp_head_line();
        }

        @Override
        public byte[] pv_usb_recv_max_data(int maxLength, int[] actualLength) {
            // Both arguments are passed to RtspUsbManager as they arrive, and its result is
            // returned unchanged.
            return RtspUsbManager.get().read_rtsp_max_data(maxLength, actualLength);
        }
    };

    /**
     * Player callbacks: every state goes to OnShowUpListener, errors lead to a retry, size changes
     * lead to a resize, and codec errors lead to a switch to the soft decoder.
     */
    private HiCamPlayer.HiCamPlayerStateListener mPlayerListener = new HiCamPlayer.HiCamPlayerStateListener() {

        @Override
        public void onStateChange(HiCamPlayer player, HiCamPlayer.HiCamPlayerState state) {
            Log.w(TAG, "================== onStateChange，" +
                    " start = " + state);
            // Forwarded on the thread the player calls back on, not on the UI thread.
            if (mOnShowUpListener != null) {
                mOnShowUpListener.showUp(state);
            }
            if (state == HiCamPlayer.HiCamPlayerState.HICAMPLAYER_STATE_ERROR) {
                Log.w(TAG, "HICAMPLAYER_STATE_ERROR");
            }
        }

        @Override
        public void onFinish(HiCamPlayer player) {
            Log.w(TAG, "================== onFinish");
        }

        @Override
        public void onError(HiCamPlayer player, String msg, int extra) {
            Log.w(TAG, "================== onError " + " msg: " + msg + " extra:" + extra + " thread:" + Thread.currentThread().toString());
            // A short-lived thread checks running and calls sendReconnect, which queues RECONNECT
            // or PREPARE on the handler thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (running) {
                        sendReconnect(5);
                    }
                }
            }).start();

        }

        @Override
        public void onBufferingUpdate(HiCamPlayer player, int percent) {

        }

        @Override
        public void onASRChange(HiCamPlayer player) {
            // 视频尺寸变化，交给 handler 线程转到主线程更新界面
            Log.w(TAG, "============== onASRChange " + " 改变视频尺寸");
            mHandlerThread.getThreadHandler().sendEmptyMessage(PLAYER_ASR_CHANGE);
        }

        @Override
        public void onCodecErr(HiCamPlayer player) {
            Log.w(TAG, "============== onCodecErr " + " 切换软解");
            // The decoder is set before SWITCH is queued, so the init run by SWITCH prepares with
            // the soft decoder; it stays soft until the next initCamPlayer.
            mCurDecoder = SOFT_DECODER;
            mHandlerThread.getThreadHandler().sendEmptyMessage(SWITCH);
        }
    };


    /**
     * Both are set by the caller and stay null until then; each use checks for null.
     */
    private OnSurfaceSizeChangeListener mOnSurfaceSizeChangeListener;
    private OnShowUpListener mOnShowUpListener;


    /**
     * Receives every HiCamPlayer state, error included, on the player's callback thread.
     */
    public interface OnShowUpListener {
        void showUp(HiCamPlayer.HiCamPlayerState state);
    }

    public void setOnShowUpListener(OnShowUpListener mOnShowUpListener) {
        this.mOnShowUpListener = mOnShowUpListener;
    }

    public void setOnSurfaceSizeChangeListener(OnSurfaceSizeChangeListener onSurfaceSizeChangeListener) {
        mOnSurfaceSizeChangeListener = onSurfaceSizeChangeListener;
    }

    /**
     * 用户根据需要自己处理 SurfaceTexture 大小
     */
    public interface OnSurfaceSizeChangeListener {
        /**
         * The first int is the target width computed in onPlayerSizeChange, the second is the
         * stored screen height, and the last two are the decoded video width and height.
         */
        void onSurfaceSizeChange(boolean modeScreen43, int surfaceWidth, int surfaceHeight, int surfaceWidth2, int surfaceHeight2);
    }

    public void setOnDesListener(OnDesListener onDesListener) {
        this.onDesListener = onDesListener;

    }

    /**
     * startDes comes before RELEASE is queued, and DesComplete comes after release finishes, which
     * also happens on SWITCH.
     */
    public interface OnDesListener {
        void startDes();

        void DesComplete();
    }


    /**
     * All player work goes through this one Handler, so init, prepare, reconnect and release never
     * overlap and always run in the order queued.
     */
    private void setCustomerHandler(Looper looper) {
        mHandlerThread.setCustomerHandler(new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case PREPARE:
                        prepare();
                        break;
                    case INIT:
                        // A queued INIT is ignored after prepareToDes until initCamPlayer clears
                        // the flag.
                        if (desRequested) {
                            break;
                        }
                        Log.w(TAG, "================== init");
                        init();
                        Log.w(TAG, "================== init over  ");
                        break;
                    case SWITCH:
                        // Rebuilds the player from scratch with the current decoder; release sets
                        // canInActivity to true and init sets it back to false.
                        release();
                        init();
                        break;
                    case PLAYER_ASR_CHANGE:
                        Log.w(TAG, "================== changeASR ");
                        if (null != mTextureView) {
                            // The video size is read here on the handler thread. Resizing calls
                            // the listener, which changes views, so that part is posted onto the
                            // TextureView's UI thread.
                            updateSurfaceView();
                            Log.w(TAG, "================== changeASR over");
                        }
                        break;
                    case RELEASE:
                        release();
                        break;
                    case RECONNECT:
                        Log.w(TAG, "==================  msg RECONNECT  ");
                        // On success the view is resized to the new stream; on failure the handler
                        // waits 500 ms and sendReconnect queues another try if running is still
                        // true.
                        if (reconnect()) {
                            if (null != mTextureView) {
                                updateSurfaceView();
                            }
                        } else {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            sendReconnect(1);
                        }
                        Log.w(TAG, "================== msg RECONNECT over  ");
                        break;
                }

            }
        });
    }


    /**
     * onStart queues INIT when no player exists yet and RECONNECT when one does, so a player is
     * reused. onFailed restarts the USB connection only while running, which stops the retry loop
     * after prepareToDes.
     */
    private void setRtspUsbManagerStartLister() {
        RtspUsbManager.get().setStartListener(new RtspUsbManager.OnStartCallBack() {

            @Override
            public void onStart() {
                Log.w(TAG, " ====== RtspUsbManager OnStartCallBack ==== onStart");
                int msgWhat = 0;
                // player is read on the callback's thread without locking, so the choice reflects
                // its value when the callback ran.
                if (player == null) {
                    msgWhat = INIT;
                    Log.w(TAG, " ====== RtspUsbManager OnStartCallBack ==== onStart ADD INIT");
                } else {
                    msgWhat = RECONNECT;
                    Log.w(TAG, " ====== RtspUsbManager OnStartCallBack ==== onStart ADD RECONNECT");
                }
                mHandlerThread.getThreadHandler().sendEmptyMessage(msgWhat);
            }

            @Override
            public void onFailed() {
                Log.w(TAG, " ====== RtspUsbManager OnStartCallBack ==== onFailed");
                if (running) {
                    Log.w(TAG, " ====== RtspUsbManager OnStartCallBack ==== onFailed start AOA Connect!");
                    RtspUsbManager.get().startAOAConnect();
                }
            }
        });
    }
}
