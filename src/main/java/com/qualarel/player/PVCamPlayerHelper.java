/*
 * Runs one shared native RTSP camera player that draws live video into a TextureView, over a USB
 * accessory link or a network link depending on the current connection type. The public calls
 * initCamPlayer, sendReconnect and prepareToDes mostly record state and queue integer work codes.
 * The handler's work method carries out init, prepare, reconnect, decoder switch and release.
 * Player callbacks feed the same queue: errors ask for a reconnect, codec errors switch to the
 * soft decoder, and aspect changes lead to a resize reported to the size listener. The running
 * flag, the handler tag and mCurDecoder are shared between callback threads and the queued work,
 * and prepareToDes clears running before it queues the release.
 */
package com.qualarel.player;

import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.hisilicon.camplayer.HiCamPlayer;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.MsgHandle;
import com.selvovan.gcs.usb2.MsgTask;
import com.selvovan.gcs.usb2.RtspUsbManager;

import java.io.IOException;

/**
 * Singleton: the single instance is built lazily through the holder class, and building it starts
 * the task that consumes msgHandle.
 */
public class PVCamPlayerHelper {

    private static final String TAG = "lzqrtsp";
    static {
        // Loaded once during class initialization, which happens before the holder constructs the
        // instance and before any player object exists.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("hi_camplayer_mediacodec");
    }

    private HiCamPlayer player;
    /**
     * Decoder codes are passed unchanged to the player's prepare call, and mCurDecoder always
     * holds one of these two.
     */
    private final static int HARD_DECODER = 112;
    private final static int SOFT_DECODER = 111;
    private TextureView mTextureView;
    private SurfaceTexture surface = null;
    private Surface mPlayerSurface = null;
    /**
     * Source selector stored by initCamPlayer. Only the value 2 uses the base_url paths; any other
     * value, including this initial -1, uses the fixed livestream paths.
     */
    private int mFrom = -1;
    /**
     * Set by initCamPlayer, then overwritten with the TextureView parent's size on every resize.
     */
    private int groupHeight = 0;
    private int groupWidth = 0;
    private OnShowUpListener mOnShowUpListener;
    private OnSurfaceSizeChangeListener mOnSurfaceSizeChangeListener;



    OnDesListener onDesListener;
    /**
     * Set by initCamPlayer and cleared by prepareToDes. sendReconnect, onError and both AOA
     * failure handlers stop retrying once it is false.
     */
    public boolean running = false;
    /**
     * Starts as soft, is set to hard by initCamPlayer, and is forced back to soft by onCodecErr,
     * RECONNECT_CODEC and the codec prepare path. It picks the decoder code for prepare and, when
     * mFrom is 2, the base URL.
     */
    private int mCurDecoder = SOFT_DECODER;


    /**
     * The first call initializes the holder class, and the JVM's class-initialization lock makes
     * sure the constructor runs exactly once.
     */
    public static PVCamPlayerHelper getHelper(){
        return PVCamPlayerHolder.sHelper;
    }

    /**
     * Work codes dispatched by msgHandle.work; only their distinctness matters.
     */
    private static final int INIT=0;

    private static final int SWITCH=2;



    private static final int PLAYER_ASR_CHANGE=1;

    private static final int RECONNECT=4;
    private static final int RECONNECT_CODEC=5;
    private static final int RELEASE=3;
    private static final int PREPARE=100;
    private static final int PREPARE_CODEC=101;


    /**
     * Runs after all instance field initializers, so msgHandle, the listeners and rtspTask are
     * already assigned when startLinkRtsp hands msgHandle to the task.
     */
    private PVCamPlayerHelper(){
        startLinkRtsp();
    }

    private static class PVCamPlayerHolder{
        private static PVCamPlayerHelper sHelper = new PVCamPlayerHelper();
    }





    /**
     * False from the start of init until release has finished.
     */
    public boolean isCanInActivity() {
        return canInActivity;
    }

