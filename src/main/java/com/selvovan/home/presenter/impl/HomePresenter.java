/*
 * Home screen presenter that looks up the tab fragment for a menu id from HomeModel, hands it to
 * the view, and handles double-press exit.
 */
package com.selvovan.home.presenter.impl;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.home.R;
import com.selvovan.home.model.impl.HomeModel;
import com.selvovan.home.presenter.IHomePresenter;
import com.selvovan.home.ui.view.IHomeView;

public class HomePresenter extends BasePresenter<IHomeView, HomeModel> implements IHomePresenter {
    private static final long WAIT_TIME = 2000L;
    /**
     * Time of the last hint, starting at 0, so the first press always shows the toast.
     */
    private long mExistTime;

    @Override
    public void switchFragmentPager(int menuId) {
        Fragment tempFragment = null;
        // Album, discovery and profile ids look up keys 1, 2 and 3 in the model's array; any other
        // id, including tab_menu_home, looks up key 0.
        if (menuId == R.id.tab_menu_album) {
            tempFragment = getFragmentPager().get(1);
        } else if (menuId == R.id.tab_menu_discovery) {
            tempFragment = getFragmentPager().get(2);
        } else if (menuId == R.id.tab_menu_profile) {
            tempFragment = getFragmentPager().get(3);
        } else {
            tempFragment = getFragmentPager().get(0);
        }
        mMvpView.showFragmentPager(tempFragment);
    }

    @Override
    public SparseArray<Fragment> getFragmentPager() {
        return mMvpModel.getFragments();
    }

    // A second back press within WAIT_TIME exits the app; otherwise a hint is shown
    @Override
    public void exist() {
        // Example: the hint appears at 10,000 ms. A press at 11,500 gives 1,500 < 2,000 and exits,
        // while one at 12,500 shows the hint again and restarts the window.
        if (System.currentTimeMillis() - mExistTime < WAIT_TIME) {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ToastUtils.showDefaultToast(R.string.exist);
            mExistTime = System.currentTimeMillis();
        }
    }
}
