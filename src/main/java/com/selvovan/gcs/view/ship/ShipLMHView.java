/*
 * A three-choice radio control for a low, mid or high speed level. The `RadioGroup`'s check
 * changes are mapped to the constants 1–3 and passed to the registered `LMHListener`.
 * `setLMHValue` checks the matching button from code. Because the group reports every check
 * change, setting a value this way also notifies the listener.
 */
package com.selvovan.gcs.view.ship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;

public class ShipLMHView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    public static final int SPEED_LEVEL_LOW = 1;
    public static final int SPEED_LEVEL_MID = 2;
    public static final int SPEED_LEVEL_HIGH = 3;

    @BindView(R2.id.rbL)
    RadioButton rbL;

    @BindView(R2.id.rbM)
    RadioButton rbM;

    @BindView(R2.id.rbH)
    RadioButton rbH;

    @BindView(R2.id.rg)
    RadioGroup rg;

    private LMHListener mLMHListener;

    public ShipLMHView(Context context) {
        this(context, null);
    }

    public ShipLMHView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.gcs_ship_lmh_view_layout, this);
        ButterKnife.bind(view);
        rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        rbH.setEnabled(enabled);
        rbL.setEnabled(enabled);
        rbM.setEnabled(enabled);
    }

    public void setLMHListener(LMHListener listener) {
        mLMHListener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Ids other than the three buttons, such as -1 when the group is cleared, produce no
        // callback.
        if (id == R.id.rbL) {
            mLMHListener.onLMHButtonChecked(SPEED_LEVEL_LOW);
        } else if (id == R.id.rbM) {
            mLMHListener.onLMHButtonChecked(SPEED_LEVEL_MID);
        } else if (id == R.id.rbH) {
            mLMHListener.onLMHButtonChecked(SPEED_LEVEL_HIGH);
        }
    }

    public void setLMHValue(int value) {
        // Values outside 1–3 leave the current selection unchanged.
        switch (value) {
            case SPEED_LEVEL_LOW:
                rbL.setChecked(true);
                break;
            case SPEED_LEVEL_MID:
                rbM.setChecked(true);
                break;
            case SPEED_LEVEL_HIGH:
                rbH.setChecked(true);
                break;
        }
    }

    public interface LMHListener {
        void onLMHButtonChecked(int value);
    }
}
