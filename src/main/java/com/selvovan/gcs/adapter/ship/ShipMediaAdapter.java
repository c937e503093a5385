/*
 * Supplies a two-page pager that shows an image fragment at position 0 and a video fragment at
 * position 1, titled from two string resources. Each fragment is created lazily on its first
 * request and cached in a field, so later getItem calls for that position return the same
 * instance.
 */
package com.selvovan.gcs.adapter.ship;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selvovan.gcs.R;
import com.selvovan.gcs.ui.fgt.ship.ShipMediaImageFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipMediaVideoFragment;

public class ShipMediaAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count comes from this array's length, so adding a title adds a page that getItem
     * must also handle.
     */
    private final String[] TITLES;

    private static final String TAG = "ShipMediaAdapter";

    ShipMediaImageFragment shipMediaImageFragment;
    ShipMediaVideoFragment shipMediaVideoFragment;

    public ShipMediaAdapter(Context context, FragmentManager fm) {
        super(fm);
        TITLES = new String[]{context.getResources().getString(R.string.MediaLib_1), context.getResources().getString(R.string.MediaLib_4)
        };
    }
    @Override
    public Fragment getItem(int position) {
        Log.e(TAG, "getItem: "+position );
        switch (position) {
            case 0:

                if (shipMediaImageFragment == null) {
                    shipMediaImageFragment = ShipMediaImageFragment.getInstance();
                }
                return shipMediaImageFragment;
            case 1:
                if (shipMediaVideoFragment == null) {
                    shipMediaVideoFragment = ShipMediaVideoFragment.getInstance();
                }
                return shipMediaVideoFragment;
        }
        return shipMediaImageFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes TITLES directly; getCount returns 2 here, so the pager asks only
        // for 0 or 1.
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
