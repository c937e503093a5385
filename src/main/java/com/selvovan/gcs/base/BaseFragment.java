/*
 * Splits fragment view setup into two steps. onCreateView keeps the inflater and container and
 * calls initView, which must call setContentView to inflate the layout into mView and bind it.
 * onCreateView returns mView, and onViewCreated then runs processLogic on the finished view. The
 * binding is released in onDestroyView.
 */
package com.selvovan.gcs.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Ship fragment base: initView lays out the fragment with setContentView (views bound), and
 * processLogic runs once the view is in place.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    protected View mView;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept only so setContentView can use them; it runs inside initView during this same call.
        mInflater = inflater;
        mContainer = container;
        initView(savedInstanceState);
        // Null if initView never called setContentView; the fragment then has no view and
        // onViewCreated, so processLogic, is not called.
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processLogic(savedInstanceState);
    }

    protected void setContentView(int layoutResID) {
        // attachToRoot false: the container only supplies layout params, and the fragment manager
        // adds the returned view itself.
        mView = mInflater.inflate(layoutResID, mContainer, false);
        unbinder = ButterKnife.bind(this, mView);
    }

    /**
     * Only valid after setContentView has set mView.
     */
    protected View findViewById(int id) {
        return mView.findViewById(id);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no layout was bound; clearing it prevents a second unbind if the view is
        // destroyed again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
