/*
 * Wraps each LibraryService request in a singleton so callers pass plain arguments and a
 * SimpleObserver. Every method calls the matching service method, subscribes on the io scheduler
 * so the HTTP call runs off the main thread, and moves results to the Android main thread before
 * the observer sees them. Nothing is returned, so the Disposable given to the observer's
 * onSubscribe is the only handle on a request. As a result, SimpleObserver's onNext and onError,
 * including the failure toast, run on the main thread.
 */
package com.selvovan.gcs.http;

import com.selvovan.gcs.manager.BodyFirmWareModel;
import com.selvovan.gcs.model.net.ChangeEmailModel;
import com.selvovan.gcs.model.net.ChangePhoneModel;
import com.selvovan.gcs.model.net.ChangeUserInfoModel;
import com.selvovan.gcs.model.net.EmailRegisterModel;
import com.selvovan.gcs.model.net.FirmwareQueryModel;
import com.selvovan.gcs.model.net.LoginModel;
import com.selvovan.gcs.model.net.ModifyPasswordModel;
import com.selvovan.gcs.model.net.PhoneRegisterModel;
import com.selvovan.gcs.model.net.RetrieveEmailPasswordModel;
import com.selvovan.gcs.model.net.RetrieveMobilePasswordModel;
import com.selvovan.gcs.model.net.SendEmailModel;
import com.selvovan.gcs.model.net.SplashImageModel;
import com.selvovan.gcs.model.net.UploadModel;
import com.selvovan.gcs.model.net.VerificationCodeModel;
import com.selvovan.gcs.model.net.appDownLoadModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

/**
 * The retrofit instance used below comes from RetrofitManager.
 */
public class Api extends RetrofitManager {

    /**
     * Created eagerly when the class loads, so every get() returns this one instance.
     */
    private static Api mInstance = new Api();

    /**
     * Initialized after the RetrofitManager constructor finishes, so retrofit must already be
     * built by then; create() returns a proxy whose calls become HTTP requests.
     */
    private LibraryService libraryService = retrofit.create(LibraryService.class);

    public static Api get() {
        return mInstance;
    }

