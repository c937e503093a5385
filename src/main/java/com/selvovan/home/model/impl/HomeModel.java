/*
 * Home model that lazily builds and caches the four tab fragments, keyed by tab menu item ids and
 * fetched through RouterUtil.
 */
package com.selvovan.home.model.impl;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.selvovan.base.router.RouterUtil;
import com.selvovan.home.R;
import com.selvovan.home.model.IHomeModel;

public class HomeModel implements IHomeModel {
    private SparseArray<Fragment> mFragmentsMap;

    public HomeModel() {
        mFragmentsMap = new SparseArray<>();
    }

    @Override
    public SparseArray<Fragment> getFragments() {
        // The map is rebuilt whenever it does not hold exactly four entries, so the first call
        // fills it and later calls reuse the same fragment instances.
        if (mFragmentsMap.size() != 4) {
            mFragmentsMap.clear();
            mFragmentsMap.put(R.id.tab_menu_home, RouterUtil.Home.getHomeFragment());

            mFragmentsMap.put(R.id.tab_menu_album, RouterUtil.Media.getMediaFragment());

            mFragmentsMap.put(R.id.tab_menu_discovery, RouterUtil.Find.getFindFragment());

            mFragmentsMap.put(R.id.tab_menu_profile, RouterUtil.User.getUserFragment());
        }
        return mFragmentsMap;
    }

}
