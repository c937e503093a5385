package com.selvovan.base.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter base: holds the attached view and the model built for it.
 */
public class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mMvpView;
    protected M mMvpModel;
    /** Subscriptions made while the view is attached; disposed and dropped on detach. */
    protected CompositeDisposable mRxManager;

    public void attachView(V view, M model) {
        mMvpView = view;
        mMvpModel = model;
        mRxManager = new CompositeDisposable();
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public void detachView() {
        mMvpView = null;
        mMvpModel = null;
        if (mRxManager != null) {
            mRxManager.dispose();
            mRxManager = null;
        }
    }
}
