/*
 * Opens with the current value filled in. On the right-hand toolbar action it returns the trimmed
 * text to the caller and closes. goInTo reuses the caller's request code as the type extra, so one
 * number drives both the result routing and the title.
 */
package com.selvovan.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.user.R;

/**
 * Text entry of one real-name field: the serial number (request 1000) or the register number
 * (request 1001). Save returns the text as RESULT_OK with the extra user_rna_data.
 */
public class UserRealNameNewAddSrActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only goInTo writes this extra, so a screen started another way falls back to the
     * serial-number title.
     */
    private static final String REQUEST_TYPE = "user_rna_request";

    private Toolbar mToolbar;
    private TextView mTitle, mTvRight;
    private EditText mEtContent;

    public static void goInTo(Activity activity, int requestCode, String current) {
        Intent intent = new Intent(activity, UserRealNameNewAddSrActivity.class);
        intent.putExtra(REQUEST_TYPE, requestCode);
        intent.putExtra(UserRealNameNewAddActivity.USER_RESULT_DATA_FLAG, current);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.user_activity_real_name_add_sr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.base_toolbar);
        mTitle = findViewById(R.id.base_title);
        mTvRight = findViewById(R.id.base_right);
        mEtContent = findViewById(R.id.et_user_activity_add_sr);
    }

    @Override
    protected void initData() {
        mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
        setSupportActionBar(mToolbar);
        ActionBar acBar = getSupportActionBar();
        if (acBar != null) {
            acBar.setDisplayShowTitleEnabled(false);
        }
        // Any value other than the serial-number code gives the register-number title, and a
        // missing extra defaults to the serial code. For example, 1001 gives the register title
        // and no extra gives the serial title.
        boolean isSn = getIntent().getIntExtra(REQUEST_TYPE, UserRealNameNewAddActivity.USER_REQUEST_SN_CODE)
                == UserRealNameNewAddActivity.USER_REQUEST_SN_CODE;
        mTitle.setText(isSn ? R.string.account_serial : R.string.account_register_no);
        mTvRight.setText(R.string.AP03_Verified_12);
        mTvRight.setVisibility(View.VISIBLE);
        String current = getIntent().getStringExtra(UserRealNameNewAddActivity.USER_RESULT_DATA_FLAG);
        mEtContent.setText(current == null ? "" : current);
    }

    @Override
    protected void setListener() {
        mTvRight.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back closes without setResult, so the caller gets RESULT_CANCELED with no data.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_right) {
            Intent data = new Intent();
            // The text is trimmed, so input of only spaces comes back as an empty string; nothing
            // else is checked.
            data.putExtra(UserRealNameNewAddActivity.USER_RESULT_DATA_FLAG, mEtContent.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