    /**
     * 获取开屏图
     *
     * @param simpleObserver
     */
    public void getSplashImage(String countryCode, String language, SimpleObserver<SplashImageModel> simpleObserver) {
        // language is sent as the languageCode query parameter; both values travel in the URL.
        libraryService.getSplashImage(countryCode,language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 修改密码
     *
     * @param simpleObserver
     */
    public void modiyPassword(String newPassword, String password, String userId, SimpleObserver<ModifyPasswordModel> simpleObserver) {
        // newPassword and password go into the form body while userId stays in the query string;
        // the new password comes first.
        libraryService.modiyPassword(newPassword, password, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 发送邮件
     *
     * @param simpleObserver
     */
    public void sendEmail(String actionType, String language, String userEmail, SimpleObserver<SendEmailModel> simpleObserver) {
        // All three values are sent as query parameters exactly as passed.
        libraryService.sendEmail(actionType, language, userEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 手机号注册
     *
     * @param countryCode
     * @param country
     * @param deviceType
     * @param mobile
     * @param nickname
     * @param password
     * @param simpleObserver
     */
    public void phoneRegister(String countryCode, String country, String deviceType, String mobile, String nickname, String password, SimpleObserver<PhoneRegisterModel> simpleObserver) {
        // countryCode is sent under the query name code; only password goes into the form body,
        // the rest are URL parameters.
        libraryService.phoneRegister(countryCode, country, deviceType, mobile, nickname, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }


    public void emailRegister(String countryCode, String country, String deviceType, String email, String nickname, String password, SimpleObserver<EmailRegisterModel> simpleObserver) {
        // Mirrors phoneRegister with email in place of mobile: countryCode becomes query code and
        // password is the sole form field.
        libraryService.emailRegister(countryCode, country, deviceType, email, nickname, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 手机号用户登录
     * @param mobile
     * @param password
     * @param simpleObserver
     */
    public void phoneLogin(String mobile, String password, SimpleObserver<LoginModel> simpleObserver) {
        // mobile goes in the query string and password in the form body.
        libraryService.phoneLogin(mobile, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }


    public void emailLogin(String email, String password, SimpleObserver<LoginModel> simpleObserver) {
        // Same LoginModel result as phoneLogin, so one observer type can serve both login routes.
        libraryService.emailLogin(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 修改手机号码
     * @param code
     * @param mobile
     * @param userId
     * @param simpleObserver
     */
    public void changePhone(String code, String mobile, String userId, SimpleObserver<ChangePhoneModel> simpleObserver) {
        // code, mobile and userId are all query parameters; this request has no form body.
        libraryService.changePhone(code, mobile, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }


    public void changeEmail(String code, String email, String userId, SimpleObserver<ChangeEmailModel> simpleObserver) {
        // Same shape as changePhone, with email in the query in place of mobile.
        libraryService.changeEmail(code, email, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 手机号码修改密码
     * @param code
     * @param mobile
     * @param password
     * @param simpleObserver
     */
    public void retrieveMobilePassword(String code, String mobile, String password, SimpleObserver<RetrieveMobilePasswordModel> simpleObserver) {
        // code and mobile go in the query and the new password in the form body; no userId is
        // sent.
        libraryService.retrieveMobilePassword(code, mobile, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }


    public void retrieveEmailPassword(String code, String email, String password, SimpleObserver<RetrieveEmailPasswordModel> simpleObserver) {
        // Email counterpart of retrieveMobilePassword: code and email as query parameters,
        // password as the form field.
        libraryService.retrieveEmailPassword(code, email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }


    /**
     * 获取验证码
     * @param userPhone
     * @param simpleObserver
     */
    public void verificationCode(String userPhone, SimpleObserver<VerificationCodeModel> simpleObserver) {
        // userPhone is the only argument and is sent as a query parameter.
        libraryService.verificationCode(userPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 更改用户信息
     * @param birthday
     * @param country
     * @param headImage
     * @param nikeName
     * @param userId
     * @param simpleObserver
     */
    public void changeUserInfo(String birthday, String country, String headImage, String nikeName, String userId, SimpleObserver<ChangeUserInfoModel> simpleObserver) {
        // All five values are query parameters, the nickname under the query name nikeName.
        libraryService.changeUserInfo(birthday, country, headImage, nikeName, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }


    /**
     * 图片上传
     */
    public void upload(@Part MultipartBody.Part file, SimpleObserver<UploadModel> simpleObserver) {
        // The part is forwarded exactly as the caller built it, including its form name, file name
        // and media type.
        libraryService.upload(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 精灵信息查询
     */
    public void powerDolphinFirmwareQuery(String mergeVersion, SimpleObserver<List<BodyFirmWareModel>> simpleObserver) {
        // The observer receives a List of BodyFirmWareModel, taken from BaseResult.data once the
        // reply code is 0.
        libraryService.powerDolphinFirmwareQuery(mergeVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }

    /**
     * 当前固件是否需要升级
     * @param equipmentModel 设备型号
     * @param hardwareModel 硬件型号
     * @param hardwareType 硬件类型
     * @param mergeVersion 当前合并的版本
     * @param simpleObserver 回调
     */
    public void firmwareQuery(String equipmentModel, String hardwareModel, String hardwareType, String mergeVersion, SimpleObserver<List<FirmwareQueryModel>> simpleObserver) {
        // The four identifiers are sent as query parameters; the reply data is a list of
        // FirmwareQueryModel handed to onSucceed as is.
        libraryService.firmwareQuery(equipmentModel, hardwareModel, hardwareType, mergeVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }


    /**
     * 获取app升级数据
     */
    public void appDownLoad(SimpleObserver<appDownLoadModel> simpleObserver) {
        // Takes no arguments, so the request carries nothing beyond what the shared Retrofit setup
        // adds.
        libraryService.appDownLoad()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(simpleObserver);
    }
}
