/*
 * Static helpers that each build and commit one FragmentTransaction on a caller-supplied
 * FragmentManager. addFragmentToActivity puts a fragment into a container but hidden, and
 * showFragment reveals it later. replaceFragment switches fragments by hiding one and showing the
 * other instead of removing it, so both stay in the manager with their state.
 */
package com.selvovan.base.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * @desc 用于Activity操作的工具类，简化频发操作，规范减低错误率
 */
public class ActivityUtils {
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int frameId) {
        // The isAdded guard makes a repeat call for the same fragment do nothing, so it is never
        // added twice.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment);
            transaction.hide(fragment);
            // commit only schedules the transaction; the fragment is attached when the manager
            // next runs its pending transactions.
            transaction.commit();
        }
    }


    public static void showFragment(@NonNull FragmentManager fragmentManager,
                                    @NonNull Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    public static void replaceFragment(@NonNull FragmentManager fragmentManager,
                                       Fragment orginFragment,
                                       Fragment showFragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!showFragment.isAdded()) {
            transaction.add(frameId, showFragment);
        }
        transaction.hide(orginFragment);
        transaction.show(showFragment);
        // commitAllowingStateLoss still commits after the activity has saved its state, where
        // commit would throw IllegalStateException; the switch may then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }
}
