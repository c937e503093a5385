/*
 * Application subclass that adds nothing of its own to BaseApplication.
 */
package com.selvovan.service;

import com.selvovan.base.base.BaseApplication;

public class ServiceApplication extends BaseApplication {
}
