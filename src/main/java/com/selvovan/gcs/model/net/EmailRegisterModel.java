/*
 * Plain holder of public, mutable fields describing a user account. Every field, id included, is a
 * String, so any unset value reads null and numeric values stay as text for callers to parse.
 */
package com.selvovan.gcs.model.net;

public class EmailRegisterModel {

    public String headImage;
    public String birthday;
    public String city;
    public String country;
    public String wxOpenId;
    public String useremail;
    public String wxUnionId;
    public String deviceType;
    public String signature;
    public String ipCity;
    public String identitynum;
    public String id;
    public String userphone;
    public String nickname;
    public String password;
    public String loginType;
    public String userId;
    public String username;
    public String isdelete;
    public String userReqIp;
    public String sex;
    public String addtime;
    public String addressid;
}
