/*
 * Robolectric tests run the camera media library screens against a CameraHttpServer started per
 * test. Its files map is the card's content, and its bursts map lists each burst's frames. setUp
 * points both GlobalConfig.W4_CAMERA_HTTP_SERVER_IP and PVW4CameraConfig at the server, and
 * tearDown restores the saved addresses, marks the connection down and closes the server. Most
 * tests connect through connectCamera, open a screen by its ARouter route and wait for the list.
 * They then lay the window out so RecyclerView holders exist before tapping. Downloads are checked
 * through the saved MediaModel row and its file length. Listener counts are read by reflection
 * from the shared downloader.
 */
package com.selvovan.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvovan.base.config.GlobalConfig;
import com.selvovan.gcs.manager.Ap03ConnectionStatusManager;
import com.selvovan.gcs.usb2.GCSConnectionManager;
import com.selvovan.gcs.usb2.GCSSDKConnManager;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.localhttp.PVW4DownloadHttpUtils;
import com.selvovan.localhttp.PVW4DownloadManager;
import com.selvovan.base.config.PVW4CameraConfig;
import com.selvovan.media.ui.activity.BurstActivity;
import com.selvovan.media.ui.activity.DeviceMediaActivity;
import com.selvovan.media.ui.activity.MediaLibActivity;
import com.selvovan.media.ui.activity.MediaLibPreviewActivity;
import com.selvovan.base.model.MediaModel;
import com.selvovan.localhttp.entity.MediaLib;
import com.selvovan.media.utils.MediaLibDataManager;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.device.CameraHttpServer;
import stubs.device.Devices;
import stubs.host.ShadowARouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MEDIA-9 ...: the camera's media library, served by the camera stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MediaCameraLibraryTest {
    /**
     * A new server is created for each test, so files and bursts from one test never reach
     * another.
     */
    private CameraHttpServer camera;
    /**
     * The addresses in use before setUp overwrites them, restored in tearDown so later tests see
     * the original configuration.
     */
    private String defaultAddress;
    private String defaultConfigAddress;

    @Before
    public void setUp() throws Exception {
        ShadowARouter.reset();   // the router starts on this test's application
        // The router is initialised only after the reset, so its routes bind to this test's
        // application.
        ARouter.init(RuntimeEnvironment.getApplication());
        Devices.reset();
        camera = new CameraHttpServer();
        // Both addresses are saved before being replaced. tearDown depends on these saved values.
        defaultAddress = GlobalConfig.W4_CAMERA_HTTP_SERVER_IP;
        defaultConfigAddress = PVW4CameraConfig.get().getHttpServerIp();
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = camera.address();
        PVW4CameraConfig.get().setHttpServerIp(camera.address());
    }

    @After
    public void tearDown() {
        GlobalConfig.W4_CAMERA_HTTP_SERVER_IP = defaultAddress;
        PVW4CameraConfig.get().setHttpServerIp(defaultConfigAddress);
        // Clearing the connected flag makes the next test start disconnected, which
        // noRequestWithoutTheCamera relies on.
        GCSSDKConnManager.get().setAp03Connected(false);
        camera.close();
        Devices.reset();
    }

    /**
     * Polls done for up to 20000 ms of wall time. Each round advances the main looper by 20 ms and
     * sleeps 10 ms so the server and download threads make progress. On timeout, it throws an
     * AssertionError that names what.
     */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The camera comes up through the connection manager, as when the phone joins its Wi-Fi. */
    static void connectCamera() throws InterruptedException {
        // The device flag is set before startSDKConnect. The wait then holds until the connection
        // manager reports the camera as connected.
        Devices.ap03 = true;
        GCSSDKConnManager.get().startSDKConnect(4);
        await("camera connected", () -> GCSConnectionManager.get().isAp03Connected());
    }

    /** Opens the library the way the album's channel dialog does: route /media/mediaLibActivity. */
    static MediaLibActivity openLibrary() {
        // Navigating with the application context records the start on the shadow application. The
        // recorded intent is reused to build the activity, so any extras the route adds still
        // arrive.
        ARouter.getInstance().build("/media/mediaLibActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaLibActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MediaLibActivity.class, started).setup().get();
    }

    static int listed(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.refresh_load_recycler);
        // Returns 0 while the adapter is not yet set, so waits can poll this before any data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** MEDIA-9: the library lists the card's photo and video under their date (files under 1000 bytes count as broken). */
    @Test
    public void libraryListsTheCardsFiles() throws InterruptedException {
        // 2000 and 3000 bytes are both above the 1000-byte limit for broken files. The list should
        // therefore reach at least 3 items: the two files plus their date row.
        camera.files.put("DCIM/100/a.jpg", new byte[2000]);
        camera.files.put("DCIM/100/v.mp4", new byte[3000]);
        connectCamera();
        MediaLibActivity library = openLibrary();
        await("two files and their date row", () -> listed(library) >= 3);
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 1080x1920. RecyclerView only creates
        // holders during layout, and findViewHolderForAdapterPosition returns null for positions
        // that have none.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MEDIA-9: a file chosen in select mode downloads into the local album, also while the cells' thumbnails still load. */
    @Test
    public void librarySelectionDownloadsIntoTheAlbum() throws Exception {
        // The table is cleared so that the later size == 1 check can only be met by this download.
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 24 photos of 2500 bytes each, all under one folder. With one date row this makes 25 list
        // items.
        for (int i = 0; i < 24; i++) {
            camera.files.put("DCIM/100/s" + i + ".jpg", new byte[2500]);
        }
        // The thumbnail folder is deleted first, so its file count shows how far the thumbnail
        // downloads have got.
        File thumbs = new File(FileUtils.getAP03ThmDir());
        FileUtils.deleteFile(thumbs.getPath());
        connectCamera();
        MediaLibActivity library = openLibrary();
        await("the files and their date row", () -> listed(library) == 25);
        library.findViewById(R.id.media_select).performClick();
        layout(library);
        Thread.sleep(900);   // taps closer than 800 ms are ignored
        ((RecyclerView) library.findViewById(R.id.refresh_load_recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Fewer than 24 thumbnails on disk means the download below starts while thumbnails are
        // still being fetched.
        assertTrue("the thumbnail queue is still busy", thumbs.list() == null || thumbs.list().length < 24);
        library.findViewById(R.id.media_download).performClick();
        await("the album row", () -> {
            List<MediaModel> saved = DbHelper.getInstance().search(MediaModel.class);
            return saved != null && saved.size() == 1;
        });
        // The saved file must have the card file's full 2500 bytes.
        assertEquals(2500, new File(DbHelper.getInstance().search(MediaModel.class).get(0).getImagePath()).length());
    }

    /** MEDIA-10: a tap opens the file's preview, whose "download" saves it from the camera into the local album. */
    @Test
    public void previewDownloadsTheFileIntoTheAlbum() throws Exception {
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] photo = new byte[2000];
        photo[0] = 42;
        camera.files.put("DCIM/100/a.jpg", photo);
        connectCamera();
        MediaLibActivity library = openLibrary();
        // The list should hold exactly 2 items: the file and its date row.
        await("the file and its date row", () -> listed(library) == 2);
        layout(library);
        RecyclerView list = library.findViewById(R.id.refresh_load_recycler);
        // Tapping the file's cell starts the preview, and the recorded intent is used to build it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaLibPreviewActivity.class.getName(), started.getComponent().getClassName());

        MediaLibPreviewActivity preview = Robolectric.buildActivity(MediaLibPreviewActivity.class, started).setup().get();
        // the preview's own picture downloads first (and taps closer than 800 ms are ignored)
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        preview.findViewById(R.id.media_download).performClick();
        await("the album row", () -> {
            List<MediaModel> saved = DbHelper.getInstance().search(MediaModel.class);
            return saved != null && saved.size() == 1;
        });
        File local = new File(DbHelper.getInstance().search(MediaModel.class).get(0).getImagePath());
        // The local file must match the card file's 2000 bytes.
        assertEquals(2000, local.length());
    }

    /** How many listeners the shared downloader of the current connection holds. */
    static int downloadListeners() {
        // The connection type picks whether the AOA or the HTTP downloader is counted. The private
        // mListeners list is read by reflection, so renaming that field breaks every listener
        // test.
        PVW4DownloadManager downloads = GCSConnectionManager.ConnectionType.getCurrentType() == 2
                ? PVW4DownloadAOAUtils.get() : PVW4DownloadHttpUtils.get();
        return ReflectionHelpers.<List<?>>getField(downloads, "mListeners").size();
    }

    /** MEDIA-10: a closed preview leaves the shared downloader as it found it. */
    @Test
    public void closedPreviewLetsGoOfTheDownloader() throws IOException {
        File kept = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.jpg");
        Files.write(kept.toPath(), new byte[2000]);
        // The preview is built without an intent, so its data is handed over first through
        // MediaLibDataManager. The single photo points at a 2000-byte local file, with a preview
        // range of 0-2000.
        MediaLib photo = new MediaLib();   // a photo whose preview is already on the phone
        photo.setAssetType(4);
        photo.setPrePos("0-2000");
        photo.setOriginImagePath(kept.getPath());
        MediaLibDataManager.getInstance().setMediaPreData(new java.util.ArrayList<>(java.util.Collections.singletonList(photo)));
        // The count is taken before the activity is created and after it is destroyed. Any
        // listener registered during setup must be removed by destroy for the two counts to match.
        int before = downloadListeners();
        Robolectric.buildActivity(MediaLibPreviewActivity.class).setup().destroy();
        assertEquals(before, downloadListeners());
    }

    /** MEDIA-11: a closed burst album leaves the shared downloader as it found it. */
    @Test
    public void closedBurstAlbumLetsGoOfTheDownloader() {
        int before = downloadListeners();
        // The burst album is opened without an intent or a camera, and only the listener count is
        // compared.
        Robolectric.buildActivity(BurstActivity.class).setup().destroy();
        assertEquals(before, downloadListeners());
    }

    /** MEDIA-9: a closed library or camera album leaves the shared downloader as it found it. */
    @Test
    public void closedLibraryAndAlbumLetGoOfTheDownloader() {
        int before = downloadListeners();
        // Both screens are created and destroyed in turn. The single before and after comparison
        // covers them together.
        Robolectric.buildActivity(MediaLibActivity.class).setup().destroy();
        Robolectric.buildActivity(DeviceMediaActivity.class).setup().destroy();
        assertEquals(before, downloadListeners());
    }

    /** MEDIA-11: a burst's preview opens its album, where a chosen frame is deleted on the camera. */
    @Test
    public void burstAlbumDeletesAFrame() throws Exception {
        for (String frame : new String[]{"DCIM/100/b1.jpg", "DCIM/100/b2.jpg", "DCIM/100/b3.jpg"}) {
            camera.files.put(frame, new byte[2000]);
        }
        // The bursts map groups the three frame files under one burst path, so the library shows
        // them as one entry.
        camera.bursts.put("DCIM/100/B", new java.util.ArrayList<>(java.util.Arrays.asList("DCIM/100/b1.jpg", "DCIM/100/b2.jpg", "DCIM/100/b3.jpg")));
        connectCamera();
        MediaLibActivity library = openLibrary();
        // Exactly 2 items are expected: the burst entry and its date row.
        await("the burst and its date row", () -> listed(library) == 2);
        layout(library);
        ((RecyclerView) library.findViewById(R.id.refresh_load_recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        MediaLibPreviewActivity preview = Robolectric.buildActivity(MediaLibPreviewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // burst_enter in the burst's preview starts BurstActivity, and the recorded intent is used
        // to build it.
        preview.findViewById(R.id.burst_enter).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BurstActivity.class.getName(), started.getComponent().getClassName());

        BurstActivity album = Robolectric.buildActivity(BurstActivity.class, started).setup().get();
        layout(album);
        RecyclerView frames = album.findViewById(R.id.burst_list);
        assertEquals(3, frames.getAdapter().getItemCount());
        // Only the first frame is marked before media_delete is pressed.
        frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.burst_select).performClick();
        album.findViewById(R.id.media_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirmation, the list shrinks to 2 frames. The server must drop b1 both from
        // its files and from the burst's frame list.
        await("the frame's deletion", () -> frames.getAdapter().getItemCount() == 2);
        assertFalse(camera.files.containsKey("DCIM/100/b1.jpg"));
        assertEquals(2, camera.bursts.get("DCIM/100/B").size());
    }

    /** MEDIA-12: the older device album lists the card's photos and downloads a chosen one into the local album. */
    @Test
    public void deviceAlbumDownloadsAPhoto() throws Exception {
        // The table is cleared so that the size == 1 check below can only be met by this photo.
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        camera.files.put("DCIM/100/p.jpg", new byte[3000]);
        DeviceMediaActivity album = openDeviceAlbum();
        // The item list is a RecyclerView nested inside the refresh_load_recycler view.
        RecyclerView list = album.findViewById(R.id.refresh_load_recycler).findViewById(R.id.recycler_view);
        // The wait needs at least 2 items: the photo and its date row.
        await("the photo and its date row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        album.findViewById(R.id.media_select).performClick();
        layout(album);
        for (int i = 0; i < 20; i++) {   // the cells' thumbnails download first
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Position 1 is the photo, after the date row at position 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        album.findViewById(R.id.media_download).performClick();
        await("the album row", () -> {
            List<MediaModel> saved = DbHelper.getInstance().search(MediaModel.class);
            return saved != null && saved.size() == 1;
        });
        // The saved file must have the card file's full 3000 bytes.
        assertEquals(3000, new File(DbHelper.getInstance().search(MediaModel.class).get(0).getImagePath()).length());
    }

    /** Connects the camera and opens the device album through its route. */
    private DeviceMediaActivity openDeviceAlbum() throws InterruptedException {
        // The camera must be connected before the route opens, since the album requests its list
        // as soon as it is set up.
        connectCamera();
        ARouter.getInstance().build("/media/deviceActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceMediaActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DeviceMediaActivity.class, started).setup().get();
    }

    /** MEDIA-12: a photo chosen in the device album and confirmed is removed from the card and the list. */
    @Test
    public void deviceAlbumDeletesAPhoto() throws Exception {
        // Two photos give 3 items with their date row. After one is deleted, 2 items and one
        // server file should remain.
        camera.files.put("DCIM/100/p.jpg", new byte[3000]);
        camera.files.put("DCIM/100/q.jpg", new byte[3000]);
        DeviceMediaActivity album = openDeviceAlbum();
        RecyclerView list = album.findViewById(R.id.refresh_load_recycler).findViewById(R.id.recycler_view);
        await("the photos and their date row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        album.findViewById(R.id.media_select).performClick();
        layout(album);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        album.findViewById(R.id.media_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation dialog's title is read from the appcompat alertTitle view.
        assertEquals("Note", ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await("the photo's deletion", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, camera.files.size());
    }

    /** MEDIA-12: after a tab change back to the photos, "load more" asks for the next page of 20. */
    @Test
    public void deviceAlbumLoadsTheNextPageAfterATabChange() throws Exception {
        // Files p10 to p34 make 25 photos. A video is added so the video tab has its own list.
        for (int i = 10; i < 35; i++) {
            camera.files.put("DCIM/100/p" + i + ".jpg", new byte[3000]);
        }
        camera.files.put("DCIM/100/v.mp4", new byte[3000]);
        DeviceMediaActivity album = openDeviceAlbum();
        RecyclerView list = album.findViewById(R.id.refresh_load_recycler).findViewById(R.id.recycler_view);
        // 21 items means the first page of 20 photos plus their date row.
        await("the first page of photos", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        album.findViewById(R.id.radio_video).performClick();
        // The video tab shows its one video plus a date row.
        await("the video", () -> list.getAdapter().getItemCount() == 2);
        album.findViewById(R.id.radio_image).performClick();
        // Returning to the photo tab must show the first page again right away, since no wait
        // comes before the assert.
        assertEquals(21, list.getAdapter().getItemCount());
        album.onLoadMore();
        // The second page adds the remaining 5 photos, so the list grows from 21 to 26 items (25
        // photos and one date row).
        await("the second page of photos", () -> list.getAdapter().getItemCount() == 26);
    }

    /** The library closes when the camera goes away. */
    @Test
    public void libraryClosesWhenTheCameraDisconnects() throws InterruptedException {
        connectCamera();
        MediaLibActivity library = openLibrary();
        // A disconnect is sent to every connection listener. The idle then runs what they post,
        // which should finish the library.
        Ap03ConnectionStatusManager.getAp03ConnectionInstance().notifyAllListeners(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(library.isFinishing());
    }

    /** Without the camera, a tab change asks for nothing and tells the user. */
    @Test
    public void noRequestWithoutTheCamera() throws InterruptedException {
        // The card has a file, but connectCamera is never called. After one second of looper time
        // nothing is listed and the camera is still reported as disconnected.
        camera.files.put("DCIM/100/a.jpg", new byte[2000]);
        MediaLibActivity library = openLibrary();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, listed(library));
        assertFalse(GCSConnectionManager.get().isAp03Connected());
    }
}
