/*
 * Base for screens that fixes the order of setup inside onCreate and adds helpers for a shared
 * title bar. Intent data is read before the layout is chosen, and views are bound before subclass
 * setup runs. The empty hooks are optional overrides.
 */
package com.selvovan.gcs.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovan.gcs.R;

import butterknife.ButterKnife;

/**
 * Ship screen base: reads the intent, lays out getContentView(), binds the views, then runs
 * initViews and setListener.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs before setContentView, so getContentView and initViews can depend on values taken
        // from the intent.
        getIntentData(getIntent());
        setContentView(getContentView());
        // Must follow setContentView, because binding looks the views up in the layout just set;
        // bound fields are usable from initViews onward.
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        setListener();
    }

    protected abstract int getContentView();

    protected abstract void initViews(Bundle savedInstanceState);

    protected void getIntentData(Intent intent) {
    }

    protected void setListener() {
    }

    protected void initToolbar() {
    }

    protected void initSystemBar(int colorResource, int compatColorResource, float multiply) {
    }

    /**
     * The current layout must contain R.id.home_title; otherwise findViewById returns null and
     * this line throws.
     */
    protected void setHomeTitle(int resId) {
        ((TextView) findViewById(R.id.home_title)).setText(resId);
    }

    /**
     * Needs R.id.sub_title_image in the layout; the listener replaces any earlier one on that
     * image.
     */
    protected void setSubTitleImage(int resId, View.OnClickListener listener) {
        ImageView image = findViewById(R.id.sub_title_image);
        image.setImageResource(resId);
        image.setOnClickListener(listener);
    }

    /**
     * Builds an explicit Intent for cls and forwards requestCode unchanged.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

}
