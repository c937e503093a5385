/*
 * Application class for this module; its behavior all comes from BaseApplication.
 */
package com.selvovan.user;

import com.selvovan.base.base.BaseApplication;

public class UserApplication extends BaseApplication {

}
