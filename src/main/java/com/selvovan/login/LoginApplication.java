package com.selvovan.login;

import com.selvovan.base.base.BaseApplication;

/**
 * Describe :业务层应用
 */
public class LoginApplication extends BaseApplication {

}
