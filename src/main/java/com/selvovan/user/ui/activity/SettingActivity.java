/*
 * Builds the settings screen: the app version label, a push switch, a flight-upload switch, links
 * that open web pages in WebViewActivity, and logout. initData decides which switches appear from
 * the phone coordinates stored in preferences: only when both are stored and LotChinaUtil places
 * them inside China do the push and upload rows stay visible, otherwise all of those views are
 * hidden. isOpenPush and mIsUploadState mirror the switch images and flip on clicks; upload
 * changes are saved through workViewUpload, while push changes go through JPushUtil. Turning
 * upload off needs the TipDialog's confirm callback, turning it on takes effect at once.
 */
package com.selvovan.user.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selvovan.airmap.utils.JPushUtil;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.base.web.WebViewActivity;
import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.LotChinaUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.base.views.TipDialog;
import com.selvovan.user.R;

import java.util.Locale;

public class SettingActivity extends BaseActivity implements View.OnClickListener, TipDialog.DialogTipClickListener {
    private Toolbar mToolbar;

    private ImageView mPushStatus;
    private ImageView mIvUpload;
    private TextView mTvUpload;
    private Button mLogout;
    private TextView mWebsite;
    private TextView mTerms;
    private TextView mVersion;
    private TextView mTvAgreement;
    private TextView mTextPush;
    private TextView mTvUploadTip;
    private View mViewPush;
    private View mViewUpload;
    private TextView mTitle;
    private TextView mAbout;
    /**
     * Loaded from preferences in initData and flipped on every push-switch click.
     */
    private boolean isOpenPush;
    /**
     * Only read from preferences inside the China branch; elsewhere it keeps its default false,
     * but the upload switch is then hidden.
     */
    private boolean mIsUploadState;
    private boolean isChina=false;
    /**
     * Created only inside the China branch, so it stays null otherwise and onClick checks for
     * that.
     */
    private TipDialog mUploadTipDialog;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.user_activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.user_toolbar);
        mTitle = findViewById(R.id.set_title);
        mPushStatus = findViewById(R.id.push_switch);
        mAbout = findViewById(R.id.tv_about);
        mLogout = findViewById(R.id.log_out);
        mWebsite = findViewById(R.id.tv_website);
        mTerms = findViewById(R.id.tv_term_of_service);
        mVersion = findViewById(R.id.text_version);
        mTvAgreement = findViewById(R.id.tv_agreement);
        mTextPush = findViewById(R.id.tv_push);
        mViewPush = findViewById(R.id.tv_push_divider);
        mTvUpload = (TextView) findViewById(R.id.tv_set_fly_upload);
        mIvUpload = (ImageView) findViewById(R.id.iv_set_fly_switch);
        mTvUploadTip = (TextView) findViewById(R.id.tv_set_fly_upload_tip);
        mViewUpload = findViewById(R.id.view_set_fly_upload);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // The label is "v" plus the version name plus the server status text, so a name "2.1"
        // gives "v2.1" followed by that text; an empty name shows "v1.0.0" with no status.
        String versionName = AppUtils.getVersionName();
        if (TextUtils.isEmpty(versionName)) {
            mVersion.setText(String.format(Locale.ENGLISH, "v%s", "1.0.0"));
        } else {
            String version = String.format(Locale.ENGLISH, "v%s", versionName) + Ap03GlobalConfig.getServerStatus();
            mVersion.setText(version);
        }
        mTitle.setText(getString(R.string.APP_Mine_15));
        // The push state is read from "FIREBASE_STATUS", which JPushUtil's init, open and close store.
        isOpenPush = SharedPreferencesUtils.getInstance().getBoolean("FIREBASE_STATUS", false);
        mPushStatus.setImageResource(isOpenPush ? R.mipmap.user_switch_on : R.mipmap.user_switch_off);
        // Both strings must be non-empty before they are parsed; the check takes longitude first
        // and latitude second.
        String gpsLatitude = SharedPreferencesUtils.getInstance().getString("BP_PHONE_LATITUDE");
        String gpsLongitude = SharedPreferencesUtils.getInstance().getString("BP_PHONE_LONGITUDE");

            if (!gpsLatitude.isEmpty() && !gpsLongitude.isEmpty()) {
               isChina = LotChinaUtil.getInstance().isInsideChina(Double.parseDouble(gpsLongitude), Double.parseDouble(gpsLatitude));
            }
            // Outside China, or with no stored coordinates, both the push row and the upload row
            // are hidden, so their click branches can't be reached.
            if (!isChina) {
                mPushStatus.setVisibility(View.GONE);
                mTextPush.setVisibility(View.GONE);
                mViewPush.setVisibility(View.GONE);
                isShowViewUpload();
            }else {
                // Upload defaults to on when the key was never saved.
                mIsUploadState = SharedPreferencesUtils.getInstance().getBoolean("USER_SET_FLY_UPLOAD_STATE",true);
                mIvUpload.setImageResource(mIsUploadState ?  R.mipmap.user_switch_on : R.mipmap.user_switch_off);
                mUploadTipDialog = new TipDialog(this, getString(R.string.APP_Mine_44),
                        getString(R.string.APP_Mine_45), 1, this);
            }



    }
