/*
 * Presenter contract for switching home tabs, fetching tab fragments and exiting.
 */
package com.selvovan.home.presenter;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

public interface IHomePresenter {
    void switchFragmentPager(int menuId);

    SparseArray<Fragment> getFragmentPager();

    void exist();
}
