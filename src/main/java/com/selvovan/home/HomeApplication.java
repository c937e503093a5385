/*
 * Application class for the home module; it adds nothing to BaseApplication.
 */
package com.selvovan.home;

import com.selvovan.base.base.BaseApplication;

public class HomeApplication extends BaseApplication {


}
