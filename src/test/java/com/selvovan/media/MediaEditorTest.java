package com.selvovan.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvavio.edit.presenter.impl.AVEditPresenter;
import com.galvavio.edit.ui.activity.AVEditActivity;
import com.galvavio.edit.ui.activity.EditFileSelectActivity;
import com.galvavio.edit.ui.view.IAVEditView;
import com.galvavio.edit.utils.BitmapUtil;
import com.galvavio.edit.utils.mp4.Mp4Processor;
import com.galvavio.edit.utils.mp4.VideoSurfaceProcessor;
import com.galvavio.edit.widgets.VideoSeparateLayout;
import com.galvavio.share.activity.ShareActivity;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.MediaInfoUtil;
import com.selvovan.media.ui.activity.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import stubs.host.ShadowARouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video editor (MEDIA-13, 14): its edits and exports run through the rxffmpeg stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediaEditorTest {
    /** The screens a test opened: closed after it, so their players and timers stop. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    @Before
    public void emptyAlbum() throws ReflectiveOperationException {
        // the editor reads the shared media retriever: this test's screens get their own, which no thread left by an earlier test switches to its files
        Field shared = MediaInfoUtil.class.getDeclaredField("mMediaInfoUtil");
        shared.setAccessible(true);
        shared.set(null, null);
        // the closing logo, copied into the edit folder as the editor opens, is read by its thumbnail thread
        describe(new File(FileUtils.getVideoEditDir(), "logo_1080.mp4"));
        // the router starts on this test's application
        ShadowARouter.reset();
        ARouter.init(RuntimeEnvironment.getApplication());
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** What the phone's media retriever reads from a 320x180 clip of 7 s. */
    static void describe(File file) {
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "7000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    /** A real 7 s clip, saved as a local album video. */
    static MediaModel clip(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        String cmd = "ffmpeg -y -f lavfi -i testsrc=duration=7:size=320x180:rate=30 -pix_fmt yuv420p -c:v libx264 -preset ultrafast " + file;
        assertEquals(0, RxFFmpegInvoke.getInstance().runCommand(cmd.split(" "), null));
        describe(file);
        MediaModel model = new MediaModel();
        model.setVideoPath(file.getAbsolutePath());
        model.setFileName(name);
        model.setTag(1);
        model.setDuration(7000);
        model.setCreateTime(System.currentTimeMillis());
        model.setModifyTime(System.currentTimeMillis());
        DbHelper.getInstance().save(model);
        return model;
    }

    /** Runs the main looper until the answer is there; the editor's copies get described as they appear. */
    static <T> T await(String what, Supplier<T> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            File[] edits = new File(FileUtils.getVideoEditDir()).listFiles();
            for (File f : edits == null ? new File[0] : edits) {
                if (f.getName().endsWith(".mp4")) {
                    describe(f);
                }
            }
            T value = answer.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The editor opened from the local player's "edit", its clip strip loaded (clip, closing logo, "add"). */
    static AVEditActivity openEditor(MediaModel model) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("model", model);
        ActivityController<VideoPlayActivity> playing = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        OPENED.add(playing);
        VideoPlayActivity player = playing.get();
        player.findViewById(R.id.video_edit).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVEditActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AVEditActivity> editing = Robolectric.buildActivity(AVEditActivity.class, started).setup();
        OPENED.add(editing);
        AVEditActivity editor = editing.get();
        RecyclerView strip = editor.findViewById(R.id.splice_view);
        await("the clip strip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 3);
        Thread.sleep(900);   // the editor ignores taps closer than 800 ms
        return editor;
    }

    /** MEDIA-13: "complete" merges the clip with the closing logo, opens sharing and lists the work. */
    @Test
    public void editorExportsTheWorkAndOpensSharing() throws Exception {
        AVEditActivity editor = openEditor(clip("edit_src.mp4"));
        editor.findViewById(R.id.complete).performClick();
        Intent share = await("the share screen", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File work = new File(share.getStringExtra("video_path"));
        assertTrue(work.length() > 0);
        MediaModel row = await("the work's row", () -> {
            List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class, 2);
            return rows == null || rows.isEmpty() ? null : rows.get(0);
        });
        assertEquals(work.getAbsolutePath(), row.getVideoPath());
    }

    static void layout(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Thread.sleep(900);   // the editor ignores taps closer than 800 ms
    }

    /** MEDIA-13: "reverse" in the edit grid puts the chosen clip, played backwards, in its place. */
    @Test
    public void reverseReplacesTheClipWithItsBackwardsCopy() throws Exception {
        AVEditActivity editor = openEditor(clip("forward.mp4"));
        VideoView player = editor.findViewById(R.id.video_view);
        String before = await("the first clip playing", () -> shadowOf(player).getVideoPath());
        layout(editor);
        ((RecyclerView) editor.findViewById(R.id.splice_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the edit grid slides in
        RecyclerView tools = editor.findViewById(R.id.edit_recycler_view);
        tools.scrollToPosition(4);
        layout(editor);
        tools.findViewHolderForAdapterPosition(4).itemView.performClick();
        String reversed = await("the reversed clip playing", () -> before.equals(shadowOf(player).getVideoPath()) ? null : shadowOf(player).getVideoPath());
        assertTrue(new File(reversed).length() > 0);
    }

    /** MEDIA-13: "split" tapped as the split panel opens, before its thumbnails are in, splits nothing. */
    @Test
    public void splitTappedBeforeThePanelLoadsSplitsNothing() throws Exception {
        List<String> calls = new ArrayList<>();
        VideoSeparateLayout panel = new VideoSeparateLayout(RuntimeEnvironment.getApplication());
        panel.setVideoSeparateListener((VideoSeparateLayout.WorkVideoSeparateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoSeparateLayout.WorkVideoSeparateListener.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        panel.initShowData(7000, "clip.mp4");
        Thread.sleep(900);   // taps closer than 800 ms are ignored
        panel.findViewById(R.id.iv_vs_part).performClick();
        assertEquals(Collections.singletonList("onVsPartClick"), calls);
    }

    /** MEDIA-13: a text added at a chosen time is shown from that time on. */
    @Test
    public void textIsShownFromItsStartTime() throws Exception {
        AVEditPresenter presenter = new AVEditPresenter();
        presenter.attachView((IAVEditView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IAVEditView.class}, (proxy, method, args) -> null), null);
        presenter.addText("clip.mp4", "00:00:05,000", "Title");
        File[] srt = new File(FileUtils.getVideoEditDir()).listFiles((dir, name) -> name.endsWith(".srt"));
        assertTrue(new String(Files.readAllBytes(srt[0].toPath()), StandardCharsets.UTF_8).startsWith("1\n00:00:05,000 -->"));
    }

    /** MEDIA-13: a colour re-encoding that fails, here of a clip that can't be read, is reported, so the editor stops waiting. */
    @Test
    public void failedColourEncodingIsReported() throws Exception {
        List<String> calls = new ArrayList<>();
        new Mp4Processor("missing.mp4", new VideoSurfaceProcessor.WorkEncoderListener() {
            @Override
            public void encoderSuccess() {
                calls.add("success");
            }

            @Override
            public void encoderFailure() {
                calls.add("failure");
            }
        }).startVideoEncoder();
        await("the encoder's answer", () -> !calls.isEmpty());
        assertEquals(Collections.singletonList("failure"), calls);
    }

    /** MEDIA-13: a text that wraps gets a picture as tall as its lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textPictureIsAsTallAsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap oneLine = BitmapUtil.getBitmapByText(activity, 1, "Title");
        Bitmap lines = BitmapUtil.getBitmapByText(activity, 1, String.join(" ", Collections.nCopies(300, "word")));
        assertTrue(lines.getHeight() > oneLine.getHeight());
    }

    /** MEDIA-14: the strip's "add" opens the clip picker, whose pick comes back into the strip. */
    @Test
    public void clipPickerAddsAVideoToTheStrip() throws Exception {
        AVEditActivity editor = openEditor(clip("first.mp4"));
        MediaModel second = clip("second.mp4");
        RecyclerView strip = editor.findViewById(R.id.splice_view);
        layout(editor);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditFileSelectActivity.class.getName(), pick.getComponent().getClassName());

        EditFileSelectActivity picker = Robolectric.buildActivity(EditFileSelectActivity.class, pick).setup().get();
        android.widget.GridView grid = await("the picker's videos", () -> {
            android.widget.GridView g = picker.findViewById(R.id.grid_group);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0 ? g : null;
        });
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.img_media_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker.findViewById(R.id.tv_install).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertNotNull(result.getStringArrayListExtra("EDIT_URL_LIST"));

        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, result);
        await("the added clip", () -> strip.getAdapter().getItemCount() == 4);
    }
}
