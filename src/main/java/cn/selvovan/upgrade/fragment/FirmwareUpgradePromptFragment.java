/*
 * Shows a confirmation dialog for firmware upgrade prompts and for errors that block an upgrade;
 * its title and buttons depend on a prompt type passed in the arguments. onCreateView binds the
 * views, runs initData to pick the title and hide controls for that type, then wires clicks.
 * onActivityCreated later sizes the window. Confirm and cancel clicks on the firmware or remote
 * types are reported as RxBus events, and both buttons close the dialog. A do-not-remind toggle is
 * stored in SharedPreferences and can be read back through isNotRemindSelect.
 */
package cn.selvovan.upgrade.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import cn.selvovan.upgrade.R;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName FirmwareUpgradePromptFragment
 * @Description 固件升级提示弹窗
 */
public class FirmwareUpgradePromptFragment extends DialogFragment implements View.OnClickListener {
    public static final String DIALOG_TYPE = "dialog_type";
    /**
     * Defaults to REMIND_UPGRADE_FIRMWARE, which is also the value used when the arguments lack
     * DIALOG_TYPE.
     */
    private int mDialogType = UpgradePromptType.REMIND_UPGRADE_FIRMWARE;
    private TextView contentTv;
    private boolean isForceUpgrade;

    public void setForceUpgrade(boolean isForceUpgrade) {
        this.isForceUpgrade = isForceUpgrade;
    }

