/*
 * Builds the MessageApi once in the constructor of a lazily created singleton, using
 * RetrofitUtil's Gson-only service. It then hands out that same instance on every call.
 */
package com.selvovan.base.net.retrofit.message;

import com.selvovan.base.config.Ap03GlobalConfig;
import com.selvovan.base.net.RetrofitUtil;

/**
 * Holds the MessageApi of the message server (Ap03GlobalConfig.getMessageUrl()).
 */
public class MessageManager {
    private static volatile MessageManager instance;
    private final MessageApi mMessageApi;

    private MessageManager() {
        // The message URL is read only once, at first getInstance, so a later change of the URL
        // does not reach this service.
        mMessageApi = RetrofitUtil.getInstance().getGsonService(MessageApi.class, Ap03GlobalConfig.getMessageUrl());
    }

    /**
     * Double-checked locking over a volatile field.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    public MessageApi getMessageApi() {
        return mMessageApi;
    }
}
