/*
 * Describes the server endpoints as a Retrofit interface: each method is a POST to a path relative
 * to the Retrofit base URL and yields an Observable of BaseResult wrapping that endpoint's model.
 * @Query values are appended to the URL, while @Field values are form-encoded into the request
 * body and need @FormUrlEncoded on the method. Retrofit rejects a form-encoded method with no
 * @Field; here each such method has the password field, and modiyPassword also has newPassword.
 * upload uses @Multipart with a single @Part. Api subscribes to each Observable on the io
 * scheduler.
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

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LibraryService {

    /**
     * 获取开屏图
     */
    @POST("queryOpeningImages")
    Observable<BaseResult<SplashImageModel>> getSplashImage(@Query("countryCode") String countryCode, @Query("languageCode") String languageCode);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("modiyPassword")
    Observable<BaseResult<ModifyPasswordModel>> modiyPassword(@Field("newPassword") String newPassword, @Field("password") String password, @Query("userId") String userId);

    /**
     * 发送邮件
     */
    @POST("sendEmail")
    Observable<BaseResult<SendEmailModel>> sendEmail(@Query("actionType") String actionType, @Query("language") String language, @Query("userEmail") String userEmail);

    /**
     * 手机号注册
     */
    @FormUrlEncoded
    @POST("phoneRegister")
    Observable<BaseResult<PhoneRegisterModel>> phoneRegister(@Query("code") String countryCode, @Query("country") String country, @Query("deviceType") String deviceType, @Query("mobile") String mobile, @Query("nickname") String nickname, @Field("password") String password);

    /**
     * countryCode is sent under the query name code, as in phoneRegister; password is the only
     * form field and the rest go in the URL.
     */
    @FormUrlEncoded
    @POST("emailRegister")
    Observable<BaseResult<EmailRegisterModel>> emailRegister(@Query("code") String countryCode, @Query("country") String country, @Query("deviceType") String deviceType, @Query("email") String email, @Query("nickname") String nickname, @Field("password") String password);

    /**
     * 手机号用户登录
     */
    @FormUrlEncoded
    @POST("phoneLogin")
    Observable<BaseResult<LoginModel>> phoneLogin(@Query("mobile") String mobile, @Field("password") String password);

    /**
     * email travels in the query string and password in the form body; the reply type is shared
     * with phoneLogin.
     */
    @FormUrlEncoded
    @POST("emailLogin")
    Observable<BaseResult<LoginModel>> emailLogin(@Query("email") String email, @Field("password") String password);

    /**
     * 修改手机号码
     */
    @POST("changePhone")
    Observable<BaseResult<ChangePhoneModel>> changePhone(@Query("code") String code, @Query("mobile") String mobile, @Query("userId") String userId);

    /**
     * Not form-encoded: code, email and userId are all query parameters.
     */
    @POST("changeEmail")
    Observable<BaseResult<ChangeEmailModel>> changeEmail(@Query("code") String code, @Query("email") String email, @Query("userId") String userId);

    /**
     * 手机号码修改密码
     */
    @FormUrlEncoded
    @POST("retrieveMobilePassword")
    Observable<BaseResult<RetrieveMobilePasswordModel>> retrieveMobilePassword(@Query("code") String code, @Query("mobile") String mobile, @Field("password") String password);

    /**
     * code and email are query parameters and password is the sole form field, matching
     * retrieveMobilePassword.
     */
    @FormUrlEncoded
    @POST("retrieveEmailPassword")
    Observable<BaseResult<RetrieveEmailPasswordModel>> retrieveEmailPassword(@Query("code") String code, @Query("email") String email, @Field("password") String password);

    /**
     * 获取验证码
     */
    @POST("verificationCode")
    Observable<BaseResult<VerificationCodeModel>> verificationCode(@Query("userPhone") String userPhone);

    /**
     * 更改用户信息
     */
    @POST("changeUserInfo")
    Observable<BaseResult<ChangeUserInfoModel>> changeUserInfo(@Query("birthday") String birthday, @Query("country") String country, @Query("headImage") String headImage, @Query("nikeName") String nikeName, @Query("userId") String userId);

    /**
     * 图片上传
     */
    @Multipart
    @POST("upload")
    Observable<BaseResult<UploadModel>> upload(@Part MultipartBody.Part file);

    /**
     * 精灵信息查询
     */
    @POST("powerDolphinFirmwareQuery")
    Observable<BaseResult<List<BodyFirmWareModel>>> powerDolphinFirmwareQuery(@Query("mergeVersion") String mergeVersion);


    /**
     * 当前固件是否需要升级
     * @param equipmentModel 设备型号
     * @param hardwareModel 硬件型号
     * @param hardwareType 硬件类型
     * @param mergeVersion 当前合并的版本
     */
    @POST("firmwareQuery")
    Observable<BaseResult<List<FirmwareQueryModel>>> firmwareQuery(@Query("equipmentModel") String equipmentModel, @Query("hardwareModel") String hardwareModel, @Query("hardwareType") String hardwareType, @Query("mergeVersion") String mergeVersion);

    /**
     * app包下载
     */
    @POST("appDownLoad")
    Observable<BaseResult<appDownLoadModel>> appDownLoad();

}
