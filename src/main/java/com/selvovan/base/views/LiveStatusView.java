/*
 * A live-stream status panel with a clickable status icon, a voice-level icon, a blinking status
 * label and an elapsed-time label. On inflation it reads a stored audio flag that sets the voice
 * icon and the time text color. setDecibelChange maps a level onto five icons. startTimerTask
 * starts a Timer that once a second increments a counter on the UI thread and shows it formatted,
 * and onStopLiveStreamTimer cancels the timer and resets the count. Clicks on the status icon go
 * to the LiveViewCallback given to setCallback.
 */
package com.selvovan.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lzy.okgo.utils.HttpUtils;
import com.selvovan.base.R;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LiveStatusView extends ConstraintLayout implements View.OnClickListener{

    private Context context;
    private ImageView mLiveStatusImg;
    private ImageView mLiveVoiceImge;
    private TextView mLiveStatusText;
    private TextView mLiveTimeText;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int recordingTime = 0;
    private LiveViewCallback liveViewCallback;
    private Animation animation;

    /**
     * Only the two-argument constructor inflates the layout and looks up the children. This
     * constructor leaves them unset.
     */
    public LiveStatusView(Context context) {
        super(context);
    }

    public LiveStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context){
       View v = LayoutInflater.from(context).inflate(R.layout.live_stream_status_bg_layout,this);
       mLiveStatusImg = v.findViewById(R.id.live_stream_bg_btn_img);
       mLiveVoiceImge = v.findViewById(R.id.live_stream_voice_img);
       mLiveStatusText = v.findViewById(R.id.live_streaming_text);
       mLiveTimeText = v.findViewById(R.id.live_stream_time_text);
       // Defaults to true when the key has never been stored.
       boolean isAudio = SharedPreferencesUtils.getInstance().getBoolean("AP03_STREAM_AUDIO_STATUS",
               true);
       isOpenVoice(isAudio);
       mLiveStatusImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==  R.id.live_stream_bg_btn_img){
            // setCallback must have been called before the first click, since the callback is used
            // without a null check.
            liveViewCallback.onClickLiveStatus();
        }
    }

    public void isOpenVoice(boolean isOpen){
        if (isOpen){
            mLiveVoiceImge.setImageResource(R.mipmap.icon_live_stream_voice5);
            // The status text is red in both states. Only the voice icon and the time text color
            // differ.
            mLiveStatusText.setTextColor(getResources().getColor(R.color.live_red_color));
            mLiveTimeText.setTextColor(getResources().getColor(R.color.black));
        }else {
            mLiveVoiceImge.setImageResource(R.mipmap.icon_live_stream_voice_close);
            mLiveStatusText.setTextColor(getResources().getColor(R.color.live_red_color));
            mLiveTimeText.setTextColor(getResources().getColor(R.color.gray_color_live_time));
        }
    }

    public void setDecibelChange(double decibel) {
        // Fixed bands pick the icon: below 20 gives voice1, below 40 voice2, below 60 voice3,
        // below 80 voice4, and 80 or more voice5. For example, 45 shows voice3.
        if (decibel < 20) {
            mLiveVoiceImge.setImageResource(R.mipmap.icon_live_stream_voice1);
        } else if (decibel < 40) {
            mLiveVoiceImge.setImageResource(R.mipmap.icon_live_stream_voice2);
        } else if (decibel < 60) {
            mLiveVoiceImge.setImageResource(R.mipmap.icon_live_stream_voice3);
        } else if (decibel < 80) {
            mLiveVoiceImge.setImageResource(R.mipmap.icon_live_stream_voice4);
        } else if (decibel < 90) {
            mLiveVoiceImge.setImageResource(R.mipmap.icon_live_stream_voice5);
        } else {
            mLiveVoiceImge.setImageResource(R.mipmap.icon_live_stream_voice5);
        }
    }

    /**
     * 设置闪烁动画
     */
    public void setFlickerAnimation() {
        // Fades the label from opaque to transparent over one second, then back again, repeating
        // forever.
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        mLiveStatusText.setAnimation(animation);
    }

    /**
     * 停止闪烁动画
     */
    public void stopFlickerAnimation() {
        if (animation != null) {
            // Cancelling stops the current animation. A later setFlickerAnimation builds a new
            // one.
            animation.cancel();
        }
    }

    /**
     * 开启计时
     */
    public void startTimerTask() {
        // Shows the current count at once, before the first tick.
        mLiveTimeText.setText(TimeUtils.formatRecordVideoTime(recordingTime));
        // While a timer exists, repeated calls only refresh the text and never start a second
        // timer.
        if (mTimer == null && mTimerTask == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so both the increment and the text
                    // update are posted to the UI thread.
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordingTime++;
                            mLiveTimeText.setText(TimeUtils.formatRecordVideoTime(recordingTime));
                        }
                    });
                }
            };

            // The first tick comes after 1 second, then one every second.
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    /**
     * 停止计时
     */
    public void onStopLiveStreamTimer() {
        // The counter resets only when a timer existed, so the next startTimerTask starts from 0.
        if (mTimer != null) {
            mTimer.cancel();//终止此计时器，丢弃所有当前已安排的任务。
            mTimer = null;
            recordingTime = 0;
        }
        if (mTimerTask != null) {
            // Clearing both fields lets the guard in startTimerTask create a fresh timer and task.
            mTimerTask = null;
        }
    }

    public void setCallback(LiveViewCallback callback){
        liveViewCallback = callback;
    }

    public interface LiveViewCallback{
        void onClickLiveStatus();
    }
}
