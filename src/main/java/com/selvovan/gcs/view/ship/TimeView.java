/*
 * Shows an elapsed-time counter as mm : ss with a blinking dot. start() makes the view visible and
 * posts a START message. Each START passes through TimeHandler, advances the second count, redraws
 * the text and dot, and posts the next START one second later. The loop runs until stop() removes
 * the pending message and resets the count.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.gcs.R;
import com.selvovan.gcs.base.BaseHandleReference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeView extends LinearLayout {
    private static final int START = 0x22;
    private static final int STOP = 0x23;
    /**
     * Seconds elapsed since start(); only stop() sets it back to 0.
     */
    private int start = 0;
    private ImageView mImageDot;
    private TextView mTextTime;

    private TimeHandler handler = new TimeHandler(this);

    public TimeView(Context context) {
        super(context);
        initView(context);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.time_view_layout, this);
        mImageDot = findViewById(R.id.image_dot);
        mTextTime = findViewById(R.id.text_time);
    }

    public void handleMessage(Message msg) {
        if (msg.what == START) {
            start ++;
            mTextTime.setText(getTime(start));
            // The dot toggles on each tick and is visible on even counts: count 1 hides it, count
            // 2 shows it.
            if (start % 2 == 0) {
                mImageDot.setVisibility(VISIBLE);
            } else {
                mImageDot.setVisibility(INVISIBLE);
            }
            handler.sendEmptyMessageDelayed(START, 1000);
        }
    }

    public void start() {
        setVisibility(VISIBLE);
        // Clearing pending ticks first keeps repeated start() calls from running two loops at
        // once.
        handler.removeMessages(START);
        handler.sendEmptyMessage(START);
    }

    public void stop() {
        setVisibility(GONE);
        start = 0;
        handler.removeMessages(START);
    }

    private String getTime(int time) {
        Calendar calendar = Calendar.getInstance();
        // Multiplying by 1000L keeps the product in long arithmetic. UTC stops a zone offset from
        // shifting the minutes. 75 gives "01 : 15", and the hour is not shown, so 3600 displays
        // "00 : 00".
        calendar.setTimeInMillis(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("mm : ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(calendar.getTime());
    }

    private static class TimeHandler extends BaseHandleReference<TimeView> {
        public TimeHandler(TimeView reference) {
            super(reference);
        }

        @Override
        public void referenceHandleMessage(TimeView reference, Message msg) {
            reference.handleMessage(msg);
        }
    }
}
