package com.selvovan.gcs;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the app's background threads while the main looper keeps running its posts.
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
}
