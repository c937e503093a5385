/*
 * Gives the home tab's pager its two pages, creating a new fragment for each position the pager
 * asks for.
 */
package com.selvovan.home.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvovan.home.ui.fragment.AP03HomeFragment;
import com.selvovan.home.ui.fragment.PVW4HomeFragment;

/**
 * The two device cards of the home tab: page 0 the AP03 (aircraft/handheld), page 1 the PVW4.
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

    public HomeFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the AP03 page, and every other position, which can only be 1 with a
        // count of 2, gives the PVW4 page.
        if (position == 0) {
            return AP03HomeFragment.newInstance();
        }
        return PVW4HomeFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
