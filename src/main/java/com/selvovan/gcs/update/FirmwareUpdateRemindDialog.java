/*
 * Shows a firmware update reminder with a title, an optional do-not-remind toggle, a low-power
 * notice and one of three button layouts. Callers pick the layout with showDoubleBtn,
 * showSingleCancelBtn, showSingleSureBtn or onLowPower, and read the toggle with
 * isNotRemindSelect. Each button tap is passed to the listener from setOnClickListener, with one
 * of the four button constants as the which value. No tap dismisses the dialog by itself.
 */
package com.selvovan.gcs.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvovan.gcs.R;
import com.selvovan.gcs.R2;

public class FirmwareUpdateRemindDialog extends Dialog {
    /**
     * These are the which values sent to the listener; they are positive, so they never coincide
     * with DialogInterface's negative BUTTON_ constants.
     */
    public static final int SINGLE_BUTTON_NEGATIVE = 3;
    public static final int SINGLE_BUTTON_POSITIVE = 4;
    public static final int DOUBLE_BUTTON_NEGATIVE = 1;
    public static final int DOUBLE_BUTTON_POSITIVE = 2;
    private RelativeLayout contentLowPower;
    enum ViewState {
        DEFAUL,
        FORCED_TO_UPGRADE,
        CONNECT_FAILED,
        LOW_POWER,
    }
    private ViewState viewState = ViewState.DEFAUL;
    private android.content.DialogInterface.OnClickListener listener;

    private TextView doubleCancelBtn;
    private TextView doubleSureBtn;
    private LinearLayout doubleBtnContaner;

    private TextView singleCancelBtn;
    private TextView singleSureBtn;

    private TextView title;
    private ImageButton selectBtn;
    private RelativeLayout contentNotRemind;


    public FirmwareUpdateRemindDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public FirmwareUpdateRemindDialog(Context context) {
        this(context, 0);
    }

    private void init() {
        setContentView(R.layout.gcs_dialog_firmware_update_remind);
        // ButterKnife.bind hooks up the @OnClick methods below, and it must follow setContentView
        // so the bound ids exist in the window.
        ButterKnife.bind(this);
        title = findViewById(R.id.title);

        doubleBtnContaner = findViewById(R.id.doubleBtnContaner);
        doubleCancelBtn = findViewById(R.id.doubleCancelBtn);
        doubleSureBtn = findViewById(R.id.doubleSureBtn);
        contentNotRemind = findViewById(R.id.contentNotRemind);
        singleCancelBtn = findViewById(R.id.SingleCancelBtn);
        singleSureBtn = findViewById(R.id.SingleSureBtn);
        contentLowPower = findViewById(R.id.contentLowPower);
        contentLowPower.setVisibility(View.GONE);

        // INVISIBLE keeps the toggle row's space in the layout until showNotRemind reveals it,
        // whereas onLowPower removes the row with GONE.
        contentNotRemind.setVisibility(View.INVISIBLE);
        selectBtn = findViewById(R.id.selectBtn);

        hideAllBtns();
        showDoubleBtn();
        // Outside taps do not close the dialog, but the back key still does, since setCancelable
        // is left unchanged.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only selectBtn flips this selected state, so the result is whatever state the user last left
     * the toggle in.
     */
    public boolean isNotRemindSelect() {
        return selectBtn.isSelected();
    }

    public void showNotRemind() {
        contentNotRemind.setVisibility(View.VISIBLE);
    }

    private void hideAllBtns() {
        doubleBtnContaner.setVisibility(View.GONE);
        singleSureBtn.setVisibility(View.GONE);
        singleCancelBtn.setVisibility(View.GONE);
    }

    /**
     * Each show method clears all the groups first, so exactly one button group is visible
     * afterwards.
     */
    public void showSingleCancelBtn() {
        hideAllBtns();
        singleCancelBtn.setVisibility(View.VISIBLE);
    }

    public void showSingleSureBtn() {
        hideAllBtns();
        singleSureBtn.setVisibility(View.VISIBLE);
    }

    public void showDoubleBtn() {
        hideAllBtns();
        doubleBtnContaner.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.selectBtn)
    void selectBtn() {
        boolean isSelected = selectBtn.isSelected();
        selectBtn.setSelected(!isSelected);
    }

    /**
     * With no listener the tap is ignored; with one, the dialog stays open and the listener
     * decides what happens next.
     */
    @OnClick(R2.id.doubleCancelBtn)
    void doubleCancelBtn() {
        if (listener != null) {
            listener.onClick(this, DOUBLE_BUTTON_NEGATIVE);
        }
    }

    @OnClick(R2.id.doubleSureBtn)
    void doubleSureBtn() {
        if (listener != null) {
            listener.onClick(this, DOUBLE_BUTTON_POSITIVE);
        }
    }

    @OnClick(R2.id.SingleCancelBtn)
    void SingleCancelBtn() {
        if (listener != null) {
            listener.onClick(this, SINGLE_BUTTON_NEGATIVE);
        }
    }

    @OnClick(R2.id.SingleSureBtn)
    void SingleSureBtn() {
        if (listener != null) {
            listener.onClick(this, SINGLE_BUTTON_POSITIVE);
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Switches to the low-power state, with only the single cancel button, the low-power notice
     * shown and the do-not-remind row removed.
     */
    public void onLowPower(){
        hideAllBtns();
        showSingleCancelBtn();
        contentLowPower.setVisibility(View.VISIBLE);
        contentNotRemind.setVisibility(View.GONE);
    }
}
