package com.selvovan.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.gcs.ui.aty.ActiviteActivity;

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
}