private void isShowViewUpload(){
    mTvUpload.setVisibility(View.GONE);
    mIvUpload.setVisibility(View.GONE);
    mTvUploadTip.setVisibility(View.GONE);
    mViewUpload.setVisibility(View.GONE);
}
/**
 * Every upload change goes through here so the field, the switch image and the saved preference
 * stay in step.
 */
private void workViewUpload(boolean uploadState){
    mIsUploadState = uploadState;
    mIvUpload.setImageResource(mIsUploadState ?  R.mipmap.user_switch_on : R.mipmap.user_switch_off);
    SharedPreferencesUtils.getInstance().saveData("USER_SET_FLY_UPLOAD_STATE", mIsUploadState);
}
    @Override
    protected void setListener() {
        mPushStatus.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mLogout.setOnClickListener(this);
        mWebsite.setOnClickListener(this);
        mTerms.setOnClickListener(this);
        mTvAgreement.setOnClickListener(this);
        mIvUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.push_switch) {
            // The branch reads the old state, updates the image and calls JPushUtil, and only then
            // flips the flag.
            if (isOpenPush) {
                mPushStatus.setImageResource(R.mipmap.user_switch_off);
                JPushUtil.getInstance().closePush();
            } else {
                mPushStatus.setImageResource(R.mipmap.user_switch_on);
                JPushUtil.getInstance().openPush();
            }
            isOpenPush = !isOpenPush;
        }else if (id == R.id.iv_set_fly_switch) {
            // Turning upload off waits for onTipConfirm; while the dialog is open, or if it was
            // never created, the state does not change.
            if(mIsUploadState){
                if(mUploadTipDialog != null){
                    mUploadTipDialog.show();
                }

            }else{
                workViewUpload(true);
            }

        } else if (id == R.id.tv_about) {
            intentToWeb(getString(R.string.APP_Link_1), getString(R.string.APP_Mine_11));
        } else if (id == R.id.log_out) {
            // Logout clears only the "local_avatar" preference before routing to login and closing
            // this screen.
            SharedPreferencesUtils.getInstance().remove("local_avatar");
            RouterUtil.intentToLogin();
            finish();
        } else if (id == R.id.tv_website) {
            intentToWeb(getString(R.string.APP_Link_3), getString(R.string.APP_Mine_12));
        } else if (id == R.id.tv_term_of_service) {
            intentToWeb(getString(R.string.APP_Link_5), getString(R.string.APP_Login_12));
        } else if (id == R.id.tv_agreement) {
            intentToWeb(getString(R.string.APP_Link_2), getString(R.string.APP_Mine_13));
        }
    }

    /**
     * 跳转网页
     */
    private void intentToWeb(String url, String title) {
        // The page address and title travel to WebViewActivity in the extras Bundle under the keys
        // "url" and "title".
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        startActivity(WebViewActivity.class, bundle);
    }
    @Override
    public void onTipConfirm() {
        workViewUpload(false);
    }

    /**
     * Cancelling the dialog leaves upload on and saves nothing.
     */
    @Override
    public void onTipCancel() {

    }
}
