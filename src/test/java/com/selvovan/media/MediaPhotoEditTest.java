/*
 * Robolectric tests of the photo editor reached through the ARouter path /edit/imageEditActivity.
 * Each test routes the path against the application, takes the started intent from the shadow
 * application and builds that activity itself with Robolectric, because a start under Robolectric
 * is only recorded. The first test follows the adjust button to FilterAdjustActivity, feeds a
 * result back to the editor and checks that saving stores one MediaModel row. The second lays out
 * the adjust screen, taps the far end of its slider and uses await until the shown bitmap gets
 * brighter. The third picks a filter on a screen that has no photo loaded.
 */
package com.selvovan.media;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvavio.edit.ui.activity.FilterAdjustActivity;
import com.galvavio.edit.ui.activity.ImageEditActivity;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MEDIA-16: the photo editor opened by /edit/imageEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class MediaPhotoEditTest {

    /**
     * Writes a zero-filled file of the given size into the cache directory, replacing any earlier
     * file of that name, so the tests can tell two files apart by length alone (32 versus 48 bytes
     * below).
     */
    static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Adjust goes to the adjust screen and its picture is saved into the album. (Crop opens ucrop
     * 2.2.0, whose screen is built on the support library this host lacks.)
     */
    @Test
    public void editorAdjustsAndSavesTheResult() throws IOException {
        // Deletes every stored MediaModel first, so the later count of one covers only this test's
        // save; the null check handles a search that returns no list.
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
        File photo = file("edit_me.jpg", 32);
        ARouter.getInstance().build("/edit/imageEditActivity").withString("image_path", photo.getAbsolutePath())
                .navigation(RuntimeEnvironment.getApplication());
        // getNextStartedActivity takes the intent the router recorded; it must name the editor
        // class before the editor is built from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, so the editor's views exist and can take clicks.
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, started).setup().get();

        editor.findViewById(R.id.image_edit_adjust).performClick();
        Intent adjust = shadowOf(editor).getNextStartedActivity();
        assertEquals(FilterAdjustActivity.class.getName(), adjust.getComponent().getClassName());
        // The adjust button starts the adjust screen with type 2 and passes the photo as a file:
        // URI string, not the absolute path the editor was given.
        assertEquals(2, adjust.getIntExtra("type", 0));
        assertEquals(Uri.fromFile(photo).toString(), adjust.getStringExtra("image_path"));

        File adjusted = file("adjusted.jpg", 48);
        // receiveResult hands the editor an OK result whose tempUri points at the 48-byte file, as
        // if the adjust screen had returned it.
        shadowOf(editor).receiveResult(adjust, Activity.RESULT_OK,
                new Intent().putExtra("tempUri", Uri.fromFile(adjusted).toString()));
        editor.findViewById(R.id.image_edit_save).performClick();
        assertTrue(editor.isFinishing());
        List<MediaModel> saved = DbHelper.getInstance().search(MediaModel.class);
        // One row whose image file is 48 bytes long shows that the adjusted file was saved and not
        // the 32-byte original.
        assertEquals(1, saved.size());
        assertEquals(48, new File(saved.get(0).getImagePath()).length());
    }

    /** MEDIA-15: the photo editor's adjust screen brightens the photo as the slider moves. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adjustScreenBrightensThePhoto() throws Exception {
        // Grey (60, 60, 60) gives a known red level of about 60 for the later check against 90;
        // NATIVE graphics mode makes Bitmap compress and decode real pixels, which that check
        // needs.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dim.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap dim = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            dim.eraseColor(Color.rgb(60, 60, 60));
            dim.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Storage permission is granted here so the photo can be read; the third test leaves it
        // out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Gives the shadowed ActivityManager a device configuration reporting OpenGL ES 2.0 (major
        // version in the upper 16 bits of reqGlEsVersion) before the adjust screen is built.
        ConfigurationInfo gles2 = new ConfigurationInfo();   // the phone's GPU
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        ARouter.getInstance().build("/edit/imageEditActivity").withString("image_path", photo.getAbsolutePath())
                .navigation(RuntimeEnvironment.getApplication());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.image_edit_adjust).performClick();
        FilterAdjustActivity adjust = Robolectric.buildActivity(FilterAdjustActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        View root = adjust.getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080x1920 gives the slider a real width;
        // without it getWidth() is 0 and the touch would land at x = -1.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        View slider = adjust.findViewById(R.id.adjust_seek_bar);
        // The last pixel of the slider's width is its far end; a DOWN and then an UP 10 ms later
        // at that x form one tap.
        float end = slider.getWidth() - 1;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, end, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, end, 10, 0));
        ImageView shown = adjust.findViewById(R.id.image_show);
        // Waits until the image view holds a bitmap whose centre pixel (16, 16) of the 32x32
        // picture has red above 90, up from about 60.
        await(() -> shown.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(16, 16)) > 90);
        // "done" renders the shown picture through GPUImage, which needs the phone's GPU (EGL): not on this host
    }

    /** MEDIA-15: a filter picked on the filter screen while the photo is not loaded (storage refused) keeps the screen up. */
    @Test
    public void filterPickedWithoutThePhotoKeepsTheScreen() {
        ConfigurationInfo gles2 = new ConfigurationInfo();   // the phone's GPU
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // Type 3 and a path to a file that was never written mean no photo is loaded; no storage
        // permission is granted either.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterAdjustActivity.class)
                .putExtra("type", 3).putExtra("image_path", "file:///sdcard/none.jpg");
        FilterAdjustActivity adjust = Robolectric.buildActivity(FilterAdjustActivity.class, intent).setup().get();
        // onItemClick is called directly with position 1 and id 1; the parent and view are null,
        // and the test checks only that the screen does not finish.
        adjust.onItemClick(null, null, 1, 1);
        assertFalse(adjust.isFinishing());
    }

    /**
     * Polls done for up to 20 s; each round moves the paused main looper ahead by 20 ms so posted
     * UI work runs, then sleeps 10 ms so background threads can progress; on timeout it throws
     * AssertionError.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
