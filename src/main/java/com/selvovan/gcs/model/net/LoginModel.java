package com.selvovan.gcs.model.net;

/**
 * 手机号或邮箱登录 返回数据
 */

public class LoginModel {

    Long status;
    String addtime;
    String wxOpenId;
    Long id;
    String deviceType;
    String nickname;
    String password;
    String loginType;
    String userId;
    String username;
    String wxUnionId;
    String ipCity;
    String userReqIp;
    String birthday;
    String country;
    String ignature;
    String isdelete;
    String city;
    String userphone;
    String sex;
    String useremail;
    String expire;
    String newLoginTime;
    String temp;

    String token;
}
