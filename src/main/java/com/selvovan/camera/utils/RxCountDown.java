/*
 * Runs RxJava timers that post countdown ticks to the app's RxBus or report ticks to a caller. One
 * lazily created instance holds two independent countdowns: one in disposable, which posts to
 * CAPTURE_COUNT_DOWM and mirrors each value into count, and one in gestureDis, which posts to
 * RXCOUNT_DOWN_GESTURE. Starting a countdown disposes the previous one of the same kind, so at
 * most one of each kind runs at a time, and cancelling one leaves the other running. addWatcher
 * runs a separate fixed-length tick sequence that calls a Watcher instead of the bus.
 */
package com.selvovan.camera.utils;

import android.util.SparseArray;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxCountDown {
    private int count = 0;

    /**
     * Declared volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance.
     */
    private static volatile RxCountDown rxCountDown;

    private RxCountDown() {
    }

    public static RxCountDown getInstance() {
        if (rxCountDown == null) {
            synchronized (RxCountDown.class) {
                if (rxCountDown == null) {
                    rxCountDown = new RxCountDown();
                }
            }
        }
        return rxCountDown;
    }

    private Disposable disposable;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void countdown(int seconds) {
        LogUtils.e("integer = countdown");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        final int second = seconds<0?0:seconds;
        // The same SparseArray is refilled and posted on every tick, so a receiver that keeps the
        // reference sees it overwritten by later ticks.
        final SparseArray<Integer> param = new SparseArray<>();
        // Posts second, second-1, and so on down to 0, one value per second starting immediately.
        // interval counts 0, 1, 2 and so on, map subtracts each count from second, and take stops
        // after second+1 values. So seconds=3 posts 3, 2, 1, 0 at 0 s, 1 s, 2 s and 3 s, and a
        // negative input, clamped to 0, posts a single 0.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(time -> second - time.intValue())
                .take(second + 1)
                .subscribe(integer -> {
                    LogUtils.e("integer = "+String.valueOf(integer));
                    // observeOn moves delivery to the main thread, so count is written and the
                    // event is posted there.
                    setCount(integer);
                    param.put(0, integer);  //倒计时时长
                    param.put(1, 0);        // 是否清除倒计时  --》0
                    param.put(2, 0);        //传入参数
                    RxBus.get().post(RxBusConstant.CAPTURE_COUNT_DOWM, param);
                });
    }

    /**
     * Same as countdown(int), except that slot 2 carries index instead of 0.
     */
    public void countdown(int seconds, int index) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        final int second = seconds<0?0:seconds;
        final SparseArray<Integer> param = new SparseArray<>();
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(time -> second - time.intValue())
                .take(second + 1)
                .subscribe(integer -> {
                    LogUtils.e("integer = "+String.valueOf(integer));
                    setCount(integer);
                    param.put(0, integer);  //倒计时时长
                    param.put(1, 0);        // 是否清除倒计时  --》0
                    param.put(2, index);        //传入参数
                    RxBus.get().post(RxBusConstant.CAPTURE_COUNT_DOWM, param);
                });
    }


    /**
     * Posts a clear event with slot 1 set to 1 and slot 2 set to 0. It posts even when nothing was
     * running, and resets count.
     */
    public void cancelCount() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        SparseArray<Integer> param = new SparseArray<>();
        param.put(0, 0);  //倒计时时长
        param.put(1, 1);  // 是否清除倒计时  --》1
        param.put(2, 0);
        RxBus.get().post(RxBusConstant.CAPTURE_COUNT_DOWM, param);
        count = 0;
    }

    /**
     * Stops the countdown without posting anything. Unlike cancelCount, it sends no clear event
     * and leaves count at its last posted value.
     */
    public void cancelDelayCount() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * Becomes false after either cancel method, and also once the countdown has posted its final
     * 0, because the lambda subscriber disposes itself when take completes.
     */
    public boolean isCounting() {
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * Same tick sequence as countdown, but on the separate gestureDis handle and filling only slot
     * 0. It never updates count, and cancelCount and cancelDelayCount do not stop it.
     */
    public void countCaptureDown(int seconds) {
        if (gestureDis != null && !gestureDis.isDisposed()) {
            gestureDis.dispose();
        }
        final int second = seconds<0?0:seconds;
        final SparseArray<Integer> param = new SparseArray<>();

        gestureDis = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(time -> second - time.intValue())
                .take(second + 1)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        param.put(0, integer);  //倒计时时长
                        RxBus.get().post(RxBusConstant.RXCOUNT_DOWN_GESTURE, param);
                    }
                });
    }

    private Disposable gestureDis;

    public void cancelCaptureDown() {
        if (gestureDis != null && !gestureDis.isDisposed()) {
            gestureDis.dispose();
        }
    }

    public void addWatcher(final Watcher watcher) {
        // Each call starts its own run of 1500 ticks. The Disposable given to onSubscribe is not
        // stored, so a caller cannot cancel a run. start runs on the calling thread while
        // subscribing, next runs on the main thread once per tick, and complete runs once after
        // the last tick. A null watcher makes every callback a no-op.
        Observable.intervalRange(0, 1500, 0, 1, TimeUnit.MILLISECONDS)     // 1.5 s 内每 1 ms 一次
                .subscribeOn(Schedulers.computation())          //将该异步线程用作计算线程scheduler（计算线程内部实现是一个 ScheduledExecutorService）
                .observeOn(AndroidSchedulers.mainThread())      //将observer的运行线程用作主线程，即结果发送到主线程进行处理
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (watcher != null) {
                            watcher.start();
                        }
                    }

                    @Override
                    public void onNext(Long showingTime) {
                        if (watcher != null) {
                            watcher.next();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (watcher != null) {
                            watcher.complete();
                        }
                    }
                });
    }

    /**
     * Callbacks used by addWatcher: start once at subscription, next once per tick, complete after
     * the last tick.
     */
    public interface Watcher {
        void start();
        void next();
        void complete();
    }
}
