package com.selvovan.newvisionplus;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.model.UserInfo;
import com.selvovan.base.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubs.device.Devices;
import stubs.host.ShadowARouter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the cloud stand-in's answers to reach the main thread, and signs a user in. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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

    /**
     * Each test has a new Application while ARouter, a static, keeps the first one it was given;
     * this hands it the current one so its navigation starts activities in this test's app.
     */
    static void routerOnThisApp() {
        ShadowARouter.reset();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** A home-tab test's start: the router on this app, no preferences, no device, a fresh USB link. */
    static void freshStart() {
        routerOnThisApp();
        SharedPreferencesUtils.getInstance().clearAll();
        Devices.reset();
        freshUsbManager();
    }

    /** Stores a signed-in user as the sign-in screen does after a successful sign-in. */
    static void signedIn(String userId, String nickname) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setNickname(nickname);
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        SharedPreferencesUtils.getInstance().saveData("isLogin", true);
    }

    /**
     * The USB accessory manager is a static that outlives the test's Application (with its receiver
     * registered there); a new one lets this test's home screen register and unregister its own.
     */
    static void freshUsbManager() {
        try {
            Field instance = Class.forName("com.selvovan.gcs.usb2.GcsUsbManager").getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone's geocoder: every point lies in Japan; keeps the thread of the last look-up. */
    @Implements(Geocoder.class)
    public static class ShadowJapanGeocoder {
        static volatile Thread lookedUpOn;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            lookedUpOn = Thread.currentThread();
            Address address = new Address(Locale.JAPAN);
            address.setCountryCode("JP");
            return Collections.singletonList(address);
        }
    }
}
