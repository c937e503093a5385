package com.selvovan.newvisionplus;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the manifest's Application comes up and its router opens routed screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstanceApp());
        ARouter.getInstance().build("/login/createLoginActivity").navigation();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.selvovan.login.ui.activity.CreateLoginActivity", started.getComponent().getClassName());
    }
}
