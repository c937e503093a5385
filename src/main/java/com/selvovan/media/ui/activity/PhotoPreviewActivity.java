/*
 * Shows a swipeable full-screen preview of the MediaModel list passed in the intent, starting at
 * the "position" extra, where each image can be checked, shared, edited or deleted. The shared
 * imageList and the current page index drive every handler: page changes update index, the
 * checkbox writes its state into imageList.get(index), and the header counter and delete button
 * are recomputed from the checked items. Deleting removes files and database records, then shrinks
 * imageList and refreshes the adapter. Leaving through back() always clears the checked flags and
 * returns the checked items to the caller under "selects".
 */
package com.selvovan.media.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.selvovan.base.base.BaseActivity;
import com.selvovan.base.model.MediaModel;
import com.selvovan.base.utils.DbHelper;
import com.selvovan.base.utils.FileUtils;
import com.selvovan.base.utils.ToastUtils;
import com.selvovan.base.utils.UmengUtils;
import com.selvovan.media.R;
import com.selvovan.media.model.impl.PreviewModel;
import com.selvovan.media.presenter.impl.PreviewPresenter;
import com.selvovan.media.ui.adapter.PhotoPreAdatper;
import com.selvovan.media.widgets.AlbumDialog;
import com.selvovan.media.widgets.MatrixImageView;
import com.selvovan.media.widgets.PhotoPrViewPager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoPreviewActivity extends BaseActivity<PreviewPresenter, PreviewModel> implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, MatrixImageView.OnSingleTapListener {

    private DbHelper dbHelper;
    private static final int RESULT_SELECTS = 1000;
    /**
     * Position of the page being shown; set from the intent and updated in onPageSelected, so
     * every action targets imageList.get(index).
     */
    private int index = 0;
    private ImageView mImageBack;
    private TextView mPhotoNumAll;
    private CheckBox mImageSelect;
    private RelativeLayout mLayoutHeader;
    private LinearLayout mPreviewLayoutFooter;
    private TextView mTextEdit;
    private TextView mTextShare;
    private TextView mTextDelete;
    private PhotoPrViewPager mAlbumViewpager;
    private PhotoPreAdatper mAdapter;
    private ArrayList<MediaModel> imageList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.media_photo_preview_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAlbumViewpager = (PhotoPrViewPager) findViewById(R.id.album_viewpager);
        mImageBack = (ImageView) findViewById(R.id.image_back);
        mPhotoNumAll = (TextView) findViewById(R.id.photo_num_all);
        mImageSelect = (CheckBox) findViewById(R.id.image_select);
        mLayoutHeader = (RelativeLayout) findViewById(R.id.layout_header);
        mTextEdit = (TextView) findViewById(R.id.text_edit);
        mTextShare = (TextView) findViewById(R.id.text_share);
        mTextDelete = (TextView) findViewById(R.id.text_delete);
        mPreviewLayoutFooter = (LinearLayout) findViewById(R.id.preview_layout_footer);
        index = getIntent().getIntExtra("position", 0);
        imageList = getIntent().getParcelableArrayListExtra("imageList");
        dbHelper = DbHelper.getInstance();
        mAdapter = new PhotoPreAdatper(imageList);

        mImageSelect.setChecked(false);
        mImageSelect.setOnCheckedChangeListener(this);
        mAlbumViewpager.addOnPageChangeListener(pageChangeListener);
        mAlbumViewpager.setAdapter(mAdapter);
        mAlbumViewpager.setCurrentItem(index);
    }

    @Override
    protected void initData() {
        // The header counter and footer text are filled here only when the start page is 0; other
        // start pages rely on the page listener.
        if (index == 0) {
            initThreadAndFoot();
        }
    }

    @Override
    protected void setListener() {
        mImageBack.setOnClickListener(this);
        mTextEdit.setOnClickListener(this);
        mTextShare.setOnClickListener(this);
        mTextDelete.setOnClickListener(this);
    }

    /**
     * Sets the counter to "index+1/size" and, if the first item is checked, ticks the checkbox and
     * shows "checked/size" on the delete button. For example, 2 of 6 checked gives "1/6" and
     * "2/6".
     */
    private void initThreadAndFoot() {
        int checkedCount = 0;
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).isChecked()) {
                checkedCount++;
            }
        }
        mPhotoNumAll.setText(String.format(Locale.CHINA, "%d/%d", (index + 1), imageList.size()));
        if (imageList.get(0).isChecked()) {
            mImageSelect.setChecked(true);
            mTextDelete.setText(String.format(Locale.CHINA, "%d/%d", checkedCount, imageList.size()));
        } else {
            mTextDelete.setText(R.string.App_MediaLib_35);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back) {
            back();
        } else if (id == R.id.text_delete) {
            delete();
        } else if (id == R.id.text_edit) {
            openEdit();
            //分享图片
        } else if (id == R.id.text_share) {
            MobclickAgent.onEvent(this, "ap03_photo_share", UmengUtils.getHookMap());
            // The share acts on the page being shown, whatever the checked items are.
            sharePath(imageList.get(index).getImagePath());
        }
    }

    private void sharePath(final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) return;

        //使用RxJava压缩
        Observable.create((ObservableOnSubscribe<String>) e -> {
            String curImagePath = FileUtils.getJpgImagePath();
            File file = new File(curImagePath);
            FileUtils.compressAndSaveImage(file, imagePath, 1);
            e.onNext(curImagePath);
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        ARouter.getInstance()
                                .build("/share/shareActivity")
                                .withString("image_path", s)
                                .navigation();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void openEdit() {
        String currentImagePath = imageList.get(index).getImagePath();
        // The extension test is made case-insensitive by upper-casing, so ".dng" and ".Raw" are
        // rejected too.
        String uPath = currentImagePath.toUpperCase();
        if (uPath.endsWith(".DNG") || uPath.endsWith(".RAW")) {
            ToastUtils.centerShortToast(getString(R.string.App_MediaLib_205));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("image_path", currentImagePath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are loaded; an outWidth below 1 means the file
        // could not be read as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(currentImagePath, options);
        if (options.outWidth < 1) {
            ToastUtils.shortToast(R.string.App_MediaLib_189);
        } else {
            ARouter.getInstance()
                    .build("/edit/imageEditActivity")
                    .withString("image_path", currentImagePath)
                    .navigation();
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            PagerAdapter adapter = mAlbumViewpager.getAdapter();
            if (null == adapter) return;
            // The index is updated before setChecked below, so the checkbox listener writes into
            // the newly shown item, where it stores that item's own state back.
            index = position;
            if (imageList.size() <= 0) return;
            mPhotoNumAll.setText(String.format(Locale.CHINA, "%d/%d", (position + 1), imageList.size()));
            mImageSelect.setChecked(imageList.get(index).isChecked());
            int num = 0;
            for (MediaModel item : imageList) {
                if (item.isChecked()) {
                    num++;
                }
            }
            // The footer shows "checked/total" while anything is checked, for example "3/10", and
            // the default label otherwise.
            if (num > 0) {
                mTextDelete.setText(String.format(Locale.CHINA, "%d/%d", num, imageList.size()));
            } else {
                mTextDelete.setText(R.string.App_MediaLib_35);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Clears each checked flag, returns the checked items with result code 1000 and finishes; the
     * back key and the emptied-list paths all end here.
     */
    public void back() {
        ArrayList<MediaModel> imgs = new ArrayList<>();
        for (MediaModel item : imageList) {
            if (item.isChecked()) {
                item.setIsChecked(false);
                imgs.add(item);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selects", imgs);
        setResult(RESULT_SELECTS, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void delete() {
        String content = getString(R.string.App_MediaLib_190);
        final AlbumDialog deleteDialog = new AlbumDialog(this, content);
        deleteDialog.setClickListener(new AlbumDialog.ClickListener() {
            @Override
            public void confirm() {
                deleteDialog.dismiss();
                deleteSelect();
                //提示如果全部删除了就退出Activity
                if (imageList.size() == 0) {
                    ToastUtils.shortToast(R.string.App_MediaLib_191);
                    back();
                }
            }

            @Override
            public void cancel() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * When true, the next checkbox change is swallowed and the flag reset, so the handler does not
     * write into imageList.
     */
    private boolean isDeleting;

    private void deleteSelect() {
        isDeleting = true;
        int current = mAlbumViewpager.getCurrentItem();
        List<MediaModel> deleteList = new ArrayList<>();
        for (MediaModel item : imageList) {
            if (item.isChecked()) {
                deleteList.add(item);
                deleteByImagePath(item);
            }
        }
        // With nothing checked, the page being shown is marked and deleted, so the delete button
        // always removes at least one image.
        if (deleteList.size() == 0) {
            MediaModel item = imageList.get(current);
            item.setIsChecked(true);
            deleteList.add(item);
            deleteByImagePath(item);
        }
        isDeleting = false;
        // Removal iterates over a copy because removing from imageList while iterating over it
        // would throw.
        List<MediaModel> mediaCopys = new ArrayList<>(imageList);
        for (MediaModel item : mediaCopys) {
            if (item.isChecked()) {
                imageList.remove(item);
            }
        }

        // For example, 5 items with 2 checked leave 3; the adapter gets the new list, the counter
        // becomes "current+1/3" and the checkbox and footer are reset.
        if (imageList.size() > 0) {
            mAdapter.checkDate(imageList);
            mPhotoNumAll.setText(String.format(Locale.CHINA, "%d/%d", (mAlbumViewpager.getCurrentItem() + 1), imageList.size()));
            mTextDelete.setText(R.string.App_MediaLib_35);
            mImageSelect.setChecked(false);
        } else {
            back();
        }

    }

    /**
     * 选择状态处理
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isDeleting) {
            isDeleting = false;
            return;
        }
        // The toggle applies to the item on the current page, then all checked items are counted
        // again.
        MediaModel mediaModel = imageList.get(index);
        mediaModel.setIsChecked(isChecked);
        int checkedSum = 0;
        for (MediaModel item : imageList) {
            if (item.isChecked()) {
                checkedSum++;
            }
        }
        if (checkedSum > 0) {
            mTextDelete.setText(String.format(Locale.CHINA, "%d/%d", checkedSum, imageList.size()));
            // Share and edit act on one image, so they are disabled as soon as more than one item
            // is checked and enabled again at one or none.
            if (checkedSum > 1) {
                mTextShare.setEnabled(false);
                mTextEdit.setEnabled(false);
            } else {
                mTextEdit.setEnabled(true);
                mTextShare.setEnabled(true);
            }
        } else {
            mTextDelete.setText(R.string.App_MediaLib_35);
            mTextEdit.setEnabled(true);
            mTextShare.setEnabled(true);
        }
    }

    @Override
    public void onSingleTap() {
        // Hides the bars only when both are visible; any other mix shows both, so they end up in
        // the same state.
        if (mLayoutHeader.getVisibility() == View.VISIBLE && mPreviewLayoutFooter.getVisibility() == View.VISIBLE) {
            hideHeaderAndFooter();
        } else {
            showHeaderAndFooter();
        }
    }

    private void hideHeaderAndFooter() {
        // The 300 ms fade is started before the view is set to GONE, so the bars fade out instead
        // of vanishing at once.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        mLayoutHeader.startAnimation(animation);
        mPreviewLayoutFooter.startAnimation(animation);
        mPreviewLayoutFooter.setVisibility(View.GONE);
        mLayoutHeader.setVisibility(View.GONE);
    }

    private void showHeaderAndFooter() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        mLayoutHeader.startAnimation(animation);
        mPreviewLayoutFooter.startAnimation(animation);
        mPreviewLayoutFooter.setVisibility(View.VISIBLE);
        mLayoutHeader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list reference and frees Glide's in-memory cache on exit.
        imageList = null;
        Glide.get(this).clearMemory();
    }

    /**
     * Looks up the stored record by path, removes the file itself when it lies under the main
     * path, calls FileUtils.deleteImage when the path contains "NewVisionPlus", and always deletes
     * the database record.
     */
    public void deleteByImagePath (MediaModel mediaModel) {
        MediaModel model = dbHelper.searchImageByPath(MediaModel.class, mediaModel.getImagePath());
        String currentPath = model.getImagePath();
        if(currentPath.startsWith( FileUtils.getMainPath())) {//本地路径删除
            FileUtils.deleteFile(currentPath);
        }
        if (currentPath.contains("NewVisionPlus")) {
            Log.e(TAG, "dbDelete: " );
            FileUtils.deleteImage(this,currentPath);
        }
        dbHelper.delete(model);
    }



}
