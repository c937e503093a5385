/*
 * Tests of the album tab, its photo and video pages, saving photos and the splash video, each
 * driving real screens under Robolectric. Rows are written to the shared database first, then the
 * album tab is built in a bare FragmentActivity and its nested page fragments are found by walking
 * child fragment managers. Taps go through the pages' grid cells and the popup each page keeps in
 * a private field, and results are read from the started intents, dialogs and broadcasts that
 * Robolectric records. The database, the router and the cloud stub's state are shared, so each
 * test resets or restores the parts it relies on.
 */
package com.selvovan.media;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvavio.edit.ui.activity.AVEditActivity;
import com.galvavio.share.activity.ShareActivity;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.model.SelectModel;
import com.selvovan.base.router.RouterUtil;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.MD5Utils;
import com.selvovan.base.utils.SPHelperUtils;
import com.selvovan.base.utils.SharedPreferencesUtils;
import com.selvovan.media.annotation.MediaPlayState;
import com.selvovan.media.ui.fragment.MediaHomeFragment;
import com.selvovan.media.ui.fragment.PictureListFragment;
import com.selvovan.media.ui.fragment.VideoListFragment;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsBaseAdapterWrapper;
import com.selvovan.media.widgets.LVideoView;
import com.selvovan.media.widgets.MediaTipDialog;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsGridView;
import com.selvovan.newvisionplus.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.AccountEndpoints;
import stubs.cloud.CloudServer;
import stubs.host.ShadowARouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media part's jobs (MEDIA-1 ...), each from the screen that reaches it. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Runs before each test so the album shows only the rows that test saves, since the database
     * outlives a single test.
     */
    @Before
    public void emptyAlbum() {
        // A null result is possible here, so it is checked before deleting; an empty database
        // leaves nothing to remove.
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
    }

    /**
     * Writes a three-byte file under the app's files dir and returns its absolute path, so a row
     * pointing at it counts as a file that exists.
     */
    static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        return file.getAbsolutePath();
    }

    /**
     * Saves a photo row whose create and modify times are both the given time, which decides the
     * month header it falls under.
     */
    static MediaModel photoRow(String path, long time) {
        MediaModel model = new MediaModel();
        model.setImagePath(path);
        model.setFileName(new File(path).getName());
        model.setCreateTime(time);
        model.setModifyTime(time);
        DbHelper.getInstance().save(model);
        return model;
    }

    /**
     * The home shell's album tab: the fragment registered for /media/mediaFragment (built here,
     * as the router's own fragment branch needs support-library classes the host lacks).
     */
    static FragmentActivity albumTab() {
        // Checks that the router really maps this path to MediaHomeFragment, then creates the
        // fragment directly instead of going through the router's navigation.
        Postcard postcard = ARouter.getInstance().build(RouterUtil.Media.MEDIA_FRAGMENT_PATH);
        // completion fills in the postcard's destination from the route table; without it
        // getDestination would not be set.
        LogisticsCenter.completion(postcard);
        assertEquals(MediaHomeFragment.class, postcard.getDestination());
        Fragment tab = new MediaHomeFragment();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the tab synchronously, and the idle that follows runs whatever the
        // fragment posted, so its pages exist on return.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search through child fragment managers that returns the first fragment of the
     * type, or null if none is found.
     */
    static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Pages can sit inside a pager fragment, so each child's own children are searched
            // before moving to the next sibling.
            T nested = find(f, type);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** MEDIA-1/2: the album tab lists the saved photos whose file exists, one header per month. */
    @Test
    public void albumTabListsLocalPhotosGroupedByMonth() throws IOException {
        long march = 1711929600000L;   // 2024-04-01
        long may = 1715000000000L;     // 2024-05-06
        // The two rows are given different times so that they fall into separate groups and the
        // grid gets two headers.
        photoRow(picture("a.jpg"), march);
        photoRow(picture("b.jpg"), may);
        // This row points at a file that is never written, so it must not be listed and the
        // wrapped count stays at 2.
        photoRow(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.jpg").getAbsolutePath(), may);

        FragmentActivity activity = albumTab();
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        PictureListFragment pictures = find(home, PictureListFragment.class);
        assertNotNull(pictures);
        GridGroupedsGridView grid = pictures.getView().findViewById(R.id.grid_group);
        ListAdapter wrapper = grid.getAdapter();
        assertTrue(wrapper instanceof GridGroupedsBaseAdapterWrapper);
        // The wrapped adapter holds only photo cells; the wrapper adds header and filler rows
        // around them.
        assertEquals(2, ((GridGroupedsBaseAdapterWrapper) wrapper).getWrappedAdapter().getCount());
        int headers = 0;
        for (int i = 0; i < wrapper.getCount(); i++) {
            // Counts positions whose view type is 0 as headers, one per group.
            if (wrapper.getItemViewType(i) == 0) {
                headers++;
            }
        }
        assertEquals(2, headers);
    }

    /** MEDIA-3: the album tab's video page lists the saved videos whose file exists. */
    @Test
    public void albumTabListsLocalVideos() throws IOException {
        // A video row, marked with tag 1 and a duration, next to a photo row, so the video page
        // must list only the first.
        MediaModel clip = new MediaModel();
        clip.setVideoPath(picture("v.mp4"));
        clip.setTag(1);
        clip.setDuration(10000);
        clip.setCreateTime(1715000000000L);
        clip.setModifyTime(1715000000000L);
        DbHelper.getInstance().save(clip);
        photoRow(picture("c.jpg"), 1715000000000L);

        FragmentActivity activity = albumTab();
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        VideoListFragment videos = find(home, VideoListFragment.class);
        assertNotNull(videos);
        GridGroupedsGridView grid = videos.getView().findViewById(R.id.grid_group);
        assertEquals(1, ((GridGroupedsBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter().getCount());
    }

    /** The cell at index i of an album page's grid, as the page binds it. */
    static View cell(Fragment page, int i) {
        // getView with a null convertView binds a fresh cell for position i, so it works without
        // the grid being laid out.
        GridGroupedsGridView grid = page.getView().findViewById(R.id.grid_group);
        ListAdapter cells = ((GridGroupedsBaseAdapterWrapper) grid.getAdapter()).getWrappedAdapter();
        return cells.getView(i, null, grid);
    }

    /** MEDIA-2/3: in select mode the video page's edit opens the editor with the chosen video; the photo page's share opens sharing with the chosen photo. */
    @Test
    public void selectModeEditsTheChosenVideoAndSharesTheChosenPhoto() throws IOException {
        ShadowARouter.reset();   // the router starts on this test's application
        ARouter.init(RuntimeEnvironment.getApplication());
        MediaModel clip = new MediaModel();
        clip.setVideoPath(picture("e.mp4"));
        clip.setTag(1);
        clip.setDuration(7000);
        clip.setCreateTime(1715000000000L);
        clip.setModifyTime(1715000000000L);
        DbHelper.getInstance().save(clip);
        // The shadow retriever answers for this path only with the width, height and duration
        // registered here.
        ShadowMediaMetadataRetriever.addMetadata(clip.getVideoPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(clip.getVideoPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(clip.getVideoPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "7000");
        String photo = picture("d.jpg");
        photoRow(photo, 1715000000000L);
        Fragment home = albumTab().getSupportFragmentManager().getFragments().get(0);

        VideoListFragment videos = find(home, VideoListFragment.class);
        // Posts an event on the shared bus that the pages listen to before the cell tap; the idle
        // delivers it on the main thread.
        RxBus.get().post(226);
        shadowOf(Looper.getMainLooper()).idle();
        cell(videos, 0).findViewById(R.id.img_media_photo).performClick();
        // bottomPopouWindow is read by reflection, with its name as it stands; its image_hd button
        // starts the next screen.
        ReflectionHelpers.<PopupWindow>getField(videos, "bottomPopouWindow").getContentView().findViewById(R.id.image_hd).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor must get the exact path of the chosen row, passed as the video_path extra.
        assertEquals(clip.getVideoPath(), edit.getStringExtra("video_path"));

        PictureListFragment pictures = find(home, PictureListFragment.class);
        RxBus.get().post(225);
        shadowOf(Looper.getMainLooper()).idle();
        cell(pictures, 0).findViewById(R.id.img_media_photo).performClick();
        ReflectionHelpers.<PopupWindow>getField(pictures, "bottomPopouWindow").getContentView().findViewById(R.id.image_hd).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(photo, share.getStringExtra("image_path"));
        // cancelEvent is called on both pages at the end so their bus subscriptions do not outlive
        // this test.
        videos.cancelEvent();
        pictures.cancelEvent();
    }

    /** MEDIA-2: an album left in select mode does not carry it over: the next album's photo tap opens the preview. */
    @Test
    public void selectModeEndsWithTheAlbumThatHadIt() throws IOException {
        // One album gets the bus event and is then removed; a second album is built and its photo
        // tap must open the preview.
        photoRow(picture("f.jpg"), 1715000000000L);
        FragmentActivity first = albumTab();
        Fragment home = first.getSupportFragmentManager().getFragments().get(0);
        RxBus.get().post(225);
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the home fragment ends the first album before the second is created.
        first.getSupportFragmentManager().beginTransaction().remove(home).commitNow();

        PictureListFragment pictures = find(albumTab().getSupportFragmentManager().getFragments().get(0), PictureListFragment.class);
        cell(pictures, 0).findViewById(R.id.img_media_photo).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals(com.selvovan.media.ui.activity.PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
    }

    /** MEDIA-2: picking a day's photos one by one turns its header to "Deselect"; the delete confirm asks about photos. */
    @Test
    public void aDaysPicksTurnItsHeaderAndTheDeleteConfirmNamesPhotos() throws IOException {
        photoRow(picture("f.jpg"), 1715000000000L);
        photoRow(picture("g.jpg"), 1715000000000L);
        FragmentActivity activity = albumTab();
        PictureListFragment pictures = find(activity.getSupportFragmentManager().getFragments().get(0), PictureListFragment.class);
        // Measuring and laying out at 1080x1920 creates the grid's child views, which the loop
        // below walks.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RxBus.get().post(225);
        shadowOf(Looper.getMainLooper()).idle();
        GridGroupedsGridView grid = pictures.getView().findViewById(R.id.grid_group);
        TextView label = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // A filler view's tag holds its group's header view, where the day's select label
            // lives.
            if (child instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                label = ((View) child.getTag()).findViewById(R.id.text_select);
            } else if (child.findViewById(R.id.img_media_photo) != null) {
                // Each photo cell in the day is tapped one at a time, so all of the day's photos
                // end up picked.
                child.findViewById(R.id.img_media_photo).performClick();
            }
        }
        assertEquals("Deselect", label.getText().toString());
        // The popup's delete button opens a confirm dialog, whose text must name photos.
        ReflectionHelpers.<PopupWindow>getField(pictures, "bottomPopouWindow").getContentView().findViewById(R.id.image_delete).performClick();
        assertEquals("Delete the selected photos?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_content)).getText().toString());
        pictures.cancelEvent();
    }

    /**
     * Builds a SelectModel of rows that carry only image paths, which is all the save reads in
     * these tests.
     */
    static SelectModel photos(String... paths) {
        List<MediaModel> picks = new ArrayList<>();
        for (String path : paths) {
            MediaModel model = new MediaModel();
            model.setImagePath(path);
            picks.add(model);
        }
        return new SelectModel(picks, 0);
    }

    /** The album tab's save: several small photos saved at once each get their own copy. */
    @Test
    public void savingSeveralPhotosKeepsEachCopy() throws Exception {
        MediaHomeFragment home = (MediaHomeFragment) albumTab().getSupportFragmentManager().getFragments().get(0);
        File dir = new File(FileUtils.getImageDir());
        // Counts files before saving; five pictures must add five files, so no copy may overwrite
        // another.
        int before = dir.list().length;
        home.savePicture(photos(picture("h0.jpg"), picture("h1.jpg"), picture("h2.jpg"), picture("h3.jpg"), picture("h4.jpg")));
        // The count is checked only after the helper's wait on the notice dialog returns.
        MediaCameraLibraryTest.await("the save's notice", () -> ShadowDialog.getLatestDialog() instanceof MediaTipDialog);
        assertEquals(before + 5, dir.list().length);
    }

    /** Leaving the album tab while a save runs: the copy still reaches the gallery and the app carries on. */
    @Test
    public void leavingDuringASaveFinishesIt() throws Exception {
        FragmentActivity activity = albumTab();
        MediaHomeFragment home = (MediaHomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // the photo comes through a pipe, so the copy is still reading it when the user leaves
        File pipe = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slow.jpg");
        // mkfifo must exit with 0; a read from a named pipe blocks until a writer opens it and
        // writes.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        home.savePicture(photos(pipe.getPath()));
        // The tab is removed while the copy is still blocked reading the pipe.
        activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        // Opening a pipe for writing blocks until a reader has opened it, so this returns only
        // once the copy has started reading.
        try (FileOutputStream out = new FileOutputStream(pipe)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF});
        }
        // mLayoutProgress is read by reflection; its becoming GONE is taken as the end of the
        // save.
        View overlay = ReflectionHelpers.getField(home, "mLayoutProgress");
        MediaCameraLibraryTest.await("the end of the save", () -> overlay.getVisibility() == View.GONE);
        // The copy counts as reaching the gallery when a media scanner broadcast was sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    /** MEDIA-19: a splash video kept from an earlier start plays when its checksum is the cloud's. */
    @Test
    public void splashPlaysTheKeptVideo() throws Exception {
        // The cloud stub, the router and the preferences are reset first, so the splash answer and
        // the saved URL come from this test alone.
        CloudServer.start();
        ShadowARouter.reset();   // the router starts on this test's application
        ARouter.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtils.getInstance().clearAll();
        // Only the file's checksum matters here: it is computed from these bytes and given to the
        // cloud stub.
        File video = new File(Environment.getExternalStorageDirectory(), "NewVisionPlus/power_video.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        // The shared splash entry is saved and put back in the finally block, so later tests see
        // the cloud state as it was.
        Object splashBefore = CloudServer.STATE.get("account.splash");
        // The checksum is computed from the same kept file, so the cloud's answer matches what is
        // on disk.
        AccountEndpoints.setSplash("/splash/open.mp4", MD5Utils.encode(video), 3);
        try {
            // The saved URL is built from the cloud stub's base address and the same path given to
            // the stub, so the two refer to one video.
            SPHelperUtils.getInstance().saveScreenAdvImgUrl(System.getProperty("newvisionplus.cloud") + "/splash/open.mp4");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // the cloud's checksum comes back before the splash's second is up (the looper's clock stands still meanwhile)
            for (int i = 0; i < 150; i++) {
                // 150 rounds of 20 ms give the cloud answer about three seconds of real time while
                // idle runs the tasks that are already due.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            LVideoView splash = welcome.findViewById(com.selvovan.newvisionplus.R.id.video_view);
            // From here the clock does advance, 50 ms a round, until the splash reports START or
            // 20 s of real time pass.
            long end = System.currentTimeMillis() + 20000;
            while (splash.getMediaState() != MediaPlayState.START) {
                assertTrue("the splash video did not start", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            // The video view must also be visible, not only started.
            assertEquals(View.VISIBLE, splash.getVisibility());
        } finally {
            // A missing entry is removed again instead of being stored as null.
            if (splashBefore == null) {
                CloudServer.STATE.remove("account.splash");
            } else {
                CloudServer.STATE.put("account.splash", splashBefore);
            }
        }
    }
}
