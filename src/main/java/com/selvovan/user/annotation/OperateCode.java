/*
 * Parameter annotation kept at runtime so reflection can read it, with four int operation codes:
 * 100, 200, 300 and 400.
 */
package com.selvovan.user.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface OperateCode {
    /**
     * 获取验证码
     */
    int GET_CODE = 100;

    /**
     * 绑定
     */
    int BIND = 200;

    /**
     * 上传
     */
    int UPLOAD = 300;

    /**
     * 修改信息
     */
    int CHANGE_INFO = 400;
}
