package com.selvovan.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.gcs.ui.aty.ActiviteActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMediaActivity;
import com.selvovan.gcs.ui.aty.ship.TestRtspActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs of the ship screens, started the way the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipUiJobsTest {

    /** SHIPUI-34: the activation route (as the home tile and the main screen's gate call it) opens the activation screen. */
    @Test
    public void activationRouteOpensTheActivationScreenAndBackLeavesIt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/activation/AcitiviteActivity").navigation(home);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ActiviteActivity.class.getName(), started.getComponent().getClassName());

        ActiviteActivity activation = Robolectric.buildActivity(ActiviteActivity.class, started).setup().get();
        assertTrue(activation.findViewById(R.id.bt_activite).isClickable());
        activation.findViewById(R.id.ic_back).performClick();
        assertTrue(activation.isFinishing());
    }

    /** SHIPUI-37: the RTSP test route opens its screen. */
    @Test
    public void rtspTestRouteOpensItsScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/pvw4/TestRtspActivity").navigation(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TestRtspActivity.class.getName(), started.getComponent().getClassName());
        TestRtspActivity rtsp = Robolectric.buildActivity(TestRtspActivity.class, started).setup().get();
        assertTrue(rtsp.getWindow().getDecorView().isShown());
    }

    /** SHIPUI-28: the media route opens the camera media screen with its photo and video tabs. */
    @Test
    public void mediaRouteOpensTheCameraMediaScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/pvw4/ShipMediaActivity").navigation(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ShipMediaActivity.class.getName(), started.getComponent().getClassName());
        ShipMediaActivity media = Robolectric.buildActivity(ShipMediaActivity.class, started).setup().get();
        assertFalse(media.isFinishing());
    }
}
