package com.selvovan.gcs;

import static com.selvovan.gcs.ShipCoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.gcs.event.CloseBottomConnectEvent;
import com.selvovan.gcs.ui.aty.ship.ConnectRemotePairActivity;
import com.selvovan.gcs.view.bottom.ConnectGuideBottomDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import stubs.device.Devices;

/**
 * The connection guide sheet (SHIPUI-1) that the home tile opens while no boat is connected, and
 * the remote pairing screen it leads to (SHIPUI-2).
 */
@RunWith(RobolectricTestRunner.class)
public class ShipUiConnectJobsTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Devices.reset();
        // ARouter, a static, keeps the first test's Application: it is handed this one.
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** SHIPUI-1/-2: the guide sheet's remote tile opens pairing; a close event shuts the sheet. */
    @Test
    public void guideSheetLeadsToPairingAndClosesOnTheCloseEvent() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The home tile's route hands this sheet over; ARouter's fragment branch needs the old
        // support library at run time, so the test shows it as the route's target.
        new ConnectGuideBottomDialogFragment().show(home.getSupportFragmentManager(), "ConnectGuideBottomDialogFragment");
        await("sheet", 5000, () -> home.getSupportFragmentManager().findFragmentByTag("ConnectGuideBottomDialogFragment") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ConnectGuideBottomDialogFragment");

        sheet.getDialog().findViewById(R.id.guide_1_remote_pair).performClick();
        Intent pair = shadowOf(home).getNextStartedActivity();
        assertEquals(ConnectRemotePairActivity.class.getName(), pair.getComponent().getClassName());

        EventBus.getDefault().post(new CloseBottomConnectEvent());
        await("sheet closed", 5000, () -> home.getSupportFragmentManager().findFragmentByTag("ConnectGuideBottomDialogFragment") == null);
    }

    /** SHIPUI-2: the pairing screen's close button leaves it. */
    @Test
    public void remotePairingClosesFromItsTitleBar() {
        ConnectRemotePairActivity pair = Robolectric.buildActivity(ConnectRemotePairActivity.class).setup().get();
        pair.findViewById(R.id.sub_title_image).performClick();
        assertTrue(pair.isFinishing());
    }
}
