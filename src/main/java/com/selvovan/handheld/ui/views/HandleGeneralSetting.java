/*
 * Builds a settings panel with three pages (live, cloud and general) held in a view pager and
 * switched by a radio group. Only the (Context, boolean) constructor inflates a layout, registers
 * with RxBus and builds the fragments, titles and pager, so the panel must be created through it.
 * The horizontal layout also wires a page title and a tap-outside area. Both the close icon and
 * that area post HANDHELD_REMOVE_ADDED_VIEW on the bus instead of removing the view directly.
 * release() removes the page fragments from the activity's fragment manager and unregisters from
 * the bus, so it belongs to the end of the panel's life.
 */
package com.selvovan.handheld.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.RxBusConstant;
import com.selvovan.base.views.NoScrollViewPager;
import com.selvovan.handheld.R;
import com.selvovan.handheld.ui.activity.NewHandheldDeviceActivity;
import com.selvovan.handheld.ui.fragment.HandheldCloudFragment;
import com.selvovan.handheld.ui.fragment.HandheldGeneralFragment;
import com.selvovan.handheld.ui.fragment.HandheldLiveFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle General Setting
 */
public class HandleGeneralSetting extends LinearLayout {
    private RadioGroup mRadioGroup;
    private NoScrollViewPager mViewPager;
    /**
     * Maps page index 0 to 2 to a string resource id, filled by initTitles.
     */
    private SparseIntArray mTitles = new SparseIntArray();

    private ViewPagerAdapter mPagerAdapter;
    private AppCompatActivity mActivity;
    private FragmentManager mFragmentManager;
    private Context context;
    private List<Fragment> mFragmentList;
    private Fragment mCurrentFragment;

    private HandheldLiveFragment handheldLiveFragment;
    private HandheldCloudFragment handheldCloudFragment;
    private HandheldGeneralFragment handheldGeneralFragment;

    private FrameLayout mRootLayout;
    private ImageView mImageClose;

    /**
     * Stays true for the three standard constructors, which inflate nothing.
     */
    private boolean isVertical = true;

    public HandleGeneralSetting(Context context) {
        this(context, (AttributeSet) null);
    }

    public HandleGeneralSetting(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandleGeneralSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private View mEmptyView;
    private TextView mTitle;
    private ImageView mClose;
    private ConstraintLayout mContentLayout;
    private ImageView mBack;

    /**
     * Current page: 0 live settings, 1 cloud settings, 2 general settings.
     */
    private int index = 2;

    public HandleGeneralSetting(Context context, boolean isVertical) {
        this(context, null);
        this.isVertical = isVertical;
        // The context must be an AppCompatActivity; the cast at the fragment manager lookup
        // further requires NewHandheldDeviceActivity, otherwise a ClassCastException is thrown.
        mActivity = (AppCompatActivity) context;
        if (isVertical) {
            LayoutInflater.from(context).inflate(R.layout.handhleld_new_setting_view_ver, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.handhleld_new_setting_view_hor, this);
        }
        RxBus.get().register(this);
        mFragmentManager = ((NewHandheldDeviceActivity) context).getSupportFragmentManager();
        // initViews must run before initHorView, because the horizontal title reads mTitles, which
        // initViews fills.
        initViews();
        if (!isVertical) {
            initHorView();
        }
    }

    private void initViews() {
        mRadioGroup = findViewById(R.id.radioGroup);
        mViewPager = findViewById(R.id.viewPager);

        mImageClose = findViewById(R.id.general_setting_close_iv);
        // The root layout is looked up before initFragments so the general fragment receives a
        // non-missing view in setRootLayout.
        mRootLayout = findViewById(R.id.root_layout);

        // Fragments come before the pager because the adapter reads mFragmentList for its items
        // and count.
        initFragments();
        initTitles();
        initViewPager();

        // In the horizontal layout this is the same view as mClose, since both use
        // general_setting_close_iv.
        mImageClose.setOnClickListener(v -> {
            RxBus.get().post(RxBusConstant.HANDHELD_REMOVE_ADDED_VIEW);
        });
    }

    private void initHorView() {
        mTitle = findViewById(R.id.general_setting_title_tv);
        mClose = findViewById(R.id.general_setting_close_iv);
        mEmptyView = findViewById(R.id.empty_view);
        mContentLayout = findViewById(R.id.top);

        // A tap on the empty area closes the panel the same way as the close icon.
        mEmptyView.setOnClickListener(v -> {
            RxBus.get().post(RxBusConstant.HANDHELD_REMOVE_ADDED_VIEW);
        });
        // index is still 2 here, so the horizontal title first shows the general settings title.
        mTitle.setText(mTitles.get(index));
    }

    private void initTitles() {
        mTitles.clear();
        mTitles.put(0, R.string.AP03_DV_GeneralSetting_37);
        mTitles.put(1, R.string.AP03_GeneralSetting_187);
        mTitles.put(2, R.string.AP03_GeneralSetting_200);
    }

    private void initViewPager() {
        mPagerAdapter = new ViewPagerAdapter(mActivity.getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        // Page and radio button are set before the listener is attached, so this check() does not
        // trigger the listener below.
        mViewPager.setCurrentItem(index, true);
        mRadioGroup.check(R.id.radio_general);

        // Example: checking radio_cloud sets index 1, scrolls to the cloud fragment and, in the
        // horizontal layout, shows mTitles.get(1). An unknown id keeps the old index and
        // re-selects the current page.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_live) {
                index = 0;
            } else if (checkedId == R.id.radio_cloud) {
                index = 1;
            } else if (checkedId == R.id.radio_general) {
                index = 2;
            }
            mViewPager.setCurrentItem(index, true);

            // mTitle is null in the vertical layout because initHorView never runs there.
            if (mTitle != null) {
                mTitle.setText(mTitles.get(index));
            }
        });


    }

    /**
     * Serves mFragmentList by position, so list order must match the radio indexes 0 live, 1
     * cloud, 2 general.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager mFragmentManager;

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            this.mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void release() {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragmentList.size(); i++) {
                transaction.remove(mFragmentList.get(i));
            }
            // commitAllowingStateLoss lets removal go through even after the activity has saved
            // its state, where commit() would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    private void initFragments() {
        handheldLiveFragment = HandheldLiveFragment.getInstance();
        handheldCloudFragment = HandheldCloudFragment.getInstance();
        handheldGeneralFragment = HandheldGeneralFragment.getInstance();

        handheldGeneralFragment.setRootLayout(mRootLayout);

        mFragmentList = new ArrayList<>();
        mFragmentList.add(handheldLiveFragment);
        mFragmentList.add(handheldCloudFragment);
        mFragmentList.add(handheldGeneralFragment);
    }

    /**
     * Vertical layout pads the top of ver_root by top and ignores spaceWidth; horizontal pads the
     * right of the content layout by spaceWidth and ignores top. Example: (80, 60) gives 80 px top
     * padding when vertical and 60 px right padding when horizontal.
     */
    public void setNotchPadding(int top, int spaceWidth) {
        if (isVertical) {
            RelativeLayout verRoot = findViewById(R.id.ver_root);
            verRoot.setPadding(0, top, 0, 0);
        } else {
            mContentLayout.setPadding(0, 0, spaceWidth, 0);
        }
    }

    public void release() {
        // Must run before the list is cleared, since the adapter's release iterates mFragmentList.
        mPagerAdapter.release();

        if (mFragmentList != null && !mFragmentList.isEmpty()) {
            mFragmentList.clear();
        }
        RxBus.get().unRegister(this);
    }

}
