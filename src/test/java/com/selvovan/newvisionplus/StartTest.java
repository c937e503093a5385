/*
 * Checks the program's start under Robolectric: the Application that Robolectric builds from the
 * manifest must be the one BaseApplication holds, and its router setup must resolve routes to
 * activity classes and to tab fragments. The last test runs a whole start. It starts CloudServer,
 * points the router at this app, clears the stored preferences, writes a splash and a signed-in
 * user, and grants the start permissions. Only then does it build WelcomeActivity, and it waits
 * for HomeActivity to start and for the splash to finish.
 */
package com.selvovan.newvisionplus;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.base.BaseApplication;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.home.ui.activity.HomeActivity;
import com.selvovan.service.ui.fragment.ServiceFragment;
import com.selvovan.user.ui.fragment.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.selvovan.newvisionplus.AccountJobsTest.grantStartPermissions;
import static com.selvovan.newvisionplus.AccountJobsTest.startedNext;
import static com.selvovan.newvisionplus.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The program's start: the manifest's Application comes up and its router knows the routed screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsTheRouter() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's Application before the test body runs, so assertSame
        // passes only if BaseApplication keeps that very object.
        assertSame(app, BaseApplication.getInstanceApp());
        Postcard postcard = ARouter.getInstance().build("/login/createLoginActivity");
        // build alone leaves the postcard's destination unset; completion looks the path up in the
        // route table that the Application's router setup loaded, and only then can getDestination
        // be read.
        LogisticsCenter.completion(postcard);
        assertEquals("com.selvovan.login.ui.activity.CreateLoginActivity", postcard.getDestination().getName());
    }

    /** The home shell's tabs are androidx fragments behind routes: navigation hands back the fragment. */
    @Test
    public void tabRoutesGiveTheirFragments() {
        assertTrue(RouterUtil.Find.getFindFragment() instanceof ServiceFragment);
        assertTrue(RouterUtil.User.getUserFragment() instanceof UserFragment);
    }

    /** A signed-in user: the splash counts down and opens the home screen. */
    @Test
    public void signedInStartOpensHome() {
        stubs.cloud.CloudServer.start();
        AccountTestSupport.routerOnThisApp();
        // Clearing must come before signedIn and setSplash below; clearing afterwards would wipe
        // the sign-in this test relies on, and skipping it lets state from an earlier test in the
        // same run leak in.
        SharedPreferencesUtils.getInstance().clearAll();
        stubs.cloud.AccountEndpoints.setSplash("/splash/open.png", "", 2);
        AccountTestSupport.signedIn("7001", "pilot");
        // Granted before the activity is built, because the splash screen asks for these
        // permissions and would wait for the user's answer instead of counting down.
        grantStartPermissions();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two separate waits: the home screen must be started and the splash must also finish
        // itself, so a splash that opened home but stayed open still fails.
        waitFor("the home screen", () -> startedNext(HomeActivity.class) != null);
        waitFor("the splash to close", welcome::isFinishing);
    }
}
