/*
 * Shows a page about real-name registration with a fixed web address as tappable text; tapping it
 * opens that address in an app the user picks. goInTo starts the screen from any Context.
 */
package com.selvovan.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.user.R;

/**
 * &#064;desc :实名制
 */
public class UserRealNameIntroductionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same constant is both the text shown in mTvUrl and the Uri that gets opened, so changing
     * it changes both.
     */
    private static final String UT_URL_PATH = "https://uas.caac.gov.cn/login";

    private Toolbar mToolbar;
    private TextView mTitle,mTvUrl;

    public static void goInTo(Context context) {
        context.startActivity(new Intent(context, UserRealNameIntroductionActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.user_activity_real_name_introduction;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.base_toolbar);
        mTitle = findViewById(R.id.base_title);
        mTvUrl = findViewById(R.id.tv_user_rni_go_url);
        mTvUrl.setText(UT_URL_PATH);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        mTitle.setText(R.string.AP03_Verified_3);
    }

    @Override
    protected void setListener() {
        mTvUrl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only mTvUrl has this listener, so this is the only click handled.
        if (R.id.tv_user_rni_go_url == id) {
            openBrowser();
        }
    }

    /**
     * 打开浏览器
     */
    private void openBrowser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_utUrl = Uri.parse(UT_URL_PATH);
        intent.setData(content_utUrl);
        // resolveActivity returns null when no installed app handles ACTION_VIEW for this Uri;
        // then nothing opens and no ActivityNotFoundException is thrown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.resolveActivity(getPackageManager());
            // The chooser lets the user pick which app opens the page, titled with the
            // AP03_Verified_16 string.
            startActivity(Intent.createChooser(intent, getString(R.string.AP03_Verified_16)));
        }
    }
}
