/*
 * Hosts a video player in a SurfaceView with a seek bar and two chronometers that show the current
 * and total time. startPlay resets or creates a MediaPlayer and prepares it asynchronously.
 * onPrepared starts playback, sizes the seek bar to the duration and schedules a once-a-second
 * task that copies the play position into the bar. Surface callbacks attach the display, and pause
 * or resume around surface loss. Completion, or an error routed to completion, releases the player
 * and tells the VideoStatusListener.
 */
package com.selvovan.media.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.orhanobut.logger.Logger;
import com.selvovan.base.utils.DensityUtils;
import com.selvovan.base.views.LoadingProgressBar;
import com.selvovan.media.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class LVideoViewWithSeekBar extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnTimedTextListener,
        SeekBar.OnSeekBarChangeListener {
    private SurfaceView mSurfaceView;
    private ConstraintLayout mTimeLayout;
    private SurfaceHolder mHolder;
    private MediaPlayer mPlayer;
    /**
     * Set to 1 after each start, 2 after each pause and 0 on completion; stopPlay alone leaves it
     * unchanged.
     */
    private int mMediaState = 0;
    private AppCompatSeekBar mSeekBar;
    private Chronometer mTimeProgress;
    private Chronometer mTimeTotal;
    /**
     * Loading indicator shown from startPlay until updateSeekBar runs after preparation, or until
     * a data-source IOException.
     */
    private LoadingProgressBar mProgress;
    private SeekTask mTimerTask;
    private Timer mTimer;
    private VideoStatusListener mStatusListener;
    /**
     * Set only when the surface is destroyed during playback, so surfaceCreated resumes just the
     * playback that the surface loss interrupted.
     */
    private boolean isPlayBeforeBack;

    public LVideoViewWithSeekBar(Context context) {
        this(context, null);
    }

    public LVideoViewWithSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LVideoViewWithSeekBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.media_video_seek_layout, this);
        mSurfaceView = view.findViewById(R.id.surfaceview);
        mTimeLayout = view.findViewById(R.id.time_seek);
        mTimeProgress = view.findViewById(R.id.time_progress);
        mTimeTotal = view.findViewById(R.id.time_total);
        mSeekBar = view.findViewById(R.id.media_seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);
        FrameLayout.LayoutParams params = (LayoutParams) mTimeLayout.getLayoutParams();
        int orientation = context.getResources().getConfiguration().orientation;
        // The time bar sits on the bottom edge in portrait and is raised by 45dp in landscape,
        // using the orientation at inflation time.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.bottomMargin = 0;
        } else {
            params.bottomMargin = DensityUtils.dp2px(45.0F);
        }
        mTimeLayout.setLayoutParams(params);
        mTimer = new Timer();
        mProgress = new LoadingProgressBar(context);
        initCallback();
    }

    private void initCallback() {
        mHolder = mSurfaceView.getHolder();
        mHolder.addCallback(this);
    }

    public void startPlay(String videoUrl) {
        if (mProgress != null) {
            mProgress.show();
        }
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        try {
            // Reset returns a reused player to the idle state so setDataSource can be called
            // again.
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(videoUrl);
            mHolder.addCallback(this);
            // If the surface is not ready yet, surfaceCreated attaches the display once it exists.
            if (mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
                mPlayer.setDisplay(mHolder);
            }
            mPlayer.setScreenOnWhilePlaying(true);
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnTimedTextListener(this);
        } catch (IOException e) {
            e.printStackTrace();
            // On a bad data source the loading indicator is dropped and listeners get onComplete,
            // as at the end of playback.
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
            if (mStatusListener != null) {
                mStatusListener.onComplete();
            }
        }
    }

    public void pausePlay() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mMediaState = 2;
        }
    }

    public void continuePlay() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
            mMediaState = 1;
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
            // Clearing the field makes the next startPlay build a fresh player and makes the seek
            // task skip its update.
            mPlayer = null;
        }
    }

    public void release() {
        stopPlay();
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // The timer is cancelled and cleared whether or not a seek task was ever scheduled.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The base is set so the chronometer shows the progress in milliseconds as elapsed time,
        // e.g. progress 65000 shows 01:05; this runs for timer ticks as well as drags.
        mTimeProgress.setBase(SystemClock.elapsedRealtime() - seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player seeks only when the drag ends, not on every intermediate progress change.
        setSeek(seekBar.getProgress());
    }

    public void setSeekShowHide(boolean isShow) {
        mTimeLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mPlayer != null) {
            mPlayer.setDisplay(mHolder);
            // Resume playback that was paused when the surface went away
            if (isPlayBeforeBack && !mPlayer.isPlaying()) {
                mPlayer.start();
                mMediaState = 1;
                isPlayBeforeBack = false;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (mPlayer != null) {
            mPlayer.setDisplay(mHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Pausing marks playback as interrupted so surfaceCreated can restart it.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mMediaState = 2;
            isPlayBeforeBack = true;
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion, so errors take the same cleanup
        // path.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        stopPlay();
        mMediaState = 0;
        // startPlay registers the callback again before the next video.
        mHolder.removeCallback(this);
        if (mStatusListener != null) {
            mStatusListener.onComplete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mPlayer != null) {
            mPlayer.start();
            mMediaState = 1;
            updateSeekBar(mPlayer);
            if (mStatusListener != null) {
                mStatusListener.onStart();
            }
        }
    }

    private void updateSeekBar(MediaPlayer mp) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // Seek bar max equals the duration in milliseconds, so bar progress, setSeek positions and
        // player positions share units; e.g. 125000 shows 02:05 as the total.
        mTimeTotal.setBase(SystemClock.elapsedRealtime() - mp.getDuration());
        mSeekBar.setMax(mp.getDuration());
        mSeekBar.setProgress(0);
        mTimerTask = new SeekTask();
        // First tick runs at once, then every 1000 ms until the task is cancelled.
        mTimer.schedule(mTimerTask, 0L, 1000L);
    }

    private class SeekTask extends TimerTask {

        @Override
        public void run() {
            // The field is read once into a local so a concurrent stopPlay clearing it cannot
            // cause a null dereference between the check and the call.
            MediaPlayer player = mPlayer;
            if (player == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                // The animated overload exists from API 24; older versions set progress without
                // animation.
                mSeekBar.setProgress(player.getCurrentPosition(), true);
            } else {
                mSeekBar.setProgress(player.getCurrentPosition());
            }
        }
    }

    @Override
    public void onTimedText(MediaPlayer mediaPlayer, TimedText timedText) {
        Logger.e("time =" + timedText.getText());
    }

    public int getMediaState() {
        return mMediaState;
    }

    /**
     * Position is in milliseconds; it does nothing when there is no player.
     */
    public void setSeek(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    public void setVideoStatusListener(VideoStatusListener mStatusListener) {
        this.mStatusListener = mStatusListener;
    }

    public interface VideoStatusListener {
        void onComplete();
        void onStart();
    }
}
