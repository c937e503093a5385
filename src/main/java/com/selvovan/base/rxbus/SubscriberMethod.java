/*
 * Pairs a subscriber object with one of its reflected methods, the event class and int code it was
 * registered under, and the ThreadMode it asks for, and later calls that method. All fields are
 * set once in the constructor and only read afterwards. invoke passes the event only to a
 * one-parameter method and calls a zero-parameter method with no arguments. Methods with more
 * parameters are skipped silently.
 */
package com.selvovan.base.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描述 方法类
 */
public class SubscriberMethod {

    private Method mMethod;
    private ThreadMode mThreadMode;
    private Class<?> mEventType;
    private Object mSubscriber;
    private int mCode;

    public SubscriberMethod(Object subscriber, Method method, Class<?> eventType, int evrntCode, ThreadMode threadMode) {
        mMethod = method;
        mThreadMode = threadMode;
        mEventType = eventType;
        mSubscriber = subscriber;
        mCode = evrntCode;
    }

    public Method getMethod() {
        return mMethod;
    }

    public ThreadMode getThreadMode() {
        return mThreadMode;
    }

    public Class<?> getEventType() {
        return mEventType;
    }


    public Object getSubscriber() {
        return mSubscriber;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * 方法的执行
     *
     * @param args
     */
    public void invoke(Object args) {
        try {
            Class<?>[] parameterType = mMethod.getParameterTypes();
            if (parameterType != null && parameterType.length == 1) {
                mMethod.invoke(mSubscriber, args);
            } else if (parameterType == null || parameterType.length == 0)
                mMethod.invoke(mSubscriber);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
