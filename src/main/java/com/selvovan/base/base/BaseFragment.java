/*
 * Base fragment: onCreateView inflates the layout into mContentView, onViewCreated builds and
 * attaches presenter and model through MvpFactory and runs init, initView, initData and
 * setListener, and the first onResume runs onLazyLoad. onDestroyView detaches the presenter, and
 * the next onViewCreated builds a new one.
 */
package com.selvovan.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Fragment base: inflates getLayoutResId(), builds presenter and model from the type arguments,
 * runs init, initView, initData, setListener, and onLazyLoad the first time it is shown.
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends ContentFragment {
    protected String TAG = getClass().getSimpleName();
    protected P mPresenter;
    protected M mModel;
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; keeping it in
        // mContentView lets ContentFragment's findViewById work.
        mContentView = inflater.inflate(getLayoutResId(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built per view, after the view exists, so the hooks can reach both.
        mPresenter = MvpFactory.create(this, 0);
        mModel = MvpFactory.create(this, 1);
        MvpFactory.attach(mPresenter, this, mModel);
        init();
        initView(savedInstanceState);
        initData();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // lazyLoaded is not reset when the view is destroyed, so onLazyLoad runs once per fragment
        // instance, not once per view.
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected abstract int getLayoutResId();

    protected void init() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    protected void initData() {
    }

    protected void onLazyLoad() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
