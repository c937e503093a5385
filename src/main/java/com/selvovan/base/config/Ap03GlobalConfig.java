package com.selvovan.base.config;

public class Ap03GlobalConfig {
    /**
     * This is a compile-time constant, so code that branches on it is fixed at build time, and
     * changing it needs the callers recompiled.
     */
    public static final boolean isGoogle = true;

    private final static int TYPE = 3;

    public static final String DOWN_PRE = cloud("http://files.vendor.example");

    // 下载链接头
    public static String getMatchHead() {
        // Unlike DOWN_PRE, this ends with a slash, so relative paths can be appended directly.
        return cloud("http://files.vendor.example/");
    }

    public static String getBaseUrl() {
        return cloud("http://api.vendor.example/appServer/api/");
    }

    // 图片链接头
    public static final String IMG_IP = cloud("http://files.vendor.example");
    public static final String AVATAR_PATH_PREFIX  = cloud("http://files-hk.vendor.example");

    // 日志 和 异常 上传到服务器
    public static String getLogBuriedPointUrl() {
        return cloud("http://common.vendor.example:8080/");
    }

    // 日志 和 埋点 上传到Ut 服务器
    public static String getUtMissUrl() {
        return cloud("http://203.0.113.10:13115/");
    }

    public static String getMatchMd5Url() {
        // Built from getBaseUrl(), so changing the base moves this endpoint too.
        return getBaseUrl() + "zip/queryZipMatch//?matchType=online";
    }

    // 潜在的飞行区域
    public static String getLimitedFlyZone() {
        return cloud("http://common.vendor.example:7778/queryExtentList");
    }

    // 基本型飞行区域
    public static  String getDbNoFlyZone() {
        return cloud("http://common.vendor.example:7778/queryBaseList");
    }

    // 消息
    public static String getMessageUrl(){
        return cloud("http://api-online.vendor.example/api/message/");
    }

    public static  String getServerStatus(){
        return "-Vendor";

    }

    /**
     * The setting "newvisionplus.cloud" (a system property such as http://127.0.0.1:8080) points
     * every cloud address at that server, keeping each path; unset, the addresses stay as they are.
     */
    public static String cloud(String url) {
        String server = System.getProperty("newvisionplus.cloud");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int slash = url.indexOf('/', url.indexOf("//") + 2);
        return server + (slash < 0 ? "" : url.substring(slash));
    }
}
