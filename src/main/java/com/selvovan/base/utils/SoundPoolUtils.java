/*
 * Loads seven short sound resources into a SoundPool, keyed by SoundType constants, and plays them
 * either once or on repeat through an RxJava interval. Loading starts in the constructor, and a
 * load-complete listener sets the flag that gates playAudio. playAudioRepetition skips that gate
 * and stops the previous stream first. Repeat mode tracks the active sound and mode in
 * currentIndex and currentType. release and releaseByIndex reset that state and dispose the timer.
 */
package com.selvovan.base.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.selvovan.base.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 声音播放工具
 */
public class SoundPoolUtils {
    /**
     * Static but assigned in the constructor. Because only one instance is ever built, there is
     * one pool.
     */
    private static SoundPool soundPool;// 声明一个SoundPool
    /**
     * Stream id of the most recent play. playAudioRepetition uses it to stop that stream before
     * starting another.
     */
    private static int soundID;

    /**
     * Set true by the first load callback, whatever its sample or status. After that, playAudio no
     * longer drops calls.
     */
    private boolean complete = false;
    private static volatile SoundPoolUtils soundPoolUtils;
    private Context context;

    /**
     * Maps each SoundType value to the sample id that SoundPool.load returned.
     */
    HashMap<Integer, Integer> resIds = new HashMap<>();
    List<Integer> pool = Collections.synchronizedList(new LinkedList<Integer>());
    private Disposable mDisposable;

    /**
     * leftVolume 为 0.0 到 1.0。<br/>
     * rightVolume 为 0.0 到 1.0。<br/>
     * 优先级为 0 表示较低，无优先级高于零。<br/>
     * 当前未使用 loop。将其设置为 0 表示不循环，-1 表示无限循环，<br/>
     * 但是，防止其他任意非零值以防将来实现此功能。<br/>
     * 按一个值增大流的播放速度。此值必须为 0.5 到 2.0，<br/>
     * 其中1.0为原速度，2.0为原速度两倍
     */
    private float leftVolume = 1;
    private float rightVolume = 1;
    private int priority = 0;
    private int loop = 0;
    private float rate = 1;
    /**
     * Sound type and repeat mode of the running repeat. Both are 0 when none is active, which is
     * why SoundType values start at 1.
     */
    private int currentIndex = 0;
    private int currentType = 0;
    /**
     * Milliseconds between repeat ticks: 800, 400 or 200 for modes 1, 2 and 3.
     */
    long period = 800;

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold on to
     * an Activity.
     */
    public static synchronized SoundPoolUtils getInstance(Context context) {
        if (soundPoolUtils == null) {
            synchronized (SoundPoolUtils.class) {
                if (soundPoolUtils == null) {
                    soundPoolUtils = new SoundPoolUtils(context.getApplicationContext());
                }
            }
        }
        return soundPoolUtils;
    }

    private SoundPoolUtils(Context context) {
        this.context = context;

        // Builds with AudioAttributes above API 21; API 21 and below take the older constructor.
        // Both paths use the music stream and at most 5 streams at once.
        if (Build.VERSION.SDK_INT > 21) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(5)// 传入音频数量
                    .setAudioAttributes(audioAttributes)// 设置音频流的合适的属性
                    .build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
        }

        // Loading is asynchronous, so each call returns a sample id at once, before the sound is
        // ready.
        addAudioFile(SoundType.TAKE_PHOTO, R.raw.camera_take_photo, 0);
        addAudioFile(SoundType.RECORD_START, R.raw.camera_record_start, 0);
        addAudioFile(SoundType.RECORD_END, R.raw.camera_record_end, 0);
        addAudioFile(SoundType.SETTING_SUCESS, R.raw.setting_sucess, 0);
        addAudioFile(SoundType.WARNING, R.raw.warning, 2);
        addAudioFile(SoundType.BACK, R.raw.back, 1);
        addAudioFile(SoundType.DIDI, R.raw.didi, 0);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                complete = true;
            }
        });
    }

    /**
     * SOURCE retention makes this a compile-time marker for int parameters only, with values 1 to
     * 7.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SoundType {
        int TAKE_PHOTO = 1;
        int RECORD_START = 2;
        int RECORD_END = 3;
        int SETTING_SUCESS = 4;
        int WARNING = 5;
        int BACK = 6;
        int DIDI = 7;
    }


    /**
     * 加载的音频文件
     *
     * @param soundType   音频对应的key
     * @param resId       资源文件的id
     * @param loadPriority 优先级
     */
    public void addAudioFile(int soundType, int resId, int loadPriority) {
        // Adding the same soundType again replaces its sample id in the map.
        resIds.put(soundType, soundPool.load(context, resId, loadPriority));
    }

    /**
     * 播放音频。先将对应的声音id和左右声道以及优先级、声音速度等
     * 设置立即就可以播放出来
     *
     * @param soundType 音频类型
     */
    public void playAudioRepetition(@SoundType int soundType) {
        // Stops the last stream before playing, so quick repeated calls restart the sound instead
        // of stacking it. The load flag is not checked here.
        soundPool.stop(soundID);
        soundID = soundPool.play(resIds.get(soundType), leftVolume, rightVolume, priority, loop, rate);
    }

    /**
     * 播放音频。先将对应的声音id和左右声道以及优先级、声音速度等
     * 设置立即就可以播放出来
     *
     * @param soundType 音频类型
     */
    public void playAudio(@SoundType int soundType) {
        // Calls made before any load callback are dropped silently.
        if (!complete) return;// 音频加载完成后才播放
        soundID = soundPool.play(resIds.get(soundType), leftVolume, rightVolume, priority, loop, rate);
    }

    /**
     * Mode 0 plays once. Modes 1, 2 and 3 repeat every 800, 400 and 200 ms until release,
     * releaseByIndex or a switch to a different sound or mode.
     */
    public void playAudio(int soundType, int type) {
        if (type == 0) {// 不重复播放
            playAudio(soundType);
        } else {
            // A call for the sound and mode already repeating returns, so repeated calls do not
            // reset the timer.
            if (currentIndex == soundType && currentType == type) return;

            // 正在播放警告音时，不切换到返回音
            if (currentIndex == SoundType.WARNING && soundType == SoundType.BACK) return;

            // The new sound and mode are recorded before the old timer is disposed and replaced.
            currentIndex = soundType;
            currentType = type;
            // Only one repeat timer runs at a time.
            releaseInterval();
            // Mode 1 plays once right away. Modes 2 and 3 get their first play from the interval's
            // zero initial delay.
            if (type == 1) {
                period = 800;
                playAudio(soundType);
            } else if (type == 2) {
                period = 400;
            } else if (type == 3) {
                period = 200;
            }


            // The first tick fires immediately (after one period for type 1, which has already
            // played), then every period ms, and plays on the main thread. It runs until release,
            // releaseByIndex or the next switch.
            mDisposable = Observable.interval(type == 1 ? period : 0, period, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Each tick goes through playAudio(int), so ticks that arrive before
                            // loading completes are skipped.
                            playAudio(soundType);
                        }
                    });
        }

    }


    private void releaseInterval() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Clearing currentIndex and currentType lets the next repeat request for the same pair start,
     * instead of being skipped as a duplicate.
     */
    public void release() {
        currentIndex = 0;
        currentType = 0;
        releaseInterval();
    }

    /**
     * Has no effect unless index is the sound now repeating, so stopping one sound cannot cancel
     * another.
     */
    public void releaseByIndex(int index) {
        if (index == currentIndex) {
            release();
        }
    }
}
