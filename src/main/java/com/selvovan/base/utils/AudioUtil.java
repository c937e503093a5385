/*
 * Plays short UI sounds through a SoundPool, either at once with playAudio or through a FIFO queue
 * drained by a background thread. The constructor loads six raw files and records each SoundType's
 * sample id in resIds, and playback waits until a load-complete callback sets complete. addInPool
 * appends a type and starts the thread on its first call. The thread takes the head of the queue
 * every 300 ms and posts it to AudioHandler, which hands it to playAudio. release frees the pool
 * and interrupts the thread.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Message;

import androidx.annotation.IntDef;

import com.google.gson.Gson;
import com.selvovan.base.R;
import com.selvovan.base.base.BaseHandleReference;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AudioUtil {
    private String Tag = AudioUtil.class.getSimpleName();
    private SoundPool mSoundPoll;
    private Context context;
    private AudioHandler handler;

    /**
     * Stream id from the last play call; 0 means there is nothing to stop, which stopPlay relies
     * on.
     */
    private int soundID = 0;
    private float leftVolume = 1;
    private float rightVolume = 1;
    private int priority = 0;
    private int loop = 0; // 0为不循环，-1为循环
    private float rate = 1;// 播放速率范围0.5-2.0(0.5为一半速率，1为正常速率，2为两倍速率)
    /**
     * Set by the first load-complete callback for any sample, so playback may begin before all six
     * files have finished loading.
     */
    private boolean complete = false;

    /**
     * Maps a SoundType value to the sample id that SoundPool.load returned for it.
     */
    HashMap<Integer, Integer> resIds = new HashMap<>();

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            SoundType.TAKE_PHOTO,
            SoundType.RECORD_START,
            SoundType.RECORD_END,
            SoundType.SETTING_SUCESS,
            SoundType.WARNING,
            SoundType.BACK
    })
    public @interface SoundType {
        int TAKE_PHOTO = 1;
        int RECORD_START = 2;
        int RECORD_END = 3;
        int SETTING_SUCESS = 4;
        int WARNING = 5;
        int BACK = 6;
    }

    /**
     * Queue of sound types shared by callers and the playback thread; compound steps on it lock
     * the list itself.
     */
    List<Integer> pool = Collections.synchronizedList(new LinkedList<Integer>());

    /**
     * A Thread can be started only once, so this flag lets only the first addInPool call start it.
     */
    public boolean initFlag = true;
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            getTheSound();
        }
    });
    Gson gson = new Gson();

    public AudioUtil(Context c) {
        context = c;
        handler = new AudioHandler(this);

        // API 22 and above use the builder; both paths allow five simultaneous streams of the
        // music stream type.
        if (Build.VERSION.SDK_INT > 21) {
            AudioAttributes attributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build();
            mSoundPoll = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            mSoundPoll = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);//参数1是同时播放的数量，参数2是类型，参数3是采样率转换质量
        }

        addAudioFile(SoundType.TAKE_PHOTO, R.raw.camera_take_photo);
        addAudioFile(SoundType.RECORD_START, R.raw.camera_record_start);
        addAudioFile(SoundType.RECORD_END, R.raw.camera_record_end);
        addAudioFile(SoundType.SETTING_SUCESS, R.raw.setting_sucess);
        addAudioFile(SoundType.WARNING, R.raw.warning);
        addAudioFile(SoundType.BACK, R.raw.back);

        mSoundPoll.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                complete = true;
            }
        });
    }

    public void addAudioFile(@AudioUtil.SoundType int soundType, int resId) {
        // A second call with the same soundType replaces its mapping with the new sample id.
        int soundId = mSoundPoll.load(context, resId, 1);
        resIds.put(soundType, soundId);
    }

    public void playAudio(@AudioUtil.SoundType int soundType) {
        // The previous stream is stopped first, so a new sound cuts off one still playing; until
        // loading completes, the call does only this stop.
        mSoundPoll.stop(soundID);
        if (complete) {
            // soundType must have been registered through addAudioFile, since unboxing a missing
            // map entry throws.
            int sampleId = resIds.get(soundType);
            soundID = mSoundPoll.play(sampleId, leftVolume, rightVolume, priority, loop, rate);
        }
    }


    /**
     * 循环播放次数
     *
     * @param n
     */
    public void setLoop(int n) {
        // Applies to later plays: 0 plays once, -1 repeats until stopped, and n plays n extra
        // times, e.g. 2 gives three plays.
        loop = n;
    }

    /**
     * 停止
     */
    public void stopPlay() {
        if (soundID != 0) {
            mSoundPoll.stop(soundID);
            soundID = 0;
        }
    }

    /**
     * 销毁
     */
    public void release() {
        // 销毁soundpool
        mSoundPoll.release();
        // Interrupting ends getTheSound either at its loop check or through the
        // InterruptedException thrown from its sleep.
        thread.interrupt();
        if (pool != null && pool.size() > 0) {
            pool.clear();
        }
    }

    public void addInPool(int what) {
        pool.add(what);
        LogUtils.d(Tag, "" + what);
        if (initFlag) {
            initFlag = false;
            thread.start();

        }
    }

    public void removeTheSond(int what) {
        if (pool != null && pool.size() > 0) {
            synchronized (pool) {
                // Removes every queued copy of what. Stepping i back after a removal rechecks the
                // element that shifted into index i, so [5, 5, 2] with what 5 leaves [2].
                for (int i = 0; i < pool.size(); i++) {
                    Integer queuedType = pool.get(i);
                    if (pool.size() <= 0) {
                        break;
                    }
                    if (queuedType == what) {
                        pool.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Drops all pending sounds but leaves the one already playing; stopPlay stops that one.
     */
    public void shutTheVoice() {
        if (pool != null) {
            pool.clear();
        }
    }

    /**
     * Polls the queue until the thread is interrupted, posting the head entry and waiting 300 ms between
     * sounds.
     */
    void getTheSound() {
        while (!Thread.currentThread().isInterrupted()) {
            Integer soundType;
            synchronized (pool) {
                if (pool == null || pool.size() <= 0) {
                    continue;
                }
                // The head is taken under the list's lock, so removeTheSond and shutTheVoice
                // cannot empty the list between the size check and the removal.
                soundType = pool.remove(0);
            }
            // The sound type travels as the message's what and reaches playAudio through
            // AudioHandler.
            handler.sendEmptyMessage(soundType);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

        }
    }


    static class AudioHandler extends BaseHandleReference<AudioUtil> {

        public AudioHandler(AudioUtil reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(AudioUtil reference, Message msg) {
            reference.playAudio(msg.what);
        }
    }

}