    /**
     * Source-retained IntDef: lint checks that callers of get pass one of these eight values. It
     * has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UpgradePromptType.REMIND_UPGRADE_FIRMWARE, UpgradePromptType.REMIND_UPGRADE_FIRMWARE_TITLE,
            UpgradePromptType.REMIND_CONNECT_ERROR, UpgradePromptType.REMIND_CHECK_ERROR,
            UpgradePromptType.REMIND_UPDATING_ERROR,UpgradePromptType.REMIND_FIRMWARE_ERROR,
            UpgradePromptType.REMIND_UPGRADE_REMOTE,UpgradePromptType.REMIND_UPGRADE_REMOTE_TITLE})
    public @interface UpgradePromptType {
        int REMIND_UPGRADE_FIRMWARE = 0;//升级固件提示
        int REMIND_UPGRADE_FIRMWARE_TITLE = 1;//升级固件提示,一定需要二级标题
        int REMIND_CONNECT_ERROR = 2;//连接多台设备
        int REMIND_CHECK_ERROR = 3;//检查连接过的是否一致
        int REMIND_UPDATING_ERROR = 4;//正在升级中
        int REMIND_FIRMWARE_ERROR = 5;//预编码固件异常
        int REMIND_UPGRADE_REMOTE = 6;//推荐升级遥控器
        int REMIND_UPGRADE_REMOTE_TITLE = 7;//推荐升级遥控器，一定需要二级标题
    }

    private TextView mTitle;
    private TextView doubleCancelBtn;
    private TextView doubleSureBtn;
    private ConstraintLayout contentNotRemind;
    private ImageButton selectBtn;

    /**
     * Stores promptType in the arguments so the type survives when the system recreates the
     * fragment.
     */
    public static FirmwareUpgradePromptFragment get(@UpgradePromptType int promptType) {
        FirmwareUpgradePromptFragment fragment = new FirmwareUpgradePromptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DIALOG_TYPE, promptType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upgrade_firmware_update_remind_layout, container, true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside touches are blocked; the dialog stays cancelable with the back key.
        getDialog().setCanceledOnTouchOutside(false);
        mTitle = view.findViewById(R.id.title_tv);
        doubleCancelBtn = view.findViewById(R.id.double_cancle_bt);
        doubleSureBtn = view.findViewById(R.id.double_sure_bt);
        contentNotRemind = view.findViewById(R.id.not_reminde_layout);
        selectBtn = view.findViewById(R.id.check_box);
        contentTv = view.findViewById(R.id.content_tv);
        // initData must follow the findViewById calls because it changes the visibility and text
        // of these views.
        initData();
        setListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics dm = getDialog().getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is 85% of the screen width, truncated to int; height wraps the content.
            params.width = (int) (dm.widthPixels * 0.85);
            getDialog().getWindow().setAttributes(params);
        }
    }

    private void initData() {
        if (getArguments() != null) {
            mDialogType = getArguments().getInt(DIALOG_TYPE,UpgradePromptType.REMIND_UPGRADE_FIRMWARE);
        }

        // Starting from the generic firmware title means an unknown type still gets a title and
        // keeps both buttons and the remind row.
        int titleResId = R.string.AP03_Upgrade_1;
        if (mDialogType== UpgradePromptType.REMIND_UPGRADE_FIRMWARE) {
            //固件升级
            titleResId = R.string.AP03_Upgrade_1;
        } else if (mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE_TITLE) {
            // Each _TITLE variant differs from its plain type only by hiding the do-not-remind
            // row.
            hideNotRemind();
            titleResId = R.string.AP03_Upgrade_1;
        } else if (mDialogType == UpgradePromptType.REMIND_CONNECT_ERROR) {
            // Error types 2 to 4 show a single acknowledgement button. For example,
            // REMIND_CONNECT_ERROR hides the remind row and the cancel button, relabels confirm
            // and uses the AP03_Upgrade_26 title.
            showSingleButton();
            //连接多台设备，升级状态异常
            titleResId = R.string.AP03_Upgrade_26;
        } else if (mDialogType == UpgradePromptType.REMIND_CHECK_ERROR) {
            showSingleButton();
            //检查连接过的是否一致
            titleResId = R.string.AP03_Upgrade_27;
        } else if (mDialogType == UpgradePromptType.REMIND_UPDATING_ERROR) {
            showSingleButton();
            //控制台正在升级固件
            titleResId = R.string.AP03_Upgrade_28;
        } else if (mDialogType == UpgradePromptType.REMIND_FIRMWARE_ERROR) {
            // The firmware error type keeps both buttons but reveals the extra content text and
            // hides the remind row.
            contentTv.setVisibility(View.VISIBLE);
            hideNotRemind();
            //固件异常
            titleResId = R.string.upgrade_body_firmware_exception_retry;
        } else if (mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE) {
            titleResId = R.string.AP03_Upgrade_2;
        } else if (mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE_TITLE) {
            titleResId = R.string.AP03_Upgrade_2;
            hideNotRemind();
        }
        mTitle.setText(titleResId);
    }


    private void setListeners() {
        selectBtn.setOnClickListener(this);
        contentNotRemind.setOnClickListener(this);
        doubleCancelBtn.setOnClickListener(this);
        doubleSureBtn.setOnClickListener(this);
    }

    /**
     * Reads the current check state; call it only after onCreateView has bound selectBtn.
     */
    public boolean isNotRemindSelect() {
        return selectBtn.isSelected();
    }

    private void hideNotRemind() {
        contentNotRemind.setVisibility(View.GONE);
    }

    /**
     * Hides the cancel button and relabels confirm, so confirm is the only button shown.
     */
    private void showSingleButton() {
        hideNotRemind();
        doubleCancelBtn.setVisibility(View.GONE);
        doubleSureBtn.setText(R.string.AP03_Msg_123);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The row and the check box toggle the same state. The new value is saved at once under
        // firmware_upgrade_no_remind, so the choice is kept whichever button closes the dialog.
        if (id == R.id.not_reminde_layout || id == R.id.check_box) {
            boolean isSelected = selectBtn.isSelected();
            selectBtn.setSelected(!isSelected);
            SharedPreferencesUtils.getInstance().saveData("firmware_upgrade_no_remind", !isSelected);
        } else if (id == R.id.double_cancle_bt) {
            // Only the firmware and remote prompt types post a cancel event; error types 2 to 5
            // close without posting anything.
            if(mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE || mDialogType== UpgradePromptType.REMIND_UPGRADE_FIRMWARE_TITLE){
                //暂不升级,飞控固件
                RxBus.get().post(RxBusConstant.UPGRADE_DEVICE_CANCEL_CLICK);
            }
            else if(mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE || mDialogType== UpgradePromptType.REMIND_UPGRADE_REMOTE_TITLE){
                //暂不升级，遥控固件
                RxBus.get().post(RxBusConstant.UPGRADE_REMOTE_CANCEL_CLICK);
            }
            // The dialog closes regardless of type, after any event has been posted.
            getDialog().dismiss();
        } else if (id == R.id.double_sure_bt) {
            // Mirrors the cancel branch with confirm events, so subscribers can tell body from
            // remote and cancel from confirm by the posted constant.
            if(mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE || mDialogType== UpgradePromptType.REMIND_UPGRADE_FIRMWARE_TITLE){
                //立即升级,飞控固件
                RxBus.get().post(RxBusConstant.UPGRADE_DEVICE_CONFIRM_CLICK);
            }
            else if(mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE || mDialogType== UpgradePromptType.REMIND_UPGRADE_REMOTE_TITLE){
                //立即升级,遥控固件
                RxBus.get().post(RxBusConstant.UPGRADE_REMOTE_CONFIRM_CLICK);
            }
            getDialog().dismiss();
        }
    }

}
