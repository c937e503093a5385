// Stand-in for ShareSDK (cn.sharesdk), an outside sharing service not served by any registry: the Line platform.
package cn.sharesdk.line;

import cn.sharesdk.framework.Platform;

public class Line extends Platform {
    public static final String NAME = "Line";

    public Line() {
        super(NAME, "jp.naver.line.android");
    }
}