    private boolean canInActivity = true;


    /**
     * Consumer of the work codes. Each case below maps one code to the private step that touches
     * the player.
     */
    private MsgHandle<Integer> msgHandle = new MsgHandle<Integer>() {
        @Override
        public void work(Integer work) {
             switch (work){
                 case INIT:
                     Log.w(TAG, "init   ");
                     init();
                     Log.w(TAG, "init over  ");
                     break;

                 // release clears the queue and sets player to null, so init builds a fresh
                 // player, using the soft decoder that onCodecErr set before queueing SWITCH. This
                 // path also fires DesComplete through release.
                 case SWITCH:
                        release();
                        init();
                     break;

                 case PLAYER_ASR_CHANGE:
                     Log.w(TAG, "changeASR ");
                     postSurfaceView();
                     Log.w(TAG, "changeASR over");
                     break;

                 case RECONNECT:{

                     Log.w(TAG, "msg RECONNECT  ");

                     boolean result = reconnect();

                     // Resetting the tag to 0 lets sendReconnect queue the next RECONNECT;
                     // sendReconnect set it to 1 when it queued this one.
                     msgHandle.setTag("0");
                     if (result) {
                         postSurfaceView();
                     } else {
                         // On failure, wait 500 ms and ask again. sendReconnect ignores the
                         // request once running is false, so the loop ends on teardown. The
                         // argument 1 only shows up in a log.
                         try {
                             Thread.sleep(500);
                         } catch (InterruptedException e) {
                             e.printStackTrace();
                         }
                         sendReconnect(1);
                     }
                     Log.w(TAG, "msg RECONNECT over  ");
                 }
                     break;

                 case RECONNECT_CODEC:{
                     // Forces the soft decoder before reconnecting, so reconnect prepares with
                     // SOFT_DECODER and, for mFrom 2, uses the soft URL. Retries go through
                     // sendReconnect as plain RECONNECT and keep the soft setting.
                     mCurDecoder = SOFT_DECODER;
                     boolean result = reconnect();
                     msgHandle.setTag("0");
                     if(result){
                         postSurfaceView();
                     }else{
                         try {
                             Thread.sleep(500);
                         } catch (InterruptedException e) {
                             e.printStackTrace();
                         }
                         sendReconnect(1);
                     }
                 }
                 break;
                 case PREPARE:
                     prepare();
                     break;
                 case PREPARE_CODEC:
                     preparecodec();
                     break;
                 case RELEASE:
                     release();
                     break;

             }
        }

        @Override
        public void notifyTheMaster() {
            // Only forwarded once startLinkRtsp has created the task.
            if(rtspTask!=null)
            rtspTask.notifyThis();
        }


        @Override
        public void free() {

        }

        @Override
        public void onInit() {

        }

        @Override
        public void stopTheMasterInmedratily() {

        }
    };



    /**
     * Bridge the native player uses for RTSP over USB. Outgoing bytes go to the USB manager; reads
     * return one header line, or up to maxlen bytes with rspsize passed through unchanged.
     */
    private HiCamPlayer.PvUsbDataManage mUsbDataManager = new HiCamPlayer.PvUsbDataManage() {
        @Override
        public void pv_usb_send_data(byte[] msg) {
            // The bytes are decoded with the platform default charset for logging only; send gets
            // the original array.
            Log.d(TAG, "usb发送消息"+new String(msg));
            RtspUsbManager.get().send(msg);
        }

        @Override
        public byte[] pv_usb_recv_data() {
            return RtspUsbManager.get().read_rtsp_head_line();
        }

        @Override
        public byte[] pv_usb_recv_max_data(int maxlen, int[] rspsize) {
            return RtspUsbManager.get().read_rtsp_max_data(maxlen, rspsize);
        }
    };



