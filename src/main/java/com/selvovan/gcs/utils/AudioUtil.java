package com.selvovan.gcs.utils;

import android.content.Context;

import com.selvovan.base.R;

/**
 * The app's sound player with the ship's sound numbers: 1 photo, 2 record start, 3 record end,
 * 5 shallow alarm, 6 back, 7 deep alarm.
 */
public class AudioUtil extends com.selvovan.base.utils.AudioUtil {
    public static final int DEEP_WARNING = 7;

    public AudioUtil(Context context) {
        super(context);
        addAudioFile(DEEP_WARNING, R.raw.warning);
    }

    public void play(int soundType) {
        playAudio(soundType);
    }
}
