/*
 * Keeps one process-wide map from string keys to LiveData channels, so code posting under a key
 * and code observing it share one BusMutableLiveData. Each channel withholds the value set before
 * an observer registered: observe() hides the current version while the base class registers the
 * observer, then hook() copies the LiveData's mVersion into that observer's wrapper by reflection.
 * Both steps rely on private AndroidX field names; if a lookup fails the error is printed and the
 * observer may still receive the earlier value.
 */
package com.selvovan.base.databus;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LiveDataBusX {

    /**
     * Only the synchronized with() reads or writes this HashMap, so its check-then-put cannot
     * interleave between threads.
     */
    private Map<String, BusMutableLiveData<Object>> bus;

    /**
     * Built when the class loads, so getInstance() needs no locking.
     */
    private static LiveDataBusX liveDataBus = new LiveDataBusX();

    private LiveDataBusX() {
        this.bus = new HashMap<>();
    }

    public static LiveDataBusX getInstance() {
        return liveDataBus;
    }

    /**
     * clazz only fixes T for the caller and is neither stored nor checked, so two callers using
     * one key with different classes get the same object.
     */
    public synchronized <T> BusMutableLiveData<T> with(String key, Class<T> clazz) {
        if (!bus.containsKey(key)) {
            bus.put(key, new BusMutableLiveData<>());
        }
        return (BusMutableLiveData<T>) bus.get(key);
    }

    public static class BusMutableLiveData<T> extends MutableLiveData<T> {

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            // While registering, the version reads as the start version so an already started
            // owner does not receive the current value before hook() runs.
            Object version = swapVersion(null);
            try {
                super.observe(owner, observer);
            } finally {
                // Null means swapVersion changed nothing, so there is nothing to put back.
                if (version != null) {
                    swapVersion(version);
                }
            }
            // Runs after the version is restored, so the wrapper gets the real version: with
            // mVersion at 3 its mLastVersion becomes 3, and only the next setValue, version 4,
            // reaches this observer.
            hook(observer);
        }

        /**
         * Sets mVersion to the given value, or to LiveData's START_VERSION when it is null, and
         * returns the previous value, or null if the reflection fails.
         */
        private Object swapVersion(Object version) {
            try {
                Field fieldVersion = LiveData.class.getDeclaredField("mVersion");
                fieldVersion.setAccessible(true);
                if (version == null) {
                    Field fieldStart = LiveData.class.getDeclaredField("START_VERSION");
                    fieldStart.setAccessible(true);
                    version = fieldStart.get(null);
                }
                Object old = fieldVersion.get(this);
                fieldVersion.set(this, version);
                return old;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        private void hook(Observer<? super T> observer) {
            try {
                // 获取源 LiveData 的 mObservers （关联所有 observer 的 map）
                Field fieldObservers = LiveData.class.getDeclaredField("mObservers");
                fieldObservers.setAccessible(true);
                Object objectObservers = fieldObservers.get(this);

                Class<?> classObservers = objectObservers.getClass();
                Method methodGet = classObservers.getDeclaredMethod("get", Object.class);
                methodGet.setAccessible(true);
                Object objectWraperEntry = methodGet.invoke(objectObservers, observer);
                Object observerWraper = null;
                // 获取当前 observer 的 ObserverWraper
                if (objectWraperEntry != null && objectWraperEntry instanceof Map.Entry) {
                    observerWraper = ((Map.Entry) objectWraperEntry).getValue();
                }

                if (observerWraper == null) {
                    throw new NullPointerException("observerWraper is null");
                }

                // 获取 ObserverWraper 的父类 ObserverWraper （LifecycleBoundObserver 和 AlwaysActiveObserver 的父类）
                Class<?> classObserverWraper = observerWraper.getClass().getSuperclass();
                // getDeclaredField does not see inherited fields, so it must be called on the
                // superclass that declares mLastVersion.
                Field fieldLastVersion = classObserverWraper.getDeclaredField("mLastVersion");
                fieldLastVersion.setAccessible(true);
                // 让当前的 mLastVersion 值 = 源LiveData 的 mVersion
                Field fieldVersion = LiveData.class.getDeclaredField("mVersion");
                fieldVersion.setAccessible(true);
                fieldLastVersion.set(observerWraper, fieldVersion.get(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
