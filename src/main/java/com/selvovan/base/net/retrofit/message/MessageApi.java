/*
 * Declares the Retrofit calls for the push message service, each sending its arguments as query
 * parameters with no body. The calls read the unread summary, fetch one type's messages, update a
 * type's message state and bind a user id to a push token.
 */
package com.selvovan.base.net.retrofit.message;

import com.selvovan.base.net.retrofit.FireBaseResponse;
import com.selvovan.base.net.retrofit.message.response.DetailResponse;
import com.selvovan.base.net.retrofit.message.response.MessageResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageApi {
    //获取消息列表
    @POST("queryTotalUnreadMessages")
    Observable<MessageResponse> getMessageList(@Query("userId") String userId);

    //获取某一条推送消息类型内容
    @POST("queryUserTypeMessages")
    Observable<DetailResponse> getMessageByType(@Query("userId") String userId, @Query("type") String type);

    //点击某一条推送消息后拉取消息
    @POST("updateUserMessageState")
    Observable<MessageResponse> updateMessageStatus(@Query("userId") String userId, @Query("type") String type);

    //将账号与推送服务做绑定
    @POST("saveUserIdAndGoogleToken")
    Observable<FireBaseResponse> registerFirebase(@Query("userId") String userId, @Query("token") String token);
}
