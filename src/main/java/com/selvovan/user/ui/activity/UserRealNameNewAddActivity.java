/*
 * Form screen that creates a new registration entry or edits an existing one from three values: a
 * device picked from a dialog, and an SN and a registration number each typed on a separate input
 * screen. The launch type read in initData decides whether saving calls the presenter's create
 * call, with the picked device's id kept in the device TextView's tag, or its update call, with
 * the id of the passed-in item. Every change to a field runs workSaveBtnShow, which enables the
 * toolbar save text only when all three fields are non-empty. The presenter answers through the
 * IUserRealNameView callbacks: the device list fills the dialog, and a successful save closes the
 * screen.
 */
package com.selvovan.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.BaseModel;
import com.selvovan.base.views.TipDialog;
import com.selvovan.user.R;
import com.selvovan.user.bean.UrnDeviceItemBean;
import com.selvovan.user.bean.UrnRegisterItemBean;
import com.selvovan.user.presenter.impl.UserRealNamePresenter;
import com.selvovan.user.ui.view.IUserRealNameView;
import com.selvovan.user.views.UrnDeviceDialog;

import java.util.List;

public class UserRealNameNewAddActivity extends BaseActivity<UserRealNamePresenter, BaseModel> implements View.OnClickListener,IUserRealNameView, UrnDeviceDialog.UrnDeviceListener, TipDialog.DialogTipClickListener {

    /**
     * Extras keys written by goInTo and read back in initData: the launch type and the item to
     * re-edit.
     */
    public static final String NEW_ADD_OR_RE_EDIT_REGISTER_TYPE="NEW_ADD_OR_RE_EDIT_REGISTER_TYPE";
    public static final String RE_EDIT_REAL_NAME_REGISTER="RE_EDIT_REAL_NAME_REGISTER";

    private FrameLayout mFlDevice,mFlSn,mFlRegisterNum;
    private TextView mTvDevice,mTvSn,mTvRegisterNum,mTvWork;

    /**
     * Request codes for the shared input screen; onActivityResult matches them to decide whether
     * the returned text fills the SN field or the registration number field.
     */
    public static final int USER_REQUEST_SN_CODE=1000;
    public static final int USER_REQUEST_REGISTER_NUM_CODE=1001;

    private UrnDeviceDialog mUrnDeviceDialog;

    /**
     * Extra key under which the input screen returns the entered text.
     */
    public static final String USER_RESULT_DATA_FLAG="user_rna_data";

    private TipDialog mTipDialog;

    private Toolbar mToolbar;

    private TextView mTitle;
    private TextView mTvRight;

    /**
     * Launch type from the intent; it stays -1 if the extra is missing, and then neither save
     * branch runs.
     */
    private int intoType;
    private UrnRegisterItemBean itemBean;
    /**
     * Id of the item being re-edited, passed as the first argument of the update call instead of a
     * device id.
     */
    private int reEditID;

    /**
     * @param context
     * @param type 0新增 1重新编辑
     * @param itemBean 重新编辑的当前Item
     */

