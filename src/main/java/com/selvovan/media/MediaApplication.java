package com.selvovan.media;

import com.selvovan.base.base.BaseApplication;

/**
 * media Application
 */

public class MediaApplication extends BaseApplication {
}
