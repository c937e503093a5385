/*
 * Singleton facade over the Retrofit LibraryService: each method starts one call, subscribes on
 * the io scheduler, and delivers results on the Android main thread to the supplied observer. Most
 * endpoints return a BaseResult envelope and are consumed by SimpleObserver, which splits success
 * and failure by result code. The push-registration call returns a bare FireBaseResponse and takes
 * a plain Observer. No Disposable is returned, so cancelling is left to the observer's
 * onSubscribe.
 */
package com.selvovan.base.net.retrofit;

import com.selvovan.base.model.EmptyModel;
import com.selvovan.base.model.UserModel;
import com.selvovan.base.model.net.CountryListModel;
import com.selvovan.base.model.net.SendEmailModel;
import com.selvovan.base.model.net.SendValidationModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Api extends RetrofitManager {
    /**
     * Created eagerly when the class loads; the public constructor still allows further instances,
     * each with its own service proxy.
     */
    private static Api mInstance = new Api();

    public static Api get() {
        return mInstance;
    }

    private LibraryService libraryService;

    /**
     * Uses the retrofit field inherited from RetrofitManager, so that field must be set by the
     * time the superclass constructor finishes.
     */
    public Api() {
        libraryService = retrofit.create(LibraryService.class);
    }

    public void countryList(SimpleObserver<List<CountryListModel>> listener) {
        libraryService.countryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * The three strings go to the userPhone, phone_code and country_code query parameters in that
     * order.
     */
    public void sendValidation(String userPhone, String phoneCode, String countryCode, SimpleObserver<SendValidationModel> listener) {
        libraryService.sendValidation(userPhone, phoneCode, countryCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    public void sendEmail(String actionType, String language, String userEmail, SimpleObserver<SendEmailModel> listener) {
        libraryService.sendEmail(actionType, language, userEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }


    public void phoneValidationLogin(String mobile, String code, SimpleObserver<UserModel> listener) {
        libraryService.phoneValidationLogin(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    public void emailValidationLogin(String email, String code, SimpleObserver<UserModel> listener) {
        libraryService.emailValidationLogin(email, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    public void bindPhone(String mobile, String code, String userId, SimpleObserver<EmptyModel> listener) {
        libraryService.bindPhone(mobile, code, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    public void bindEmail(String email, String code, String userId, SimpleObserver<EmptyModel> listener) {
        libraryService.bindEmail(email, code, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }


    /**
     * Takes a plain Observer because this endpoint's response is not wrapped in BaseResult, so no
     * code-based success check is applied.
     */
    public void registerFireBase(String userId, String token, Observer<FireBaseResponse> observer) {
        libraryService.registerFirebase(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
