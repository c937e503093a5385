/*
 * Shares local images and videos to social platforms, mostly through ShareSDK. Each ShareSDK-based
 * method builds ShareParams and looks up the Platform by name through getPlatform. It then checks
 * that the platform's client app is installed, attaches a listener that reports results with
 * toasts and logs, and calls share. shareVideoByIntent uses the Platform only for the install
 * check and sends an explicit ACTION_SEND intent instead, whose target comes from the
 * getPackageName and getClassName mappings. The name getters expose the platform constants that
 * callers pass back in.
 */
package com.galvavio.share.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvovan.base.R;

import java.util.HashMap;

public class ShareUtil {

    /**
     * 分享图片
     */
    public static void shareByPlatform(Context context, String platform, String imagePath) {
        // SHARE_IMAGE with setImagePath means the image is read from local storage at the given
        // path, not fetched from a URL.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        //分享本地路径下的图片
        sp.setImagePath(imagePath);

        Platform plat = getPlatform(platform);

        // Twitter.NAME skips the installed-client check and goes straight to share; any other name
        // returns early with the APP_Mine_40 toast when isClientValid is false. platform must be
        // non-null, since equals is called on it.
        if (!platform.equals(Twitter.NAME)) {
            //判断对应的App是否安装，没有安装进行提醒
            if (!plat.isClientValid()) {
                Toast.makeText(context, context.getString(R.string.APP_Mine_40),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //设置回调接口，弹出Toast提示
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                Toast.makeText(context, context.getString(R.string.APP_Mine_38),
                        Toast.LENGTH_SHORT).show();
                Log.e("twitter", "onError" + action);
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getStackTrace().toString());
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                Log.e("twitter", "onComplete" + action);
                // Only a platform whose name equals Facebook, ignoring case, gets the APP_Mine_37
                // toast on completion; for other platforms a finished share only writes a log
                // line.
                if ("Facebook".equalsIgnoreCase(sharePlatform.getName())) {
                    Toast.makeText(context, context.getString(R.string.APP_Mine_37), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(Platform sharePlatform, int action) {
                // Cancelling shows no toast here, only a log line, unlike the listener in
                // shareVideoToSina.
                Log.e("plat", " = " + sharePlatform.getName() + " onCancel = " + action);
            }
        });

        // 执行图文分享
        plat.share(sp);
    }

    /**
     * 分享视频到新浪
     */
    public static void shareVideoToSina(Context context, String fileUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_VIDEO);
        sp.setFilePath(fileUrl);
        // Besides the video file, a fixed caption from AP03_MediaLib_3 is attached as the post
        // text.
        sp.setText(context.getString(R.string.AP03_MediaLib_3));

        Platform plat = getPlatform(SinaWeibo.NAME);
        // The install check is always done here, with no Twitter exception; when the client is
        // missing, only the APP_Mine_40 toast is shown and nothing is shared.
        if (plat.isClientValid()) {
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                    Log.e("sina", "onComplete" + action);
                    if ("Facebook".equalsIgnoreCase(platform.getName())) {
                        Toast.makeText(context, context.getString(R.string.APP_Mine_37), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    Toast.makeText(context, context.getString(R.string.APP_Mine_38), Toast.LENGTH_SHORT).show();
                    Log.e("sina", "onError" + action);
                    Log.d("ShareLogin", "onError ---->  失败" + throwable.getStackTrace());
                    Log.d("ShareLogin", "onError ---->  失败" + throwable.getMessage());
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    Log.e("sina", "onCancel" + action);
                    // Cancelling a Sina share is reported to the user with the APP_Mine_39 toast,
                    // which the other listeners do not show.
                    Toast.makeText(context, context.getString(R.string.APP_Mine_39), Toast.LENGTH_SHORT).show();
                }
            });
            plat.share(sp);
        } else {
            Toast.makeText(context, context.getString(R.string.APP_Mine_40), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享视频
     */
    public static void shareVideo(Context context, String platform, String fileUrl) {
        // Same flow as shareByPlatform, but the type is SHARE_VIDEO and the video is passed by
        // file path with setFilePath; no text is attached.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_VIDEO);
        sp.setFilePath(fileUrl);

        Platform plat = getPlatform(platform);
        if (!platform.equals(Twitter.NAME)) {
            //判断对应的App是否安装，没有安装进行提醒
            if (!plat.isClientValid()) {
                Toast.makeText(context, context.getString(R.string.APP_Mine_40),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //设置回调接口，弹出Toast提示
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform sharePlatform, int action, Throwable throwable) {
                Toast.makeText(context, context.getString(R.string.APP_Mine_38),
                        Toast.LENGTH_SHORT).show();
                Log.e("twitter", "onError" + action);
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getStackTrace());
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
                Log.e("twitter", "onComplete" + action);
                if ("Facebook".equalsIgnoreCase(sharePlatform.getName())) {
                    Toast.makeText(context, context.getString(R.string.APP_Mine_37), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel(Platform sharePlatform, int action) {
                Log.e("plat", " = " + sharePlatform.getName() + " onCancel = " + action);
            }
        });
        //执行视频分享
        plat.share(sp);
    }

    /**
     * 通过intent分享视频
     */
    public static void shareVideoByIntent(Context context, String platform, Uri mUri) {
        // The ShareSDK Platform is used only to ask whether the client app is installed; the share
        // itself goes through the system intent below.
        Platform plat = getPlatform(platform);
        //判断对应的App是否安装，没有安装进行提醒
        if (plat.isClientValid()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            // On Android N and later, the receiving app needs this read grant to open the URI
            // passed as EXTRA_STREAM; addFlags keeps any flags already on the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_STREAM, mUri);
            // The explicit component ties the intent to one app's share activity. For example,
            // WechatMoments.NAME resolves to package com.tencent.mm and class
            // com.tencent.mm.ui.tools.ShareToTimeLineUI. The result is still wrapped in a chooser
            // titled Share.
            intent.setClassName(getPackageName(platform), getClassName(platform));
            context.startActivity(Intent.createChooser(intent, "Share"));
        } else {
            Toast.makeText(context, context.getString(R.string.APP_Mine_40),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a ShareSDK platform name to the package of its client app. Wechat and WechatMoments
     * share one package, and any other name, Twitter's included, yields an empty string.
     */
    private static String getPackageName(String platformName) {
        String packageName = "";
        if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
            packageName = "com.tencent.mm";
        } else if (QQ.NAME.equals(platformName)) {
            packageName = "com.tencent.mobileqq";
        } else if (QZone.NAME.equals(platformName)) {
            packageName = "com.qzone";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            packageName = "com.sina.weibo";
        }
        return packageName;
    }

    /**
     * Gives the activity class inside the package that getPackageName returns for the same name.
     * The two mappings must stay in step, because shareVideoByIntent joins them into one
     * component. Unmapped names yield an empty string.
     */
    private static String getClassName(String platformName) {
        String className = "";
        if (Wechat.NAME.equals(platformName)) {
            className = "com.tencent.mm.ui.tools.ShareImgUI";
        } else if (WechatMoments.NAME.equals(platformName)) {
            className = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
        } else if (QQ.NAME.equals(platformName)) {
            className = "com.tencent.mobileqq.activity.JumpActivity";
        } else if (QZone.NAME.equals(platformName)) {
            className = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            className = "com.sina.weibo.composerinde.ComposerDispatchActivity";
        }
        return className;
    }

    /**
     * Single lookup point for ShareSDK platforms by name, used by every share method above.
     */
    public static Platform getPlatform(String platformName) {
        return ShareSDK.getPlatform(platformName);
    }

    /**
     * The name getters return the ShareSDK NAME constants, so callers can pass a platform name to
     * the share methods without importing the platform classes.
     */
    public static String getWeChatName() {
        return Wechat.NAME;
    }

    public static String getWechatMomentsName() {
        return WechatMoments.NAME;
    }

    public static String getQQName() {
        return QQ.NAME;
    }

    public static String getQZoneName() {
        return QZone.NAME;
    }

    public static String getSinaWeiboName() {
        return SinaWeibo.NAME;
    }
}
