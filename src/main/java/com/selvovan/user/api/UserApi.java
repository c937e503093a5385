/*
 * Retrofit description of the user service: each method maps to one POST path and returns an
 * RxJava Observable that sends the request when subscribed. Account calls wrap their payload in
 * BaseResultEntity, while the device registration calls return Urn beans parsed straight from the
 * response body. Nearly all arguments travel as URL query parameters despite the POST method; only
 * modifyPassword sends form fields and upload sends a multipart part.
 */
package com.selvovan.user.api;

import com.selvovan.base.base.entity.BaseResultEntity;
import com.selvovan.base.model.EmptyModel;
import com.selvovan.base.model.GetCodeModel;
import com.selvovan.base.model.UploadModel;
import com.selvovan.base.model.UserModel;
import com.selvovan.user.bean.UrnBaseBean;
import com.selvovan.user.bean.UrnDeviceBean;
import com.selvovan.user.bean.UrnRegisterBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * UrnManager builds the implementation through RetrofitUtil.getGsonService, so bodies are parsed
 * by Gson. changeUserInfo sends all five fields as query parameters on each call, modifyPassword
 * puts newPassword and password in a form-encoded body while userId stays in the query string, and
 * the two QueryMap calls turn each map entry into one query parameter. Urn results carry their
 * status in the code field inherited from UrnBaseBean instead of a BaseResultEntity wrapper.
 */
public interface UserApi {

    /**
     * 获取验证码
     */
    @POST("verificationCode")
    Observable<BaseResultEntity<GetCodeModel>> getVerifyCode(@Query("userPhone") String phone);

    /**
     * 获取邮箱验证码
     */
    @POST("sendEmail")
    Observable<BaseResultEntity<GetCodeModel>> getEmailVerifyCode(@Query("actionType") String type, @Query("language") String lang,
                                                                  @Query("userEmail") String email);

    /**
     * 修改用户信息
     */
    @POST("changeUserInfo")
    Observable<BaseResultEntity<UserModel>> changeUserInfo(@Query("birthday") String birthday, @Query("country") String country,
                                                           @Query("headImage") String headImage, @Query("nikeName") String nikeName,
                                                           @Query("userId") String userId);

    /**
     * 修改用户邮箱
     */
    @POST("changeEmail")
    Observable<BaseResultEntity<EmptyModel>> changeEmail(@Query("code") String code, @Query("email") String email,
                                                         @Query("userId") String userId);

    /**
     * 修改用户手机
     */
    @POST("changePhone")
    Observable<BaseResultEntity<EmptyModel>> changePhone(@Query("code") String code, @Query("mobile") String mobile,
                                                         @Query("userId") String userId);

    /**
     * 上传文件，图片
     */
    @Multipart
    @POST("upload")
    Observable<BaseResultEntity<UploadModel>> upload(@Part MultipartBody.Part body);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("modiyPassword")
    Observable<BaseResultEntity<EmptyModel>> modifyPassword(@Field("newPassword") String newPassword, @Field("password") String password,
                                                            @Query("userId") String userId);

    /**
     * 修改用户设备信息
     *
     * @param map 实名注册请求体
     */
    @POST("modifyUserDeviceInfo")
    Observable<UrnBaseBean> reEditRnrSaveDevice(@QueryMap HashMap<String, String> map);

    /**
     * 删除用户设备信息
     */
    @POST("delUserDeviceInfo")
    Observable<UrnBaseBean> umRnrDeleteDevice(@Query("id") int id);


    /**
     * 查询已注册设备
     * deviceName: string
     * devicePsn: string
     * id: integer 用户已注册设备id 用于修改
     * realRegisterNumber: string
     * userId: string
     */
    @POST("queryUserDeviceInfo")
    Observable<UrnRegisterBean> umRnrQueryHadDevice(@Query("userId")String userId);

    /**
     * 查询产品列表
     */
    @POST("queryDevices")
    Observable<UrnDeviceBean> umRnrQueryDeviceList();

    /**
     * 保存设备认证
     */
    @POST("saveUserDeviceInfo")
    Observable<UrnBaseBean> umRnrSaveDevice(@QueryMap HashMap<String, String> map);
}
