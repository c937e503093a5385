package com.selvovan.base;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.gcs.usb2.GcsUsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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

    /** Stores a signed-in user as the sign-in screen does. */
    static void signedIn(String userId) {
        com.selvovan.base.model.UserInfo user = new com.selvovan.base.model.UserInfo();
        user.setUserId(userId);
        com.selvovan.base.utils.SharedPreferencesUtils.getInstance().saveUserInfo(user);
        com.selvovan.base.utils.SharedPreferencesUtils.getInstance().saveData("isLogin", true);
    }

    /**
     * ARouter and the USB accessory manager are statics that keep the first test's Application:
     * this hands them the current one, so the home screen can route and register its receivers.
     */
    static void homeOnThisApp() throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        ARouter.init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(GcsUsbManager.class, "instance", null);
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
