/*
 * Shows the camera's current exposure settings, file format and remaining capacity in an inflated
 * layout of text views. The constructors chain into initView, which binds the views and registers
 * this view with the CameraManager singleton for muxer-format notifications. updateViewsData pulls
 * ISO, shutter, white balance, EV and format from the manager and formats them through CameraUtil.
 * onGetMuxerFormat refreshes only the format label, on the main thread. onDestoryParamter should
 * be called when the view is discarded, to unregister it and drop pending posts.
 */
package com.selvovan.aircraft.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.aircraft.R;
import com.selvovan.base.utils.LogUtils;
import com.selvovan.camera.camera.CameraListener;
import com.selvovan.camera.camera.CameraManager;
import com.selvovan.camera.utils.CameraUtil;

public class CameraParamView extends ConstraintLayout implements CameraListener.CameraNotifyOnGetMuxerFormatListener {

    private LayoutInflater mInflater;
    TextView shutter_value, iso_value, wb_value, ev_value, dynamic_value, capacity_value;
    private Context context;
    /**
     * Bound to the main looper, so posted updates touch the views on the UI thread whatever thread
     * the callback arrived on.
     */
    private Handler paramHandler = new Handler(Looper.getMainLooper());

    public CameraParamView(Context context) {
        this(context, null);
    }

    public CameraParamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        this.context = context;
        initView();
    }

    private void initView() {
        mInflater.inflate(R.layout.aircraft_camera_param_view, this);
        ev_value = findViewById(R.id.ev_value);

        iso_value = findViewById(R.id.iso_value);
        shutter_value = findViewById(R.id.shutter_value);
        wb_value = findViewById(R.id.wb_value);
        dynamic_value = findViewById(R.id.dynamic_value);
        capacity_value = findViewById(R.id.capacity_value);

        // After this call the singleton keeps a reference to this view until onDestoryParamter
        // removes it.
        CameraManager.getInstance().addCameraNotifyOnGetMuxerFormatListener(this);
    }

    /**
     * 更新参数
     */
    public void updateViewsData() {
        LogUtils.d("camera_get_all", "  cameraParamView  ...updateViewsData() ... 更新view ");
        CameraManager manager = CameraManager.getInstance();
        int iso = manager.getIsoType();
        int ss = manager.getExptimeValue();
        int wb = manager.getWbType();
        int ev = manager.getEvIntValue();

        ev_value.setText(CameraUtil.getEVValue(context, ev));
        iso_value.setText(CameraUtil.getIsoValue(iso, context));
        shutter_value.setText(CameraUtil.getShutterValue(ss, context));
        wb_value.setText(CameraUtil.getWbValue(wb, context));
        int photoFormatType = manager.getPhotoFormatType();
        // Status 0 shows the photo file format. Any other status shows the video container: muxer
        // type 0 as MP4, anything else as MOV.
        if (manager.getCameraCurrentStatus() == 0) {
            dynamic_value.setText(CameraUtil.getPhotoFileFormat(photoFormatType));
        } else {
            if (CameraManager.getInstance().getCameraMuxerFormatType() == 0) {
                dynamic_value.setText("MP4");
            } else {
                dynamic_value.setText("MOV");
            }
        }
    }

    public void updatCapacityValue(int type, String value) {
        Log.e("n_camera", "  updatCapacityValue()... value=" + value + " ..type=" + type);

        // Empty values, and any containing "0x", ";" or "-1", are replaced by the placeholder
        // string; for example "0x1F" is shown as the placeholder rather than raw.
        if (TextUtils.isEmpty(value)) {
            value = context.getResources().getString(R.string.aircraft_not_num);
        } else if (value.contains("0x") || value.contains(";") || value.contains("-1")) {
            value = context.getResources().getString(R.string.aircraft_not_num);
        }
        capacity_value.setText(value);

    }

    public void updateRecordingTime(int value) {
        if (capacity_value == null) return;
        // Negative minutes are clamped, so -3 displays as "0min".
        if (value < 0) value = 0;
        capacity_value.setText(value + "min");
    }

    @Override
    public void onGetMuxerFormat(String status) {
        paramHandler.post(() -> {
            int photoFormatType = CameraManager.getInstance().getPhotoFormatType();
            if (CameraManager.getInstance().getCameraCurrentStatus() == 0) {
                dynamic_value.setText(CameraUtil.getPhotoFileFormat(photoFormatType));
            } else {
                // status must be a decimal integer string, since Integer.parseInt throws on
                // anything else.
                if (Integer.parseInt(status) == 0) {
                    dynamic_value.setText("MP4");
                } else {
                    dynamic_value.setText("MOV");
                }
            }

        });
    }


    public void onDestoryParamter() {
        CameraManager.getInstance().removeCameraNotifyOnGetMuxerFormatListener(this);
        // Passing null removes every pending runnable, so a queued format update cannot reach the
        // views after teardown.
        paramHandler.removeCallbacksAndMessages(null);
    }
}
