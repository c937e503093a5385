/*
 * Cloud mode screen that inflates aircraft_cloud_mode_fragment, with no view setup, data loading
 * or listeners; getInstance returns a new fragment on each call.
 */
package com.selvovan.aircraft.ui.fragment;

import android.os.Bundle;

import com.selvovan.aircraft.R;
import com.selvovan.base.base.BaseFragment;

public class CloudModeFragment extends BaseFragment {

	public static CloudModeFragment getInstance() {
		return new CloudModeFragment();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.aircraft_cloud_mode_fragment;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

	}

	@Override
	protected void initData() {

	}
}
