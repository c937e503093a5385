package com.galvavio.share.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.line.Line;

import com.galvavio.share.R;
import com.galvavio.share.adapter.PlatformAdapter;
import com.galvavio.share.util.ShareUtil;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.NoFastClickUtil;

public class SharePlatformFragmentTwo extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    private String mSharePath;

    /**
     * Two entries, paired by index with mIcons and with positions 0 and 1 in onItemClick.
     */
    private final int[] mTitles = new int[]{
            R.string.APP_function_21,
            R.string.App_MediaLib_50
    };

    private final int[] mIcons = new int[]{
            R.mipmap.media_icon_line,
            R.mipmap.media_icon_more
    };


    public static SharePlatformFragmentTwo newInstance() {
        return new SharePlatformFragmentTwo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.media_fragment_share_platform;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mGridView = findViewById(R.id.platform_grid);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        PlatformAdapter adapter = new PlatformAdapter(getContext(), mTitles, mIcons);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (NoFastClickUtil.isFastClick())
            return;
        // Position 0 is the LINE cell.
        if (position == 0) {
            ShareUtil.shareByPlatform(getContext(), Line.NAME, mSharePath);
        } else if (position == 1) {
            // Position 1 is the "more" cell, which opens the generic system share sheet.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, FileUtils.getUriFromPath(mSharePath));
            startActivity(Intent.createChooser(intent, getString(R.string.App_MediaLib_49)));
        }
    }

    /**
     * Set by the activity to the image path before and after the pager shows this page.
     */
    public void setSharePath(String path) {
        mSharePath = path;
    }

}
