/*
 * Drives an RTMP live push by wiring a video core, an audio core and an RTMP sender through one
 * FLV collector, all behind a process-wide singleton. Callers enable the feature, call prepare to
 * build the components, then call startLiveStreaming to connect the sender and route video and
 * audio FLV output into it. stopLiveStreaming and destory undo those steps. Nearly every public
 * operation takes the syncOp lock and does nothing while the enabled flag is false. Two flags
 * track a push that is connecting and one that is live. The internal connection listener updates
 * them and forwards each event to an optional outer listener.
 */
package com.selvovan.livestreaming;

import android.graphics.SurfaceTexture;
import android.util.Log;

import com.selvovan.livestreaming.core.RESAudioCore;
import com.selvovan.livestreaming.core.RESVideoCore;
import com.selvovan.livestreaming.core.listener.RESConnectionListener;
import com.selvovan.livestreaming.model.RESCoreParameters;
import com.selvovan.livestreaming.rtmp.RESFlvData;
import com.selvovan.livestreaming.rtmp.RESFlvDataCollecter;
import com.selvovan.livestreaming.rtmp.RESRtmpSender;
import com.selvovan.livestreaming.tools.LogTools;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveStreaming {
    private final static String TAG = LiveStreaming.class.getSimpleName();
    /**
     * Not final because prepare swaps in a fresh instance. The connection listener and
     * isLiveRunning read the field on each use, so they see the current instance. Only a
     * successful connection sets it true.
     */
    private AtomicBoolean mLiveStreamRunning = new AtomicBoolean(false);
    /**
     * Set as soon as startLiveStreaming begins and held until a stop or a closed connection. A
     * second start during connecting is therefore ignored, and stopLiveStreaming still tears down
     * a push that never connected.
     */
    private final AtomicBoolean mLiveStreamStarting = new AtomicBoolean(false);

    private RESVideoCore mRESVideoCore;
    private RESAudioCore mRESAudioCore;
    private RESFlvDataCollecter mFlvDataCollecter;
    private RESRtmpSender mRtmpSender;
    private boolean mLiveStreamEnabled;
    private RESCoreParameters mRESCoreParameters;
    /**
     * Optional outer listener. Events reach it only through mConnectionListener, which is
     * installed on the sender at each start.
     */
    private RESConnectionListener mLiveStreamingListener;
    /**
     * Internal listener handed to the sender in startLiveStreaming. It keeps the two flags in line
     * with the connection state before or after forwarding each event outward.
     */
    private RESConnectionListener mConnectionListener = new RESConnectionListener() {
        @Override
        public void onOpenConnectionSuccess() {
            LogTools.d(TAG, "onOpenConnectionSuccess()");
            // The starting flag also stays true here, so both flags read as busy until a stop or a
            // close clears them.
            mLiveStreamRunning.set(true);
            if (mLiveStreamingListener != null) {
                mLiveStreamingListener.onOpenConnectionSuccess();
            }
        }

        @Override
        public void onOpenConnectionFail() {
            LogTools.d(TAG, "onOpenConnectionFail()");
            // The starting flag is still set at this point, so the stop call passes its
            // early-return guard. It halts the video core, the sender and the audio path before
            // the outer listener hears of the failure.
            stopLiveStreaming();
            if (mLiveStreamingListener != null) {
                mLiveStreamingListener.onOpenConnectionFail();
            }
            mLiveStreamRunning.set(false);
        }

        @Override
        public void onCloseConnection() {
            LogTools.d(TAG, "onCloseConnection()");
            // Only the flags are cleared here. No stopLiveStreaming call runs, so the video and
            // audio cores keep the collector until a stop is requested.
            if (mLiveStreamingListener != null) {
                mLiveStreamingListener.onCloseConnection();
            }
            mLiveStreamRunning.set(false);
            mLiveStreamStarting.set(false);
        }

        @Override
        public void onWriteError(int error) {
            LogTools.d(TAG, "onWriteError()");
            // Runs while the running flag is still true, because stopLiveStreaming returns early
            // when neither it nor the starting flag is set. The flag is cleared only after the teardown and the outer
            // callback.
            stopLiveStreaming();
            if (mLiveStreamingListener != null) {
                mLiveStreamingListener.onWriteError(error);
            }
            mLiveStreamRunning.set(false);
        }
    };
    /**
     * Defaults: a source size of 1920x1080 and a codec size of 1280x720 at 1024000 bps and 25 fps.
     * AAC runs at 32 * 1024 = 32768 bps, 44100 Hz, one channel.
     */
    public LiveStreaming() {
        mRESCoreParameters = new RESCoreParameters();
        mRESCoreParameters.setVideoWidth(1920);
        mRESCoreParameters.setVideoHeight(1080);
        mRESCoreParameters.setMediacodecVideoWidth(1280);
        mRESCoreParameters.setMediacodecVideoHeight(720);
        mRESCoreParameters.setMediacdoecAVCBitRate(1024000);
        mRESCoreParameters.setMediacodecAVCFrameRate(25);
        mRESCoreParameters.setMediacodecAVCIFrameInterval(1);
        mRESCoreParameters.setSenderQueueLength(150);
        mRESCoreParameters.setMediacodecAACBitRate(32 * 1024);
        mRESCoreParameters.setMediacodecAACSampleRate(44100);
        mRESCoreParameters.setMediacodecAACChannelCount(1);
    }

    /**
     * Holder 持有单例
     */
    private static class LazyHolder {
        /**
         * The JVM initializes this holder only on the first getInstance call, so the instance is
         * built lazily and exactly once without explicit locking.
         */
        private static LiveStreaming mInstance = new LiveStreaming();
    }

    /**
     * 获取单例对象
     */
    public static LiveStreaming getInstance() {
        return LiveStreaming.LazyHolder.mInstance;
    }

    /**
     * Reads the flag without taking syncOp. It is true only between a successful connection and
     * the next stop, close, failure or prepare.
     */
    public boolean isLiveRunning() {
        return mLiveStreamRunning.get();
    }

    private final Object syncOp = new Object();

    /**
     * The flag is only a gate; changing it starts or stops nothing. Disabling while streaming
     * leaves the components running but makes later calls, including stopLiveStreaming during a
     * push and destory, return false early.
     */
    public void setLiveStreamEnabled(boolean liveStreamEnabled) {
        LogTools.d(TAG, "setLiveStreamEnabled: set enabled = " + liveStreamEnabled);
        synchronized (syncOp) {
            if (mLiveStreamEnabled != liveStreamEnabled) {
                mLiveStreamEnabled = liveStreamEnabled;
            } else {
                LogTools.d(TAG, "setLiveStreamEnabled:  the same setting,no change!");
            }
        }
    }

    public boolean getLiveStreamEnabled() {
        LogTools.d(TAG, "getLiveStreamEnabled: set enabled = " + mLiveStreamEnabled);
        synchronized (syncOp) {
            return mLiveStreamEnabled;
        }
    }

    public boolean prepare() {
        LogTools.d(TAG,"==================prepare==============");
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "prepare: live streaming not supported!!!");
                return false;
            }
            // Fresh flag state, so a prepare after an earlier session starts from idle.
            mLiveStreamRunning = new AtomicBoolean(false);
            mLiveStreamStarting.set(false);
            // Each call builds new component instances; releasing the previous ones is left to
            // destory.
            mRESVideoCore = new RESVideoCore();
            mRESAudioCore = new RESAudioCore();
            mRtmpSender = new RESRtmpSender();
            // A single sink shared by video and audio. Each FLV tag goes to whichever sender the
            // field holds at call time, and tags arriving after destory nulls the field are
            // dropped.
            mFlvDataCollecter = new RESFlvDataCollecter() {
                @Override
                public void collect(RESFlvData flvData, int type) {
                    if (mRtmpSender != null) {
                        mRtmpSender.feed(flvData, type);
                    }
                }
            };
            // Resets the sizes to the constructor defaults on every prepare, before the video core
            // reads the parameters.
            mRESCoreParameters.setVideoWidth(1920);
            mRESCoreParameters.setVideoHeight(1080);
            mRESCoreParameters.setMediacodecVideoWidth(1280);
            mRESCoreParameters.setMediacodecVideoHeight(720);
            mRESVideoCore.prepare(mRESCoreParameters);
            mRESAudioCore.prepare();
            LogTools.d(TAG, "prepare(): end");
            return true;

        }
    }

    /**
     * Releases the cores and the sender and nulls them, so the surface and play calls fall back to
     * their null-core paths until the next prepare. The streaming flags are left as they are;
     * prepare resets them.
     */
    public boolean destory() {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "destory: live streaming not supported!!!");
                return false;
            }
            if (mRESVideoCore != null) {
                mRESVideoCore.destroy();

            }
            mRESVideoCore = null;
            if (mRESAudioCore != null) {
                mRESAudioCore.destory();

            }
            mRESAudioCore = null;
            if (mRtmpSender != null) {
                mRtmpSender.setConnectionListener(null);
                mRtmpSender.destroy();

            }
            mRtmpSender = null;
            if (mFlvDataCollecter != null) {
                mFlvDataCollecter = null;
            }
            LogTools.d(TAG, "destory(): end");
            return true;
        }
    }

    /**
     * Null when disabled, and also before prepare or after destory.
     */
    public SurfaceTexture getPlayerSurfaceTexture() {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "getPlayerSurfaceTexture: live streaming not supported!!!");
                return null;
            }
            if (mRESVideoCore != null) {
                return mRESVideoCore.getPlayerSurfaceTexture();
            }
            return null;
        }
    }


    /**
     * Plays onto the given texture at the source size, 1920x1080 by default. Without a video core
     * (before prepare or after destory), nothing happens and true is still returned.
     */
    public boolean startPlay(SurfaceTexture surfaceTexture) {
        synchronized (syncOp) {
            LogTools.d(TAG, "startPlay(): start");
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "startPlay: live streaming not supported!!!");
                return false;
            }
            if (mRESVideoCore != null) {
                return mRESVideoCore.startPlay(surfaceTexture,mRESCoreParameters.getVideoWidth(),mRESCoreParameters.getVideoHeight());
            }
            LogTools.d(TAG, "destory(): end");
            return true;
        }
    }

    /**
     * Mirrors startPlay. It returns the video core's result when prepared, and otherwise returns
     * true with nothing done. The clear argument is passed through unchanged.
     */
    public boolean stopPlay(boolean clear) {
        synchronized (syncOp) {
            LogTools.d(TAG, "stopPlay(): start");
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "stopPlay: live streaming not supported!!!");
                return false;
            }
            if (mRESVideoCore != null) {
                return mRESVideoCore.stopPlay(clear);
            }
            LogTools.d(TAG, "stopPlay(): end");
            return true;
        }
    }

    /**
     * Ignored when disabled or when no video core exists.
     */
    public void updatePlayerTextureView(int width, int height) {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "updatePlayerTextureView: live streaming not supported!!!");
                return;
            }
            LogTools.d(TAG, "updatePlayerTextureView: width = " + width + "  height = " + height);
            if (mRESVideoCore != null) {
                mRESVideoCore.updatePlayerTextureView(width,height);
            }
        }
    }

    /**
     * Passes the size to the same video-core call that updatePlayerTextureView uses, with the same
     * gating.
     */
    public void updateVideoSize(int width, int height) {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "updateVideoSize: live streaming not supported!!!");
                return;
            }
            LogTools.d(TAG, "updateVideoSize: width = " + width + "  height = " + height);
            if (mRESVideoCore != null) {
                mRESVideoCore.updatePlayerTextureView(width,height);
            }
        }
    }

    /**
     * Needs prepare since the last destory, because the sender is used without a null check. It
     * returns true, not false, when a push is already connecting or live, so callers cannot tell a
     * new start from a repeated one.
     */
    public boolean startLiveStreaming(String url) {
        synchronized (syncOp) {
            Log.d(TAG, "startLiveStreaming() start");
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "startLiveStreaming: live streaming not supported!!!");
                return false;
            }
            if (mLiveStreamRunning.get() || mLiveStreamStarting.get()) {
                Log.e(TAG, "startLiveStreaming: live streaming is running");
                return true;
            }
            // the push url may carry a stream key, so it is not logged
            LogTools.d(TAG, "startLiveStreaming: pushUrl set");
            // Set before the sender starts, so that if the connection then fails, the stop call
            // inside onOpenConnectionFail gets past its guard.
            mLiveStreamStarting.set(true);
            mRtmpSender.prepare(mRESCoreParameters);
            // Installs the internal listener at each start, in place of any listener given through
            // setConnectionListener.
            mRtmpSender.setConnectionListener(mConnectionListener);
            mRtmpSender.start(url);
            // Video tags go into the collector from here. Audio follows once startSendAACStream
            // attaches the same collector to the audio core.
            if (mRESVideoCore != null) {
                mRESVideoCore.startLiveStreaming(mFlvDataCollecter);
            }
            startSendAACStream();
            Log.d(TAG, "startLiveStreaming() end");
            return true;
        }
    }

    /**
     * Returns true when nothing is connecting or live, even if the feature is disabled, because
     * that guard comes first.
     */
    public boolean stopLiveStreaming() {
        synchronized (syncOp) {
            Log.d(TAG, "stopLiveStreaming() start ");
            try {
                if (!mLiveStreamRunning.get() && !mLiveStreamStarting.get()) {
                    Log.e(TAG, "stopLiveStreaming: live streaming is not running");
                    return true;
                }
                if (!mLiveStreamEnabled) {
                    LogTools.e(TAG, "stopLiveStreaming: live streaming not supported!!!");
                    return false;
                }
                // Halts video production, then the sender, then detaches audio; the flags are
                // cleared only after all three return. If any step throws, false is returned and
                // both flags stay set, so a later call tries the teardown again.
                mRESVideoCore.stopLiveStreaming();
                mRtmpSender.stop();
                stopSendAACStream();
                mLiveStreamStarting.set(false);
                mLiveStreamRunning.set(false);
                Log.d(TAG, "stopLiveStreaming() end");
            } catch (Exception e) {
                Log.e(TAG, "stopLiveStreaming failed", e);
                return false;
            }
            return true;
        }
    }

    /**
     * Called with syncOp already held by startLiveStreaming. Java monitors are reentrant, so the
     * nested lock does not block.
     */
    private boolean startSendAACStream() {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "startSendAACStream: live streaming not supported!!!");
                return false;
            }
            // Audio handed in through sendAudioAACPacket and sendADTSPacket reaches the sender
            // only while this collector is attached.
            mRESAudioCore.setRESFlvDataCollecter(mFlvDataCollecter);
            LogTools.e(TAG,"startSendAACStream!!!");
            return true;
        }
    }

    private boolean stopSendAACStream() {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "stopSendAACStream: live streaming not supported!!!");
                return false;
            }
            // Detaches the audio core from the shared collector, cutting audio off from the
            // sender.
            mRESAudioCore.setRESFlvDataCollecter(null);
            LogTools.e(TAG,"stopSendAACStream!!!");
            return true;
        }
    }

    /**
     * Returns true once the packet is handed to the audio core, whether or not a push is active.
     * Whether the packet reaches the sender depends on the collector that startSendAACStream sets.
     */
    public boolean sendAudioAACPacket(long tms, byte[] data, int dataLen,
                                  boolean isAACSequenceHeader) {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "sendAudioAACPacket: live streaming not supported!!!");
                return false;
            }
            if (mRESAudioCore != null) {
                mRESAudioCore.sendAudioAACPacket(tms, data, dataLen,
                        isAACSequenceHeader);
                return true;
            }
            LogTools.e(TAG, "sendAudioAACPacket: mAudioSender is null!!!");
            return false;
        }
    }

    /**
     * ByteBuffer form of the call above. It adds a flag for whether the packet carries an ADTS
     * header and follows the same gating and return rules.
     */
    public boolean sendAudioAACPacket(long tms, ByteBuffer bb,
                                  boolean isAACSequenceHeader, boolean isPacketHaveAdtsHdr) {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "sendAudioAACPacket: live streaming not supported!!!");
                return false;
            }
            if (mRESAudioCore != null) {
                LogTools.d(TAG,"sendAudioAACPacket: tms = " + tms + "   isAACSequenceHeader = " + isAACSequenceHeader + "  isMute = " + isPacketHaveAdtsHdr);
                mRESAudioCore.sendAudioAACPacket(tms, bb, isAACSequenceHeader,
                        isPacketHaveAdtsHdr);
                return true;
            }
            LogTools.e(TAG, "sendAudioAACPacket: mAudioSender is null!!!");
            return false;
        }
    }

    /**
     * Replaces the sender's listener directly, bypassing the internal one that maintains the
     * flags. startLiveStreaming installs the internal one again, and before prepare or after
     * destory this call does nothing.
     */
    public void setConnectionListener(RESConnectionListener connlistener) {
        synchronized (syncOp) {
            if (mRtmpSender != null) {
                mRtmpSender.setConnectionListener(connlistener);
            }
        }
    }

    /**
     * Not synchronized. The internal listener reads this field whenever a connection event
     * arrives.
     */
    public void setLiveStreamingListener(RESConnectionListener connlistener) {
        mLiveStreamingListener = connlistener;
    }

    /**
     * Byte-array variant that passes the ADTS-header flag along. It has the same gating and return
     * rules as sendAudioAACPacket.
     */
    public boolean sendADTSPacket(long tms, byte[] data, int dataLen, boolean isAACSequenceHeader,boolean isPacketHaveAdtsHdr) {
        synchronized (syncOp) {
            if (!mLiveStreamEnabled) {
                LogTools.e(TAG, "sendAudioAACPacket: live streaming not supported!!!");
                return false;
            }
            if (mRESAudioCore != null) {
                mRESAudioCore.sendADTSPacket(tms, data, dataLen,
                        isAACSequenceHeader, isPacketHaveAdtsHdr);
                return true;
            }
            LogTools.e(TAG, "sendAudioAACPacket: mAudioSender is null!!!");
            return false;
        }
    }
}