    public static void goInTo(Context context,int type,UrnRegisterItemBean itemBean){
        // For a new entry the caller passes null as the item, so the parcelable extra is simply
        // absent.
        Intent mIntent=new Intent(context,UserRealNameNewAddActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt(NEW_ADD_OR_RE_EDIT_REGISTER_TYPE,type);
        bundle.putParcelable(RE_EDIT_REAL_NAME_REGISTER,itemBean);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.user_activity_real_name_add;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar= (Toolbar) findViewById(R.id.base_toolbar);
        mTitle= (TextView) findViewById(R.id.base_title);
        mTvRight= (TextView) findViewById(R.id.base_right);


        mFlDevice= (FrameLayout) findViewById(R.id.fl_user_activity_add_device);
        mTvDevice= (TextView) findViewById(R.id.tv_user_activity_add_device);

        mFlSn= (FrameLayout) findViewById(R.id.fl_user_activity_add_sr);
        mTvSn= (TextView) findViewById(R.id.tv_user_activity_add_sn);

        mFlRegisterNum= (FrameLayout) findViewById(R.id.fl_user_activity_add_register_num);
        mTvRegisterNum= (TextView) findViewById(R.id.tv_user_activity_add_register_num);

        mTvWork= (TextView) findViewById(R.id.tv_user_activity_add_work);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
        setSupportActionBar(mToolbar);
        ActionBar acBar = getSupportActionBar();
        if (acBar != null) {
            acBar.setDisplayShowTitleEnabled(false);
        }
        Intent mIntent=getIntent();
        if(mIntent!=null){
            // Prefilling happens only for type 1 with a non-null item; type 0 starts with all
            // three fields empty.
            intoType=mIntent.getIntExtra(NEW_ADD_OR_RE_EDIT_REGISTER_TYPE,-1);
            itemBean=mIntent.getParcelableExtra(RE_EDIT_REAL_NAME_REGISTER);
            if(intoType==1&&itemBean!=null){
                mTvDevice.setText(String.valueOf(itemBean.getDeviceName()));
                mTvSn.setText(String.valueOf(itemBean.getDevicePsn()));
                mTvRegisterNum.setText(String.valueOf(itemBean.getRealRegisterNumber()));
                // The device tag is not set on this path, but the update call does not read it.
                reEditID=itemBean.getId();
            }
        }

        mTitle.setText(R.string.AP03_Verified_12);
        mTvRight.setText(R.string.AP03_Verified_20);
        mTvRight.setVisibility(View.VISIBLE);

        mUrnDeviceDialog=new UrnDeviceDialog(this,this);

        mTipDialog=new TipDialog(this,getString(R.string.AP03_Verified_18),getString(R.string.AP03_Verified_19),1,getString(R.string.AP03_Verified_21),getString(R.string.AP03_Verified_20),this);

        // Runs after prefilling, so a re-edit that arrives with all three fields filled starts
        // with save already enabled.
        workSaveBtnShow();

        // The reply arrives in urnDeviceSuccess, which loads the list into the device dialog.
        mPresenter.umRnrQueryDeviceList();
    }

    /**
     * Enables the toolbar save text only when device, SN and registration number are all
     * non-empty; otherwise it greys the text out and makes it unclickable. It runs after each
     * field changes.
     */
    private void workSaveBtnShow(){
        boolean allFilled;

        if(TextUtils.isEmpty(mTvDevice.getText().toString())||TextUtils.isEmpty(mTvSn.getText().toString())||TextUtils.isEmpty(mTvRegisterNum.getText().toString())){
            allFilled=false;
        }else{
            allFilled=true;
        }

        if(allFilled){
            mTvRight.setTextColor(ContextCompat.getColor(this,R.color.blue));
            mTvRight.setClickable(true);
            mTvRight.setEnabled(true);
        }else{
            mTvRight.setTextColor(ContextCompat.getColor(this,R.color.gray_color_85));
            mTvRight.setClickable(false);
            mTvRight.setEnabled(false);

        }

    }

    @Override
    protected void setListener() {
        mTvRight.setOnClickListener(this);
        mFlDevice.setOnClickListener(this);
        mFlSn.setOnClickListener(this);
        mFlRegisterNum.setOnClickListener(this);
        mTvWork.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int id=view.getId();

        // The checks are independent ifs, but a view has one id, so at most one branch acts per
        // click.
        if(R.id.base_right==id){
            // Reads back the device id stored by onClickData; if no device was picked, getTag
            // returns null and String.valueOf turns it into the text "null".
            String deviceid=String.valueOf(mTvDevice.getTag());
            String deviceName=mTvDevice.getText().toString();
            String sn=mTvSn.getText().toString();
            String register=mTvRegisterNum.getText().toString();

            // Type 0 creates a new entry with the picked device id; type 1 updates entry reEditID.
            // The screen closes only when urnSaveSuccess arrives.
            if(intoType==0){
                mPresenter.umRnrSaveDevice(deviceid,deviceName,sn,register);
            }else if(intoType==1){
                mPresenter.reEditRnrSaveDevice(String.valueOf(reEditID),deviceName,sn,register);
            }
        }
        if(R.id.fl_user_activity_add_device==id){
            mUrnDeviceDialog.show();
        }
        if(R.id.fl_user_activity_add_sr==id){
            if(itemBean!=null){
                // Opens the shared input screen with the current SN as its starting text; the
                // typed value returns through onActivityResult under USER_REQUEST_SN_CODE.
                UserRealNameNewAddSrActivity.goInTo(this,USER_REQUEST_SN_CODE,mTvSn.getText().toString());
            }else{
                UserRealNameNewAddSrActivity.goInTo(this,USER_REQUEST_SN_CODE,mTvSn.getText().toString().isEmpty()?"":mTvSn.getText().toString());
            }
        }
        if(R.id.fl_user_activity_add_register_num==id){
            if(itemBean!=null){
                // Same input screen, tagged with USER_REQUEST_REGISTER_NUM_CODE so that the result
                // fills the registration number field.
                UserRealNameNewAddSrActivity.goInTo(this,USER_REQUEST_REGISTER_NUM_CODE,mTvRegisterNum.getText().toString());
            }else{
                UserRealNameNewAddSrActivity.goInTo(this,USER_REQUEST_REGISTER_NUM_CODE,mTvRegisterNum.getText().toString().isEmpty()?"":mTvRegisterNum.getText().toString());
            }
        }
        if(R.id.tv_user_activity_add_work==id){
            UserRealNameIntroductionActivity.goInTo(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input screen or one that returns no data leaves the fields unchanged.
        if(RESULT_OK==resultCode&&data!=null){
            String notes = data.getStringExtra(USER_RESULT_DATA_FLAG);
            if(USER_REQUEST_SN_CODE==requestCode){
                mTvSn.setText(notes);
                workSaveBtnShow();
            }else if(USER_REQUEST_REGISTER_NUM_CODE==requestCode){
                mTvRegisterNum.setText(notes);
                workSaveBtnShow();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back arrow: if all three fields are filled, the tip dialog asks first (confirm saves,
        // cancel leaves); with any field empty the screen closes without asking.
        if (item.getItemId() == android.R.id.home) {
            boolean allFilled;
            // Same all-filled test as workSaveBtnShow.
            if(TextUtils.isEmpty(mTvDevice.getText().toString())||TextUtils.isEmpty(mTvSn.getText().toString())||TextUtils.isEmpty(mTvRegisterNum.getText().toString())){
                allFilled=false;
            }else{
                allFilled=true;
            }
            if(allFilled){
                mTipDialog.show();
            }else{
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClickData(UrnDeviceItemBean deviceItem) {
        // Shows the device name and keeps its id in the view's tag, which both save paths read
        // back as the device id; a null item leaves the field as it was.
        if(deviceItem!=null){
            mTvDevice.setText(deviceItem.getName());
            mTvDevice.setTag(deviceItem.getId());
        }
        workSaveBtnShow();
    }

    @Override
    public void onTipConfirm() {
        // Confirming in the leave dialog saves exactly as the save button does, using the same
        // type switch.
        String deviceid=String.valueOf(mTvDevice.getTag());
        String deviceName=mTvDevice.getText().toString();
        String sn=mTvSn.getText().toString();
        String register=mTvRegisterNum.getText().toString();

        if(intoType==0){
            mPresenter.umRnrSaveDevice(deviceid,deviceName,sn,register);
        }else if(intoType==1){
            mPresenter.reEditRnrSaveDevice(String.valueOf(reEditID),deviceName,sn,register);
        }
    }

    @Override
    public void onTipCancel() {
        // Cancelling in the leave dialog discards the edits and closes the screen.
        finish();
    }

    @Override
    public void urnDeviceSuccess(List<UrnDeviceItemBean> deviceItemList) {
        // A null or empty device list leaves the dialog holding whatever it already had.
        if(mUrnDeviceDialog!=null&&deviceItemList!=null&&deviceItemList.size()>0){
            mUrnDeviceDialog.workShowData(deviceItemList);
        }
    }

    @Override
    public void urnSaveSuccess() {
        // Closing returns to the list screen, whose onResume reloads the entries and so shows the
        // saved change.
        finish();

    }

    /**
     * Delete, list and failure replies belong to the list screen; here they are ignored, so a
     * failed save leaves the form open with its values intact.
     */
    @Override
    public void urnDeleteSuccess() {

    }

    @Override
    public void urnRegisterSuccess(List<UrnRegisterItemBean> registerItemList) {

    }

    @Override
    public void urnFail(String msg) {

    }
}
