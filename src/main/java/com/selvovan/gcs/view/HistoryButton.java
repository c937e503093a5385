/*
 * Draws a two-mode toggle button whose background image shows the current state: record mode
 * switches between start and stop images, and play mode switches between play and pause images.
 * Clicks go to the registered listener, and the callback chosen depends on the mode and on the
 * current flag for that mode. Clicks never change the flags or the image themselves, so the owner
 * must call the matching state setter after handling a callback.
 */
package com.selvovan.gcs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selvovan.gcs.R;

public class HistoryButton extends View implements View.OnClickListener{
    private boolean isRecording;
    private boolean isPlaying;
    private boolean in_record_mode = true;

    public HistoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers have already run here, so the button always starts in record mode
        // showing the idle start image.
        if (in_record_mode) {
            setTheRecordeState(false);
        } else {
            setThePlayState(false);
        }
        setOnClickListener(this);
    }

    private OnHistoryFunctionButtonClickListener listener;

    public void setOnRecondingListener(OnHistoryFunctionButtonClickListener listener){
        this.listener = listener;
    }

    public void setTheRecordeState(boolean isRecording){
        this.isRecording = isRecording;
        if(isRecording){
            setBackgroundResource(R.mipmap.record_stop_img);
        } else {
            setBackgroundResource(R.mipmap.record_start_img);
        }
    }

    public void setThePlayState(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (!isPlaying) {
            setBackgroundResource(R.mipmap.sonar_play);
        } else {
            setBackgroundResource(R.mipmap.sonar_pause);
        }
    }

    /**
     * Any value other than 0 selects play mode. Both branches reset the new mode to its idle
     * image; for example, 1 shows the play icon with isPlaying false.
     */
    public void changeTheUIState(int record_state) {
        if (record_state == 0) {
            this.in_record_mode = true;
            setTheRecordeState(false);
        } else {
            this.in_record_mode = false;
            setThePlayState(false);
        }
    }


    /**
     * Only reports the request; until the owner updates the state, a second click fires the same
     * callback again.
     */
    @Override
    public void onClick(View v) {
        if (in_record_mode) {
            if(isRecording){
                if(listener != null){
                    listener.onStopRecording();
                }
            } else {
                if(listener != null){
                    listener.onRecording();
                }
            }
        } else {
            if(isPlaying){
                if(listener != null){
                    listener.onPausePlaying();
                }
            } else {
                if(listener != null){
                    listener.onPlaying();
                }
            }
        }
    }


    public interface OnHistoryFunctionButtonClickListener{
        void onRecording();
        void onStopRecording();
        void onPlaying();
        void onPausePlaying();
    }
}
