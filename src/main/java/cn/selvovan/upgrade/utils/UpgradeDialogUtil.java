/*
 * Shows a centred upgrade prompt whose title, buttons and opt-out row depend on an
 * UpgradePromptType value given at construction. onCreate inflates the layout, sizes the window
 * and finds the views, then calls initData and setListeners, which both need those views. On the
 * upgrade-prompt types, the cancel and confirm buttons post device or remote events on RxBus
 * before dismissing. The opt-out checkbox stores its state in shared preferences each time it is
 * toggled.
 */
package cn.selvovan.upgrade.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvovan.upgrade.R;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UpgradeDialogUtil extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * One of the UpgradePromptType ints. It decides the title text, which controls are visible,
     * and which bus event the buttons post.
     */
    private int mDialogType;
    private TextView doubleCancelBtn;
    private  ConstraintLayout contentNotRemind ;
    private ImageButton selectBtn ;
    private TextView doubleSureBtn;
    private TextView  mTitle ;
    private TextView contentTv ;

    private boolean isForceUpgrade = false;

    public UpgradeDialogUtil(Context context, int type) {
        // Theme id 0 makes Dialog use the context's default dialog theme.
        super(context, 0);
        mContext = context;
        mDialogType = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.upgrade_firmware_update_remind_layout);

        //overall layout
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width is 85% of the screen; on a 1080-pixel-wide screen that is 918 pixels.
            lp.width = (int) (dm.widthPixels * 0.85);

            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
        // Taps outside do not close the dialog; the back key can still cancel it.
        setCanceledOnTouchOutside(false);

        mTitle = findViewById(R.id.title_tv);
        doubleCancelBtn = this.findViewById(R.id.double_cancle_bt);
        doubleSureBtn = this.findViewById(R.id.double_sure_bt);
        contentNotRemind = findViewById(R.id.not_reminde_layout);
        selectBtn = findViewById(R.id.check_box);
        contentTv = findViewById(R.id.content_tv);


        // Runs after the views are found, because it changes their visibility and text.
        initData();
        setListeners();
    }



    private void initData(){
        // The default title, kept for any type value not matched below.
        int resourceId = R.string.AP03_Upgrade_1;
        if (mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE) {
            //固件升级
            resourceId = R.string.AP03_Upgrade_1;
        } else  if(mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE_TITLE) {
            //固件升级(增加标题操作)
            hideNotRemind();
            resourceId = R.string.AP03_Upgrade_1;
        } else  if(mDialogType == UpgradePromptType.REMIND_CONNECT_ERROR ) {
            //连接不可用
            showSingleButton();
            resourceId = R.string.AP03_Upgrade_26;
        } else  if(mDialogType ==UpgradePromptType.REMIND_CHECK_ERROR ) {
            //校验出错
            showSingleButton();
            resourceId = R.string.AP03_Upgrade_27;
        } else  if(mDialogType ==UpgradePromptType.REMIND_UPDATING_ERROR ) {
            //更新出错
            showSingleButton();
            resourceId = R.string.AP03_Upgrade_28;
        } else if(mDialogType == UpgradePromptType.REMIND_FIRMWARE_ERROR) {
            //更新固件错误
            contentTv.setVisibility(View.VISIBLE);
            hideNotRemind();
            resourceId =R.string.upgrade_body_firmware_exception_retry;
        } else if(mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE) {
            //遥控器升级
            resourceId = R.string.AP03_Upgrade_2;
        }else if(mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE_TITLE) {
            //遥控器升级(增加标题操作)
            resourceId = R.string.AP03_Upgrade_2;
            hideNotRemind();
        }
        // The id is a string resource, so the title text comes from the app's resources.
        mTitle.setText(resourceId);
    }



    private void setListeners(){
        selectBtn.setOnClickListener(this);
        contentNotRemind.setOnClickListener(this);
        doubleCancelBtn.setOnClickListener(this);
        doubleSureBtn.setOnClickListener(this);
    }

    /**
     * Reflects the checkbox's current selected state, which onClick toggles.
     */
    public boolean isNotRemindSelect(){
        return selectBtn.isSelected();
    }

    private void hideNotRemind(){
        contentNotRemind.setVisibility(View.GONE);
    }

    private void showSingleButton(){
        hideNotRemind();
        doubleCancelBtn.setVisibility(View.GONE);
        // In error prompts the cancel button is hidden and the confirm button is relabelled.
        // onClick posts no event for these types; the button only dismisses.
        doubleSureBtn.setText(R.string.AP03_Msg_123);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The row and the checkbox both toggle the same state. The new value is saved each time,
        // so the stored flag follows the last click.
        if (id == R.id.not_reminde_layout || id == R.id.check_box) {
            boolean isSelect = selectBtn.isSelected();
            selectBtn.setSelected(!isSelect);
            //save to preferences
            SharedPreferencesUtils.getInstance().saveData("firmware_upgrade_no_remind", !isSelect);
        } else if (id == R.id.double_cancle_bt) {
            //取消点击事件
            if(mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE||mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE_TITLE ) {
                // Prompt types 2 to 5 fall through both branches and only dismiss.
                RxBus.get().post(RxBusConstant.UPGRADE_DEVICE_CANCEL_CLICK);
            }else if(mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE||mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE_TITLE ) {
                RxBus.get().post(RxBusConstant.UPGRADE_REMOTE_CANCEL_CLICK);
            }
            dismiss();
        } else if (id == R.id.double_sure_bt) {
            //确定点击事件
            if(mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE||mDialogType == UpgradePromptType.REMIND_UPGRADE_FIRMWARE_TITLE ) {
                // Firmware prompts (types 0 and 1) post the device confirm event; remote prompts
                // (6 and 7) post the remote one.
                RxBus.get().post(RxBusConstant.UPGRADE_DEVICE_CONFIRM_CLICK);
            }else if(mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE||mDialogType == UpgradePromptType.REMIND_UPGRADE_REMOTE_TITLE ) {
                RxBus.get().post(RxBusConstant.UPGRADE_REMOTE_CONFIRM_CLICK);
            }
            dismiss();
        }
    }


    /**
     * SOURCE retention means the annotation is dropped at compile time; its fields serve as plain
     * int constants compared against mDialogType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpgradePromptType {
        int REMIND_UPGRADE_FIRMWARE = 0;
        int REMIND_UPGRADE_FIRMWARE_TITLE = 1;
        int REMIND_CONNECT_ERROR = 2;
        int REMIND_CHECK_ERROR = 3;
        int REMIND_UPDATING_ERROR = 4;
        int REMIND_FIRMWARE_ERROR = 5;
        int REMIND_UPGRADE_REMOTE = 6;
        int REMIND_UPGRADE_REMOTE_TITLE = 7;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        isForceUpgrade = forceUpgrade;
    }
}
