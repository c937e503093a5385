package com.selvovan.gcs.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Ship screen base: reads the intent, lays out getContentView(), binds the views, then runs
 * initViews and setListener.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        getIntentData(getIntent());
        setContentView(getContentView());
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
        setListener();
    }

    protected abstract int getContentView();

    protected abstract void initViews(Bundle savedInstanceState);

    protected void getIntentData(Intent intent) {
    }

    protected void setListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
