package com.selvovan.base.base;

/**
 * Presenter base: holds the attached view and the model built for it.
 */
public class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V mMvpView;
    protected M mMvpModel;

    public void attachView(V view, M model) {
        mMvpView = view;
        mMvpModel = model;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public void detachView() {
        mMvpView = null;
        mMvpModel = null;
    }
}
