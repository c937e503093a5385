/*
 * Hosts a two-page pager inside the media home screen and draws its own tab headers for switching
 * between those pages. After the base class supplies the layout and binds the views, initData
 * attaches the adapter, links the tabs to the pager and gives each tab a custom title view whose
 * color and background follow selection. The current page can change in three ways: a tab tap, a
 * choice in the bottom sheet, or a MEDIA_SET_PAGE event from the bus. setScrollable turns swiping
 * on or off both here and in the parent pager, so this fragment must be a child of
 * MediaHomeFragment.
 */
package com.selvovan.media.ui.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.selvovan.base.base.BaseFragment;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.views.ScrollControlVP;
import com.selvovan.media.R;
import com.selvovan.media.ui.activity.ImageAlbumActivity;
import com.selvovan.media.ui.activity.VideoAlbumActivity;
import com.selvovan.media.ui.adapter.MediaFragmentAdapter;

public class MediaFragment extends BaseFragment {

    private ScrollControlVP mViewPager;
    private TabLayout mTabLayout;
    private ImageView mImageIn;
    private TextView mTextCover;

    public static MediaFragment newInstance() {
        return new MediaFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate and removal in onDestroy limit bus events such as setPage to
        // this fragment's lifetime.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.media_fragment_media;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.media_tablayout);
        mViewPager = findViewById(R.id.media_viewpager);
        mImageIn = findViewById(R.id.image_in);
        mTextCover = findViewById(R.id.text_cover);
    }

    public int getCurrentItem() {
        // Returns 0 before initView has bound the pager, so callers such as MediaHomeFragment read
        // the first page in that case.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    @Override
    protected void initData() {
        FragmentActivity mActivity = getActivity();
        if (mActivity == null) return;
        // The two titles are applied through the custom tab views in the loop below, not through
        // the adapter.
        String[] tabs = new String[]{getString(R.string.App_MediaLib_4),
                getString(R.string.App_MediaLib_5)};

        mViewPager.setAdapter(new MediaFragmentAdapter(getChildFragmentManager(),
                mActivity));
        // Tabs must be created from the adapter before the loop below can fetch them with getTabAt
        // and replace their views.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                if (getActivity() == null) return;
                int position = tab.getPosition();
                mViewPager.setCurrentItem(position);
                try {
                    View customView = tab.getCustomView();
                    // A tab without a custom view keeps its default look, so an early return here
                    // is harmless.
                    if (customView == null) return;
                    TextView title = customView.findViewById(R.id.tab_title);
                    title.setTextColor(ContextCompat.getColor(getActivity(), R
                            .color.white));
                    // Position 0 uses the left-rounded drawable and any other position uses the
                    // right one, so the pair looks like one segmented control.
                    title.setBackgroundResource(position == 0 ? R.drawable
                            .media_tab_left_select_bg : R.drawable.media_tab_right_select_bg);
                    tab.setCustomView(customView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                if (getActivity() == null) return;
                try {
                    View customView = tab.getCustomView();
                    if (customView == null) return;
                    TextView title = customView.findViewById(R.id.tab_title);
                    title.setTextColor(ContextCompat.getColor(getActivity(), R
                            .color.gray_color));
                    // Mirrors onTabSelected: the gray color and the normal drawable restore the
                    // unselected look for the same position.
                    title.setBackgroundResource(tab.getPosition() == 0 ? R.drawable
                            .media_tab_left_normal_bg : R.drawable.media_tab_right_normal_bg);
                    tab.setCustomView(customView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });

        mImageIn.setOnClickListener(v -> showBottomDialog());

        // Fixed at two to match the tabs array; a missing tab yields null and is skipped, so
        // tabs[i] is never read for it.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) continue;
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.media_tab_item_layout, null);
            TextView title = itemView.findViewById(R.id.tab_title);
            title.setText(tabs[i]);
            // The starting styles match page 0 being selected, because setting the custom views
            // does not fire the selection listener.
            if (i == 0) {
                title.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                title.setBackgroundResource(R.drawable.media_tab_left_select_bg);
            } else {
                title.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_color));
                title.setBackgroundResource(R.drawable.media_tab_right_normal_bg);
            }
            tab.setCustomView(itemView);
        }
        mViewPager.setCurrentItem(0);
    }

    private void showBottomDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout
                .media_bottom_select, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(requireActivity());
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
        TextView mImg = view.findViewById(R.id.media_channel_img);
        TextView mVideo = view.findViewById(R.id.media_channel_video);

        mImg.setOnClickListener(v -> {
            // The page is switched before the album opens, so the matching page is showing when
            // the user comes back.
            mViewPager.setCurrentItem(0);
            startActivity(ImageAlbumActivity.class);
            mBottomSheetDialog.dismiss();
        });

        mVideo.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1);
            startActivity(VideoAlbumActivity.class);
            mBottomSheetDialog.dismiss();
        });
    }

    @Subscribe(code = RxBusConstant.MEDIA_SET_PAGE)
    public void setPage(SparseIntArray mSparseArray) {
        if (mSparseArray == null) return;
        // SparseIntArray.get returns 0 for a missing key, so an empty array selects page 0; any
        // nonzero value selects page 1, e.g. 5 also gives page 1.
        int item = mSparseArray.get(0);
        if (item == 0)
            mViewPager.setCurrentItem(0);
        else
            mViewPager.setCurrentItem(1);
    }

    public void setScrollable(boolean isCanScroll) {
        // The cover view is shown only while swiping is blocked.
        if (isCanScroll)
            mTextCover.setVisibility(View.GONE);
        else
            mTextCover.setVisibility(View.VISIBLE);
        // The parent must be a MediaHomeFragment or the cast fails; requireParentFragment throws
        // if there is no parent.
        mViewPager.setIsCanScroll(isCanScroll);
        ((MediaHomeFragment)requireParentFragment()).setScrollable(isCanScroll);
    }
}
