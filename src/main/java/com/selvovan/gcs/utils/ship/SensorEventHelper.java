/*
 * Listens to the orientation sensor and turns its azimuth, corrected for screen rotation, into a
 * rotation. The rotation is applied to whichever of a NationMarker, an ImageView and a compass
 * FrameLayout have been set; null targets are skipped. Callers register and unregister the
 * listener around the period they need updates. Updates are throttled to at most one per 100 ms,
 * and changes under 3 degrees are ignored.
 */
package com.selvovan.gcs.utils.ship;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvovan.condition.widget.NationMarker;

/**
 * 方向感应，旋转标记、图片和指南针
 */
public class SensorEventHelper implements SensorEventListener {

    private Context mContext;
    private SensorManager mSensorManager;
    private FrameLayout compassLayout;
    private ImageView mImage;
    private NationMarker mMarker;
    private float mAngle;
    private Sensor mSensor;
    private long lastTime=0;
    private final int TIME_SENSOR=100;

    public SensorEventHelper(Context mContext) {
        this.mContext = mContext;
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        mSensorManager.registerListener(this, mSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }

    public void setCurrentMarker(NationMarker marker) {
        mMarker = marker;
    }
    public void setCurrentImage(ImageView marker) {
        mImage = marker;
    }

    public void setCompassLayout(FrameLayout layout) {
        this.compassLayout=layout;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //每100ms最多处理一次
        if (System.currentTimeMillis()-lastTime<TIME_SENSOR) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // values[DATA_X] is the azimuth; adding the screen rotation's degrees, e.g. 350 + 90 =
            // 440, and taking % 360 gives 80.
            float x = event.values[SensorManager.DATA_X] + getScreenRotationOnPhone(mContext);
            x = x % 360.0f;
            // Folds the angle into the range -180 to 180, e.g. an azimuth of 300 with no screen
            // rotation becomes -60.
            if (x > 180.0f) {
                x -= 360.0f;
            } else if (x < -180.0f) {
                x += 360.0f;
            }
            // With mAngle starting at 0, a first reading within 3 degrees of zero is skipped; a
            // NaN x fails this test, goes on, and is stored as 0.
            if (Math.abs(mAngle - x) < 3.0f) {
                return;
            }
            mAngle = Float.isNaN(x) ? 0 : x;
            if (mMarker != null) {
                // All three targets get 360 - mAngle, the opposite of the heading, e.g. -60 gives
                // 420, which for a view equals 60 degrees.
                mMarker.setRotateAngle(360 - mAngle);
            }
            if (mImage != null) {
                mImage.setRotation(360-mAngle);
            }
            if (compassLayout!=null){
                compassLayout.setRotation(360-mAngle);
            }
            lastTime=System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // 屏幕旋转对应的角度
    public static int getScreenRotationOnPhone(Context context) {
        final Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // ROTATION_270 maps to -90, the same direction as 270 modulo 360, and any unmatched value
        // gives 0.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                return 0;

            case Surface.ROTATION_90:
                return 90;

            case Surface.ROTATION_180:
                return 180;

            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }
}
