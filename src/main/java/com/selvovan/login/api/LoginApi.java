package com.selvovan.login.api;

import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.base.model.EmptyModel;
import com.selvovan.base.model.GetCodeModel;
import com.selvovan.base.model.UserModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Describe :登录的接口
 */
public interface LoginApi {

    /**
     * 获取验证码接口
     */
    @POST("verificationCode")
    Observable<BaseResultEntity<GetCodeModel>> getVerifyCode(@Query("userPhone") String userPhone);

    /**
     * 获取邮件验证码接口
     */
    @POST("sendEmail")
    Observable<BaseResultEntity<GetCodeModel>> getEmailVerifyCode(@Query("actionType") String actionType, @Query("language") String language, @Query("userEmail") String userEmail);

    /**
     * 邮箱注册接口
     */
    @FormUrlEncoded
    @POST("emailRegister")
    Observable<BaseResultEntity<UserModel>> emailRegister(@Query("code") String code, @Query("country") String country, @Query("deviceType") String deviceType, @Query("email") String email, @Query("nickname") String nickname, @Field("password") String password);

    /**
     * 登录的接口邮箱
     */
    @FormUrlEncoded
    @POST("emailLogin")
    Observable<BaseResultEntity<UserModel>> emailLogin(@Query("email") String email, @Field("password") String password);

    /**
     * 手机号注册接口
     */
    @FormUrlEncoded
    @POST("phoneRegister")
    Observable<BaseResultEntity<UserModel>> phoneRegister(@Query("code") String code, @Query("country") String country, @Query("deviceType") String deviceType, @Query("mobile") String mobile, @Query("nickname") String nickname, @Field("password") String password);

    /**
     * 登录的接口手机号
     */
    @FormUrlEncoded
    @POST("phoneLogin")
    Observable<BaseResultEntity<UserModel>> phoneLogin(@Query("mobile") String mobile, @Field("password") String password);
    /**
     * 忘记密码接口手机号
     */
    @FormUrlEncoded
    @POST("retrieveMobilePassword")
    Observable<BaseResultEntity<EmptyModel>> retrieveMobilePassword(@Query("code") String code, @Query("mobile") String mobile, @Field("password") String password);

    /**
     * 忘记密码接口邮箱
     */
    @FormUrlEncoded
    @POST("retrieveEmailPassword")
    Observable<BaseResultEntity<EmptyModel>> retrieveEmailPassword(@Query("code") String code, @Query("email") String email, @Field("password") String password);


}
