// Stand-in for ShareSDK (cn.sharesdk), an outside sharing service not served by any registry: the Youtube platform.
package cn.sharesdk.youtube;

import cn.sharesdk.framework.Platform;

public class Youtube extends Platform {
    public static final String NAME = "Youtube";

    public Youtube() {
        super(NAME, "com.google.android.youtube");
    }
}
