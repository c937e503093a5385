/*
 * Carries the signed-in user as one Serializable wrapper. Its public field holds a LoginData bean,
 * and that bean bundles the profile strings, the session token, an app key and a numeric id behind
 * plain getters and setters.
 */
package com.selvovan.base.model;

import java.io.Serializable;

/**
 * The signed-in user as SPHelperUtils stores it.
 */
public class LoginModel implements Serializable {
    /**
     * Public and set directly, with no check; it stays null until assigned, so readers must test
     * it before calling any LoginData getter.
     */
    public LoginData user;

    /**
     * Must itself implement Serializable, because Java serialization of LoginModel writes this
     * nested object too and would throw NotSerializableException for a non-null user otherwise.
     * Being static, it holds no hidden reference to an outer LoginModel.
     */
    public static class LoginData implements Serializable {
        private String userId;
        private String sex;
        private String token;
        private String headImage;
        /**
         * Primitive, so it reads 0 rather than null when never set; it is kept apart from the
         * string userId.
         */
        private long id;
        private String userphone;
        private String username;
        private String useremail;
        private String nickname;
        private String appkey;
        private String country;
        private String city;
        private String birthday;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * The h after get/set is lower-case here and in setheadImage, so callers must use this
         * exact spelling; UserInfo spells the same accessor getHeadImage.
         */
        public String getheadImage() {
            return headImage;
        }

        public void setheadImage(String headImage) {
            this.headImage = headImage;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserphone() {
            return userphone;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUseremail() {
            return useremail;
        }

        public void setUseremail(String useremail) {
            this.useremail = useremail;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Spelled with a lower-case a, like the headImage accessors, and callers must match it.
         */
        public String getappkey() {
            return appkey;
        }

        public void setappkey(String appkey) {
            this.appkey = appkey;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
