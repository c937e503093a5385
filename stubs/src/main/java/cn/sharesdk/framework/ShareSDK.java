// Stand-in for ShareSDK (cn.sharesdk), an outside sharing service not served by any registry: hands out the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.instagram.Instagram;
import cn.sharesdk.line.Line;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.youtube.Youtube;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    static {
        for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo(),
                new Facebook(), new Instagram(), new Twitter(), new Line(), new Youtube()}) {
            PLATFORMS.put(p.getName(), p);
        }
    }

    /** null for a name no platform has. */
    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }

    /** The application, found the way the framework keeps it (the SDK is set up by no call of the app). */
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
