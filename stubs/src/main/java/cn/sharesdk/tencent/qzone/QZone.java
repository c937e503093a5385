// Stand-in for ShareSDK (cn.sharesdk), an outside sharing service not served by any registry: the QZone platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, "com.qzone");
    }
}
