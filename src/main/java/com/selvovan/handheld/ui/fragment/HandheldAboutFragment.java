/*
 * Shows the About screen as a vertical RecyclerView with three rows: the app version from AppUtils
 * and two other entries that show "N/A". initData attaches a tap listener that toasts the tapped
 * row's position. All three rows are built with the check flag false, so their check controls stay
 * hidden.
 */
package com.selvovan.handheld.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.utils.AppUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.handheld.R;
import com.selvovan.handheld.model.AboutItemBean;
import com.selvovan.handheld.ui.adapter.AboutAdapter;

import java.util.ArrayList;
import java.util.List;

public class HandheldAboutFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private AboutAdapter mAdapter;
    private List<AboutItemBean> mList;

    public static HandheldAboutFragment getInstance() {
        return new HandheldAboutFragment();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.hand_about_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mList = new ArrayList<>();
        mList.add(new AboutItemBean("APP", AppUtils.getVersionName(), false));
        mList.add(new AboutItemBean(getString(R.string.AP03_GeneralSetting_228), "N/A", false));
        mList.add(new AboutItemBean(getString(R.string.AP03_DV_GeneralSetting_36), "N/A", false));
        // The adapter shares mList, so rows added to mList later need a notify call to appear.
        mAdapter = new AboutAdapter(getContext(), mList);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // mAdapter is created in initView, so that must run before this method.
        mAdapter.setOnClickListener((view, position) -> ToastUtils.centerShortToast(String.valueOf(position)));
    }
}
