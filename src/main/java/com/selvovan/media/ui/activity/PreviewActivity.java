/*
 * Shows a full-screen, keep-screen-on pager of FileInfo pages built from the "media_model" extra,
 * starting at the "index" extra. It is registered with RxBus from initView until onDestroy, so
 * delete-success events can remove the deleted entry and refresh the pager or close it once the
 * list is empty.
 */
package com.selvovan.media.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.localhttp.entity.FileInfo;
import com.selvovan.media.R;
import com.selvovan.media.model.impl.PreviewModel;
import com.selvovan.media.presenter.impl.PreviewPresenter;
import com.selvovan.media.ui.adapter.MediaPreviewAdapter;
import com.selvovan.media.ui.view.IPreviewView;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity<PreviewPresenter, PreviewModel> implements IPreviewView, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    /**
     * 预览列表数据
     */
    private ArrayList<FileInfo> mPreviewList;
    /**
     * 选择的哪个条目的图片
     */
    private int mSelectIndex;
    private MediaPreviewAdapter mPreviewAdapter;

    @Override
    protected int getLayoutRes() {
        // The window flags are set here because the base class asks for the layout before the
        // views exist.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        systemFullScreen();
        return R.layout.media_preview_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is paired with unRegister in onDestroy; the list must be loaded in initData
        // before any delete event arrives.
        RxBus.get().register(this);
        mViewPager = (ViewPager) findViewById(R.id.preview_viewpager);
    }

    @Override
    protected void setListener() {
        mViewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            mPreviewList = getIntent().getParcelableArrayListExtra("media_model");
            mSelectIndex = getIntent().getIntExtra("index", 0);

        }
        mPreviewAdapter = new MediaPreviewAdapter(getSupportFragmentManager(), mPreviewList);
        mViewPager.setAdapter(mPreviewAdapter);

        mViewPager.setCurrentItem(mSelectIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 处理RxBus的删除事件，删除之后刷新列表
     */
    @Subscribe(code = RxBusConstant.MEDIA_FILE_DELETE_SUCCESS)
    public void refreshAdapter(SparseArray<Object> deleted) {
        // The event carries the removed position under key 0; it is removed by index, so it must
        // match the list order the adapter was built from. For example, a list of 3 that receives
        // 1 drops its second entry and keeps 2 pages.
        int index = (int) deleted.get(0);
        mPreviewList.remove(index);
        if (mPreviewList.size() == 0) {
            finish();
        } else {
            mPreviewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }
}
