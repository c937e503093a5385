/*
 * Share screen that previews the media passed in through the "image_path" and "video_path" intent
 * extras and shows share-platform grids in a swipeable pager below it. initData picks the mode
 * from whether a video path is present. With a video, the preview is a frame of that video, a play
 * icon appears, taps on the preview or the icon open the player, and the pager holds one
 * video-sharing page. Without one, the image is previewed and the pager holds two image-sharing
 * pages that a dot indicator tracks. setListener reads mVideoPath, so it must run after initData
 * has set it.
 */
package com.galvavio.share.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galvavio.share.R;
import com.galvavio.share.fragment.SharePlatformFragmentOne;
import com.galvavio.share.fragment.SharePlatformFragmentThree;
import com.galvavio.share.fragment.SharePlatformFragmentTwo;
import com.galvavio.share.util.PlayUtils;
import com.orhanobut.logger.Logger;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.views.DotIndicator;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/share/shareActivity")
public class ShareActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * 2,000,000 microseconds, which is two seconds into the video, because Glide's frameOf takes
     * its time in microseconds.
     */
    private static final int VIDEO_FRAME_TIME_NUM = 2 * 1000 * 1000;
    private ImageView mShowImage;
    private ImageView mPlayIcon;
    private ViewPager mViewPager;
    private DotIndicator mIndicator;
    /**
     * Pager pages built in initData; the adapter reads this list for both its count and its items.
     */
    private List<Fragment> mFragments;

    private String mImagePath;
    private String mVideoPath;

    @Override
    protected int getLayoutRes() {
        return R.layout.media_activity_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.share_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayShowTitleEnabled(false);
        }

        mShowImage = findViewById(R.id.image_preview);
        mPlayIcon = findViewById(R.id.image_play);
        mViewPager = findViewById(R.id.platform_container);
        mIndicator = findViewById(R.id.dot_indicator);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mImagePath = intent.getStringExtra("image_path");
            mVideoPath = intent.getStringExtra("video_path");
        }
        Logger.t("share").w("image= " + mImagePath + "\nvideo= " + mVideoPath);
        // With no image, a single video frame is decoded as the preview instead; the image branch
        // scales the picture with fitCenter.
        if (TextUtils.isEmpty(mImagePath)) {
            Logger.w("There is no image");
            Glide.with(this)
                    .load(mVideoPath)
                    .apply(RequestOptions.frameOf(VIDEO_FRAME_TIME_NUM))
                    .into(mShowImage);
        } else {
            Glide.with(this)
                    .load(mImagePath)
                    .fitCenter()
                    .into(mShowImage);
        }
        // The play icon appears only in video mode. The indicator appears only in image mode,
        // which is the only mode with more than one page.
        mPlayIcon.setVisibility(TextUtils.isEmpty(mVideoPath) ? View.INVISIBLE : View.VISIBLE);
        mIndicator.setVisibility(TextUtils.isEmpty(mVideoPath) ? View.VISIBLE : View.INVISIBLE);

        // Each fragment gets the path it will share: both image pages get the image path, and the
        // single video page gets the video path.
        if (TextUtils.isEmpty(mVideoPath)) {
            mFragments = new ArrayList<>(2);
            SharePlatformFragmentOne fragmentOne = SharePlatformFragmentOne.newInstance();
            fragmentOne.setSharePath(mImagePath);
            mFragments.add(fragmentOne);
            SharePlatformFragmentTwo fragmentTwo = SharePlatformFragmentTwo.newInstance();
            fragmentTwo.setSharePath(mImagePath);
            mFragments.add(fragmentTwo);
        } else {
            mFragments = new ArrayList<>(1);
            SharePlatformFragmentThree fragmentThree = SharePlatformFragmentThree.newInstance();
            fragmentThree.setSharePath(mVideoPath);
            mFragments.add(fragmentThree);
        }

        // The adapter reads mFragments lazily, so the list must be filled before it is attached
        // here.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void setListener() {
        // Passing null removes any listener, so taps on the preview do nothing in image mode.
        mShowImage.setOnClickListener(TextUtils.isEmpty(mVideoPath) ? null : this);
        mPlayIcon.setOnClickListener(TextUtils.isEmpty(mVideoPath) ? null : this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item closes the screen rather than navigating anywhere else.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Only the preview and the play icon get this listener, and only in video mode, so every
        // click means "play the video".
        PlayUtils.startPlayByIntent(this, mVideoPath);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step with the page the user swiped to.
        mIndicator.setSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the pages from mFragments. The fragment returned by instantiateItem may be one the
     * fragment manager restored from saved state rather than one from mFragments. The share path
     * is a plain field that does not survive that, so it is set again by type here.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Valid positions run from 0 to mFragments.size() - 1.
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof SharePlatformFragmentOne) {
                ((SharePlatformFragmentOne) item).setSharePath(mImagePath);
            } else if (item instanceof SharePlatformFragmentTwo) {
                ((SharePlatformFragmentTwo) item).setSharePath(mImagePath);
            } else if (item instanceof SharePlatformFragmentThree) {
                ((SharePlatformFragmentThree) item).setSharePath(mVideoPath);
            }
            return item;
        }

        @Override
        public int getCount() {
            // Two in image mode and one in video mode.
            return mFragments.size();
        }

    }
}
