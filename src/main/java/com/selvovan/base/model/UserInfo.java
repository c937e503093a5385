/*
 * Holds the user profile fields as plain strings with matching accessors, plus a long id. It is
 * Serializable, so a whole profile can be passed or saved with Java serialization. It overlaps
 * LoginModel.LoginData but adds addtime, ipCity and signature and has no token or app key.
 */
package com.selvovan.base.model;

import java.io.Serializable;

/**
 * The account's profile as the account server sends it.
 */
public class UserInfo implements Serializable {
    /**
     * Kept as a string, so this class neither parses nor checks its format.
     */
    private String addtime;
    private String birthday;
    private String city;
    private String country;
    /**
     * Here the accessors use getHeadImage and setHeadImage with a capital H, unlike LoginData.
     */
    private String headImage;
    /**
     * Separate from city; both are held as given and neither is derived from the other.
     */
    private String ipCity;
    private String nickname;
    private String sex;
    private String signature;
    private String userId;
    private String useremail;
    private String username;
    private String userphone;
    /**
     * Primitive, so an absent value reads 0 and not null.
     */
    private long id;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getIpCity() {
        return ipCity;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
