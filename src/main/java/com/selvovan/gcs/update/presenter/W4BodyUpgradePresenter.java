/*
 * Presenter for the body upgrade screen whose only work is in onCreate; the other lifecycle hooks
 * are empty, and mView is never released.
 */
package com.selvovan.gcs.update.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.selvovan.gcs.update.task.W4BodyUpgradeTask;

public class W4BodyUpgradePresenter implements W4BodyUpgradeTask.Presenter {

    private static final String TAG = "FlyPresenter";
    private W4BodyUpgradeTask.View mView;


    public W4BodyUpgradePresenter(W4BodyUpgradeTask.View view) {
        mView = view;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Runs once per lifecycle creation: the upgrade UI is put in its true state and the
        // upgrade dialog stays hidden.
        mView.updateUpgradeUI(true);
        mView.showUpgradeDialog(false);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }
}
