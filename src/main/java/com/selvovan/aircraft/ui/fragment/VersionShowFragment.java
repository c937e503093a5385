/*
 * Shows the stored hardware code on the version page and closes the general settings layout when
 * the close icon is tapped. initData reads the string saved under AP03_ACTIVATION_HW_CODE and
 * fills the version field, so it relies on initView having found that field first.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.utils.SharedPreferencesUtils;

public class VersionShowFragment extends BaseFragment {

    private TextView mTitle, mVersionValue;
    private ImageView mBack, mClose;

    private SharedPreferencesUtils sharedPreferencesUtils;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_version_show_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitle = (TextView) findViewById(R.id.general_setting_title_tv);
        mBack = (ImageView) findViewById(R.id.general_setting_back_iv);
        mClose = (ImageView) findViewById(R.id.general_setting_close_iv);
        mVersionValue = (TextView) findViewById(R.id.version_hw_value);
    }

    @Override
    protected void initData() {
        sharedPreferencesUtils = SharedPreferencesUtils.getInstance();
        String hwCode = sharedPreferencesUtils.getString("AP03_ACTIVATION_HW_CODE");
        // A null or empty code leaves the field with its layout text.
        if(hwCode != null && !hwCode.isEmpty()){
            mVersionValue.setText(hwCode);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host context must be AirCraftControlActivity, or the cast throws
                // ClassCastException.
                SettingUtils.closeGeneralSettingLayout((AirCraftControlActivity) getContext());
            }
        });
    }
}
