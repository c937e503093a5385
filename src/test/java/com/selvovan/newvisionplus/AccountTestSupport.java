package com.selvovan.newvisionplus;

import android.os.Looper;

import com.selvovan.base.model.UserInfo;
import com.selvovan.base.utils.SharedPreferencesUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the cloud stand-in's answers to reach the main thread, and signs a user in. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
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

    /** Stores a signed-in user as the sign-in screen does after a successful sign-in. */
    static void signedIn(String userId, String nickname) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setNickname(nickname);
        SharedPreferencesUtils.getInstance().saveUserInfo(user);
        SharedPreferencesUtils.getInstance().saveData("isLogin", true);
    }
}
