package com.selvovan.gcs.model.net;

/**
 * 手机号或邮箱登录 返回数据: the same fields as the e-mail sign-in reply.
 */

public class LoginModel extends EmailLoginModel {
}
