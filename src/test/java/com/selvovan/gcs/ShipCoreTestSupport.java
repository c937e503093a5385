package com.selvovan.gcs;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the app's background threads while the main looper keeps running its posts, and records listener calls.
 */
final class ShipCoreTestSupport {
    private ShipCoreTestSupport() {
    }

    static void await(String what, long timeoutMs, BooleanSupplier condition) {
        // At least 20 s: the CI machine may be loaded; the wait returns as soon as the condition holds.
        long end = System.currentTimeMillis() + Math.max(timeoutMs, 20000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                assertTrue("timed out waiting for " + what, condition.getAsBoolean());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of a screen that drops clicks within 800 ms of the last one. */
    static void click(android.view.View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** A listener of the given type that adds each call's name (and its single argument) to calls. */
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : "recorder";
            }
            calls.add(m.getName() + (a != null && a.length == 1 ? ":" + a[0] : ""));
            return null;
        });
    }
}
