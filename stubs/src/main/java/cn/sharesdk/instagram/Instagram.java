// Stand-in for ShareSDK (cn.sharesdk), an outside sharing service not served by any registry: the Instagram platform.
package cn.sharesdk.instagram;

import cn.sharesdk.framework.Platform;

public class Instagram extends Platform {
    public static final String NAME = "Instagram";

    public Instagram() {
        super(NAME, "com.instagram.android");
    }
}
