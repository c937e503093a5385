/*
 * Robolectric tests drive the local album's screens against the MediaModel table in DbHelper.
 * Before each test, emptyAlbum clears that table, so every row count a test checks starts from
 * zero. The helpers write zero-filled files into the app's files folder and register video width,
 * height and duration per path with ShadowMediaMetadataRetriever. The player is launched with the
 * model as its extra. Results that arrive from other threads are awaited by polling, which
 * advances the main looper between checks. Some tests reuse MediaJobsTest's album tab and row
 * helpers, so these depend on that class.
 */
package com.selvovan.media;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.base.model.MediaModel;
import com.selvovan.base.rxbus.RxBus;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.media.ui.activity.FreeEditActivity;
import com.selvovan.media.ui.activity.ImageAlbumActivity;
import com.selvovan.media.ui.activity.PhotoPreviewActivity;
import com.selvovan.media.ui.activity.VideoPlayActivity;
import com.selvovan.media.ui.fragment.FreeEditLocalListFragment;
import com.selvovan.media.ui.fragment.FreeEditVideoListFragment;
import com.selvovan.media.ui.fragment.PictureListFragment;
import com.selvovan.media.ui.fragment.WorksFragment;
import com.selvovan.media.utils.MediaScanner;
import com.selvovan.media.widgets.gridviewgroup.GridGroupedsBaseAdapterWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.host.MediaStoreImages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local album's screens: photo preview, video player, works list, free-edit picker (MEDIA-4 to 8). */
@RunWith(RobolectricTestRunner.class)
public class MediaAlbumTest {

    /**
     * Runs before each test, and is also called in the middle of
     * deletedVideosLeaveThePickerOnReturn to remove rows while a screen is in the background. The
     * null check covers a search that returns null instead of an empty list.
     */
    @Before
    public void emptyAlbum() {
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
    }

