/*
 * Drives the verification-code screen: logs in with an emailed or texted code, re-sends codes, and
 * looks up devices bound to the stored user. Accounts matching the email pattern take the email
 * endpoints and all others take the phone endpoints, both for login and for sending codes. On a
 * successful login the returned user is saved to shared preferences before the view is told, and
 * the device lookup reads the user id back from there, so it only works after a login has been
 * stored. The lookup joins each device's register number and serial into one string saved under a
 * preference key.
 */
package com.selvovan.login.presenter.impl;

import com.selvovan.base.base.BasePresenter;
import com.selvovan.base.model.UserModel;
import com.selvovan.base.model.net.SendEmailModel;
import com.selvovan.base.model.net.SendValidationModel;
import com.selvovan.base.net.exception.ApiException;
import com.selvovan.base.net.retrofit.Api;
import com.selvovan.base.net.retrofit.SimpleObserver;
import com.selvovan.base.utils.LanguageUtils;
import com.selvovan.gcs.utils.RegexUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.login.model.ILoginModel;
import com.selvovan.login.presenter.IInputVerifyCodePresenter;
import com.selvovan.login.ui.view.IInputVerifyCodeView;
import com.selvovan.user.api.UrnManager;
import com.selvovan.user.api.UserApi;
import com.selvovan.user.bean.UrnRegisterBean;
import com.selvovan.user.bean.UrnRegisterItemBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InputVerifyCodePresenter extends BasePresenter<IInputVerifyCodeView, ILoginModel> implements IInputVerifyCodePresenter {

    @Override
    public void login(String account, String verifyCode) {
        // The email pattern decides the route; the code travels in the second argument of either
        // login call.
        if (RegexUtils.match(RegexUtils.EMAIL, account)) {
            emailLogin(account, verifyCode);
        } else {
            phoneLogin(account, verifyCode);
        }
    }


    @Override
    public void getVerifyCode(String account, String countryCode, String type) {
        if (RegexUtils.match(RegexUtils.EMAIL, account)) { // 邮箱
            sendEmailValidation(account);
        } else { // 手机
            sendPhoneValidation(account, countryCode, type);
        }
    }

    private void phoneLogin(String account, String verifyCode) {
        Api.get().phoneValidationLogin(account, verifyCode, new SimpleObserver<UserModel>() {
            @Override
            protected void onSucceed(UserModel userModel) {
                // The user is stored before loginSuccess so any screen opened from that callback
                // already sees the new login.
                SharedPreferencesUtils.getInstance().saveUserInfo(userModel.getUser());
                mMvpView.loginSuccess();
            }

            @Override
            public void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                mMvpView.loginError(apiException.getStatus(), apiException.getMessage());
            }
        });
    }

    /**
     * The second parameter is named password, but login passes the verification code into it.
     */
    private void emailLogin(String account, String password) {
        Api.get().emailValidationLogin(account, password, new SimpleObserver<UserModel>() {
            @Override
            protected void onSucceed(UserModel userModel) {
                SharedPreferencesUtils.getInstance().saveUserInfo(userModel.getUser());
                mMvpView.loginSuccess();

            }

            @Override
            public void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                mMvpView.loginError(apiException.getStatus(), apiException.getMessage());
            }
        });
    }

    /**
     * Same code-sending paths as the create-login presenter, reporting to this screen's view.
     */
    private void sendPhoneValidation(String account, String countryCode, String type) {
        Api.get().sendValidation(account, countryCode, type, new SimpleObserver<SendValidationModel>() {
            @Override
            protected void onSucceed(SendValidationModel sendValidationModel) {
                mMvpView.onVerifyCodeSuccess();
            }

            @Override
            public void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                mMvpView.onVerifyCodeFailed(apiException.getStatus(), apiException.getMessage());
            }
        });
    }

    private void sendEmailValidation(String email) {
        Api.get().sendEmail("1", LanguageUtils.getLanguage(), email, new SimpleObserver<SendEmailModel>() {
            @Override
            protected void onSucceed(SendEmailModel sendEmailModel) {
                mMvpView.onVerifyCodeSuccess();
            }

            @Override
            public void onFailed(ApiException apiException) {
                super.onFailed(apiException);
                mMvpView.onVerifyCodeFailed(apiException.getStatus(), apiException.getMessage());
            }
        });
    }

    // 获取用户绑定设备
    public void umRnrQueryHadDevice() {
        // When no user API is available the call ends here with no request and no callback.
        UserApi userApi = UrnManager.getInstance().getUserApi();
        if (userApi != null) {
            // Reads the user id from the saved user info, which the login success path writes.
            userApi.umRnrQueryHadDevice(SharedPreferencesUtils.getInstance().getUserInfo().getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UrnRegisterBean>() {
                        // Held so the observer can end its own subscription after the first item
                        // or an error.
                        Disposable disposable = null;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(UrnRegisterBean urnRegisterBean) {
                            if (urnRegisterBean != null) {
                                List<UrnRegisterItemBean> deviceList = urnRegisterBean.getUserDeviceList();
                                // A null or empty device list leaves any previously saved value
                                // unchanged.
                                if (deviceList != null && deviceList.size() > 0) {
                                    StringBuilder builder = new StringBuilder();
                                    for (UrnRegisterItemBean devItemBean : deviceList) {
                                        // Each device adds "number+serial=", so the builder always
                                        // ends with one trailing "=".
                                        builder.append(devItemBean.getRealRegisterNumber()).append("+")
                                                .append(devItemBean.getDevicePsn()).append("=");
                                    }
                                    // Drops that trailing "=": devices (A, 1) and (B, 2) build
                                    // "A+1=B+2=" and store "A+1=B+2".
                                    String uasIdPsn = builder.substring(0, builder.length() - 1);
                                    SharedPreferencesUtils.getInstance().saveData("AP03_FLY_UAS_ID_PSN_CODE", uasIdPsn);
                                }
                            }
                            // Disposing after the first item means only one emission is handled,
                            // and onComplete is not expected to arrive.
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the subscription is released; nothing is saved and the view
                            // is not notified.
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                                disposable = null;
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
