/*
 * Binds a new phone number or email to the account and requests verification codes for either.
 * Each path is chosen by matching the account against RegexUtils.PHONE, and anything that does not
 * match is treated as an email. Results reach the view as numeric success codes: 100 when a code
 * request succeeds, and 200 after a bind succeeds and the new account has been written to the
 * locally stored user info. Every failure passes the error message to failure.
 */
package com.selvovan.user.presenter.impl;

import com.selvovan.base.base.BaseModel;
import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.base.model.EmptyModel;
import com.selvovan.base.model.GetCodeModel;
import com.selvovan.base.model.UserInfo;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.observable.ObservableLoader;
import com.selvovan.base.net.observable.RequestObservable;
import com.selvovan.base.net.retrofit.Api;
import com.selvovan.base.net.retrofit.SimpleObserver;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.gcs.utils.RegexUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.user.api.UrnManager;
import com.selvovan.user.presenter.IBindPresenter;
import com.selvovan.user.ui.view.IBindView;

import io.reactivex.Observable;

public class BindPresenter extends BasePresenter<IBindView, BaseModel> implements IBindPresenter {

    @Override
    public void changeBindAccount(String account, String verifyCode, String oldAccount) {
        // Anything that does not match the phone pattern, including malformed input, takes the
        // email path.
        boolean match = RegexUtils.match(RegexUtils.PHONE, account);
        if (match) {//是手机
            bindPhone(account, verifyCode, oldAccount);
        } else {
            bindEmail(account, verifyCode, oldAccount);
        }
    }

    @Override
    public void verificationCode(String account) {

        Observable<BaseResultEntity<GetCodeModel>> observable;

        if (RegexUtils.match(RegexUtils.PHONE, account)) {
            observable = UrnManager.getInstance().getUserApi().getVerifyCode(account);
        } else {
            // Email codes are requested with the current app language alongside the account.
            String language = LanguageUtils.getLanguage();
            observable = UrnManager.getInstance().getUserApi().getEmailVerifyCode("3", language, account);
        }

        ObservableLoader.getObservable(observable)
                .subscribe(new RequestObservable<GetCodeModel>() {
                    // The returned model is ignored; the view only receives success(100).
                    @Override
                    public void onSuccess(GetCodeModel baseResult) {
                        mMvpView.success(100);
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        mMvpView.failure(e.getMessage());
                    }
                });
    }

    /**
     * Both bind calls run super.onFailed first, so SimpleObserver's default failure handling still
     * happens before the view gets the message.
     */
    private void bindEmail(final String account, String verifyCode, String oldAccount) {
        Api.get().bindEmail(account, verifyCode, oldAccount, new SimpleObserver<EmptyModel>() {
            @Override
            protected void onSucceed(EmptyModel model) {
                bindAccountSucceed(account);
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                mMvpView.failure(e.getMessage());
            }
        });
    }

    private void bindPhone(final String account, String verifyCode, String oldAccount) {
        Api.get().bindPhone(account, verifyCode, oldAccount, new SimpleObserver<EmptyModel>() {
            @Override
            protected void onSucceed(EmptyModel model) {
                bindAccountSucceed(account);
            }

            @Override
            public void onFailed(ApiException e) {
                super.onFailed(e);
                mMvpView.failure(e.getMessage());
            }
        });
    }

    /**
     * 绑定成功后保存新账号到本地用户信息
     */
    private void bindAccountSucceed(String account) {
        SharedPreferencesUtils instance = SharedPreferencesUtils.getInstance();
        UserInfo userInfo = instance.getUserInfo();
        // The same phone test as changeBindAccount decides which local field to update, so it
        // matches the endpoint that was called.
        boolean emailMatch = !RegexUtils.match(RegexUtils.PHONE, account);
        if (emailMatch) {//邮箱
            userInfo.setUseremail(account);
        } else {
            userInfo.setUserphone(account);
        }
        // Saving before success(200) means a view that rereads stored user info on success sees
        // the new account.
        instance.saveUserInfo(userInfo);
        mMvpView.success(200);
    }

}
