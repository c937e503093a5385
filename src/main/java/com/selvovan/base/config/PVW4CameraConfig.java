package com.selvovan.base.config;

public class PVW4CameraConfig {
    private String mHttpServerIp = "http://192.168.1.10/";

    private PVW4CameraConfig() {
    }

    /**
     * This is the holder idiom: the instance is built on the first get() call, and class
     * initialization rules make that creation thread-safe.
     */
    private static class SingletonHolder {
        private static PVW4CameraConfig instance = new PVW4CameraConfig();
    }

    public static PVW4CameraConfig get() {
        return SingletonHolder.instance;
    }

    /**
     * get the http server ip
     * @return the http server ip
     */
    public String getHttpServerIp() {
        return mHttpServerIp;
    }

    /**
     * set the http server ip
     * @param httpServerIp the http server ip
     */
    public void setHttpServerIp(String httpServerIp) {
        mHttpServerIp = httpServerIp;
    }
}
