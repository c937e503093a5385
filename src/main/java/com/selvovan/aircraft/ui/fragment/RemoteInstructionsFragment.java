/*
 * Shows the remote-controller guide page with a title and back and close buttons. Back removes
 * secondary fragment 108, the id the settings page uses to open this page, and close shuts the
 * whole general-settings layout through SettingUtils.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.aircraft.R;
import com.selvovan.aircraft.ui.activity.AirCraftControlActivity;
import com.selvovan.aircraft.utils.SettingUtils;
import com.selvovan.base.base.BaseFragment;

public class RemoteInstructionsFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    private ImageView mClose;

    private ImageView mBack;

    private ListAdapter mMusicAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.aircraft_fragment_remote_instructions_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView text = findViewById(R.id.general_setting_title_tv);
        text.setText(getString(R.string.AP03_GeneralSetting_137));
        mClose=findViewById(R.id.general_setting_close_iv);
        mBack = findViewById(R.id.general_setting_back_iv);

        // Both title-bar buttons are shown, since this page supports both going back one level and
        // closing the settings entirely.
        mClose.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setListener() {
        super.setListener();
        mClose.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View v) {
        // Only the back and close ids are handled; clicks from other views do nothing.
        int id = v.getId();
        if (id == R.id.general_setting_back_iv) {
            SettingUtils.removeSecondaryFragment((AirCraftControlActivity) getActivity(), 108);
        } else if (id == R.id.general_setting_close_iv) {
            SettingUtils.closeGeneralSettingLayout((AirCraftControlActivity) getActivity());
        }
    }
}
