/*
 * A RecyclerView that scrolls itself sideways in small steps. start() posts a runnable that
 * smooth-scrolls by a quarter of the first visible child's width and then reposts itself every 200
 * ms, and stop() removes that runnable. Every touch is swallowed, so only this loop moves the list
 * and items never get taps.
 */
package com.galvavio.edit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    private static class AutoPollTask implements Runnable {
        private AutoPollRecyclerView mRecycleView;
        private AutoPollTask(AutoPollRecyclerView recycleView) {
            this.mRecycleView = new WeakReference<AutoPollRecyclerView>(recycleView).get();
        }

        @Override
        public void run() {
            if (mRecycleView != null) {
                View firstView = mRecycleView.getChildAt(0);
                int firstWidth = 0;
                if (firstView != null) {
                    firstWidth = firstView.getWidth();
                } else {
                    // With no child laid out yet, 80 passed through DensityUtils.dp2px is used as
                    // the step base instead.
                    firstWidth = DensityUtils.dp2px(80);
                }
                // The step is a quarter of the width with integer division, so a 200 px child
                // gives 50 px per tick; the linear interpolator keeps the speed even within each
                // step.
                mRecycleView.smoothScrollBy(firstWidth / 4, 0, new LinearInterpolator());
                // Reposting the same task makes a repeating loop every TIME_AUTO_POLL ms that
                // lasts until stop() removes this callback.
                mRecycleView.postDelayed(mRecycleView.mAutoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    private static final long TIME_AUTO_POLL=200;

    private boolean mIsAutoFlag = true;
    private long mTimeAutoPollTime = 0;
    private AutoPollTask mAutoPollTask;
    private boolean mRunning;
    private boolean mCanRun;

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAutoPollTask = new AutoPollTask(this);
        mTimeAutoPollTime = TIME_AUTO_POLL;
    }

    /**
     * 设置是否自动滚屏
     */
    public void autoPollStop(boolean isAutoStop){
        this.mIsAutoFlag = isAutoStop;
    }

    public void start() {
        // Stopping first clears any pending post, so calling start() twice never runs two loops at
        // once.
        if (mRunning) {
            stop();
        }
        mCanRun = true;
        mRunning = true;
        // A zero delay runs the first step on the next pass of the UI thread's message queue.
        postDelayed(mAutoPollTask, 0);
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mAutoPollTask);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting every event keeps touches from reaching the child item views.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Consuming the event without calling super turns off user scrolling and flinging.
        return true;
    }
}