    /**
     * Writes size zero bytes under name in the app's files folder and replaces any earlier file
     * with that name. It returns the absolute path because that is the form the models store and
     * the asserts compare.
     */
    static String file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getAbsolutePath();
    }

    /** A local video as the camera recorded it: size and length as the media retriever reads them. */
    static MediaModel video(String name, int width, int height, long durationMs) throws IOException {
        // The file's 4096 bytes are never read as video. The metadata added below is keyed by this
        // exact path, so any retriever opened on the path reads these values.
        String path = file(name, 4096);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // Rotation is always registered as 0. Only width, height and duration change between
        // callers, which lets the editor tests vary length and resolution on their own.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        MediaModel model = new MediaModel();
        model.setVideoPath(path);
        model.setFileName(name);
        // Tag 1 marks an ordinary album video. worksListsTheEditorsExports changes one model to
        // tag 2 to mark it as an editor export.
        model.setTag(1);
        model.setDuration(durationMs);
        model.setCreateTime(System.currentTimeMillis());
        model.setModifyTime(System.currentTimeMillis());
        return model;
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned player is ready
     * to be clicked.
     */
    static VideoPlayActivity player(MediaModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("model", model);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    /**
     * Polls done for up to 20000 ms of wall time. Each round advances the main looper by 20 ms of
     * simulated time, then sleeps 10 ms of real time so background threads can post their results.
     * If the condition is already true, it returns without idling. When the deadline passes, it
     * throws an AssertionError that names what.
     */
    static void await(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** MEDIA-6: the channel dialog's "local picture" imports the gallery photo the user picks as an album row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImportSavesThePickedPhoto() throws Exception {
        // The test runs in NATIVE graphics mode, so Bitmap.compress writes an actual encoded 16x16
        // PNG rather than an empty file.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The images provider is cleared and then holds only this photo. Registering it under the
        // "media" authority makes the gallery's MediaStore queries return that single file.
        MediaStoreImages.clear();
        MediaStoreImages.add(photo);
        Robolectric.setupContentProvider(MediaStoreImages.class, "media");
        // Storage permissions are granted before the tab opens, so the gallery is not blocked on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        FragmentActivity tab = MediaJobsTest.albumTab();
        tab.findViewById(R.id.image_channel).performClick();
        TextView row = ShadowDialog.getLatestDialog().findViewById(R.id.text_local_pic);
        assertEquals("Local photos", row.getText().toString());
        // The channel dialog is expected to hide its media_channel_img view in this state.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.media_channel_img).getVisibility());
        row.performClick();
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertEquals(ImageAlbumActivity.class.getName(), started.getComponent().getClassName());

        ImageAlbumActivity album = Robolectric.buildActivity(ImageAlbumActivity.class, started).setup().get();
        GridView grid = album.findViewById(R.id.grid_group);
        // The wait needs more than one cell. The last cell is then tapped as the picked photo.
        await("the gallery", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        ListAdapter cells = grid.getAdapter();
        cells.getView(cells.getCount() - 1, null, grid).findViewById(R.id.img_media_photo).performClick();
        // The latest popup window's rtv_num view confirms the pick. After that, the album should
        // finish and the photo should be saved as a row.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rtv_num).performClick();
        assertTrue(album.isFinishing());
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        // Exactly one row is expected because emptyAlbum ran before the test, so that row can only
        // be the imported photo.
        assertEquals(1, rows.size());
        assertEquals(photo.getAbsolutePath(), rows.get(0).getImagePath());
    }

    /** MEDIA-4: the preview hands the checked photos back with result code 1000. */
    @Test
    public void photoPreviewReturnsTheCheckedPhotos() throws IOException {
        // Two photos with 10-byte files are created, and position 1 opens the preview on the
        // second one.
        ArrayList<MediaModel> photos = new ArrayList<>();
        for (String name : new String[]{"p1.jpg", "p2.jpg"}) {
            MediaModel model = new MediaModel();
            model.setImagePath(file(name, 10));
            photos.add(model);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putParcelableArrayListExtra("imageList", photos).putExtra("position", 1);
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        ((android.widget.CheckBox) preview.findViewById(R.id.image_select)).setChecked(true);
        preview.findViewById(R.id.image_back).performClick();
        assertEquals(1000, shadowOf(preview).getResultCode());
        ArrayList<MediaModel> selects = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("selects");
        assertEquals(1, selects.size());
        assertEquals(photos.get(1).getImagePath(), selects.get(0).getImagePath());
    }

    /** MEDIA-5: "save" in the player copies the video into the album's picture folder. */
    @Test
    public void videoPlayerSavesACopyIntoTheAlbumFolder() throws Exception {
        VideoPlayActivity activity = player(video("clip.mp4", 1920, 1080, 10000));
        File dir = new File(FileUtils.getImageDir());
        // dir.list() returns null while the folder does not exist yet, and that case counts as
        // zero files.
        int before = dir.list() == null ? 0 : dir.list().length;
        activity.findViewById(R.id.video_download).performClick();
        // the copy ends with the saved notice (awaited, so it does not land in the next test)
        await("the saved notice", () -> ShadowDialog.getLatestDialog() instanceof com.selvovan.media.widgets.MediaTipDialog);
        // The copy must add exactly one file to the picture folder.
        assertEquals(before + 1, dir.list().length);
    }

    /** The editor's limits: shorter than 6 s or 4K is refused before the editor opens. */
    @Test
    public void editorRefusesShortAnd4kVideos() throws Exception {
        // A 3000 ms clip is below the 6 s minimum. The editor button must show App_MediaLib_63 and
        // must not start any activity.
        VideoPlayActivity shortClip = player(video("short.mp4", 1920, 1080, 3000));
        shortClip.findViewById(R.id.video_edit).performClick();
        assertEquals(shortClip.getString(R.string.App_MediaLib_63), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // This clip lasts 10000 ms, so it passes the length check. Its 3840x2160 size alone makes
        // the editor refuse it with APP_function_43.
        VideoPlayActivity uhd = player(video("uhd.mp4", 3840, 2160, 10000));
        uhd.findViewById(R.id.video_edit).performClick();
        assertEquals(uhd.getString(R.string.APP_function_43), ShadowToast.getTextOfLatestToast());
    }

    /** MEDIA-7: the works page lists the editor's exports (tag 2) only. */
    @Test
    public void worksListsTheEditorsExports() throws IOException {
        MediaModel work = video("work.mp4", 1920, 1080, 10000);
        work.setTag(2);
        DbHelper.getInstance().save(work);
        // Two rows are saved: one with tag 2 and one left at tag 1. Only the tag 2 row may appear
        // on the works page.
        DbHelper.getInstance().save(video("plain.mp4", 1920, 1080, 10000));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorksFragment()).commitNow();
        // Idling the looper lets the fragment's loading post its list before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        // the header card (free edit) and one work
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** MEDIA-7: a pager marks the works page visible before its view exists; it opens all the same. */
    @Test
    public void worksPageMarkedVisibleBeforeItsViewOpens() {
        // The visibility hint is set before the fragment is attached, which is the order a pager
        // uses. With no rows saved, only the header card is expected, giving a count of 1.
        WorksFragment works = new WorksFragment();
        works.setUserVisibleHint(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, works).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** MEDIA-8: a video picked in the free-edit picker goes to the editor as the clip list. */
    @Test
    public void freeEditSendsThePickedVideoToTheEditor() throws Exception {
        MediaModel clip = video("free.mp4", 1920, 1080, 10000);
        // The clip is saved before the picker opens, because the picker reads its videos from
        // DbHelper when it starts.
        DbHelper.getInstance().save(clip);
        FreeEditActivity picker = Robolectric.buildActivity(FreeEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FreeEditVideoListFragment videos = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof FreeEditVideoListFragment) {
                videos = (FreeEditVideoListFragment) f;
            }
        }
        GridView grid = videos.getView().findViewById(R.id.grid_group);
        await("the videos", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        ListAdapter cells = grid.getAdapter();
        // Tapping the last cell's photo view selects that video. The idle then lets the selection
        // reach the picker before text_edit is pressed.
        cells.getView(cells.getCount() - 1, null, grid).findViewById(R.id.img_media_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.text_edit).performClick();
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.galvavio.edit.ui.activity.AVEditActivity", editor.getComponent().getClassName());
        // The editor receives the picked clip as the first entry of the video_path_array string
        // list.
        assertEquals(clip.getVideoPath(), editor.getStringArrayListExtra("video_path_array").get(0));
    }

    /** MEDIA-8: videos deleted while the free-edit picker was in the background leave its grid when it comes back. */
    @Test
    public void deletedVideosLeaveThePickerOnReturn() throws Exception {
        DbHelper.getInstance().save(video("gone.mp4", 1920, 1080, 10000));
        ActivityController<FreeEditActivity> screen = Robolectric.buildActivity(FreeEditActivity.class).setup();
        // findFirst().get() throws if the picker has no video list fragment.
        Fragment videos = screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FreeEditVideoListFragment).findFirst().get();
        GridView grid = videos.getView().findViewById(R.id.grid_group);
        await("the video", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The picker is paused and stopped to put it in the background, and emptyAlbum deletes the
        // row while it is there. The screen is then restarted, started and resumed to bring it
        // back.
        screen.pause().stop();
        emptyAlbum();
        screen.restart().start().resume();
        // The count is read right after resume, with no await or idle in between, so the grid must
        // already be empty once the return has finished.
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** MEDIA-8: leaving the free-edit picker just as its local video scan ends closes it cleanly. */
    @Test
    public void leavingAsTheLocalScanEndsClosesCleanly() throws Exception {
        MediaStoreImages.clear();
        Robolectric.setupContentProvider(MediaStoreImages.class, "media");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, which starts its scan of the empty images
        // provider registered just above.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, FreeEditLocalListFragment.newInstance()).commitNow();
        Thread.sleep(500);   // the scan of the empty video table ends and hands its list to the main thread
        // The screen is destroyed after the scan has handed over its list. The idle then runs
        // whatever that hand-off posted to the main thread, and the test passes as long as nothing
        // throws.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MEDIA-2: each day's rows stand at their own place in the album grid, so a day's "Select all" tapped there selects that day's photo. */
    @Test
    @Config(qualifiers = "w400dp-h800dp")   // both days' rows fit the page below the tab bars
    public void selectAllTappedSelectsThatDaysPhotos() throws IOException {
        // The two photo rows have different timestamps, so the grid groups them under two separate
        // day headers.
        MediaJobsTest.photoRow(MediaJobsTest.picture("day1.jpg"), 1711929600000L);
        MediaJobsTest.photoRow(MediaJobsTest.picture("day2.jpg"), 1715000000000L);
        FragmentActivity tab = MediaJobsTest.albumTab();
        RxBus.get().post(225);   // select mode
        shadowOf(Looper.getMainLooper()).idle();
        // PictureListFragment is found inside the tab's first fragment, and its grid holds both
        // the header fillers and the photo cells.
        GridView grid = MediaJobsTest.find(tab.getSupportFragmentManager().getFragments().get(0), PictureListFragment.class)
                .getView().findViewById(R.id.grid_group);
        List<View> headers = new ArrayList<>();
        List<View> photos = new ArrayList<>();
        // Each child is sorted by its kind. GroupedFillerView cells are day headers, and cells
        // that contain image_select are photos. Any other cell is skipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (cell instanceof GridGroupedsBaseAdapterWrapper.GroupedFillerView) {
                headers.add(cell);
            } else if (cell.findViewById(R.id.image_select) != null) {
                photos.add(cell);
            }
        }
        assertEquals(2, headers.size());
        assertEquals(2, photos.size());
        View second = headers.get(1);
        // The second header must start at or below the bottom of the first photo. That shows each
        // day's rows take their own place in the grid instead of overlapping.
        assertTrue(second.getTop() >= photos.get(0).getBottom());

        // The filler's tag holds the real header view, and the "Select all" control is its
        // text_select child.
        View selectAll = ((View) second.getTag()).findViewById(R.id.text_select);
        // The tap point is the centre of text_select, placed in grid coordinates. For example, a
        // paddingLeft of 0, a left of 300 and a width of 100 give x = 350. For y, the header's top
        // in the grid is added to the control's top and half its height.
        float x = grid.getPaddingLeft() + selectAll.getLeft() + selectAll.getWidth() / 2f;
        float y = second.getTop() + selectAll.getTop() + selectAll.getHeight() / 2f;
        // Down at time 0 and up at time 50 at the same point make a short tap. Dispatching them to
        // the grid tests the grid's own touch handling of the header area.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Only the second day's photo should show its selection mark, while the first day's photo
        // is left unmarked.
        assertEquals(View.GONE, photos.get(0).findViewById(R.id.image_select).getVisibility());
        assertEquals(View.VISIBLE, photos.get(1).findViewById(R.id.image_select).getVisibility());
    }

    /** The album's modify-time order puts the most recently modified item first, whenever it was created. */
    @Test
    public void modifyTimeOrderFollowsModification() {
        // Creation order and modification order are set to disagree. older is created at 2000 and
        // modified at 3000, while newer is created at 1000 and modified at 4000. Sorting by modify
        // time must put newer first (4000 > 3000), even though it was created earlier.
        MediaModel older = new MediaModel();
        older.setCreateTime(2000);
        older.setModifyTime(3000);
        MediaModel newer = new MediaModel();
        newer.setCreateTime(1000);
        newer.setModifyTime(4000);
        List<MediaModel> items = new ArrayList<>(java.util.Arrays.asList(older, newer));
        items.sort(new MediaScanner.ModifyTimeComparator());
        assertEquals(newer, items.get(0));
    }
}
