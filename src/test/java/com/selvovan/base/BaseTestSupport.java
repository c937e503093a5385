package com.selvovan.base;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for background work (executors, the cloud stand-in) to show on the main thread. */
final class BaseTestSupport {
    private BaseTestSupport() {
    }

    /** Copies the bundled zone database in, as HomeActivity does at start. */
    static void copyZoneDb(android.content.Context context) {
        boolean[] done = {false};
        com.selvovan.base.db.DBManager.copySql2App(context).subscribe(p -> {
        }, e -> done[0] = true, () -> done[0] = true);
        waitFor("the zone database copy", 8000, () -> done[0]);
    }

    static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + Math.max(millis, 20000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
