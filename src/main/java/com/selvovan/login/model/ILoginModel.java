package com.selvovan.login.model;

/**
 * Describe :登录定义的一些接口
 */
public interface ILoginModel extends IUserModel {

    /**账号登录
     * @param phone
     * @param password
     */
    String login(String phone, String password);
}
