/*
 * Shows a centered firmware-update reminder dialog with a "don't remind me again" toggle and a
 * choice of button rows. onCreateView inflates the layout, caches its views, wires the click
 * handlers, then sets the start state: low-power panel hidden, not-remind panel invisible,
 * two-button row shown. Once the view exists, callers switch states through the public show and
 * onLowPower methods. Cancelling with the toggle selected records the online version as ignored
 * through the update helper, while confirming forwards to the registered OnDialogListener before
 * dismissing.
 */
package com.selvovan.gcs.update;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selvovan.gcs.R;
import com.selvovan.gcs.update.ship.BaseFirmwareUpdateHelper;
import com.selvovan.gcs.utils.Utils;
import com.selvovan.gcs.view.ship.shipcallback.Mt03RemoteControlBatterySurplusHelper;

public class FirmwareUpdateRemindDialogFragment extends DialogFragment {


    private RelativeLayout contentNotRemind;
    private RelativeLayout contentLowPower;
    private ImageButton selectBtn;
    private LinearLayout doubleBtnContaner;
    private TextView doubleCancelBtn,doubleSureBtn;
    private TextView singleCancelBtn,singleSureBtn;
    /**
     * Supplies the online version string and receives ignoreUpgradeVersion in setNotRemind, which
     * dereferences it without a check.
     */
    private BaseFirmwareUpdateHelper mShipBodyFirmwareUpdateHelper;
    private final static String TAG = "FirmwareUpdateRemindDia";
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window settings go here rather than in onCreateView because the dialog window is fully
        // set up by onStart; ColorDrawable(0) is fully transparent, so only the layout's own
        // background shows.
        Window mWindow = getDialog().getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(0));// 设置空白背景
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        // The 340dp width is converted to pixels for the current density; the height wraps the
        // content so the panels shown decide it.
        params.width = Utils.dipToPx(340);
        params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment installs the returned view itself; the
        // no-title feature must be requested before that content is set, which is why it happens
        // here.
        View inflateView = inflater.inflate(R.layout.gcs_dialog_firmware_update_remind, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        title = inflateView.findViewById(R.id.title);

        doubleBtnContaner = inflateView.findViewById(R.id.doubleBtnContaner);
        doubleCancelBtn = inflateView.findViewById(R.id.doubleCancelBtn);
        doubleSureBtn = inflateView.findViewById(R.id.doubleSureBtn);

        contentNotRemind = inflateView.findViewById(R.id.contentNotRemind);
        singleCancelBtn = inflateView.findViewById(R.id.SingleCancelBtn);
        singleSureBtn = inflateView.findViewById(R.id.SingleSureBtn);

        contentLowPower = inflateView.findViewById(R.id.contentLowPower);

        selectBtn = inflateView.findViewById(R.id.selectBtn);

        // Both calls need the fields found above, and initData must run last so its visibility
        // choices are the ones shown on first display.
        initListener();
        initData();
        return inflateView;
    }

    private void initData() {
        contentLowPower.setVisibility(View.GONE);
        // INVISIBLE keeps the panel's space, unlike GONE, so revealing it later with showNotRemind
        // does not change the dialog height.
        contentNotRemind.setVisibility(View.INVISIBLE);

        initMt03RemoteControlBatterySurplusListener(getActivity());
        initSystemStatusListener(getActivity());
        hideAllBtns();
        showDoubleBtn();
    }

    private void initSystemStatusListener(FragmentActivity activity) {
    }

    private void initListener() {
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state is itself the "don't remind" flag; each click flips
                // it and isNotRemindSelect reads it back.
                boolean rememberNoUpdate = selectBtn.isSelected();
                selectBtn.setSelected(!rememberNoUpdate);
            }
        });

        // The ignore is recorded before dismissing so the choice is stored even if the dialog goes
        // away; dismissAllowingStateLoss avoids an exception when the activity state has already
        // been saved.
        doubleCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNotRemindSelect()){
                    setNotRemind();
                }
                dismissAllowingStateLoss();
            }
        });

        doubleSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check, so setOnDialogListener must be called before the user can tap
                // this button.
                mOnDialogListener.onPositiveClick();
                dismissAllowingStateLoss();
            }
        });

        singleCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNotRemindSelect()){
                    setNotRemind();
                }
                dismissAllowingStateLoss();
            }
        });

        singleSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    private boolean isNotRemindSelect(){
        return selectBtn.isSelected();
    }

    /**
     * Like the other public view methods, this needs onCreateView to have run, since the view
     * fields are null until then.
     */
    public void showNotRemind(){
        contentNotRemind.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all three button groups so that each show method leaves exactly one of them visible.
     */
    private void hideAllBtns(){
        doubleBtnContaner.setVisibility(View.GONE);
        singleSureBtn.setVisibility(View.GONE);
        singleCancelBtn.setVisibility(View.GONE);
    }

    private void showSingleCancelBtn(){
        hideAllBtns();
        singleCancelBtn.setVisibility(View.VISIBLE);
    }

    public void showSingleSureBtn(){
        hideAllBtns();
        singleSureBtn.setVisibility(View.VISIBLE);
    }
    public void showDoubleBtn(){
        hideAllBtns();
        doubleBtnContaner.setVisibility(View.VISIBLE);
    }

    /**
     * Low power leaves only the single cancel button, and it removes the not-remind panel entirely
     * with GONE instead of INVISIBLE.
     */
    public void onLowPower(){
        hideAllBtns();
        showSingleCancelBtn();
        contentLowPower.setVisibility(View.VISIBLE);
        contentNotRemind.setVisibility(View.GONE);
    }

    private void initMt03RemoteControlBatterySurplusListener(FragmentActivity activity) {
    }

    /**
     * Returns true in every case; the helper call's return value is not used here.
     */
    public boolean isPowerEnable() {
        Mt03RemoteControlBatterySurplusHelper.get().isRemoteBatteryCallback();
        return true;
    }
    
    /**
     * Example: online version "1203" ignores version 1203, "1.2.3" fails isDigitsOnly and nothing
     * is stored, and null or "" returns at once; a digit string beyond int range such as
     * "99999999999" makes parseInt throw NumberFormatException.
     */
    public void setNotRemind() {
        String onlineVersion = mShipBodyFirmwareUpdateHelper.getOnlineVersion();
        if (TextUtils.isEmpty(onlineVersion)) {
            return;
        }
        if (TextUtils.isDigitsOnly(onlineVersion)) {
            mShipBodyFirmwareUpdateHelper.ignoreUpgradeVersion(Integer.parseInt(onlineVersion));
        }
    }


    public OnDialogListener mOnDialogListener;
    public  void setOnDialogListener( OnDialogListener listener){
        mOnDialogListener = listener;
    }
    /**
     * Within this class, only onPositiveClick is ever invoked.
     */
    public interface OnDialogListener{
        public  void onPositiveClick();
        public  void onNegativeClick();
    }

}
