package com.selvovan.newvisionplus;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The program's start: the manifest's Application comes up and its router knows the routed screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstanceApp());
        Postcard postcard = ARouter.getInstance().build("/login/createLoginActivity");
        LogisticsCenter.completion(postcard);
        assertEquals("com.selvovan.login.ui.activity.CreateLoginActivity", postcard.getDestination().getName());
    }
}
