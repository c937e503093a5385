/*
 * Retrofit declaration of the backend endpoints used by Api. Every call is a POST whose arguments
 * are sent as URL query parameters named by each @Query annotation, not as a request body. Each
 * call emits one parsed response through an RxJava Observable.
 */
package com.selvovan.base.net.retrofit;

import com.selvovan.base.model.EmptyModel;
import com.selvovan.base.model.UserModel;
import com.selvovan.base.model.net.CountryListModel;
import com.selvovan.base.model.net.SendEmailModel;
import com.selvovan.base.model.net.SendValidationModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Relative paths such as countryList resolve against the base URL of the Retrofit instance that
 * creates this interface. registerFirebase gives a full URL, which Retrofit uses as is, so that
 * call goes to a separate push host and returns a bare FireBaseResponse rather than a BaseResult.
 * Query names differ in style between calls (userPhone versus phone_code) and are sent exactly as
 * written.
 */
public interface LibraryService {

    // 获取国家列表
    @POST("countryList")
    Observable<BaseResult<List<CountryListModel>>> countryList();

    // 发送手机验证码
    @POST("sendValidation")
    Observable<BaseResult<SendValidationModel>> sendValidation(@Query("userPhone") String userPhone,
                                                               @Query("phone_code") String phoneCode,
                                                               @Query("country_code") String countryCode);

    // 发送邮箱验证码
    @POST("sendEmail")
    Observable<BaseResult<SendEmailModel>> sendEmail(@Query("actionType") String actionType,
                                                     @Query("language") String language,
                                                     @Query("userEmail") String userEmail);


    // 手机验证码登录
    @POST("phoneValidationLogin")
    Observable<BaseResult<UserModel>> phoneValidationLogin(@Query("mobile") String mobile,
                                                              @Query("code") String code);

    // 邮箱验证码登录
    @POST("emailValidationLogin")
    Observable<BaseResult<UserModel>> emailValidationLogin(@Query("email") String email,
                                                              @Query("code") String code);

    // 绑定手机号码
    @POST("bindPhone")
    Observable<BaseResult<EmptyModel>> bindPhone(@Query("mobile") String mobile,
                                                    @Query("code") String code,
                                                 @Query("userId") String userId);

    // 绑定邮箱
    @POST("bindEmail")
    Observable<BaseResult<EmptyModel>> bindEmail(@Query("email") String email,
                                                    @Query("code") String code,
                                                 @Query("userId") String userId);


    // 注册火焰ID
    @POST("https://push.example:8988/message/saveUserIdAndGoogleToken")
    Observable<FireBaseResponse> registerFirebase(@Query("userId") String userId,
                                                 @Query("token") String token);


}
