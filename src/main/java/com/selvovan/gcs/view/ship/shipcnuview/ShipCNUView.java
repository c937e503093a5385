/*
 * A three-button selector for the ship's speed level, with C = 1, N = 2 and U = 0. When the user
 * taps a button, the level is sent through PVSDK_W4_API.setSpeedMode. Levels reported by
 * ConstantSpeedModel flow into setValue, which checks the matching button and posts a guide or
 * close event on EventBus. mLastSpeed filters out repeated reports. Because setValue checks a
 * button, it can trigger onCheckedChanged and send the same level back to the SDK.
 */
package com.selvovan.gcs.view.ship.shipcnuview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;

import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.gcs.R;
import com.selvovan.gcs.config.GuideConfig;
import com.selvovan.gcs.ui.aty.ship.ShipMainActivity;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.natives.PVSDK_W4_API;
import com.selvovan.natives.model.ConstantSpeedModel;

import org.greenrobot.eventbus.EventBus;

public class ShipCNUView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    RadioGroup rg;
    RadioButton rbC, rbN, rbU;
    public static final int LEVEL_C = 1;
    public static final int LEVEL_N = 2;
    public static final int LEVEL_U = 0;
    private static final String TAG = "lzqSpeed";
    private int mLastSpeed = -1;
    private SPHelperUtils spUtils = SPHelperUtils.getInstance();

    public ShipCNUView(Context context) {
        this(context, null);
    }

    public ShipCNUView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_w4_ncu, this);
        rg = root.findViewById(R.id.rg);
        rbC = root.findViewById(R.id.rb_c);
        rbN = root.findViewById(R.id.rb_n);
        rbU = root.findViewById(R.id.rb_u);
        rg.setOnCheckedChangeListener(this);
        registerListener();
    }

    private void registerListener() {
        // The host context must be ShipMainActivity, or the cast throws; the observer lives as
        // long as that activity's lifecycle.
        ShipMainActivity context = (ShipMainActivity) getContext();
        ConstantSpeedModel.get().observe(context, new Observer<Integer>() {
            @Override
            public void onChanged(Integer speedLevel) {
                Log.e(TAG, "onChanged: " + speedLevel);
                // Reports that arrive while the ship is disconnected are dropped without touching
                // mLastSpeed.
                if (GCSConnectionManager.get().isShipConnected()) {
                    setValue(speedLevel);
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        rbC.setEnabled(enabled);
        rbN.setEnabled(enabled);
        rbU.setEnabled(enabled);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_c) {
            switchLevel(LEVEL_C);
        } else if (checkedId == R.id.rb_n) {
            switchLevel(LEVEL_N);
        } else if (checkedId == R.id.rb_u) {
            switchLevel(LEVEL_U);
        }
    }

    private void switchLevel(int level) {
        // A user choice that differs from the last reported level resets the filter. For example,
        // if 1 was reported and the user taps N, mLastSpeed becomes -1, so a following report of 1
        // is applied again and C is re-checked. When setValue's own setChecked lands here, level
        // equals mLastSpeed and the filter is kept.
        if (level != mLastSpeed) {
            mLastSpeed = -1;
        }
        PVSDK_W4_API.setSpeedMode(level);
    }

    public void setValue(int level) {
        // Repeated reports of the same level are skipped, so guide events are not posted again.
        if (mLastSpeed == level) {
            return;
        }
        // Stored before the switch, so a level outside 0 to 2 is still remembered but changes
        // nothing on screen.
        mLastSpeed = level;
        switch (level) {
            case ShipCNUView.LEVEL_C:
                // showGuide is given the resource mapped for this level; true posts the level's
                // guide event, and false posts the close event.
                if (spUtils.showGuide(GuideConfig.guideResArray.get(R.raw.level_c))) {
                    EventBus.getDefault().post(GuideConfig.getLevelC());
                } else {
                    EventBus.getDefault().post(GuideConfig.getCloseEvent());
                }
                rbC.setChecked(true);
                break;
            case ShipCNUView.LEVEL_N:
                if (spUtils.showGuide(GuideConfig.guideResArray.get(R.raw.level_n))) {
                    EventBus.getDefault().post(GuideConfig.getLevelN());
                } else {
                    EventBus.getDefault().post(GuideConfig.getCloseEvent());
                }
                rbN.setChecked(true);
                break;
            case ShipCNUView.LEVEL_U:
                // The U level's guide lookup uses the level_u_1 resource.
                if (spUtils.showGuide(GuideConfig.guideResArray.get(R.raw.level_u_1))) {
                    EventBus.getDefault().post(GuideConfig.getLevelU());
                } else {
                    EventBus.getDefault().post(GuideConfig.getCloseEvent());
                }
                rbU.setChecked(true);
                break;
        }
    }
}
