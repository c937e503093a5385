package com.galvavio.share.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.youtube.Youtube;

import com.galvavio.share.R;
import com.galvavio.share.adapter.PlatformAdapter;
import com.galvavio.share.util.ShareUtil;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.NoFastClickUtil;

public class SharePlatformFragmentThree extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    private String mSharePath;

    /**
     * Seven entries, matching mIcons and the branches 0 to 6 in onItemClick.
     */
    private final int[] mTitles = new int[]{
            R.string.APP_function_15,
            R.string.APP_function_17,
            R.string.APP_function_18,
            R.string.APP_function_23,
            R.string.APP_function_22,
            R.string.APP_function_20,
            R.string.App_MediaLib_50
    };

    private final int[] mIcons = new int[]{
            R.mipmap.media_icon_wechat,
            R.mipmap.media_icon_qzone,
            R.mipmap.media_icon_sina,
            R.mipmap.media_icon_instagram,
            R.mipmap.media_icon_twitter,
            R.mipmap.media_icon_youtube,
            R.mipmap.media_icon_more
    };


    public static SharePlatformFragmentThree newInstance() {
        return new SharePlatformFragmentThree();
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
        if (position == 0) {
            // WeChat receives a Uri built by FileUtils.getVideoUri instead of the raw file path.
            ShareUtil.shareVideoByIntent(getContext(), Wechat.NAME, FileUtils.getVideoUri(mSharePath));
        } else if (position == 1) {
            ShareUtil.shareVideo(getContext(), QZone.NAME, mSharePath);
        } else if (position == 2) {
            // Sina has a dedicated helper that takes no platform name.
            ShareUtil.shareVideoToSina(getContext(), mSharePath);
        } else if (position == 3) {
            ShareUtil.shareVideo(getContext(), Instagram.NAME, mSharePath);
        } else if (position == 4) {
            ShareUtil.shareVideo(getContext(), Twitter.NAME, mSharePath);
        } else if (position == 5) {
            ShareUtil.shareVideo(getContext(), Youtube.NAME, mSharePath);
        } else if (position == 6) {
            // The "more" cell hands the video to whatever app the user picks in the system share
            // sheet.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            // The flag lets the receiving app read the Uri placed in EXTRA_STREAM below.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Uri imageUri = FileUtils.getVideoUri(mSharePath);
            Logger.w("uri", imageUri);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // The chooser's title comes from a string resource.
            startActivity(Intent.createChooser(intent, getString(R.string.App_MediaLib_49)));
        }
    }

    /**
     * Holds a video path, unlike the image fragments; the activity sets it in video mode.
     */
    public void setSharePath(String path) {
        mSharePath = path;
    }

}
