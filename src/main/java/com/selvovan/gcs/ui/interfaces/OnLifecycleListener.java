/*
 * Mirrors the Activity lifecycle callbacks, including saving instance state, so that helpers can
 * receive them from their host.
 */
package com.selvovan.gcs.ui.interfaces;

import android.os.Bundle;

/**
 * 生命周期的管理
 */
public interface OnLifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onRestart();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
