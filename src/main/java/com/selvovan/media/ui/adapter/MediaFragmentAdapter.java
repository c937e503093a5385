/*
 * Supplies a two-page pager with a picture list and a video list, titled from two string
 * resources. Both fragments are created once in the constructor and returned by position. The page
 * count comes from the title array, so the titles and fragments must keep the same length and
 * order.
 */
package com.selvovan.media.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selvovan.media.R;
import com.selvovan.media.ui.fragment.PictureListFragment;
import com.selvovan.media.ui.fragment.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class MediaFragmentAdapter extends FragmentStatePagerAdapter {

    private String[] TITLES;

    private List<Fragment> mFragments = new ArrayList<>(2);

    public MediaFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Title i labels fragment i, so the order here must match the order of the adds below.
        TITLES = new String[]{context.getString(R.string.App_MediaLib_4), context.getString(R.string.App_MediaLib_5)};

        mFragments.add(PictureListFragment.newInstance());
        mFragments.add(VideoListFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates; the instances stay in mFragments, so getItem returns the same objects
        // when a page is recreated.
        super.destroyItem(container, position, object);
    }
}
