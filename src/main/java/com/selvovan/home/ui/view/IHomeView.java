/*
 * Defines a view contract for showing a pager fragment and opening upgrade or download screens for
 * a device type.
 */
package com.selvovan.home.ui.view;

import androidx.fragment.app.Fragment;

import com.selvovan.base.base.BaseView;

public interface IHomeView extends BaseView{

    void showFragmentPager(Fragment fragment);

    void toUpgradeActivity(int deviceType);

    void toDownloadActivity(int deviceType);

}