    private HiCamPlayer.HiCamPlayerStateListener mPlayerListener = new HiCamPlayer.HiCamPlayerStateListener() {
        @Override
        public void onStateChange(HiCamPlayer player, HiCamPlayer.HiCamPlayerState state) {

            // Every state, the error state included, is forwarded to the show-up listener.
            // Recovery is started from onError, not here.
            if (mOnShowUpListener!=null){
                mOnShowUpListener.showUp(state);
            }

            if(state== HiCamPlayer.HiCamPlayerState.HICAMPLAYER_STATE_ERROR){
                Log.w(TAG, "HICAMPLAYER_STATE_ERROR");
            }
        }

        @Override
        public void onBufferingUpdate(HiCamPlayer player, int per) {
        }

        @Override
        public void onFinish(HiCamPlayer player) {
            Log.w(TAG, "onFinish");
        }



        @Override
        public void onError(final HiCamPlayer player, String msg, int extra) {
            Log.w(TAG, "onError  msg: "+msg+" extra:"+extra+" thread:" +Thread.currentThread().toString());
            // sendReconnect runs on a new thread and reads running at that later moment. Its
            // argument is only logged, so this queues a plain RECONNECT, or PREPARE when the USB2
            // link is confirmed, rather than RECONNECT_CODEC.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(running){
                        sendReconnect(RECONNECT_CODEC);
                    }
                }
            }).start();

        }



        @Override
        public void onASRChange(HiCamPlayer player) {
            // The resize is done through PLAYER_ASR_CHANGE, whose handler reads the new video size
            // and posts it to the view.
            msgHandle.addAWork_queue(PLAYER_ASR_CHANGE);
        }

        @Override
        public void onCodecErr(HiCamPlayer player) {
            Log.w(TAG, "onCodecErr  切换软解");
            // The soft decoder is set before SWITCH is queued, so the init that follows the
            // release prepares with it.
            mCurDecoder =SOFT_DECODER;
            msgHandle.addAWork_queue(SWITCH);
        }
    };



    public HiCamPlayer getPlayer() {
        return player;
    }

    /**
     * Stores the view, surface and parent size, sets running and the hard decoder, then queues
     * PREPARE for USB2 or INIT for any other link. PREPARE first brings up the AOA link and queues
     * INIT once it starts. init wraps the stored SurfaceTexture in a new Surface, so it must be
     * set before INIT runs.
     */
    public void initCamPlayer(TextureView textureview, SurfaceTexture surfaceTexture, int from, int height, int width) {

        Log.w(TAG, "   ... initCamPlayer()  ");

        Log.d("lzq", "initCamPlayer...screenHeight= " + height + "  screenWidth= " + width);
        running = true;
        mFrom = from;
        groupHeight = height;
        groupWidth = width;
        mTextureView = textureview;
        surface = surfaceTexture;
        mCurDecoder=HARD_DECODER;

        // connection type 2 is USB2
        if(GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
            Log.w(TAG, " ====== msgqueue====   ADD PREPARE");
            msgHandle.addAWork_queue(PREPARE);
        }else{
            Log.w(TAG, " ====== msgqueue====   ADD INIT");
            msgHandle.addAWork_queue(INIT);
        }

    }




    /**
     * Reads the video size on the calling worker thread, which is also the one that releases the
     * player, and posts the resize to the TextureView.
     */
    private void postSurfaceView() {
        // Nothing is posted while there is no view or no player yet.
        if (mTextureView != null && player != null) {
            final int width = player.getCurrentVideoWidth();
            final int height = player.getCurrentVideoHeight();
            // The size is read here, and only the two numbers cross to the UI thread, where the
            // parent's size is then read.
            mTextureView.post(new Runnable() {
                @Override
                public void run() {
                    updateSurfaceView(width, height);
                }
            });
        }
    }

    /**
     * True for the two 4:3 source sizes and false otherwise; handed to the size listener.
     */
    boolean normalScreen = false;
    /**
     * Resizes at once on the caller's thread, reading the size straight from the player.
     * postSurfaceView is the posting variant.
     */
    public void updateSurfaceView() {
        if (player != null) {
            updateSurfaceView(player.getCurrentVideoWidth(), player.getCurrentVideoHeight());
        }
    }

    private void updateSurfaceView(int width, int height) {
        if (mTextureView != null) {

            // The parent's current size replaces the values given to initCamPlayer, so the target
            // always matches the live layout.
            ViewGroup parent = (ViewGroup) mTextureView.getParent();
            groupWidth = parent.getWidth();
            groupHeight = parent.getHeight();

            // A zero width or height, such as before the stream reports its size, leaves the view
            // as it is.
            if (width != 0 && height != 0) {

                if(1280 == width && 960 == height) {

                    normalScreen = true;
                    Log.d("lzq", "<<<4：3>>>..1111111.height= " );
                    if (groupHeight != 0 && groupWidth != 0) {
                        // The division comes first. A parent 1080 high gives 1080/3*4 = 360*4 =
                        // 1440, while one 1000 high gives 333*4 = 1332, slightly narrower than
                        // exact 4:3.
                        int targetWidth = (groupHeight/ 3 )* 4;

                        Log.d("lzq", "<<<4：3>>>..11111.计算后=  targetWidth= " + targetWidth  + "  screenHeight= " + groupHeight);

                        changeVideoViewSize(normalScreen, targetWidth, groupHeight);
                    }
                } else if(1440 == width && 1080 == height) {

                    normalScreen = true;
                    if (groupHeight != 0 && groupWidth != 0) {
                        int targetWidth = (groupHeight/ 3 )* 4;

                        Log.d("lzq", "<<<4：3>>>..222222.计算后=  targetWidth= " + targetWidth + "  screenHeight= " + groupHeight);

                        changeVideoViewSize(normalScreen, targetWidth, groupHeight);
                    }
                } else if(1280 == width && 720 == height) {
                    normalScreen = false;
                    if (groupHeight != 0 && groupWidth != 0) {
                        // 16:9 from the parent height: 1080/9*16 = 120*16 = 1920; a height of 1000
                        // gives 111*16 = 1776.
                        int targetWidth = (groupHeight/ 9 )* 16;



                        Log.d("lzq", "Adaptation AP03 16:9 display  4444444"+" "+"screenHeight= "+ groupHeight);
                        changeVideoViewSize(normalScreen, targetWidth, groupHeight);
                    }
                } else  {
                    // Every size not listed above is treated as 16:9, so another 4:3 size needs
                    // its own branch.
                    normalScreen = false;
                    if (groupHeight != 0 && groupWidth != 0) {
                        int targetWidth = (groupHeight / 9) * 16;
                        /**
                         * 适配高度
                         *
                         */
                        Log.d("lzq", "<<<16：9>>>..333333.计算后=  targetWidth= " + targetWidth+"screenHeight= " +groupHeight);
                        changeVideoViewSize(normalScreen, targetWidth, groupHeight);
                    }
                }
            }
        }
    }

    /**
     * Only reports the target; resizing the view is left to the listener, and nothing happens if
     * none is set.
     */
    private void changeVideoViewSize(boolean normal, int targetWidth, int targetHeight) {
        if (mOnSurfaceSizeChangeListener!=null){
            mOnSurfaceSizeChangeListener.onSurfaceSizeChange(normal,targetWidth,targetHeight);
        }
    }
    /**
     * Asks the existing player to switch decoder. An IOException is only logged, and mCurDecoder
     * is not changed either way.
     */
    private void switchDecoder(){
        Log.w(TAG, "switchDecoder切换软解");
        if(player!=null){
            try {
                player.switchdecoder();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like prepare, but forces the soft decoder. A first start queues INIT with SOFT_DECODER, an
     * existing player gets RECONNECT_CODEC, and a failed AOA start is retried after one second
     * while running.
     */
    private void preparecodec(){
        Log.w(TAG, " ====== msgqueue====   DO PREPARE");
        // The start listener is installed before startAOAConnect, so this connection attempt
        // reports to these callbacks.
        RtspUsbManager.get().setStartListener(new RtspUsbManager.OnStartCallBack() {
            @Override
            public void onStart() {
                if (player == null) {
                    if (msgHandle != null) {
                        Log.w(TAG, " ====== msgqueue==== onStart  ADD INIT");
                        mCurDecoder = SOFT_DECODER;
                        msgHandle.addAWork_queue(INIT);
                    }
                } else {
                    if (msgHandle != null) {
                        Log.w(TAG, " ====== RECONNECT");
                        msgHandle.addAWork_queue(RECONNECT_CODEC);
                    }
                }
            }

            @Override
            public void onFailed() {
                if (running) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    RtspUsbManager.get().startAOAConnect();
                }

            }
        });
        Log.w(TAG, " 先清理了 codec");
        // An existing player is reset and the USB buffer emptied before the link is restarted, so
        // the next session does not read bytes left from the old one.
        if (player != null) {
            player.reset();
            RtspUsbManager.get().clearBuffer();
        }
        RtspUsbManager.get().startAOAConnect();
        Log.w(TAG, " ====== msgqueue====    PREPARE END");

    }

    /**
     * Brings up the USB accessory link. On start it queues INIT when there is no player, or
     * RECONNECT when one exists. mCurDecoder is left as it is, so the hard decoder from
     * initCamPlayer is kept.
     */
    private void prepare(){
            Log.w(TAG, " ====== msgqueue====   DO PREPARE");
            RtspUsbManager.get().setStartListener(new RtspUsbManager.OnStartCallBack() {
                @Override
                public void onStart() {
                    if (player == null) {
                        if (msgHandle != null) {
                            Log.w(TAG, " ====== msgqueue==== onStart  ADD INIT");
                            msgHandle.addAWork_queue(INIT);
                        }
                    } else {
                        if (msgHandle != null) {
                            Log.w(TAG, " ====== RECONNECT 11111111");
                            msgHandle.addAWork_queue(RECONNECT);
                        }
                    }
                }

                @Override
                public void onFailed() {
                    if (running) {
                        RtspUsbManager.get().startAOAConnect();
                    }

                }
            });
            Log.w(TAG, " 先清理了");
            if (player != null) {
                player.reset();
                RtspUsbManager.get().clearBuffer();
            }
            RtspUsbManager.get().startAOAConnect();
            Log.w(TAG, " ====== msgqueue====    PREPARE END");
    }

    /**
     * Creates the player on first use or resets the existing one, then points it at a new Surface
     * over the stored SurfaceTexture. It also enables USB receiving and starts playback through
     * updateRtspListener.
     */
    private void init(){
        canInActivity = false;
        Log.w(TAG, "init "+ Thread.currentThread().toString());
        if (player == null) {
            player = new HiCamPlayer();
            try {
                // An IOException here is only logged, and the player is still used without a save
                // path.
                player.setSaveUrl(Environment.getExternalStorageDirectory().getAbsolutePath() + "/NewVisionPlus/data.h265");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else{
            Log.w(TAG, " reset");
            player.reset();
            Log.w(TAG, " reset over");
        }
        player.setScreenOnWhilePlaying(true);
        RtspUsbManager.get().clearBuffer();
        // Static flag that is set here and cleared by prepareToDes.
        RtspUsbManager.receiveable = true;
        // The previous Surface is released before it is replaced, so the helper holds one Surface
        // at a time.
        if (mPlayerSurface != null) {
            mPlayerSurface.release();
        }
        mPlayerSurface = new Surface(surface);
        player.setSurface(mPlayerSurface);
        Log.w(TAG, "setDisplay");
        updateRtspListener();
    }

    /**
     * Returns false without touching anything when no player exists. Otherwise it resets,
     * reconfigures and restarts the player, and returns false on any of the three caught
     * exceptions. Unlike updateRtspListener it queues no retry; its callers do.
     */
    private boolean reconnect(){

        boolean result = true;
        if(player!=null){
            Log.i(TAG, "   reconnect  ");
            RtspUsbManager.get().clearBuffer();
            player.reset();
            Log.i(TAG, "  reconnect clearBuffer 0  ");
            // While running, any work queued behind this reconnect is dropped, including a pending
            // PLAYER_ASR_CHANGE. The success branch of the caller posts updateSurfaceView itself
            // for that reason.
            if (running) {
                msgHandle.queue.clear();
            }
            Log.i(TAG, "  reconnect clearBuffer 1  ");
            try {
                Log.w(TAG, " 注册接口 0");
                player.setHiCamPlayerListener(mPlayerListener);
                player.setUsDataManager(mUsbDataManager);
                Log.i(TAG, "线程收到restart 22222222");

                // mFrom 2 picks the hard or soft base URL by mCurDecoder; other values use the
                // fixed livestream path. In both cases the suffix comes from the connection type,
                // and USB1 takes the wifi suffix.
                if (mFrom == 2) {
                    if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                        player.setDataSource("rtsp://192.168.42.10:554/livestream/12:trans=wifi");
                    } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {

                        long time = System.currentTimeMillis();

                        String url = base_url2_hard;
                        if(mCurDecoder==SOFT_DECODER){
                            url=base_url_soft;
                            Log.w(TAG, "init AP03 USB2  soft");
                        }else{
                            Log.w(TAG, "init AP03 USB2  hard");
                        }

                        player.setDataSource(url+"trans=usb");
                    } else {
                            String url = base_url2_hard;
                            if(mCurDecoder==SOFT_DECODER){
                                url=base_url_soft;
                                Log.w(TAG, "init AP03 wifi  soft");
                            }else{
                                Log.w(TAG, "init AP03 wifi  hard");
                            }

                            player.setDataSource(url+"trans=wifi");



                    }
                } else {

                    if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                        Log.w(TAG, "初始化USB1");
                        player.setDataSource("rtsp://192.168.42.10:554/livestream/12:trans=wifi");
                    } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                        player.setDataSource("rtsp://192.168.1.10:554/livestream/12:trans=usb");
                        Log.w(TAG, "初始化 W4 USB2");
                    } else {
                        Log.w(TAG, "初始化 W4 wifi");
                        player.setDataSource("rtsp://192.168.1.10:554/livestream/12:trans=wifi");
                    }

                }
                Log.i(TAG, "线程收到restart 33333333");
                // prepare receives mCurDecoder, the same value that chose the URL above.
                player.prepare(mCurDecoder);
                player.start();
                Log.i(TAG, "线程收到restart 4444444");
            } catch (IOException e) {
                Log.i(TAG, "线程收到restart IOException");
                e.printStackTrace();
                result = false;
            } catch (IllegalStateException e) {
                Log.i(TAG, "线程收到restart IllegalStateException");
                e.printStackTrace();
                result = false;
            } catch (IllegalArgumentException e) {
                Log.i(TAG, "线程收到restart IOException");
                e.printStackTrace();
                result = false;
            }
        }else{
            Log.w(TAG, " player == null");
            result =false;
        }
        return result;
    }


    /**
     * While running and with the USB2 link not confirmed, it queues RECONNECT only when none is
     * pending (tag null or 0) and marks it with tag 1. With USB2 confirmed it queues PREPARE every
     * time, without that guard. The argument is only logged.
     */
    public void sendReconnect(int from) {
        Log.d("Base_Camera", "  333333333  type  .... =");
            Log.w(TAG, "发送restart running:"+running);
            if(!running)return;
            if(!GCSConnectionManager.ConnectionType.isUSB2_CONFIRM()){
                Log.w(TAG, " ====== RECONNECT 22222222:"+from);
                if (msgHandle.getTag()==null||msgHandle.getTag().equals("0")) {
                    msgHandle.setTag("1");
                    msgHandle.addAWork_queue(RECONNECT);
                }
            }else{
                msgHandle.addAWork_queue(PREPARE);
            }
    }

    /**
     * Checks neither running nor sets the tag. It skips RECONNECT_CODEC only while a RECONNECT
     * from sendReconnect is pending (tag 1), and with USB2 confirmed it queues PREPARE_CODEC.
     */
    public void sendReconnectchangecodec() {
        Log.d("Base_Camera", "  333333333  type  .... =");
            Log.w(TAG, "发送restart");
            if(!GCSConnectionManager.ConnectionType.isUSB2_CONFIRM()) {
                if (msgHandle.getTag()==null||msgHandle.getTag().equals("0")) {
                        msgHandle.addAWork_queue(RECONNECT_CODEC);
                }
            }else{
                msgHandle.addAWork_queue(PREPARE_CODEC);
            }
                }

    /**
     * Used by both RELEASE and SWITCH. It detaches and resets the player, waits 100 ms, then
     * releases it and sets it to null. After that it restores canInActivity and fires DesComplete.
     */
    private void release() {
        Log.i(TAG, "  release clearBuffer 0  ");

            // Clearing the queue first means work queued before RELEASE or SWITCH is dropped
            // rather than run afterwards.
            msgHandle.queue.clear();
        Log.i(TAG, "  release clearBuffer 1  ");
        if (player != null) {
            Log.w(TAG, "回收player 干掉接口");
            // The state listener is removed before reset, so callbacks raised during teardown no
            // longer reach the show-up listener or queue reconnects.
            player.setHiCamPlayerListener(null);
            Log.w(TAG, "回收player reset");
            player.reset();
            Log.w(TAG, "回收player release");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            player.release();
            // Null makes the next INIT build a new player and makes reconnect return false.
            player = null;

        }
        canInActivity=true;
        Log.w(TAG, "回收player 完成");
        // Fires on SWITCH as well as on RELEASE, since both call this method.
        if (onDesListener!=null){
            onDesListener.DesComplete();
        }
    }

    private MsgTask<Integer> rtspTask = null;

    private void startLinkRtsp() {
        Log.w(TAG, "startLinkRtsp");
        // The null check keeps a second call from creating and starting another task.
        if (rtspTask==null) {
            rtspTask = new MsgTask<>();
            msgHandle.setQueueOrStack(PREPARE);
            rtspTask.setConnectHandle(msgHandle);
            Log.w(TAG, "开启线程");
            rtspTask.start();
        }
    }



    /**
     * Base paths used when mFrom is 2. Callers append trans=usb or trans=wifi, and the soft path
     * is used when mCurDecoder is SOFT_DECODER.
     */
    private static final String base_url2_hard="rtsp://192.168.1.10:554/ap03:";
    private static final String base_url_soft="rtsp://192.168.1.10:554/ap03_720p:";
    /**
     * Registers callbacks, sets the source, prepares and starts. Each caught exception waits 500
     * ms and calls sendReconnect, so a failed INIT turns into the RECONNECT loop, which only
     * continues while running.
     */
    private void updateRtspListener(){
        try {
                Log.w(TAG, " 注册接口 1");
                player.setHiCamPlayerListener(mPlayerListener);
                player.setUsDataManager(mUsbDataManager);
                Log.w(TAG,"建立RTSP连接 from "+mFrom);
                // This source selection is identical to the one in reconnect, so a change to one
                // belongs in the other too.
                if (mFrom == 2) {

                    if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                        player.setDataSource("rtsp://192.168.42.10:554/livestream/12:trans=wifi");
                    } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2 ) {

                            long time = System.currentTimeMillis();
                            String url = base_url2_hard;
                            if(mCurDecoder==SOFT_DECODER){
                                url=base_url_soft;
                                Log.w(TAG, "init AP03 USB2 soft ");
                            }else{
                                Log.w(TAG, "初始化 AP03 USB2 hard  ");
                            }
                            player.setDataSource(url+"trans=usb");
                            Log.w(TAG, "初始化 AP03 USB2  "+ (System.currentTimeMillis()- time));


                    } else {
                        Log.w(TAG, "初始化 AP03 wifi");
                            String url = base_url2_hard;
                            if(mCurDecoder==SOFT_DECODER){
                                url=base_url_soft;
                                Log.w(TAG, "初始化 AP03 wifi soft  ");
                            }else{
                                Log.w(TAG, "初始化 AP03 wifi hard  ");
                            }
                            player.setDataSource(url+"trans=wifi");

                    }
                } else {
                    if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB1) {
                        player.setDataSource("rtsp://192.168.42.10:554/livestream/12:trans=wifi");
                    } else if (GCSConnectionManager.ConnectionType.getCurrentType() == GCSConnectionManager.ConnectionType.USB2) {
                        player.setDataSource("rtsp://192.168.1.10:554/livestream/12:trans=usb");
                        Log.w(TAG, "初始化 W4 USB2");
                    } else {
                        Log.w(TAG, "初始化 W4 wifi");
                        player.setDataSource("rtsp://192.168.1.10:554/livestream/12:trans=wifi");
                    }
                }

                Log.w(TAG,"befroe prepare");
                player.prepare(mCurDecoder);
                long startTime = System.currentTimeMillis();
                Log.w(TAG,"start  ");
                player.start();
                Log.w(TAG, "startover time "+ (System.currentTimeMillis()-startTime));
        } catch (IOException e) {
            Log.w(TAG, "setDataSourceError 22222 "+e.getMessage());
            e.printStackTrace();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // The numbers 3, 6 and 4 passed in these handlers are only logged by sendReconnect.
            sendReconnect(3);
        } catch (IllegalStateException e) {
            Log.w(TAG, "setDataSourceError 333333 "+ e.getMessage()+e.toString());
            e.printStackTrace();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            sendReconnect(6);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            sendReconnect(4);
            Log.w(TAG, "setDataSourceError 44444 "+e.getMessage());
        }
    }


    /**
     * Receives every state change the player reports, on the thread the player reports it on.
     */
    public interface OnShowUpListener {
        void showUp(HiCamPlayer.HiCamPlayerState state);
    }


    public void setOnShowUpListener(OnShowUpListener mOnShowUpListener) {
        this.mOnShowUpListener = mOnShowUpListener;
    }

    public void setOnSurfaceSizeChangeListener(OnSurfaceSizeChangeListener mOnSurfaceSizeChangeListener) {
        this.mOnSurfaceSizeChangeListener = mOnSurfaceSizeChangeListener;
    }

    /**
     * Called from updateSurfaceView, which runs on the UI thread when it is reached through
     * postSurfaceView.
     */
    public interface OnSurfaceSizeChangeListener {
        void onSurfaceSizeChange(boolean normalScreen, int targetWidth, int targetHeight);
    }


    /**
     * startDes fires first; then running and receiveable are cleared so retries and USB reading
     * stop, and RELEASE is queued. DesComplete arrives later from release.
     */
    public void prepareToDes(){
        Log.w(TAG, "prepareToDes");
        if (onDesListener!=null){
            onDesListener.startDes();
        }
        running=false;
        RtspUsbManager.receiveable = false;
        Log.w(TAG, "SEND RELEASE 0");
        // Queued from a new thread; nothing here waits for the release, whose end is reported
        // through DesComplete.
        new Thread(new Runnable() {
            @Override
            public void run() {
                    msgHandle.addAWork_queue(RELEASE);
            }
        }).start();
        Log.w(TAG, "SEND RELEASE 1");
    }

    public void setOnDesListener(OnDesListener onDesListener) {
        this.onDesListener = onDesListener;
    }

    /**
     * startDes fires at the start of prepareToDes, and DesComplete at the end of every release,
     * including one done for SWITCH.
     */
    public interface OnDesListener {
        void startDes();
        void DesComplete();
    }
}
