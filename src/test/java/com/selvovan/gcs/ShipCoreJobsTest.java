/*
 * Robolectric tests for single features of the boat app, one per test, with no order between them:
 * the depth ruler's scaling, the firmware update dialogs, the running-notice dialog, the mode
 * guide pages, the points-of-interest database, zipping firmware files and unpacking them, reading
 * device words as text, and the R2 binding ids. DeepManager and ShipInterestDbUtil are reached
 * through getInstance, so their state is shared with any other user in the same run. The database
 * test waits on a listener that its queries fill, using ShipCoreTestSupport.await.
 */
package com.selvovan.gcs;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvovan.gcs.config.GuideConfig;
import com.selvovan.gcs.manager.DeepManager;
import com.selvovan.gcs.model.event.GuideEvent;
import com.selvovan.gcs.model.ship.ShipInterestModel;
import com.selvovan.gcs.update.FirmwareUpdateErrorDialogFragment;
import com.selvovan.gcs.update.FirmwareUpdateRemindDialog;
import com.selvovan.gcs.utils.BinaryUtil;
import com.selvovan.gcs.utils.FileUtil;
import com.selvovan.gcs.utils.StandardDialogUtils;
import com.selvovan.gcs.utils.compress.CompressHelper;
import com.selvovan.gcs.utils.ship.DbHelper;
import com.selvovan.gcs.utils.ship.ShipInterestDbUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the application, resources and main looper that the activities, dialogs and
 * database below need.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipCoreJobsTest {
    /**
     * The rule makes a new folder for each test and deletes it afterwards, so the zip test leaves
     * no files behind.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** SHIP-9: the depth ruler follows the bottom within 5 to 50 m. */
    @Test
    public void depthRulerScalesWithTheBottomWithinItsLimits() {
        DeepManager deep = DeepManager.getInstance();
        // The manager is a shared instance, so gc is called before the readings the assertions
        // depend on.
        deep.gc();
        deep.computeTheDeepAfterTheMath(10f, 10f);
        // The expected rulers follow from the deepest reading times 1.07: 10 × 1.07 = 10.7 here,
        // and 40 × 1.07 = 42.8 below.
        assertEquals(10.7f, deep.getNowRule(), 0.01f);
        // Shallow water: the ruler locks at its 5 m minimum.
        deep.computeTheDeepAfterTheMath(3f, 1f);
        // 3 × 1.07 = 3.21 is under the minimum, so the ruler is expected to stay at 5.
        assertEquals(5f, deep.getNowRule(), 0.01f);
        // The bottom goes past 85 % of the ruler: it grows with the deepest reading.
        deep.computeTheDeepAfterTheMath(40f, 4.9f);
        // 40 is above 85 % of the previous 5 m ruler, so the ruler rescales to 40 × 1.07 = 42.8.
        assertEquals(42.8f, deep.getNowRule(), 0.01f);
        // Deeper than the ruler can show: it stops at 50 m.
        deep.computeTheDeepAfterTheMath(60f, 49f);
        // 60 × 1.07 = 64.2 is over the limit, so the ruler is expected to stop at 50.
        assertEquals(50f, deep.getNowRule(), 0.01f);
    }

    /** SHIP-12: the update error dialog names the failure and its code. */
    @Test
    public void updateErrorDialogShowsTheFailureAndItsCode() {
        // setup drives the activity to resumed, so its fragment manager can show dialogs at once.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirmwareUpdateErrorDialogFragment dialog = FirmwareUpdateErrorDialogFragment.newInstance(1, 7);
        dialog.show(activity.getSupportFragmentManager(), "error");
        // Without running the pending transaction, show is only queued and getView would still be
        // null.
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView title = dialog.getView().findViewById(R.id.tv_title);
        // With first argument 1 the title is expected to be the Upgrade_31 text followed by "
        // errocde:" and the second argument, 7.
        assertEquals(activity.getString(R.string.Upgrade_31) + " errocde:7", title.getText().toString());

        FirmwareUpdateErrorDialogFragment lost = FirmwareUpdateErrorDialogFragment.newInstance(3, 7);
        lost.show(activity.getSupportFragmentManager(), "lost");
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView lostTitle = lost.getView().findViewById(R.id.tv_title);
        // With first argument 3 the title is expected to be the Upgrade_33 text alone, with no
        // code after it.
        assertEquals(activity.getString(R.string.Upgrade_33), lostTitle.getText().toString());
    }

    /** The update reminder's toggle flips and its buttons reach the listener. */
    @Test
    public void updateRemindDialogButtonsReachTheListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirmwareUpdateRemindDialog dialog = new FirmwareUpdateRemindDialog(activity);
        List<Integer> clicks = new ArrayList<>();
        dialog.setOnClickListener((d, which) -> clicks.add(which));
        dialog.show();
        dialog.findViewById(R.id.selectBtn).performClick();
        // Running the main looper lets any work posted by the toggle's click finish before its
        // state is read.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(dialog.isNotRemindSelect());
        dialog.findViewById(R.id.doubleSureBtn).performClick();
        // The list holds exactly one entry, so the toggle click must not reach the listener and
        // the confirm button must report only the positive position.
        assertEquals(Arrays.asList(FirmwareUpdateRemindDialog.DOUBLE_BUTTON_POSITIVE), clicks);
    }

    /** Once the running notice is dismissed, the next one is built afresh with its own flag. */
    @Test
    public void continuityDialogStartsAfreshOnceDismissed() {
        FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StandardDialogUtils dialogs = new StandardDialogUtils();
        dialogs.ContinuityShowDialog(first, "Sonar", "one", false);
        ShadowDialog.getLatestDialog().dismiss();
        // Idling after the dismiss lets the dialog's dismissal work run before a second dialog is
        // asked for.
        shadowOf(first.getMainLooper()).idle();
        FragmentActivity second = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialogs.ContinuityShowDialog(second, "Sonar", "two", true);
        // The second call passed true, and the newest dialog is expected to be cancelable.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    /** SHIP-18: each guide page names a video the app holds and its texts. */
    @Test
    public void modeGuidesPointAtTheirVideosAndTexts() {
        GuideEvent levelU = GuideConfig.getLevelU();
        assertEquals(2, levelU.getBeans().size());
        assertEquals(R.raw.level_u_1, levelU.getBeans().get(0).getRawId());
        assertEquals("Level U", RuntimeEnvironment.getApplication().getString(levelU.getBeans().get(0).getTitleId()));
        // openRawResource throws for an id with no resource, so reaching the comparison shows the
        // second page's video is packaged.
        assertTrue(RuntimeEnvironment.getApplication().getResources().openRawResource(levelU.getBeans().get(1).getRawId()) != null);
    }

    /** SHIP-20: points of interest are kept in the ship's database and removed by position. */
    @Test
    public void pointsOfInterestAreStoredQueriedAndDeleted() {
        // The ship database is set up against the test application before the interest helper is
        // used.
        DbHelper.initialize(new DbHelper.Builder(RuntimeEnvironment.getApplication()).build());
        // An AtomicReference holds the query result, because the listener may run on another
        // thread while await polls.
        AtomicReference<List<ShipInterestModel>> found = new AtomicReference<>();
        ShipInterestDbUtil db = ShipInterestDbUtil.getInstance();
        db.setQueryInterestListener(new ShipInterestDbUtil.IQueryInterestListener() {
            @Override
            public void onQueryInterest(ArrayList<ShipInterestModel> interestModels) {
                found.set(interestModels);
            }

            @Override
            public void onQueryByType(ArrayList<ShipInterestModel> homePointModels, ArrayList<ShipInterestModel> interestModels) {
            }

            @Override
            public void onAddInterestSuccess(Long rowId) {
            }

            @Override
            public void onAddInterestFailed() {
                // A failed insert fails the test right away rather than leaving it to time out.
                fail("insert failed");
            }
        });
        db.insertInterest(0, "reef", "bay", "22.5,114.1", "");
        db.insertInterest(1, "wreck", "cove", "22.6,114.2", "");
        db.queryAllInterest();
        ShipCoreTestSupport.await("interest query", 5000, () -> found.get() != null);
        assertEquals(2, found.get().size());

        db.deleteInterestByDesc("reef", "bay", "22.5,114.1");
        // Clearing the old result makes the second await wait for the query after the delete, not
        // return on the stale list.
        found.set(null);
        db.queryAllInterest();
        ShipCoreTestSupport.await("interest query after delete", 5000, () -> found.get() != null);
        assertEquals(1, found.get().size());
        assertEquals("wreck", found.get().get(0).getInterestDesc());
    }

    /** Firmware files: zipped for the body update and unpacked from a download. */
    @Test
    public void firmwareFilesAreZippedAndUnpackedInsideTheirFolder() throws Exception {
        File mc = tmp.newFolder("MC");
        Files.write(new File(mc, "mc.bin").toPath(), "mc firmware".getBytes(StandardCharsets.UTF_8));
        File fc = tmp.newFile("fc.bin");
        Files.write(fc.toPath(), "fc firmware".getBytes(StandardCharsets.UTF_8));
        File zip = new File(tmp.getRoot(), "zip/update.zip");
        // The zip is written into a zip subfolder that does not exist yet, beside the inputs.
        CompressHelper.compressZipFile(Arrays.asList(mc, fc), zip);

        File out = tmp.newFolder("out");
        CompressHelper.extract(zip.getAbsolutePath(), out.getAbsolutePath());
        // Entries from a folder keep the folder name as a prefix, so the file comes back as
        // MC/mc.bin.
        assertEquals("mc firmware", new String(Files.readAllBytes(new File(out, "MC/mc.bin").toPath()), StandardCharsets.UTF_8));
        assertTrue(FileUtil.isFileExist(out.getAbsolutePath(), "fc.bin"));

        // deleteDir is expected to remove the folder together with its contents and report
        // success.
        assertTrue(FileUtil.deleteDir(out));
        assertFalse(out.exists());
    }

    /** Device words carry four characters, lowest byte first; NUL bytes pad a short tail. */
    @Test
    public void parameterWordsReadAsText() {
        // 'A' sits in the lowest byte and 'D' in the highest, and the text is expected to read
        // from the lowest byte up.
        assertEquals("ABCD", BinaryUtil.getString('A' | 'B' << 8 | 'C' << 16 | 'D' << 24));
        // The upper two bytes are zero here, and the result is expected to hold only the two
        // characters.
        assertEquals("Z9", BinaryUtil.getString('Z' | '9' << 8));
    }

    /** The ButterKnife ids of R2 are the build's view ids. */
    @Test
    public void bindingIdsAreTheLayoutIds() {
        // The R2 constants are expected to equal the R ids for the same views.
        assertEquals(R.id.progress2, R2.id.progress2);
        assertEquals(R.id.selectBtn, R2.id.selectBtn);
    }
}
