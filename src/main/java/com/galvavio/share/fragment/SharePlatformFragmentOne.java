/*
 * Grid of eight image-sharing platforms. A tap hands the stored path to ShareUtil.shareByPlatform
 * along with the platform name from the ShareSDK class for that cell. The title array, the icon
 * array and the position branches in onItemClick must keep the same order, because the adapter
 * pairs them by index. Repeated quick taps are dropped by NoFastClickUtil. The path comes from
 * setSharePath, which the hosting activity calls at creation and again when the pager hands the
 * fragment back.
 */
package com.galvavio.share.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvavio.share.R;
import com.galvavio.share.adapter.PlatformAdapter;
import com.galvavio.share.util.ShareUtil;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.utils.NoFastClickUtil;

public class SharePlatformFragmentOne extends BaseFragment implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    private String mSharePath;

    /**
     * Index i pairs with mIcons[i] and with branch position i in onItemClick; both arrays hold
     * eight entries.
     */
    private final int[] mTitles = new int[]{
            R.string.APP_function_15,
            R.string.App_MediaLib_46,
            R.string.APP_function_24,
            R.string.APP_function_17,
            R.string.APP_function_18,
            R.string.APP_function_19,
            R.string.APP_function_23,
            R.string.APP_function_22,
    };

    private final int[] mIcons = new int[]{
            R.mipmap.media_icon_wechat,
            R.mipmap.media_icon_moments,
            R.mipmap.media_icon_qq,
            R.mipmap.media_icon_qzone,
            R.mipmap.media_icon_sina,
            R.mipmap.media_icon_facebook,
            R.mipmap.media_icon_instagram,
            R.mipmap.media_icon_twitter
    };

    public static SharePlatformFragmentOne newInstance() {
        return new SharePlatformFragmentOne();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.media_fragment_share_platform;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mGridView = findViewById(R.id.platform_grid);
        // The click listener is set here, and the adapter later in initData, so the view must
        // exist before initData runs.
        mGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        PlatformAdapter adapter = new PlatformAdapter(getContext(), mTitles, mIcons);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores a tap that comes too soon after the last one, so a double tap does not start two
        // shares.
        if (NoFastClickUtil.isFastClick())
            return;
        // Position maps to platform in icon order, for example position 2 is the QQ icon and
        // shares through QQ.NAME.
        if (position == 0) {
            ShareUtil.shareByPlatform(getActivity(), Wechat.NAME, mSharePath);
        } else if (position == 1) {
            ShareUtil.shareByPlatform(getActivity(), WechatMoments.NAME, mSharePath);
        } else if (position == 2) {
            ShareUtil.shareByPlatform(getActivity(), QQ.NAME, mSharePath);
        } else if (position == 3) {
            ShareUtil.shareByPlatform(getActivity(), QZone.NAME, mSharePath);
        } else if (position == 4) {
            ShareUtil.shareByPlatform(getActivity(), SinaWeibo.NAME, mSharePath);
        } else if (position == 5) {
            ShareUtil.shareByPlatform(getActivity(), Facebook.NAME, mSharePath);
        } else if (position == 6) {
            ShareUtil.shareByPlatform(getActivity(), Instagram.NAME, mSharePath);
        } else if (position == 7) {
            ShareUtil.shareByPlatform(getActivity(), Twitter.NAME, mSharePath);
        }
    }

    /**
     * Not stored in the fragment's arguments, so the value lives only as long as this instance.
     */
    public void setSharePath(String path) {
        mSharePath = path;
    }
}
