/*
 * mCurrentUri points at the latest result: it starts as a file URI of "image_path", and each crop,
 * adjust or filter that returns RESULT_OK with a result replaces it and redraws the preview. Crop
 * runs through UCrop into the cache folder, while adjust and filter open FilterAdjustActivity with
 * the current URI and read back "tempUri". Save copies the current file into the picture folder,
 * records it through DbHelper and returns the new path as "image_path".
 */
package com.galvavio.edit.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvavio.edit.R;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * The photo editor opened with "image_path": crop and rotate (ucrop), adjust and filter
 * (FilterAdjustActivity, types 2 and 3). Each step works on the previous step's result; save
 * writes the result into the album's picture folder and lists it in the album.
 */
@Route(path = "/edit/imageEditActivity")
public class ImageEditActivity extends AppCompatActivity {
    private static final int REQUEST_ADJUST = 2;
    private static final int REQUEST_FILTER = 3;
    private ImageView mImage;
    private String mSourcePath;
    private Uri mCurrentUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_image_edit_activity);
        mImage = findViewById(R.id.image_edit_show);
        mSourcePath = getIntent().getStringExtra("image_path");
        // A missing "image_path" makes new File throw, so the extra is required.
        mCurrentUri = Uri.fromFile(new File(mSourcePath));
        showCurrent();
        findViewById(R.id.image_edit_back).setOnClickListener(v -> finish());
        // Each crop gets a new timestamped file in the cache folder, so earlier results are not
        // overwritten.
        findViewById(R.id.image_edit_crop).setOnClickListener(v -> UCrop.of(mCurrentUri,
                Uri.fromFile(new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg")))
                .start(this));
        findViewById(R.id.image_edit_adjust).setOnClickListener(v -> openFilterAdjust(2, REQUEST_ADJUST, R.string.media_adjust));
        findViewById(R.id.image_edit_filter).setOnClickListener(v -> openFilterAdjust(3, REQUEST_FILTER, R.string.media_filter));
        findViewById(R.id.image_edit_save).setOnClickListener(v -> save());
    }

    private void openFilterAdjust(int type, int requestCode, int title) {
        Intent intent = new Intent(this, FilterAdjustActivity.class);
        // The current image is passed as a URI string, the same form the result comes back in as
        // "tempUri", while the file name is always the original's.
        intent.putExtra("image_path", mCurrentUri.toString());
        intent.putExtra("fileName", new File(mSourcePath).getName());
        intent.putExtra("type", type);
        intent.putExtra("title", getString(title));
        startActivityForResult(intent, requestCode);
    }

    private void showCurrent() {
        // Both caches are skipped, so the preview is read from the file each time.
        Glide.with(this).load(mCurrentUri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step, or one without data, keeps the current image.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Uri result = null;
        if (requestCode == UCrop.REQUEST_CROP) {
            result = UCrop.getOutput(data);
        } else if (requestCode == REQUEST_ADJUST || requestCode == REQUEST_FILTER) {
            String tempUri = data.getStringExtra("tempUri");
            result = tempUri == null ? null : Uri.parse(tempUri);
        }
        if (result != null) {
            mCurrentUri = result;
            showCurrent();
        }
    }

    private void save() {
        // The timestamp keeps saved copies from overwriting each other, and mkdirs creates the
        // folder if it is missing.
        String target = FileUtils.getImageDir() + File.separator + "edit_" + System.currentTimeMillis() + ".jpg";
        new File(FileUtils.getImageDir()).mkdirs();
        // getPath() gives the file path of a file URI; when the copy fails, nothing is recorded
        // and the screen stays open.
        if (FileUtils.copy(mCurrentUri.getPath(), target)) {
            long now = System.currentTimeMillis();
            MediaModel model = new MediaModel();
            model.setImagePath(target);
            model.setFileName(new File(target).getName());
            model.setCreateTime(now);
            model.setModifyTime(now);
            // Create and modify time are the same moment, the time of the save.
            DbHelper.getInstance().save(model);
            setResult(RESULT_OK, new Intent().putExtra("image_path", target));
            finish();
        }
    }
}
