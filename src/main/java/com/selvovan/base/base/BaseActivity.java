/*
 * Base screen whose onCreate sets the layout, builds presenter and model by reflection from the
 * class's type arguments through MvpFactory, and attaches the presenter to this screen. It then
 * calls the subclass hooks initView, initData and setListener in that order. The presenter is
 * detached again in onDestroy.
 */
package com.selvovan.base.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen base: lays out getLayoutRes(), builds the presenter and model named by the type
 * arguments, then runs initView, initData and setListener.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    public P mPresenter;
    protected M mModel;
    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutRes();
        // A layout of 0 sets no content view and leaves rootView null, so a subclass can set its
        // own.
        if (layout != 0) {
            rootView = getLayoutInflater().inflate(layout, null);
            setContentView(rootView);
        }
        // Index 0 is the presenter type and 1 the model type; either comes back null when the
        // argument is abstract, an interface or absent. Attaching happens before the hooks so they
        // can use mPresenter.
        mPresenter = MvpFactory.create(this, 0);
        mModel = MvpFactory.create(this, 1);
        MvpFactory.attach(mPresenter, this, mModel);
        initView(savedInstanceState);
        initData();
        setListener();
    }

    protected abstract int getLayoutRes();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    protected void initData() {
    }

    public void systemFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The immersive sticky flag needs API 19; older versions get only the fullscreen window
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(this, cls);
        // A null bundle starts the screen without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super disposes the presenter's subscriptions and drops its view, so
        // late results do not reach a destroyed screen.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
