/*
 * Gives a ViewPager three fragments, created once in the constructor and kept in a list, with tab
 * titles from the array passed in. Position i shows mFragments.get(i) under titles[i].
 */
package com.selvovan.media.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvovan.media.ui.fragment.FreeEditLocalListFragment;
import com.selvovan.media.ui.fragment.FreeEditPictureListFragment;
import com.selvovan.media.ui.fragment.FreeEditVideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-edit picker's pages, in the order of the titles: videos, pictures, local videos.
 */
public class FreePageAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    /**
     * getItem indexes this three-element list, so titles must not hold more than three entries, or
     * a page past the third would throw.
     */
    private final List<Fragment> mFragments = new ArrayList<>(3);

    public FreePageAdapter(FragmentManager fm, Context context, String[] titles) {
        super(fm);
        this.titles = titles;
        mFragments.add(FreeEditVideoListFragment.newInstance());
        mFragments.add(FreeEditPictureListFragment.newInstance());
        mFragments.add(FreeEditLocalListFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already
        // attached, so later calls return the same instances.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, not from the fragment list.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
