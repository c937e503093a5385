/*
 * Keeps one process-wide map from each registered object to the @Subscribe methods found by
 * reflection on its class and superclasses. post(code, arg) first collects every method whose code
 * matches and whose parameter type accepts arg. It then delivers to each one, either directly or
 * through an RxJava observeOn to the main thread or a new thread, depending on its ThreadMode.
 * Just before calling, invoke checks again that the method is still registered, so an unregister
 * between post and a deferred delivery drops the call.
 */
package com.selvovan.base.rxbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Code-keyed event bus: register() collects the @Subscribe methods of an object, post(code, arg)
 * calls each handler of that code whose parameter accepts arg, on the thread its mode names.
 */
public class RxBus {
    /**
     * volatile, so the double-checked locking in get() publishes a fully built instance to other
     * threads.
     */
    private static volatile RxBus instance;
    /**
     * Keyed by the subscriber object itself. The map is concurrent, so posts can iterate while
     * other threads register or unregister.
     */
    private final Map<Object, List<SubscriberMethod>> subscribers = new ConcurrentHashMap<>();

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void register(Object subscriber) {
        // A second register of the same object is ignored, so its method list is built only once.
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<SubscriberMethod> methods = new CopyOnWriteArrayList<>();
        // Walks the superclasses up to, but not including, Object, so annotated methods declared
        // in superclasses are found too. setAccessible lets private ones be called.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                method.setAccessible(true);
                Class<?>[] params = method.getParameterTypes();
                // A null event type matches any argument in accepts().
                Class<?> eventType = params.length == 1 ? params[0] : null;
                methods.add(new SubscriberMethod(subscriber, method, eventType, subscribe.code(), subscribe.threadMode()));
            }
        }
        subscribers.put(subscriber, methods);
    }

    public void unRegister(Object subscriber) {
        if (subscriber != null) {
            subscribers.remove(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        unRegister(subscriber);
    }

    public void post(int code) {
        post(code, null);
    }

    public void post(int code, Object arg) {
        // Targets are gathered before any delivery, so a subscriber registered by a handler during
        // this post does not receive it. An unregister still takes effect through invoke's check.
        List<SubscriberMethod> targets = new ArrayList<>();
        for (List<SubscriberMethod> methods : subscribers.values()) {
            for (SubscriberMethod m : methods) {
                if (m.getCode() == code && accepts(m.getEventType(), arg)) {
                    targets.add(m);
                }
            }
        }
        for (SubscriberMethod m : targets) {
            deliver(m, arg);
        }
    }

    /**
     * Example: a handler taking int accepts the Integer 5 through wrap, but rejects null, which a
     * primitive cannot hold. A handler taking Object accepts anything.
     */
    private static boolean accepts(Class<?> type, Object arg) {
        if (type == null) {
            return true;
        }
        if (arg == null) {
            return !type.isPrimitive();
        }
        return wrap(type).isInstance(arg);
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        // A parameter type cannot be void, so the only primitive left here is char.
        return Character.class;
    }

    private void deliver(SubscriberMethod method, Object arg) {
        switch (method.getThreadMode()) {
            case MAIN:
                // arg is wrapped in an array because RxJava rejects null items; a[0] unwraps it on
                // the target thread.
                Observable.just(new Object[]{arg}).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(a -> invoke(method, a[0]), Throwable::printStackTrace);
                break;
            case NEW_THREAD:
                Observable.just(new Object[]{arg}).observeOn(Schedulers.newThread())
                        .subscribe(a -> invoke(method, a[0]), Throwable::printStackTrace);
                break;
            default:
                // CURRENT_THREAD, and any mode not listed above, runs on the posting thread before
                // post returns.
                invoke(method, arg);
                break;
        }
    }

    private void invoke(SubscriberMethod method, Object arg) {
        List<SubscriberMethod> still = subscribers.get(method.getSubscriber());
        if (still != null && still.contains(method)) {
            method.invoke(arg);
        }
    }
}
