/*
 * Runs the ship media screens under Robolectric against a local stub camera. Each test opens the
 * media route through ARouter and polls until a page's RecyclerView shows a cell. It then clicks
 * through to the viewer, the player or the manager, and checks either the intent that was started
 * or the files left on the stub camera. setUp overwrites shared static configuration (ARouter's
 * init flags, the connection type, and the camera address in two places). tearDown puts the saved
 * values back so later tests in the same JVM start from the same state.
 */
package com.selvovan.gcs;

import static com.selvovan.gcs.ShipCoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.gcs.ui.aty.ship.ShipGalleryActivity;
import com.selvovan.gcs.ui.aty.ship.ShipMediaActivity;
import com.selvovan.gcs.ui.aty.ship.ShipVideoPreviewActivity;
import com.selvovan.gcs.ui.aty.ship.aoamedia.AOAShipMediaManagerActivity;
import com.selvovan.gcs.ui.fgt.ship.ShipMediaImageFragment;
import com.selvovan.gcs.ui.fgt.ship.ShipMediaVideoFragment;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import stubs.ship.ShipCamera;

/**
 * The camera's media (SHIPUI-28 to -31): the media route lists the camera's photos and videos by
 * day; a photo opens the viewer, a video the player, "select" the manager.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipUiMediaJobsTest {
    /**
     * A fresh stub for each test, holding one photo and one video whose three-byte contents the
     * download test compares against.
     */
    private ShipCamera camera;
    /**
     * Saved in setUp so tearDown can restore the static address field and the config singleton
     * that other tests also read.
     */
    private String oldIp;
    private int oldType;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // ARouter keeps a hasInit flag in both the public launcher and its internal class, and
        // init is skipped once either says it already ran. Resetting both through reflection lets
        // init bind to this test's application.
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
        // Saved before WIFI is forced, because the connection type is static and would otherwise
        // leak into later tests.
        oldType = GCSConnectionManager.ConnectionType.getCurrentType();
        GCSConnectionManager.ConnectionType.setCurrectType(GCSConnectionManager.ConnectionType.WIFI);
        camera = ShipCamera.start();
        // Files are added before the address is published, so the first listing request already
        // sees both.
        camera.addFile("IMG_0001.JPG", new byte[]{1, 2, 3});
        camera.addFile("VID_0002.MP4", new byte[]{4, 5, 6});
        oldIp = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
        // The camera address is set both in the static GlobalConfig field and in the
        // PVW4CameraConfig singleton, and tearDown reverts both.
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = camera.baseUrl();
        PVW4CameraConfig.get().setHttpServerIp(camera.baseUrl());
    }

    @After
    public void tearDown() {
        camera.stop();
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = oldIp;
        PVW4CameraConfig.get().setHttpServerIp(oldIp);
        GCSConnectionManager.ConnectionType.setCurrectType(oldType);
    }

    /** The media route, as the main screen's media button calls it. */
    private ShipMediaActivity openMedia() {
        // Robolectric records the intent that ARouter starts from this bare Activity instead of
        // launching it. The shadow hands the intent back, and the media screen is then built from
        // it through its full lifecycle.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/pvw4/ShipMediaActivity").navigation(main);
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ShipMediaActivity.class, started).setup().get();
    }

    /** The first media cell the list shows, once the camera's list has arrived. */
    private View firstCell(ShipMediaActivity media, Class<?> page) {
        // A one-element array so the polling lambda can hand the found list back out.
        RecyclerView[] list = new RecyclerView[1];
        await("media listed", 10000, () -> {
            // the pages ask for the list a moment after the count: let the screen's clock run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Every fragment is checked, so if more than one instance of the page class has a
            // view, the last one scanned wins.
            for (androidx.fragment.app.Fragment f : media.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            if (list[0] == null) {
                return false;
            }
            // Without a measure and layout pass the RecyclerView binds no children under
            // Robolectric, so the cell search would never succeed. The 1080 by 1920 size is simply
            // large enough to bind the first rows.
            list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list[0].layout(0, 0, 1080, 1920);
            return find(list[0], R.id.media_layout) != null;
        });
        // The search is repeated after the wait, since the lambda only reports success and does
        // not return the view.
        return find(list[0], R.id.media_layout);
    }

    /**
     * Depth-first search in child order that returns the first visible view with the id, or null
     * when there is none. A matching view that is invisible or gone is skipped, but its own
     * subtree is still searched.
     */
    private static View find(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id && child.getVisibility() == View.VISIBLE) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** SHIPUI-28/-30: the photo tab lists the camera's photo; tapping it opens the viewer on it. */
    @Test
    public void photoTabListsThePhotoAndOpensTheViewer() {
        ShipMediaActivity media = openMedia();
        firstCell(media, ShipMediaImageFragment.class).performClick();
        Intent viewer = shadowOf(media).getNextStartedActivity();
        assertEquals(ShipGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives the listing as a JSON string extra named json. The test only checks
        // that the photo's name appears in it.
        assertTrue(viewer.getStringExtra("json").contains("IMG_0001.JPG"));
        ShipGalleryActivity gallery = Robolectric.buildActivity(ShipGalleryActivity.class, viewer).setup().get();
        androidx.viewpager.widget.ViewPager pager = gallery.findViewById(R.id.gallery_pager);
        // One page, matching the single photo the stub holds. The video is not counted among the
        // photos.
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** SHIPUI-31: the video tab's video opens the player, which streams the camera's small copy. */
    @Test
    public void videoTabOpensThePlayerOnTheCamerasStream() {
        ShipMediaActivity media = openMedia();
        ((androidx.viewpager.widget.ViewPager) media.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling lets the pager attach the video page's fragment before firstCell starts scanning
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
        firstCell(media, ShipMediaVideoFragment.class).performClick();
        Intent play = shadowOf(media).getNextStartedActivity();
        assertEquals(ShipVideoPreviewActivity.class.getName(), play.getComponent().getClassName());
        ShipVideoPreviewActivity player = Robolectric.buildActivity(ShipVideoPreviewActivity.class, play).setup().get();
        NiceVideoPlayer video = player.findViewById(R.id.nice_video_player);
        // The URL is read through reflection from the player's private field. The stub stores only
        // VID_0002.MP4, so the expected LRV name shares the base name.
        String url = ReflectionHelpers.getField(video, "mUrl");
        assertTrue(url, url.startsWith(camera.baseUrl()) && url.endsWith("VID_0002.LRV"));
    }

    /** SHIPUI-29: in the media manager, all photos selected and deleted are removed from the camera's card. */
    @Test
    public void managerDeletesTheSelectedPhotosFromTheCard() {
        ShipMediaActivity media = openMedia();
        // Called only to wait until the photo list has arrived; the returned cell is not used.
        firstCell(media, ShipMediaImageFragment.class);
        media.findViewById(R.id.tv_select).performClick();
        Intent open = shadowOf(media).getNextStartedActivity();
        assertEquals(AOAShipMediaManagerActivity.class.getName(), open.getComponent().getClassName());
        AOAShipMediaManagerActivity manager = Robolectric.buildActivity(AOAShipMediaManagerActivity.class, open).setup().get();
        manager.findViewById(R.id.ship_select_all).performClick();
        manager.findViewById(R.id.text_delete).performClick();
        // The delete touch opens a confirmation dialog, and only its delete button starts the
        // removal on the card.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bottom_dialog_delete).performClick();
        await("photo deleted", 10000, () -> camera.files().stream().noneMatch(f -> f.name.equals("IMG_0001.JPG")));
        // After the photo is gone exactly one file, the video, must remain, so nothing else was
        // deleted.
        assertEquals(1, camera.files().size());
    }

    /** SHIPUI-29: the media manager downloads the selected photo: the phone keeps the camera's bytes. */
    @Test
    public void managerDownloadsTheSelectedPhoto() {
        downloadEveryPhotoFromTheManager();
        java.io.File dir = new java.io.File(com.selvovan.gcs.utils.FileUtil.getShipImageDownloadPath());
        // listFiles returns null while the folder does not exist, hence the first check. A match
        // needs a file whose bytes equal the photo's three bytes exactly.
        await("photo downloaded", 10000, () -> dir.listFiles() != null && java.util.Arrays.stream(dir.listFiles()).anyMatch(f -> {
            try {
                return java.util.Arrays.equals(new byte[]{1, 2, 3}, java.nio.file.Files.readAllBytes(f.toPath()));
            } catch (java.io.IOException e) {
                return false;
            }
        }));
    }

    /** SHIPUI-29: a download stopped with its partial file kept resumes from it: the phone ends with the camera's file. */
    @Test
    public void managerResumesAKeptPartialDownload() throws java.io.IOException {
        // A fixed seed keeps the 200,000 bytes the same on every run. The 65,536-byte partial then
        // leaves 134,464 bytes for the resumed download to fetch.
        byte[] photo = new byte[200_000];
        new java.util.Random(55).nextBytes(photo);
        camera.addFile("IMG_0003.JPG", photo);
        // The model carries the same path and size as the camera file, and the test depends on
        // ShipHelper deriving from it the temporary and final names that the download uses.
        com.selvovan.gcs.model.ship.ShipMediaImageModel model = new com.selvovan.gcs.model.ship.ShipMediaImageModel();
        model.setPath("/app/sd/DCIM/IMG_0003.JPG");
        model.setSize(photo.length);
        model.setFilename("jpg");
        // what "stop and keep partial files" leaves: the first bytes under the download's temporary name
        java.io.File partial = new java.io.File(com.selvovan.gcs.utils.FileUtil.getShipImageDownloadPath(), com.selvovan.gcs.utils.ShipHelper.getTempFileNameByModel(model));
        java.nio.file.Files.write(partial.toPath(), java.util.Arrays.copyOf(photo, 65_536));
        downloadEveryPhotoFromTheManager();
        java.io.File saved = new java.io.File(com.selvovan.gcs.utils.FileUtil.getShipImageDownloadPath(), com.selvovan.gcs.utils.ShipHelper.getFileNameByModel(model));
        await("photo renamed after its download", 10000, saved::exists);
        // Byte-for-byte equality with the whole photo shows that the kept prefix and the fetched
        // remainder were joined in order.
        assertTrue("resumed file of " + saved.length() + " bytes", java.util.Arrays.equals(photo, java.nio.file.Files.readAllBytes(saved.toPath())));
    }

    /** The album's Select opens the media manager; every photo selected, Download touched. */
    private void downloadEveryPhotoFromTheManager() {
        ShipMediaActivity media = openMedia();
        firstCell(media, ShipMediaImageFragment.class);
        media.findViewById(R.id.tv_select).performClick();
        // The manager is built from the intent that the Select touch started, exactly as in the
        // delete test.
        AOAShipMediaManagerActivity manager = Robolectric.buildActivity(AOAShipMediaManagerActivity.class, shadowOf(media).getNextStartedActivity()).setup().get();
        manager.findViewById(R.id.ship_select_all).performClick();
        // Only starts the download; each caller does its own polling for the result.
        manager.findViewById(R.id.text_download).performClick();
    }
}
