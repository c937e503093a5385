package com.selvovan.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MEDIA-16: the photo editor opened by /edit/imageEditActivity. */
@RunWith(RobolectricTestRunner.class)
public class MediaPhotoEditTest {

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
        List<MediaModel> rows = DbHelper.getInstance().search(MediaModel.class);
        if (rows != null) {
            DbHelper.getInstance().deleteAll(rows);
        }
        File photo = file("edit_me.jpg", 32);
        ARouter.getInstance().build("/edit/imageEditActivity").withString("image_path", photo.getAbsolutePath())
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), started.getComponent().getClassName());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, started).setup().get();

        editor.findViewById(R.id.image_edit_adjust).performClick();
        Intent adjust = shadowOf(editor).getNextStartedActivity();
        assertEquals(FilterAdjustActivity.class.getName(), adjust.getComponent().getClassName());
        assertEquals(2, adjust.getIntExtra("type", 0));
        assertEquals(Uri.fromFile(photo).toString(), adjust.getStringExtra("image_path"));

        File adjusted = file("adjusted.jpg", 48);
        shadowOf(editor).receiveResult(adjust, Activity.RESULT_OK,
                new Intent().putExtra("tempUri", Uri.fromFile(adjusted).toString()));
        editor.findViewById(R.id.image_edit_save).performClick();
        assertTrue(editor.isFinishing());
        List<MediaModel> saved = DbHelper.getInstance().search(MediaModel.class);
        assertEquals(1, saved.size());
        assertEquals(48, new File(saved.get(0).getImagePath()).length());
    }
}
