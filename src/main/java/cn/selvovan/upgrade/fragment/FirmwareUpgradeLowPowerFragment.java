/*
 * Shows a low-battery dialog before an upgrade that cannot be dismissed by back press or outside
 * touch, telling the user whether the aircraft battery, the remote controller or both are too low.
 * newInstance packs both power levels and a display type into the arguments. onCreate reads them
 * back, onCreateView builds the message from them, and onActivityCreated sizes the window. Tapping
 * cancel dismisses the dialog and then notifies an optional OnCloseListener.
 */
package cn.selvovan.upgrade.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.selvovan.upgrade.R;

import java.util.Locale;

public class FirmwareUpgradeLowPowerFragment extends DialogFragment {

    public static final String PARAM_BATTERY_POWER = "PARAM_BATTERY_POWER";
    public static final String PARAM_REMOTE_POWER = "PARAM_REMOTE_POWER";
    public static final String UPGRADE_TYPE = "UPGRADE_TYPE";
    private TextView mTVCancel;
    private int mBatteryPower;
    private int mRemotePower;
    private boolean isDeviceUpgrade;
    /**
     * Callback that runs after the cancel button has dismissed the dialog.
     */
    public interface OnCloseListener {

        void closeDialog();
    }

    /**
     * showType selects the message: 0 uses batteryPower, 1 uses both levels, and 2 uses
     * remotePower. Any other value leaves the indicator text as the layout sets it.
     */
    public static FirmwareUpgradeLowPowerFragment newInstance(int batteryPower, int remotePower,
                                                              int showType) {
        FirmwareUpgradeLowPowerFragment fragment = new FirmwareUpgradeLowPowerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_BATTERY_POWER, batteryPower);
        bundle.putInt(PARAM_REMOTE_POWER, remotePower);
        bundle.putInt(UPGRADE_TYPE, showType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics dm = getDialog().getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is 85% of the screen width, truncated to int, so a 1080 px wide screen gives
            // 918 px; height follows the content.
            params.width = (int) (dm.widthPixels * 0.85);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mBatteryPower = getArguments().getInt(PARAM_BATTERY_POWER);
            mRemotePower = getArguments().getInt(PARAM_REMOTE_POWER);
            // Without arguments, showType keeps its initializer -1, which matches no branch in
            // onCreateView. With arguments, a missing key reads as 0.
            showType = getArguments().getInt(UPGRADE_TYPE, 0);
        }
    }

    /**
     * Field initializers run at construction, before onCreate, so this -1 never overwrites the
     * value read from the arguments.
     */
    private int showType = -1;
    private OnCloseListener mOnCloseListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upgrade_low_power_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTVCancel = view.findViewById(R.id.tv_cancel);
        TextView tvIndicator = view.findViewById(R.id.tv_indicator);
        // Back press and outside touch cannot close the dialog, which leaves the cancel button as
        // the way out within this class.
        setCancelable(false);
        if (showType == 0) {//飞机剩余电量不足
            // Resource texts are joined with commas into one format string, and the power levels
            // fill its specifiers in order; for type 1 the battery value is consumed before the
            // remote value. Locale.ENGLISH keeps number formatting independent of the device
            // locale.
            tvIndicator.setText(String.format(Locale.ENGLISH, getString(R.string.AP03_Upgrade_90_1) + "," + getString(R.string.AP03_Upgrade_90_2), mBatteryPower));
        } else if (showType == 1) {//飞机、遥控剩余电量不足
            tvIndicator.setText(String.format(Locale.ENGLISH, getString(R.string.AP03_Upgrade_90_1) + "," + getString(R.string.AP03_Upgrade_90) + "," + getString(R.string.AP03_Upgrade_90_2), mBatteryPower, mRemotePower));
        } else if (showType == 2) {//遥控剩余电量不足
            tvIndicator.setText(String.format(Locale.ENGLISH, getString(R.string.AP03_Upgrade_90) + "," + getString(R.string.AP03_Upgrade_90_2), mRemotePower));
        }
        initListener();
        return view;
    }

    private void initListener() {
        // The listener is called after dismiss and is skipped when none was set.
        mTVCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnCloseListener != null) {
                mOnCloseListener.closeDialog();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }
}
