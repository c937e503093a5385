/*
 * Checks the firmware prompt dialogs by showing each type on a plain activity and reading its
 * views and buttons. The test instance subscribes to RxBus codes 198 to 201, and each handler
 * appends its code to posted, so a test can assert exactly which codes a tap sent and in what
 * order. Registration in setUp is undone in tearDown, so no instance from an earlier test stays
 * subscribed.
 */
package cn.selvovan.upgrade;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.rxbus.Subscribe;
import com.selvovan.base.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.selvovan.upgrade.utils.UpgradeDialogUtil;
import cn.selvovan.upgrade.utils.UpgradeDialogUtil.UpgradePromptType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs of the upgrade part: the firmware prompt dialogs the home screen shows (UPG-8).
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {

    /**
     * Filled only by the Subscribe handlers; each test gets a new instance, so it starts empty.
     */
    private final List<Integer> posted = new ArrayList<>();
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Registering after the activity exists means any posts made while building the activity
        // are not recorded.
        RxBus.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus.get().unRegister(this);
    }

    /**
     * Each handler records only its own code, so the list shows which button posted what.
     */
    @Subscribe(code = 198)
    public void onFirmwareLater() { posted.add(198); }

    @Subscribe(code = 199)
    public void onFirmwareUpgrade() { posted.add(199); }

    @Subscribe(code = 200)
    public void onRemoteLater() { posted.add(200); }

    @Subscribe(code = 201)
    public void onRemoteUpgrade() { posted.add(201); }

    /**
     * Idling the main looper after show lets the dialog finish laying out before tests look up its
     * views.
     */
    private UpgradeDialogUtil show(int type) {
        UpgradeDialogUtil dialog = new UpgradeDialogUtil(activity, type);
        dialog.show();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void firmwarePromptSavesNoRemindAndConfirmPosts199() {
        UpgradeDialogUtil dialog = show(UpgradePromptType.REMIND_UPGRADE_FIRMWARE);
        assertEquals(activity.getString(R.string.AP03_Upgrade_1),
                ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());

        dialog.findViewById(R.id.not_reminde_layout).performClick();
        assertTrue(dialog.isNotRemindSelect());
        // The no-remind choice is saved to preferences on the tap itself, before any confirm.
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("firmware_upgrade_no_remind", false));

        dialog.findViewById(R.id.double_sure_bt).performClick();
        ShadowLooper.idleMainLooper();
        // Confirm posts 199 alone; 198 would mean the later path was taken too.
        assertEquals(List.of(199), posted);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void remotePromptCancelPosts200() {
        UpgradeDialogUtil dialog = show(UpgradePromptType.REMIND_UPGRADE_REMOTE_TITLE);
        // The remote prompt hides the no-remind row entirely.
        assertEquals(View.GONE, dialog.findViewById(R.id.not_reminde_layout).getVisibility());
        dialog.findViewById(R.id.double_cancle_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(200), posted);
    }

    @Test
    public void errorPromptShowsOneButtonAndPostsNothing() {
        UpgradeDialogUtil dialog = show(UpgradePromptType.REMIND_CHECK_ERROR);
        assertEquals(View.GONE, dialog.findViewById(R.id.double_cancle_bt).getVisibility());
        assertEquals(activity.getString(R.string.AP03_Msg_123),
                ((TextView) dialog.findViewById(R.id.double_sure_bt)).getText().toString());
        dialog.findViewById(R.id.double_sure_bt).performClick();
        ShadowLooper.idleMainLooper();
        // The error prompt's single button only closes the dialog, so no code is posted.
        assertTrue(posted.isEmpty());
        assertFalse(dialog.isShowing());
    }
}
